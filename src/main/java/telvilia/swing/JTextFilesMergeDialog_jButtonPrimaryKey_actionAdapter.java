/*
 * Passes each ActionEvent it receives to jButtonPrimaryKey_actionPerformed on the dialog held in
 * adaptee.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonPrimaryKey_actionAdapter implements ActionListener {
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonPrimaryKey_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Does nothing but delegate, so all handling lives in the dialog method.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonPrimaryKey_actionPerformed(e);
  }
}
