/*
 * Exercises the library's Swing controls, one per test, mostly on a frame that each test instance
 * makes and disposes afterwards. Actions run through later on the event thread and the test waits
 * on the returned future before reading state, so each check sees a finished update. The checks
 * cover layout arithmetic (centring, resizing), the selection state kept by the label menu and the
 * spreadsheet, the modifier codes kept by the text-field editor, how filed text is split into
 * pages, and styled text read back from the document.
 */
package telvilia.swing.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telvilia.test.GuiDriver.answer;
import static telvilia.test.GuiDriver.find;
import static telvilia.test.GuiDriver.later;
import static telvilia.test.GuiDriver.waitFor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telvilia.swing.JBarProgress;
import telvilia.swing.JLabelMenu;
import telvilia.swing.JSpreadSheet;
import telvilia.swing.JTextAreaAndFilePrint;
import telvilia.swing.JTextFieldEdit;
import telvilia.swing.JTextPaneOutput;
import telvilia.swing.JWindowUtility;

// Progress bar, label menu, spreadsheet, text area filing,
// text-field editor, styled text output, window utilities.
public class ControlsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit makes a new instance for each test, so every test gets its own frame, which closeFrame
	 * disposes.
	 */
	JFrame frame = new JFrame("Controls test");

	@After
	public void closeFrame() {
		frame.dispose();
	}

	/**
	 * Sizes and shows the frame on the event thread and blocks until that is done, so sizes read
	 * afterwards belong to the shown frame.
	 */
	void show(int iWidth, int iHeight) throws Exception {
		later(() -> {
			frame.setSize(iWidth, iHeight);
			frame.setVisible(true);
		}).get();
	}

	@Test
	public void barProgressCentredInContainer() throws Exception {
		show(500, 300);
		JBarProgress[] bar = new JBarProgress[1];
		later(() -> {
			bar[0] = new JBarProgress(frame.getContentPane());
			bar[0].setMaximum(10);
			bar[0].setVisible(true);
			bar[0].setValue(4);
		}).get();
		Dimension size = frame.getContentPane().getSize();
		// The bar is expected to be 300 by 30 pixels and centred in the content pane: for a pane
		// 484 wide, x is (484 - 300) / 2 = 92.
		assertEquals((size.width - 300) / 2, bar[0].getX());
		assertEquals((size.height - 30) / 2, bar[0].getY());
		// A value of 4 against a maximum of 10 gives 0.4, shown as "40%".
		assertEquals(0.4, bar[0].getPercentComplete(), 1e-12);
		assertEquals("40%", bar[0].getString());
		// a value set before the bar is shown or given a maximum
		JBarProgress barHidden = new JBarProgress(new JPanel());
		barHidden.setValue(3);
		assertEquals(3, barHidden.getValue());
	}

	static void press(JLabel label) {
		// Sends a press straight to the label: no modifiers, at point (1, 1), click count 1, not a
		// popup trigger.
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void labelMenuDropsItemsAndCallsBack() throws Exception {
		JPanel panel = new JPanel(null);
		frame.setContentPane(panel);
		show(400, 200);
		List<String> strCalls = new ArrayList<>();
		JLabelMenu[] menu = new JLabelMenu[1];
		// The callback logs the text of whichever label was pressed, so the log shows top-menu and
		// drop-down presses in order.
		later(() -> menu[0] = new JLabelMenu(frame, panel, e -> strCalls.add(((JLabel) e.getSource()).getText()),
			new String[][] {{"File", "Open", "Save"}, {"Edit", "Copy"}})).get();
		JLabel labelFile = find(panel, JLabel.class, "File");
		JLabel labelOpen = find(panel, JLabel.class, "Open");
		assertFalse(labelOpen.isVisible());
		later(() -> press(labelFile)).get();
		assertTrue(labelOpen.isVisible());
		assertEquals(0, menu[0].getSelectedTopMenuIndex());
		// Pressing the top label gives drop index 0; the first drop-down item, "Open", counts as
		// drop index 1.
		assertEquals(0, menu[0].getSelectedDropMenuIndex());
		later(() -> press(labelOpen)).get();
		assertFalse(labelOpen.isVisible());
		assertEquals("Open", menu[0].getSelectedMenuItem());
		assertEquals(1, menu[0].getSelectedDropMenuIndex());
		// The chosen item is left coloured red.
		assertEquals(Color.red, labelOpen.getForeground());
		assertEquals(List.of("File", "Open"), strCalls);
		later(() -> press(find(panel, JLabel.class, "Edit"))).get();
		assertEquals(1, menu[0].getSelectedTopMenuIndex());
		later(menu[0]::clearMenu).get();
		// clearMenu resets the top index to -1 and the selected item to null.
		assertEquals(-1, menu[0].getSelectedTopMenuIndex());
		assertEquals(null, menu[0].getSelectedMenuItem());
		// hidden and shown again: the drop-down items stay folded
		later(() -> {
			menu[0].setVisible(false);
			menu[0].setVisible(true);
		}).get();
		assertTrue(labelFile.isVisible());
		assertFalse(labelOpen.isVisible());
	}

	@Test
	public void spreadSheetKeepsValidEditsAndRestoresOthers() throws Exception {
		JScrollPane scrollPane = new JScrollPane();
		frame.getContentPane().add(scrollPane);
		List<String> strChecks = new ArrayList<>();
		String[][] strData = {{"a", "1", "2"}, {"b", "3", "4"}};
		JSpreadSheet[] sheet = new JSpreadSheet[1];
		// The checker gets the row, the sheet's own column index and the typed text, and accepts
		// only an optional minus sign followed by digits; each call is logged.
		later(() -> sheet[0] = new JSpreadSheet((iRow, iColumn, strCell) -> {
			strChecks.add(iRow + "," + iColumn + "=" + strCell);
			return strCell.matches("-?\\d+");
		}, scrollPane, strData, new String[] {"Name", "X", "Y"}, true)).get();
		show(300, 200);
		// With locking on, the first column sits in a row-header table, so the main table holds
		// the other two and its column 1 is sheet column 2.
		JTable tableLocked = (JTable) scrollPane.getRowHeader().getView();
		JTable table = (JTable) scrollPane.getViewport().getView();
		assertEquals("Name", tableLocked.getColumnName(0));
		assertEquals(2, table.getColumnCount());
		assertEquals("b", sheet[0].getValueAt(1, 0));
		// the user types into cell (row 1, column Y)
		for (String strTyped : new String[] {"40", "abc"}) {
			later(() -> {
				table.editCellAt(1, 1);
				((JTextField) table.getEditorComponent()).setText(strTyped);
				table.getCellEditor().stopCellEditing();
			}).get();
		}
		assertEquals("40", sheet[0].getValueAt(1, 2));
		// "40" is accepted; after "abc" is rejected the checker is called again with "40", and the
		// cell still reads "40".
		assertEquals(List.of("1,2=40", "1,2=abc", "1,2=40"), strChecks);
		later(() -> table.changeSelection(0, 0, false, false)).get();
		assertEquals(0, sheet[0].getSelectedRow());
		// Table cell (0, 0) is reported as sheet column 1, the locked column shifting the index by
		// one.
		assertEquals(1, sheet[0].getSelectedColumn());
		// flush returns false once for the rejected edit, then true on the next call.
		assertFalse(sheet[0].flush());  // the last edit was rejected
		assertTrue(sheet[0].flush());
		assertTrue(sheet[0].isInteger());
		// The selected cell (0, 1) holds "1", read as the integer 1 and the double 1.0.
		assertEquals(1, sheet[0].getInteger());
		assertEquals(1.0, sheet[0].getDouble(), 0);
		// the user drags column Y before X, then types into it: the sheet's own columns are read and checked
		later(() -> {
			if (table.isEditing())
				table.getCellEditor().cancelCellEditing();
			table.moveColumn(1, 0);
			table.editCellAt(0, 0);
			((JTextField) table.getEditorComponent()).setText("7");
			table.getCellEditor().stopCellEditing();
			table.changeSelection(1, 0, false, false);
		}).get();
		// After the move view column 0 shows sheet column 2, yet the check and the stored value
		// use sheet column 2, and X keeps its "1".
		assertEquals("0,2=7", strChecks.get(strChecks.size() - 1));
		assertEquals("7", sheet[0].getValueAt(0, 2));
		assertEquals("1", sheet[0].getValueAt(0, 1));
		assertEquals(2, sheet[0].getSelectedColumn());

		String[][] strWhole = {{"Name", "X"}, {"a", "1"}};
		// This form takes the headers as the first row of the data and no locked column, and the
		// boolean grid makes cell (0, 0) editable and cell (0, 1) not.
		later(() -> sheet[0] = new JSpreadSheet((iRow, iColumn, strCell) -> true, scrollPane, strWhole, false,
			new boolean[][] {{true, false}})).get();
		JTable tableWhole = (JTable) scrollPane.getViewport().getView();
		assertEquals("X", tableWhole.getColumnName(1));
		assertTrue(tableWhole.isCellEditable(0, 0));
		assertFalse(tableWhole.isCellEditable(0, 1));
		// no locked column, nothing selected
		assertEquals(-1, sheet[0].getSelectedRow());
		assertEquals(-1, sheet[0].getSelectedColumn());
	}

	@Test
	public void textAreaFiledInPagesWithHeadersAndBlocks() throws Exception {
		JTextArea textArea = new JTextArea();
		String strName = new File(folder.getRoot(), "report.dat").getPath();
		JTextAreaAndFilePrint print = new JTextAreaAndFilePrint(frame, textArea, strName);
		// The header lines head each page of the filed text.
		print.newHeader(new String[] {"Report", "------"});
		for (int i = 0; i < 38; i++)
			print.println("line " + i);
		print.blockBegin();
		for (int i = 0; i < 20; i++)
			print.append("block " + i + "\n");
		print.blockEnd();
		print.println("after");
		assertTrue(textArea.getText().startsWith("Report\n------\nline 0\n"));
		print.fileTextArea();
		// a second filing goes on from the same page and runs over it
		print.clearTextArea();
		print.newHeader(new String[] {"Report", "------"});
		for (int i = 0; i < 40; i++)
			print.println("more " + i);
		print.fileTextArea();
		// a third filing after newPage() starts a page of its own
		print.newPage();
		print.newHeader(new String[] {"Part 2"});
		print.println("last");
		print.fileTextArea();
		print.close();
		// The text is filed under the given name with its extension changed to .txt: report.dat
		// becomes report.txt.
		File fOutput = new File(folder.getRoot(), "report.txt");
		String[] strPages = Files.readString(fOutput.toPath()).split("\f");
		// Pages are split at form feeds: two from the first filing, one more for the overflow of
		// the second, and the one begun by newPage.
		assertEquals(4, strPages.length);
		List<String> strPage1 = List.of(strPages[0].split("\n"));
		List<String> strPage2 = List.of(strPages[1].split("\n"));
		assertEquals(40, strPage1.size());
		assertEquals(List.of("Report", "------", "line 0"), strPage1.subList(0, 3));
		assertEquals("line 37", strPage1.get(39));
		// the block is kept on one page
		assertEquals(55, strPage2.size());
		assertEquals(List.of("Report", "------", "block 0"), strPage2.subList(0, 3));
		// Page two has 2 header lines, 20 block lines and "after"; the second filing carries
		// straight on without its header, filling the page to 55 lines with more 0 to more 31.
		assertEquals(List.of("after", "more 0"), strPage2.subList(22, 24));
		assertEquals("more 31", strPage2.get(54));
		List<String> strPage3 = List.of(strPages[2].split("\n"));
		assertEquals(10, strPage3.size());
		// The remaining more 32 to more 39 go to page three under the header: 2 + 8 = 10 lines.
		assertEquals(List.of("Report", "------", "more 32"), strPage3.subList(0, 3));
		assertEquals(List.of("Part 2", "last"), List.of(strPages[3].split("\n")));

		// filing again over the existing .txt needs a Yes
		JTextAreaAndFilePrint printAgain = new JTextAreaAndFilePrint(frame, textArea, strName);
		printAgain.println("other");
		CompletableFuture<Void> future = later(printAgain::fileTextArea);
		// Answering No leaves the existing file as it was, still four pages.
		answer("File Exists", "No");
		future.get();
		printAgain.close();
		assertEquals(4, Files.readString(fOutput.toPath()).split("\f").length);

		// one append of several lines files them all
		JTextAreaAndFilePrint printLines = new JTextAreaAndFilePrint(frame, new JTextArea(), new File(folder.getRoot(), "lines.dat").getPath());
		printLines.append("a\nb\nc\n");
		printLines.fileTextArea();
		printLines.close();
		assertEquals("a\nb\nc\n", Files.readString(new File(folder.getRoot(), "lines.txt").toPath()));
	}

	@Test
	public void textFieldEditRecordsModifiersAndEnter() throws Exception {
		JTextFieldEdit field = new JTextFieldEdit();
		frame.getContentPane().add(field);
		show(300, 80);
		later(field::requestFocusInWindow).get();
		waitFor("focus", field::isFocusOwner);
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		// Each pair is a modifier key (0 for none) and a key: Shift+A, Ctrl+B, plain C, then
		// Enter.
		int[][] iKeys = {{KeyEvent.VK_SHIFT, KeyEvent.VK_A}, {KeyEvent.VK_CONTROL, KeyEvent.VK_B}, {0, KeyEvent.VK_C}, {0, KeyEvent.VK_ENTER}};
		for (int[] iKey : iKeys) {
			if (iKey[0] != 0)
				robot.keyPress(iKey[0]);
			robot.keyPress(iKey[1]);
			robot.keyRelease(iKey[1]);
			if (iKey[0] != 0)
				robot.keyRelease(iKey[0]);
		}
		robot.waitForIdle();
		// An empty task queued on the event thread runs after the key events already queued, so
		// the field's state read next is current.
		later(() -> {}).get();
		assertTrue(field.isEnter());
		byte[][] bAttributes = field.getByteTextFieldInformation();
		assertEquals("Abc", new String(bAttributes[0]));
		// The second array holds a modifier code per character: 4 for the shifted A, 2 for the b
		// typed with Ctrl, 0 for the plain c.
		assertArrayEquals(new byte[] {4, 2, 0}, bAttributes[1]);
		// The short form keeps the character in the low byte and its modifier code in the high
		// byte: 'A' (65) + 4 * 256 = 1089.
		assertArrayEquals(new short[] {'A' + 4 * 256, 'b' + 2 * 256, 'c'}, field.getShortTextFieldInformation());
		robot.keyPress(KeyEvent.VK_D);
		robot.keyRelease(KeyEvent.VK_D);
		robot.waitForIdle();
		later(() -> {}).get();
		// A later key other than Enter clears the Enter flag.
		assertFalse(field.isEnter());
		field.initializeTextField(new short[] {'x' + 4 * 256});
		assertEquals("x", field.getText());
		field.initializeTextField(new short[] {0xE9 + 4 * 256});  // a character code of 128 or more
		// Such a character comes back with its code and modifier unchanged.
		assertArrayEquals(new short[] {0xE9 + 4 * 256}, field.getShortTextFieldInformation());
	}

	@Test
	public void textPaneOutputStylesText() throws Exception {
		JScrollPane scrollPane = new JScrollPane();
		JTextPaneOutput output = new JTextPaneOutput(scrollPane);
		frame.getContentPane().add(scrollPane);
		show(300, 200);
		later(() -> {
			output.setBold(true);
			output.setForegroundColor(Color.blue);
			output.setFontSize(20);
			output.setAlignment("c");
			output.setText("Title\n");
			// clearAttributes drops bold, colour, size and centring for text added afterwards, so
			// only "Title" keeps them.
			output.clearAttributes();
			output.setItalics(true);
			output.setTabs(new int[] {50, 100}, new String[] {"l", "r"});
			output.append("body\ttext");
		}).get();
		StyledDocument doc = output.getStyledDocument();
		assertEquals("Title\nbody\ttext", output.getText());
		// Offset 0 lies in "Title"; offset 7 is the second letter of "body", after the six
		// characters of "Title\n".
		assertTrue(StyleConstants.isBold(doc.getCharacterElement(0).getAttributes()));
		assertEquals(Color.blue, StyleConstants.getForeground(doc.getCharacterElement(0).getAttributes()));
		assertEquals(20, StyleConstants.getFontSize(doc.getCharacterElement(0).getAttributes()));
		assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(doc.getParagraphElement(0).getAttributes()));
		assertFalse(StyleConstants.isBold(doc.getCharacterElement(7).getAttributes()));
		assertTrue(StyleConstants.isItalic(doc.getCharacterElement(7).getAttributes()));
		// The tab stops at 50 and 100, left and right aligned, belong to the paragraph holding
		// "body".
		assertEquals(2, StyleConstants.getTabSet(doc.getParagraphElement(7).getAttributes()).getTabCount());
		// bold only on the text inserted at the caret
		later(() -> {
			output.setText("0123456789");
			output.setCaretPosition(3);
			output.clearAttributes();
			output.setBold(true);
			output.append("XY");
		}).get();
		assertEquals("012XY3456789", output.getText());
		// After "XY" goes in at caret 3, it fills positions 3 and 4, and only those characters are
		// bold.
		for (int i = 0; i < 12; i++)
			assertEquals("character " + i, i == 3 || i == 4, StyleConstants.isBold(doc.getCharacterElement(i).getAttributes()));
	}

	@Test
	public void windowUtilityCentresResizesAndTitles() throws Exception {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(200, 100);
		JWindowUtility.center(frame);
		// Centring on the screen places the frame at (screen size - frame size) / 2 on each axis.
		assertEquals((screen.width - 200) / 2, frame.getX());
		assertEquals((screen.height - 100) / 2, frame.getY());
		JFrame frameChild = new JFrame();
		frameChild.setSize(100, 50);
		JWindowUtility.center(frame, frameChild);
		// Centring the 100 by 50 child on the 200 by 100 frame offsets it by (200 - 100) / 2 = 50
		// and (100 - 50) / 2 = 25.
		assertEquals(frame.getX() + 50, frameChild.getX());
		assertEquals(frame.getY() + 25, frameChild.getY());

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(new javax.swing.JMenu("File"));
		frame.setJMenuBar(menuBar);
		JWindowUtility.resizeForInsets(frame);
		// The frame grows by the menu bar's preferred height.
		assertEquals(100 + menuBar.getPreferredSize().height, frame.getHeight());
		show(200, 100);

		JPanel panel = new JPanel();
		panel.setBounds(10, 20, 50, 50);
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(panel);
		later(() -> JWindowUtility.resizeComponent(panel, true, 30, true, 40)).get();
		// resizeComponent stretches the panel to the root pane's right and bottom edges less the
		// margins: width is root width - x 10 - 30, height is root height - y 20 - 40.
		assertEquals(frame.getRootPane().getWidth() - 10 - 30, panel.getWidth());
		assertEquals(frame.getRootPane().getHeight() - 20 - 40, panel.getHeight());
		assertEquals("Lab 1.2 - a.txt", JWindowUtility.constructTitle("Lab", "1.2", "a.txt"));
		assertEquals("Version 1.2", JWindowUtility.constructVersion("1.2"));
	}
}
