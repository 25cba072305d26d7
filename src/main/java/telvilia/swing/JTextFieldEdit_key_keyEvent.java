/*
 * Forwards each key press to the held JTextFieldEdit's editStringBuffer; key releases and typed
 * characters fall through to KeyAdapter's empty defaults.
 */
package telvilia.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JTextFieldEdit_key_keyEvent extends KeyAdapter
{ 
  private JTextFieldEdit adaptee;

  JTextFieldEdit_key_keyEvent(JTextFieldEdit adaptee)
  { this.adaptee=adaptee;
  }

  public void keyPressed(KeyEvent event)
  { adaptee.editStringBuffer(event);
  }
}
