/*
 * Passes each ListSelectionEvent, unchanged, to jListSecondary_valueChanged on the dialog stored
 * in adaptee.
 */
package telvilia.swing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class JTextFilesMergeDialog_jListSecondary_listSelectionAdapter implements ListSelectionListener {
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jListSecondary_listSelectionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Forwards every selection event, adjusting or not, so any filtering of intermediate events is
   * left to the dialog.
   */
  public void valueChanged(ListSelectionEvent e) {
    adaptee.jListSecondary_valueChanged(e);
  }
}
