/*
 * Single-method callback contract that hands implementers the MouseEvent behind an action.
 */
package telvilia.swing;

import java.awt.event.MouseEvent;

public interface JLabelMenuInterface {
  public void actionPerformed(MouseEvent event);

}
