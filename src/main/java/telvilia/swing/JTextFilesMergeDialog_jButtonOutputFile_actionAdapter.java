/*
 * Passes every ActionEvent it gets straight to jButtonOutputFile_actionPerformed on the dialog
 * held in adaptee.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonOutputFile_actionAdapter implements ActionListener {
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonOutputFile_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Adds no logic of its own; the event object reaches the dialog as received.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonOutputFile_actionPerformed(e);
  }
}
