/*
 * Passes each ActionEvent, unchanged, to jButtonSecondaryFile_actionPerformed on the dialog given
 * to the constructor.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonSecondaryFile_actionAdapter implements ActionListener {
  /**
   * Assigned only by the constructor; if it is null, actionPerformed throws NullPointerException.
   */
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonSecondaryFile_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSecondaryFile_actionPerformed(e);
  }
}
