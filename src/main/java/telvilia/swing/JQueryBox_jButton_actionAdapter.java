/*
 * Forwards each action event from a button to the method jButton_actionPerformed on the JQueryBox
 * it wraps.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JQueryBox_jButton_actionAdapter implements ActionListener {
	private JQueryBox adaptee;
	JQueryBox_jButton_actionAdapter(JQueryBox adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_actionPerformed(e);
	}
}
