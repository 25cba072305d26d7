/*
 * Builds a click-driven menu bar out of plain JLabels placed at absolute positions in a content
 * pane: row i of the label array holds top item i at index 0 followed by its drop items. Top
 * labels stay visible and drop labels start hidden; pressing a top label shows its drops, pressing
 * the selected item again deselects it, and pressing any other item moves the red selection
 * highlight and then forwards the event to the callback. Each label gets a mouse adapter bound to
 * this menu, and the public mouse methods first locate the source label with iFindMenuItem, then
 * act on the shared new and current selection fields.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JLabelMenu {

  private JFrame parentContainer;
  JLabelMenuInterface callBack;
  private JLabel[][] labelMenu;
  private JLabel labelNewMenuItem;
  /**
   * Index -1 means nothing; after a deselect the current indices keep their old values and only
   * labelCurrentMenuItem is nulled.
   */
  private int iNewTopMenuItem = -1;
  private int iNewDropMenuItem = -1;
  private JLabel labelCurrentMenuItem;
  private int iCurrentTopMenuItem = -1;
  private int iCurrentDropMenuItem = -1;
  private Color colorNormal = Color.black;
  private Color colorOver = Color.white;
  private Color colorCurrentMenuItem = Color.red;
  private Color colorBackground = Color.lightGray;
  /**
   * Pixel spacing: extra width per top label, top row height and height of each drop row.
   */
  int iLabelSpace = 4;
  int iLabelTopHeight = 14;
  int iLabelDropHeight = 16;
  /**
   * Drop relocation runs once, on the first mouse entry, when the frame has a real size.
   */
  boolean bRelocateLabels = true;
  JPanel contentPane;

  // constructors
  public JLabelMenu(JFrame parentContainer, JPanel contentPane,
                    JLabelMenuInterface callBack, String[][] strMenuLabels){
    this(parentContainer, contentPane, callBack);
    // Same font that addLabel gives each label, so measured widths match the drawn text.
    FontMetrics fm = parentContainer.getFontMetrics(new Font("Dialog", Font.BOLD, 12));
    int iXOrigin = 0;
    labelMenu = new JLabel[strMenuLabels.length][];
    // adding labels to contentPane
    for(int i=0; i<strMenuLabels.length; i++){
      // Every row needs at least one string, because index 0 is read as the top item.
      labelMenu[i] = new JLabel[strMenuLabels[i].length];
      int iYOrigin = 0;
      // Top items are laid out left to right; e.g. a 30-pixel text makes a 34-pixel label and the
      // next top item starts 34 pixels further right.
      int iXLength = fm.stringWidth(strMenuLabels[i][0]) + iLabelSpace;
      labelMenu[i][0] = addLabel(iXOrigin, iYOrigin, iXLength, iLabelTopHeight,
                                strMenuLabels[i][0]);
      int iXOriginDrops = iXOrigin + iLabelSpace/2;
      int iXLengthDrops = 0;
      // Drops stack under the top row at y = 14, 30, 46 and so on, indented by half the label
      // space and as wide as the widest drop text plus 5.
      iYOrigin = iLabelTopHeight;
      for(int j=1; j<strMenuLabels[i].length; j++)
        iXLengthDrops = Math.max(iXLengthDrops, fm.stringWidth(strMenuLabels[i][j]));
      iXLengthDrops += 5;
      for(int j=1; j<strMenuLabels[i].length; j++){
        labelMenu[i][j] = addLabel(iXOriginDrops, iYOrigin, iXLengthDrops, iLabelDropHeight,
                                   strMenuLabels[i][j]);
        iYOrigin += iLabelDropHeight;
      }
      iXOrigin += iXLength;
    }
  }

  public JLabelMenu(JFrame parentContainer, JPanel contentPane,
                    JLabelMenuInterface callBack, String[][] strMenuLabels,
                    int[][] iLabelXBeginLength){
    this(parentContainer, contentPane, callBack);
    FontMetrics fm = parentContainer.getFontMetrics(new Font("Dialog", Font.BOLD, 12));
    labelMenu = new JLabel[strMenuLabels.length][];
    for(int i=0; i<strMenuLabels.length; i++){
      labelMenu[i] = new JLabel[strMenuLabels[i].length];
      int iYOrigin = 0;
      labelMenu[i][0] = addLabel(iLabelXBeginLength[i][0], iYOrigin,
                                 iLabelXBeginLength[i][1], iLabelTopHeight, strMenuLabels[i][0]);
      // Here drops line up exactly with the given top-item x, with no indent, while their width
      // still comes from the text.
      int iXOriginDrops = iLabelXBeginLength[i][0];
      int iXLengthDrops = 0;
      iYOrigin = iLabelTopHeight;
      for(int j=1; j<strMenuLabels[i].length; j++)
        iXLengthDrops = Math.max(iXLengthDrops, fm.stringWidth(strMenuLabels[i][j]));
      iXLengthDrops += 5;
      for(int j=1; j<strMenuLabels[i].length; j++){
        labelMenu[i][j] = addLabel(iXOriginDrops, iYOrigin, iXLengthDrops, iLabelDropHeight,
                                   strMenuLabels[i][j]);
        iYOrigin += iLabelDropHeight;
      }
    }
  }

  private JLabelMenu(JFrame parentContainer, JPanel contentPane, JLabelMenuInterface callBack){
    this.parentContainer = parentContainer;
    this.contentPane = contentPane;
    this.callBack = callBack;
  }

  private JLabel addLabel(int iXOrigin, int iYOrigin,
                          int iXLength, int iLabelHeight, String strLabel){
    JLabel lab = new JLabel();
    lab.setText(strLabel);
    // A y of 0 marks a top item, since drop labels always start at iLabelTopHeight or below.
    if(iYOrigin == 0){
      lab.setHorizontalTextPosition(SwingConstants.CENTER);
    }else{
      lab.setHorizontalTextPosition(SwingConstants.LEFT);
    }
    contentPane.add(lab);
    lab.setOpaque(true);
    lab.setBackground(colorBackground);
    lab.setForeground(colorNormal);
    lab.setFont(new Font("Dialog", Font.BOLD, 12));
    lab.setBounds(iXOrigin, iYOrigin, iXLength, iLabelHeight);

    // add events
    lab.addMouseListener(new JLabelMenu_symMouse_mouseAdapter(this));

    // hide Drop menu labels
    if(iYOrigin >0) lab.setVisible(false);

    return lab;
  }

  public void clearMenu(){
    // Drops must be hidden before the selection fields are reset, because hideLabelMenuDrops finds
    // the column through them.
    hideLabelMenuDrops();
    for(int i=0; i<labelMenu.length; i++){
      for(int j=0; j<labelMenu[i].length; j++)
        labelMenu[i][j].setForeground(colorNormal);
    }
    labelCurrentMenuItem = null;
    iCurrentTopMenuItem = -1;
    iCurrentDropMenuItem = -1;
  }
  
  public int getSelectedTopMenuIndex(){
    // Tests the label rather than the index because deselecting in mousePressed nulls only the
    // label and leaves the indices set.
    if(labelCurrentMenuItem == null)
      return -1;
    else
      return iCurrentTopMenuItem;
  }
  
  public int getSelectedDropMenuIndex(){
    if(labelCurrentMenuItem == null)
      return -1;
    else
      return iCurrentDropMenuItem;
  }
  
  public String getSelectedMenuItem(){
    if(labelCurrentMenuItem == null)
      return null;
    else
      return labelCurrentMenuItem.getText();
  }
  
  public int getLabelHeight(){
    return iLabelTopHeight;
  }

  public void setVisible(boolean bVisible){
    if(labelMenu != null){
      for(int i=0; i<labelMenu.length; i++){
        if(labelMenu[i]!=null)
          for(int j=0; j<labelMenu[i].length; j++)
            labelMenu[i][j].setVisible(bVisible && j == 0);  // drop menu labels show only when dropped
      }
    }
  }

  private void hideLabelMenuDrops(){
    if(labelCurrentMenuItem == null)
      return;
    // Relies on iCurrentTopMenuItem being valid whenever labelCurrentMenuItem is non-null; with a
    // drop selected this still hides its whole column.
    for(int j=1; j<labelMenu[iCurrentTopMenuItem].length; j++){
      labelMenu[iCurrentTopMenuItem][j].setVisible(false);
      labelMenu[iCurrentTopMenuItem][j].setForeground(colorNormal);
    }
  }


  // This needs to be done only once
  private void relocateDrops(){
    // adjust location of drop menu labels
    Dimension d = parentContainer.getSize();
    for(int i=0; i<labelMenu.length; i++){
      if(labelMenu[i].length >= 2){
        // The first drop stands for the column since all drops share x and width; e.g. frame width
        // 500, drop x 460 and width 60 overflows (520), so every drop moves to x 440.
        Rectangle r = labelMenu[i][1].getBounds();
        if(r.x + r.width > d.width){
          for(int j=1; j<labelMenu[i].length; j++){
            r = labelMenu[i][j].getBounds();
            labelMenu[i][j].setLocation(d.width-r.width, r.y);
          }
        }
      }
    }
    bRelocateLabels = false;
  }

  public void mouseEntered(MouseEvent event){
    iFindMenuItem(event);
    if(bRelocateLabels)
      relocateDrops();
    // Highlights the hovered item; mouseExited restores black or, for the current selection, red.
    labelNewMenuItem.setForeground(colorOver);
  }

  public void mouseExited(MouseEvent event){
    if(labelNewMenuItem != null){
      if(labelCurrentMenuItem != labelNewMenuItem)
        labelNewMenuItem.setForeground(colorNormal);
      else
        labelNewMenuItem.setForeground(colorCurrentMenuItem);
    }
  }

  public void mousePressed(MouseEvent event){
    iFindMenuItem(event);
    // Hiding first means choosing a drop item closes its own column: the current top item's drops
    // are hidden and, since the new index is not 0, they are not shown again.
    hideLabelMenuDrops();
    // Pressing the selected item again deselects it and shows the hover colour, since the pointer
    // is still over it; no callback is made.
    if(labelCurrentMenuItem == labelNewMenuItem){
      labelNewMenuItem.setForeground(colorOver);
      labelCurrentMenuItem = null;
      return;
    }
    if(labelCurrentMenuItem != null){
      labelCurrentMenuItem.setForeground(colorNormal);
      hideLabelMenuDrops();
    }
    labelNewMenuItem.setForeground(colorCurrentMenuItem);
    labelCurrentMenuItem = labelNewMenuItem;
    iCurrentTopMenuItem = iNewTopMenuItem;
    // Only a top item (index 0) opens its drop column.
    iCurrentDropMenuItem = iNewDropMenuItem;
    // show Drop menu labels
    if(iCurrentDropMenuItem == 0)
      for(int j=1; j<labelMenu[iCurrentTopMenuItem].length; j++)
        labelMenu[iCurrentTopMenuItem][j].setVisible(true);
    // The callback runs after the selection fields are updated, so it can read the new choice
    // through the getters.
    callBack.actionPerformed(event);
  }

  public void iFindMenuItem(MouseEvent event){
    Object object = event.getSource();
    // Matches by object identity; if no label matches, the previous new-item fields are left as
    // they were.
    for(int i=0; i<labelMenu.length; i++){
      for(int j=0; j<labelMenu[i].length; j++)
        if(object == labelMenu[i][j]){
          labelNewMenuItem = labelMenu[i][j];
          iNewTopMenuItem = i;
          iNewDropMenuItem = j;
          return;
        }
    }
  }

}
