/*
 * Forwards the OK button's action events to the dialog's package-private handler, which records
 * the list selection or reports that none was made.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JFileChooserCheckApplet_jButtonOK_actionAdapter implements ActionListener
{
	/**
	 * The dialog whose handler receives each event.
	 */
	JFileChooserCheckApplet adaptee;

	JFileChooserCheckApplet_jButtonOK_actionAdapter(JFileChooserCheckApplet adaptee)
	{
		this.adaptee = adaptee;
	}
	//-----------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonOK_actionPerformed(e);
	}
	//-----------------------------------------------------------------------
}
