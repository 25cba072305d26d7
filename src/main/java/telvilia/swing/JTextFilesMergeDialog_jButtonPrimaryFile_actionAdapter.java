/*
 * Passes each ActionEvent, unchanged, to jButtonPrimaryFile_actionPerformed on the dialog supplied
 * when the listener was built.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonPrimaryFile_actionAdapter implements ActionListener {
  /**
   * Assigned only by the constructor; a null dialog makes actionPerformed throw
   * NullPointerException.
   */
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonPrimaryFile_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonPrimaryFile_actionPerformed(e);
  }
}
