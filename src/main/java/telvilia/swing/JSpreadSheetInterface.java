/*
 * Decides whether a proposed text for the cell at a row and column is accepted.
 */
package telvilia.swing;

public interface JSpreadSheetInterface {
	boolean isCellChangeValid(int iRow, int iColumn, String strCell);
}
