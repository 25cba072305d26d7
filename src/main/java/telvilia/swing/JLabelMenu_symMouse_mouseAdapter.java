/*
 * Relays mouse enter, exit and press events to the same-named methods of one JLabelMenu; clicks,
 * releases and other events keep MouseAdapter's empty defaults.
 */
package telvilia.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JLabelMenu_symMouse_mouseAdapter extends MouseAdapter {
  /**
   * Target of every relayed event, set by the constructor.
   */
  JLabelMenu adaptee;

  JLabelMenu_symMouse_mouseAdapter(JLabelMenu adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseEntered(MouseEvent event) {
    adaptee.mouseEntered(event);
  }
  @Override
  public void mouseExited(MouseEvent event) {
    adaptee.mouseExited(event);
  }
  @Override
  public void mousePressed(MouseEvent event) {
    adaptee.mousePressed(event);
  }
}
