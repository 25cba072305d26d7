/*
 * Swing text pane that builds styled output from appended runs of text, each run taking the
 * character and paragraph attributes set before it. The formatting setters only change two pending
 * attribute sets. append inserts at a tracked offset, stamps both sets onto the inserted range,
 * and then moves the offset past it. Call the setters before the append they should affect.
 */
package telvilia.swing;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class JTextPaneOutput extends JTextPane {

	private static final long serialVersionUID = 1L;
	/**
	 * The pane's own document, cached once so append can restyle ranges directly.
	 */
	StyledDocument doc;
	SimpleAttributeSet attrCharacter = new SimpleAttributeSet();
	SimpleAttributeSet attrParagraph = new SimpleAttributeSet();
	/**
	 * Document offset where the next append inserts. It is reset by setText and resynced to the
	 * caret by clearAttributes.
	 */
	int iCaretStart = 0;

	public JTextPaneOutput(JScrollPane jScrollPane) {
		jScrollPane.getViewport().add(this);
		// The cast holds because a JTextPane's document is a StyledDocument.
		doc = (StyledDocument) super.getDocument();
	}

	@Override
	public void setText(String str) {
		super.setText("");
		iCaretStart = 0;
		// The offset was reset to 0 before this call, so the text lands at the start of the
		// emptied document.
		append(str);
	}

	public void append(String str) {
		// Setting the caret clears any selection, so replaceSelection inserts at the offset rather
		// than overwriting text.
		super.setCaretPosition(iCaretStart);
		super.replaceSelection(str);
		int iCaretStop = iCaretStart + str.length();
		// With replace set to true, the range gets exactly the pending attributes and nothing
		// carries over from neighbouring text. For example, with a start of 5, "abc" styles
		// offsets 5 to 7 and the next start becomes 8.
		doc.setCharacterAttributes(iCaretStart, str.length(), attrCharacter, true);
		doc.setParagraphAttributes(iCaretStart, str.length(), attrParagraph, true);
		iCaretStart = iCaretStop;
	}

	public void clearAttributes() {
		attrCharacter = new SimpleAttributeSet();
		attrParagraph = new SimpleAttributeSet();
		// Later appends continue from wherever the caret now is, not from the old offset.
		iCaretStart = super.getCaretPosition();
	}

	public void setForegroundColor(Color color) {
		StyleConstants.setForeground(attrCharacter, color);
	}

	public void setBold(boolean b) {
		StyleConstants.setBold(attrCharacter, b);
	}

	public void setItalics(boolean b) {
		StyleConstants.setItalic(attrCharacter, b);
	}

	public void setUnderline(boolean b) {
		StyleConstants.setUnderline(attrCharacter, b);
	}

	public void setFontFamily(String strFontFamily) {
		StyleConstants.setFontFamily(attrCharacter, strFontFamily);
	}

	public void setFontSize(int iFontSize) {
		StyleConstants.setFontSize(attrCharacter, iFontSize);
	}

	public void setSubscript(boolean b) {
		StyleConstants.setSubscript(attrCharacter, b);
	}

	public void setSuperScript(boolean b) {
		StyleConstants.setSuperscript(attrCharacter, b);
	}

	public void setTab(int iTab) {
		int[] iTabs = new int[1];
		iTabs[0] = iTab;
		setTabs(iTabs);
	}

	public void setTabs(int[] iTabs) {
		String[] strTabAligns = new String[iTabs.length];
		for (int i = 0; i < iTabs.length; i++) {
			strTabAligns[i] = "l";
		}
		setTabs(iTabs, strTabAligns);
	}

	/**
	 * Each entry in strAligns is matched to the tab at the same index, so strAligns needs at least
	 * as many entries as iTabs.
	 */
	public void setTabs(int[] iTabs, String[] strAligns) {
		int[] iAlignDefs = { TabStop.ALIGN_LEFT, TabStop.ALIGN_RIGHT, TabStop.ALIGN_CENTER,
				TabStop.ALIGN_DECIMAL };
		final String strAlignDefs = "lrcd";

		TabStop[] tabStops = new TabStop[iTabs.length];
		for (int i = 0; i < iTabs.length; i++) {
			String strTest = strAligns[i].toLowerCase();
			// An unmatched code gives -1, which becomes 0, meaning left. For example, "C" maps to
			// index 2 (center) and "x" falls back to left.
			int iAlign = Math.max(strAlignDefs.indexOf(strTest), 0);
			tabStops[i] = new TabStop(iTabs[i], iAlignDefs[iAlign], TabStop.LEAD_NONE);
		}
		TabSet tabs = new TabSet(tabStops);
		StyleConstants.setTabSet(attrParagraph, tabs);
	}

	public void setLeftIndent(int iIndent) {
		StyleConstants.setLeftIndent(attrParagraph, iIndent);
	}

	public void setAlignment(String strAlignment) {
		int[] iAlignDefs = { StyleConstants.ALIGN_LEFT, StyleConstants.ALIGN_RIGHT, StyleConstants.ALIGN_CENTER,
				StyleConstants.ALIGN_JUSTIFIED };
		final String strAlignDefs = "lrcj";
		// Uses the same fallback as the tab codes: "j" gives index 3 (justified), and any unknown
		// letter gives left.
		int iAlign = Math.max(strAlignDefs.indexOf(strAlignment.toLowerCase()), 0);
		StyleConstants.setAlignment(attrParagraph, iAlignDefs[iAlign]);
	}

	public void gotoTop() {
		super.setSelectionStart(0);
		super.setSelectionEnd(0);
		// Replacing the empty selection at 0 with "" moves the caret to the document start without
		// changing the text or the append offset.
		super.replaceSelection("");
	}
}
