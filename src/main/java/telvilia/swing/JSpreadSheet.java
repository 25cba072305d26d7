/*
 * Shows a 2D string array as an editable JTable inside a caller-supplied scroll pane. It can
 * optionally freeze the first column as a second JTable in the row header, with both tables
 * sharing one model over the same array. Each committed edit fires tableChanged, which asks the
 * parent through isCellChangeValid whether to keep the value. Accepted values are copied into
 * strArrayHold, and rejected ones are restored from it. flush commits an edit still in progress
 * and reports whether the last check passed, while isInteger and getDouble let the parent parse
 * the cell under check.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JSpreadSheet implements TableModelListener{

	SpreadSheetTableModel sharedModel;
	JTable tableDataArray;
	JTable tableLockedColumn;

	Color colorContentBackground = Color.blue;
	Color colorContentForeground = Color.white;
	Color colorHeaderBackground = Color.lightGray;
	Color colorHeaderForeground = Color.black;
	Color colorSelectionBackground = Color.blue;
	Color colorSelectionForeground = Color.white;

	JScrollPane scrollPane;
	JSpreadSheetInterface parent;
	/**
	 * Live data: the caller's own row arrays are kept, so edits land in the array passed in.
	 */
	String[][] strArray;
	/**
	 * Last accepted value of each cell, used to undo a rejected edit.
	 */
	String[][] strArrayHold;
	String[] strColumnNames;
	boolean bLockFirstColumn;
	boolean bReturnHold = true;
	boolean bConstructor = true;
	String strCell;
	boolean[][] bCellEditable;

	FontMetrics fmArray;
	FontMetrics fmHeader;

	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strArray,
			String[] strColumnNames,
			boolean bLockFirstColumn,
			boolean[][] bCellEditable) {
		construct(parent,
				scrollPane,
				strArray,
				strColumnNames,
				bLockFirstColumn,
				bCellEditable);
	}

	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strArray,
			String[] strColumnNames,
			boolean bLockFirstColumn) {
		this(parent,
				scrollPane,
				strArray,
				strColumnNames,
				bLockFirstColumn,
				null);
	}

	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strArray,
			String[] strColumnNames) {
		this(parent,
				scrollPane,
				strArray,
				strColumnNames,
				false,
				null);
	}	

	/**
	 * Uses the first row as column names and the rest as data; for example, a 4-row array gives 3
	 * data rows whose row arrays are shared, not copied.
	 */
	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strEntireSpreadSheet,
			boolean bLockFirstColumn,
			boolean[][] bCellEditable) {
		String[] strColumnNames = strEntireSpreadSheet[0];
		String[][] strArray = new String[strEntireSpreadSheet.length-1][];
		for (int i=0; i<strArray.length; i++) {
			strArray[i] = strEntireSpreadSheet[i+1];
		}
		construct(parent,
				scrollPane,
				strArray,
				strColumnNames,
				bLockFirstColumn,
				bCellEditable);
	}

	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strEntireSpreadSheet,
			boolean bLockFirstColumn) {
		this(parent,
				scrollPane,
				strEntireSpreadSheet,
				bLockFirstColumn,
				null);
	}

	public JSpreadSheet(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strEntireSpreadSheet) {
		this(parent,
				scrollPane,
				strEntireSpreadSheet,
				false,
				null);
	}

	/**
	 * Needs at least one data row, because strArray[0] sizes both the hold array and the model's
	 * column count.
	 */
	private void construct(JSpreadSheetInterface parent,
			JScrollPane scrollPane,
			String[][] strArray,
			String[] strColumnNames,
			boolean bLockFirstColumn,
			boolean[][] bCellEditable) {

		this.parent = parent;

		this.scrollPane = scrollPane;
		this.strArray = strArray;
		this.strColumnNames = strColumnNames;
		this.bLockFirstColumn = bLockFirstColumn;

		// Every hold row gets the length of row 0, so rows are assumed to be equally long.
		strArrayHold = new String[strArray.length][strArray[0].length];
		for (int i=0; i<strArray.length; i++) {
			for (int j=0; j<strArray[i].length; j++) {
				strArrayHold[i][j] = strArray[i][j];
			}
		}

		// While true, insertStringIntoArrayHold skips the parent's validation, so events fired
		// during setup are not checked.
		bConstructor = true;

		// Clears headers left over from an earlier sheet shown in the same scroll pane.
		scrollPane.setRowHeaderView(null);
		scrollPane.setColumnHeaderView(null);

		sharedModel = new JSpreadSheet.SpreadSheetTableModel();
		sharedModel.addTableModelListener(this);

		tableDataArray = new JTable(sharedModel);
		tableDataArray.setBackground(colorContentBackground);
		tableDataArray.setForeground(colorContentForeground);
		tableDataArray.setRowSelectionAllowed(true);
		tableDataArray.setColumnSelectionAllowed(true);
		tableDataArray.setSelectionBackground(colorSelectionBackground);
		tableDataArray.setSelectionForeground(colorSelectionForeground);
		tableDataArray.setCellSelectionEnabled(false);
		tableDataArray.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JTableHeader header = tableDataArray.getTableHeader();
		header.setBackground(colorHeaderBackground);
		header.setForeground(colorHeaderForeground);
		
		Font f = new Font("Dialog", Font.PLAIN, 11);
		tableDataArray.setFont(f);
		header.setFont(f);
		
		fmArray = tableDataArray.getFontMetrics(tableDataArray.getFont());
		fmHeader = header.getFontMetrics(header.getFont());

		// Model and view indices still match here because the first column has not been removed
		// yet.
		for (int j=0; j<strColumnNames.length; j++) {
			TableColumn col = tableDataArray.getColumnModel().getColumn(j);
			int iWidth = calculatePreferredColumnWidth(j);
			col.setPreferredWidth(iWidth);
		}

		if (bLockFirstColumn) {
			lockFirstColumn();
		}

		scrollPane.setViewportView(tableDataArray);

		this.bCellEditable = bCellEditable;	// Needs to be called last, after anything that invokes sharedModel's isCellEditable methods.
		
		bConstructor = false;
		
	}

	/**
	 * Column 0 leaves only the data table's view; the model still holds it, so the data table maps
	 * model column 0 to view index -1.
	 */
	private void lockFirstColumn() {

		TableColumnModel tcm = tableDataArray.getColumnModel();		// Remove first column
		TableColumn firstColumnContent = tcm.getColumn(0);			// Remove first column
		tcm.removeColumn(firstColumnContent);						// Remove first column

		// The locked table builds columns for every model column, but its viewport is sized below
		// to column 0's width plus the margin, so only that column shows.
		tableLockedColumn = new JTable(sharedModel);
		tableLockedColumn.setBackground(colorHeaderBackground);
		tableLockedColumn.setForeground(colorHeaderForeground);
		tableLockedColumn.setSelectionBackground(colorHeaderBackground);
		tableLockedColumn.setSelectionForeground(colorHeaderForeground);

		tableLockedColumn.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		tableLockedColumn.setFont(fmArray.getFont());
		JTableHeader header = tableLockedColumn.getTableHeader();
		header.setBackground(colorHeaderBackground);
		header.setForeground(colorHeaderForeground);
		header.setFont(fmHeader.getFont());

		TableColumn firstColumnHeader = tableLockedColumn.getColumnModel().getColumn(0);
		int iWidth = calculatePreferredColumnWidth(0);
		firstColumnHeader.setMaxWidth(iWidth);
		firstColumnHeader.setMinWidth(iWidth);								// Fixed width for the locked column
		tableLockedColumn.getTableHeader().setReorderingAllowed(false);
		tableLockedColumn.setPreferredScrollableViewportSize(new Dimension(iWidth + tableLockedColumn.getColumnModel().getColumnMargin(), 0));

		scrollPane.setRowHeaderView(tableLockedColumn);
		// Puts the locked table's header in the top-left corner so it lines up with the data
		// table's header.
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, tableLockedColumn.getTableHeader());
		tableDataArray.revalidate();

	}

	/**
	 * The width is the widest of the header text and every cell in the column, plus padding; for
	 * example, a 40px header and a widest 55px cell give 73.
	 */
	private int calculatePreferredColumnWidth(int iColumn) {
		int iWidthExtra = 18;			// Padding between columns
		int iWidth = fmHeader.stringWidth(strColumnNames[iColumn]);
		for (int i=0; i<strArray.length; i++) {
			iWidth = Math.max(iWidth, fmArray.stringWidth(strArray[i][iColumn]));
		}
		return iWidth + iWidthExtra;
	}
	
	/**
	 * Detaches both headers and the viewport, leaving the scroll pane empty.
	 */
	public void clearSpreadSheet() {
        scrollPane.setColumnHeaderView(null);
        scrollPane.setRowHeaderView(null);
        scrollPane.setViewport(null);
	}

	/**
	 * Receives the model's fireTableCellUpdated events, so it validates every edit. With no
	 * parent, nothing is checked and the hold array is not updated.
	 */
	public void tableChanged(TableModelEvent e) {
		if (parent == null) {
			return;
		}
		int iRow = e.getFirstRow();
		int iColumn = e.getColumn();
		insertStringIntoArrayHold(iRow, iColumn);
	}
	
	
	boolean bCheckOK = true;
	
	public boolean flush() {				// bCheckOK keeps the invocation from being nested.
		if (parent != null  &&  bCheckOK) {
			bCheckOK = false;
			int iRow = -1;
			int iColumn = -1;
			try {
				iRow = getSelectedRow();
				iColumn = getSelectedColumn();
				// Passing a cell to JTable.editCellAt first stops any active editor, which commits
				// its text through the model and so runs the validation.
				editCellAt(iRow, iColumn);
			}
			catch (Exception e) {	// No row or column is selected
			}

			// Captured before the re-check below, so the result comes from the commit above or
			// from the previous check.
			boolean bReturnHold = this.bReturnHold;
			if (iRow >= 0) {
				insertStringIntoArrayHold(iRow, iColumn);
			}
			bCheckOK = true;
			return bReturnHold;
		}
		return true;
	}

	/**
	 * strCell is set before isCellChangeValid is called, so the parent can use isInteger or
	 * getDouble on the value under test.
	 */
	private boolean insertStringIntoArrayHold(int iRow, int iColumn) {
		strCell = getValueAt(iRow, iColumn);
		bReturnHold = true;
		if (strCell != null  &&  !bConstructor) {				// Case where cell is empty shouldn't be processed
			if (parent.isCellChangeValid(iRow, iColumn, strCell)) {
				strArrayHold[iRow][iColumn] = strCell;
				return true;
			}
			else {
				// Writing the held value back fires tableChanged again, which checks that restored
				// value.
				setValueAt(strArrayHold[iRow][iColumn], iRow, iColumn);
				bReturnHold = false;
				return false;
			}
		}
		return true;
	}

	/**
	 * With the first column locked, a selection there shows only in the locked table, so that
	 * table is asked when the data table has none.
	 */
	public int getSelectedRow() {
		int iRowDataArray    = tableDataArray.getSelectedRow();
		if (iRowDataArray < 0  &&  bLockFirstColumn) {
			return tableLockedColumn.getSelectedRow();
		}
		return iRowDataArray;
	}

	public int getSelectedColumn() {
		int iColumnDataArray = tableDataArray.getSelectedColumn();
		if (iColumnDataArray < 0  &&  bLockFirstColumn) {
			// iColumn not in data array, check if it's in locked column
			return tableLockedColumn.getSelectedColumn();
		}
		return tableDataArray.convertColumnIndexToModel(iColumnDataArray);	// columns may be dragged; the locked one is not in the view
	}

	/**
	 * Takes a model column index; both tables read the same model, and only the lookup path
	 * differs.
	 */
	public String getValueAt(int iRow, int iColumn) {
		if (bLockFirstColumn) {
			if (iColumn == 0) {
				return (String)tableLockedColumn.getValueAt(iRow, 0);
			}
		}
		return (String)tableDataArray.getValueAt(iRow, calculatetableDataArrayColumn(iColumn));
	}

	private void editCellAt(int iRow, int iColumn) {
		int iColumnDataArray = calculatetableDataArrayColumn(iColumn);
		if (iColumnDataArray < 0) {
			// iColumn not found in data array, check if it's in locked column
			tableLockedColumn.editCellAt(iRow, 0);
		}
		else {
			tableDataArray.editCellAt(iRow, iColumnDataArray);
		}
	}

	public void setValueAt(String str, int iRow, int iColumn) {
		int iColumnDataArray = calculatetableDataArrayColumn(iColumn);
		if (iColumnDataArray < 0) {
			// iColumn not found in data array, check if it's in locked column
			tableLockedColumn.setValueAt(str, iRow, 0);
		}
		else {
			tableDataArray.setValueAt(str, iRow, iColumnDataArray);
		}
	}

	/**
	 * Turns a model column into the data table's view index, which changes when columns are
	 * dragged.
	 */
	private int calculatetableDataArrayColumn(int iColumn) {
		return tableDataArray.convertColumnIndexToView(iColumn);	// -1 for the locked first column
	}

	public boolean isInteger() {
		if (getInteger() == Integer.MIN_VALUE) {
			return false;
		}
		return true;
	}

	/**
	 * Parses the last cell read by insertStringIntoArrayHold. Integer.MIN_VALUE marks text that is
	 * not an integer; for example, "42" gives 42 and "4x" gives MIN_VALUE.
	 */
	public int getInteger() {
		try {
			int iTest = Integer.parseInt(strCell);
			return iTest;
		} catch (Exception e) {}
		return Integer.MIN_VALUE;
	}
	public boolean isDouble() {
		if (getDouble() == Double.MIN_VALUE) {
			return false;
		}
		return true;
	}
	/**
	 * Parses strCell the same way, with Double.MIN_VALUE as the marker that isDouble tests for.
	 */
	public double getDouble() {
		try {
			double dTest = Double.parseDouble(strCell);
			return dTest;
		} catch (Exception e) {}
		return Double.MIN_VALUE;
	}

	class SpreadSheetTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Sizes come from the array: its length gives the rows and row 0 gives the columns.
		 */
		public int getRowCount() {
			return strArray.length;
		}
		public int getColumnCount() {
			return strArray[0].length;
		}
		public Object getValueAt(int iRow, int iColumn) {
			return strArray[iRow][iColumn];
		}
		public String getColumnName(int iColumn) {
			return strColumnNames[iColumn];
		}

		/**
		 * JTable calls this when an edit starts. With the first column locked, it also swaps the
		 * data table's selection colours, so a selection on column 0 looks unselected and other
		 * columns get the normal selection colours back.
		 */
		public boolean isCellEditable(int iRow, int iColumn) {
			if (bLockFirstColumn) {
				if (iColumn == 0) {
					// Change background color!
					tableDataArray.setSelectionBackground(colorContentBackground);
					tableDataArray.setSelectionForeground(colorContentForeground);
					tableDataArray.repaint();
					return false;
				}
				else {
					// Change background back to regular, currently selected color!
					tableDataArray.setSelectionBackground(colorSelectionBackground);
					tableDataArray.setSelectionForeground(colorSelectionForeground);
				}
			}
			// When no per-cell flags were given, every cell other than a locked first column is
			// editable.
			if (bCellEditable != null) {
				return bCellEditable[iRow][iColumn];
			}
			return true;
		}

		/**
		 * Writes into the shared array, then notifies listeners, which sends the change to
		 * JSpreadSheet.tableChanged for validation.
		 */
		public void setValueAt(Object obj, int iRow, int iColumn) {
			String str = (String)obj;
			strArray[iRow][iColumn] = str;
			fireTableCellUpdated(iRow, iColumn);
		}
	}

}
