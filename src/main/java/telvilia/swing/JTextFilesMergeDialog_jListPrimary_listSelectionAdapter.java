/*
 * Passes each ListSelectionEvent, unchanged, to jListPrimary_valueChanged on the dialog given at
 * construction.
 */
package telvilia.swing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class JTextFilesMergeDialog_jListPrimary_listSelectionAdapter implements ListSelectionListener {
  private JTextFilesMergeDialog adaptee;

  JTextFilesMergeDialog_jListPrimary_listSelectionAdapter(JTextFilesMergeDialog adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Forwards every selection event, including ones whose getValueIsAdjusting is true, so any
   * filtering must happen in the dialog.
   */
  public void valueChanged(ListSelectionEvent e) {
    adaptee.jListPrimary_valueChanged(e);
  }
}
