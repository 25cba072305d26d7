/*
 * Passes every ActionEvent it gets to jButtonSecondaryKey_actionPerformed on the dialog stored in
 * adaptee.
 */
package telvilia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JTextFilesMergeDialog_jButtonSecondaryKey_actionAdapter implements ActionListener {
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jButtonSecondaryKey_actionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Has no filtering or state of its own; the dialog method sees the event as received.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSecondaryKey_actionPerformed(e);
  }
}
