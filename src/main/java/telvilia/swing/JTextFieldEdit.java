/*
 * Text field that keeps a two-row byte array beside its text: row 0 holds each character's byte
 * and row 1 a modifier flag byte per character (Alt 1, Control 2, Shift 4, each counted only when
 * its report switch is on). editStringBuffer takes a key event and applies deletions and
 * insertions to the array at the field's selection. The getters return the array raw or packed
 * into shorts, and isEnter tells whether the last key handled was Enter.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class JTextFieldEdit extends JTextField
{ 
  private static final long serialVersionUID = 1L;
  boolean bReportAlt=true;
  boolean bReportControl=true;
  boolean bReportShift=true;
  boolean bEnter;
  /**
   * Starts as two empty rows so an empty field has length 0.
   */
  byte[][]bAttributes=new byte[2][0];
  
  public JTextFieldEdit()
  { super.addKeyListener(new JTextFieldEdit_key_keyEvent(this));
    super.setBackground(Color.white);
  }

  JTextFieldEdit(byte[][] bAttributes)
  { this();
    initializeTextField(bAttributes);
  }

  JTextFieldEdit(short[] sAttributes)
  { this();
    initializeTextField(sAttributes);
  }

  public void initializeTextField(byte[][]bAttributes)
  { this.bAttributes=bAttributes;
    super.setText(new String(bAttributes[0]));
    // Puts the selection start after the last character.
    super.setSelectionStart(bAttributes[0].length);
  }

  public void initializeTextField(short[]sAttributes)
  { int iLength=sAttributes.length;
    byte[][]bAttributes=new byte[2][iLength];
    for(int i=0;i<iLength;i++)
    { bAttributes[0][i]=(byte)(sAttributes[i]%256);
      bAttributes[1][i]=(byte)(sAttributes[i]/256);
    }
    initializeTextField(bAttributes);
  }

  public void setReportAlt(boolean bReportAlt)
  { this.bReportAlt=bReportAlt;
  }
   
  public void setReportControl(boolean bReportControl)
  { this.bReportControl=bReportControl;
  }
   
  public void setReportShift(boolean bReportShift)
  { this.bReportShift=bReportShift;
  }
   
  protected void editStringBuffer(KeyEvent event)
  { char cKeyChar=event.getKeyChar();
    bEnter=(cKeyChar=='\n');
    // Enter records bEnter and leaves the array unchanged; lone modifier key presses are ignored
    // next.
    if (cKeyChar=='\n') return;
    int iKeyCode=event.getKeyCode();
    if (iKeyCode==KeyEvent.VK_ALT ||
        iKeyCode==KeyEvent.VK_CONTROL ||
        iKeyCode==KeyEvent.VK_SHIFT)return;
    int iLength=bAttributes[0].length;     //get length
    boolean bDelete=(cKeyChar==(char)127); //delete key
    boolean bBackspace=(cKeyChar=='\b');   //backspace
    int iSelectionStart,iSelectionEnd;
    iSelectionStart=super.getSelectionStart(); //get selection start
    iSelectionEnd=super.getSelectionEnd();     //get selection end
    if (                                       //if a selection to delete then
      bBackspace||
      bDelete||
      iSelectionStart<iSelectionEnd)
    { if(iSelectionStart==iSelectionEnd)       //if no selection but delete key
      { if(bBackspace)
        { iSelectionStart--;
          iSelectionStart=Math.max(0,iSelectionStart);
        }
        else if(bDelete)
        { iSelectionEnd++;                     //then create one char selection
          iSelectionEnd=Math.min(iLength,iSelectionEnd);
        }
      }
      byte[][] bTemp        //create a new smaller byte array
       =new byte[2][iLength-(iSelectionEnd-iSelectionStart)];
      int iTempPosition=0;
      for (int i=0;i<iLength;i++)   //copy without the deleted portion
      { if (i<iSelectionStart || i>=iSelectionEnd)
        { bTemp[0][iTempPosition]=bAttributes[0][i];
          bTemp[1][iTempPosition]=bAttributes[1][i];
          iTempPosition++;
        }
      }
      bAttributes=bTemp;            //switch to smaller byte array
      iLength=bAttributes[0].length;       //get length again
    }
    boolean bAltDown=event.isAltDown();
    boolean bControlDown=event.isControlDown();
    boolean bShiftDown=event.isShiftDown();
    // 65535 is KeyEvent.CHAR_UNDEFINED, the value for keys with no character.
    boolean bUndefined=(cKeyChar==(char)65535);
    boolean bAction=event.isActionKey();
    if (!bAction&&!bUndefined &&!bDelete&&!bBackspace)
    { if(bControlDown)
      { if (iKeyCode<65||iKeyCode>90)
        { return;
        }
        if (!bShiftDown)iKeyCode+=32; //is lowercase
        cKeyChar=(char)iKeyCode;
      }
      byte iDowns=0;          //will have flags
      if(bReportAlt&&bAltDown)iDowns++;
      if(bReportControl&&bControlDown)iDowns+=2;
      if(bReportShift&&bShiftDown)iDowns+=4;
      byte[][] bTemp=new byte[2][iLength+1];  //want another element here
      int iAttPosition=0;
      // Copies old bytes around the insertion point at iSelectionStart, which after a deletion is
      // the deleted range's start.
      for (int iTempPosition=0;iTempPosition<iLength+1;iTempPosition++)
      { if (iSelectionStart!=iTempPosition)  //if not insertion point
        { bTemp[0][iTempPosition]=bAttributes[0][iAttPosition];
          bTemp[1][iTempPosition]=bAttributes[1][iAttPosition];
          iAttPosition++;
        }
        else
        { bTemp[0][iTempPosition]=(byte)cKeyChar;
          bTemp[1][iTempPosition]=iDowns;
        }
      }
      bAttributes=bTemp;
    }
    if (bAltDown||bControlDown)
    { super.setText(new String(bAttributes[0]));
      super.setCaretPosition(iSelectionStart+1);
    }
  }

  public byte[][] getByteTextFieldInformation()     //return information from text field;
  { return bAttributes;                //user does not need to know its in bytes
  }

  public short[] getShortTextFieldInformation()     //return information from text field;
  { int iLength=bAttributes[0].length;      //but in shorts
    short[] sTemp=new short[iLength];
    for (int i=0;i<iLength;i++)
    { sTemp[i]=(short)(256*bAttributes[1][i]+(bAttributes[0][i]&0xFF)); //low byte unsigned
    }
    return sTemp;
  }

  public boolean isEnter()
  { return bEnter;
  }
}
