/*
 * Forwards the Cancel button's action events to the dialog's package-private handler, which clears
 * the selection and hides the dialog.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JFileChooserCheckApplet_jButtonCancel_actionAdapter implements ActionListener
{
	/**
	 * The dialog whose handler receives each event.
	 */
	JFileChooserCheckApplet adaptee;

	JFileChooserCheckApplet_jButtonCancel_actionAdapter(JFileChooserCheckApplet adaptee)
	{
		this.adaptee = adaptee;
	}
	//-----------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButtonCancel_actionPerformed(e);
	}
	//-----------------------------------------------------------------------
}
