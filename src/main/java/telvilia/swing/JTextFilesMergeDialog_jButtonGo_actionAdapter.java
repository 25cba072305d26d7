/*
 * Passes each ActionEvent it receives, unchanged, to jButtonGo_actionPerformed on the dialog given
 * at construction.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonGo_actionAdapter implements ActionListener {
  /**
   * Assigned only by the constructor; if it is null, actionPerformed throws NullPointerException.
   */
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonGo_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonGo_actionPerformed(e);
  }
}
