/*
 * Shows a modal white dialog with a message and a row of buttons, and records which button closes
 * it. Every constructor runs the no-argument setup, stores the message and labels, then calls
 * setVisible(true). For a modal dialog that call blocks until a button hides it, so the caller
 * reads the choice with isButton once the constructor returns. Layout happens in addNotify. There,
 * processMessage first runs a measuring pass that word-wraps the message to size the image and
 * box. A drawing pass then renders the wrapped text into an off-screen image, shown as a label
 * icon, with the buttons placed below it.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JQueryBox extends JDialog {

	private static final long serialVersionUID = 1L;

	private Image offImage;
	private int iImageWidth;
	private int iImageHeight;

	/**
	 * Starting width: calculateSizes derives the image width from it, then the measuring pass
	 * replaces it with the larger of text or button row width.
	 */
	private int iQueryBoxWidth  = 400;							// Total width of QueryBox
	private int iQueryBoxHeight = 100;							// Total height of QueryBox

	private int iButtonWidth = 75;								// Button width (plus iButtonWidthSpace)
	private int iButtonWidthSpace = 25;
	private int iButtonHeight = 25;								// Button height
	private JButton[] buttonVector;

	private String strMessage;
	private String[] strButtonLabels;

	/**
	 * Index into buttonVector of the button that closed the dialog; stays -1 until a button is
	 * pressed.
	 */
	private int iButtonClicked = -1;

	Font fText = new Font("Dialog", Font.BOLD, 12);
	Font fButton = new Font("Dialog", Font.PLAIN, 12);
	JPanel contentPane;
	JLabel jLabelMessage = new JLabel();

	public JQueryBox() {
		try {
			jbInit();
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
		super.setModal(true);
		contentPane.setBackground(Color.white);
	}

	private void jbInit() throws Exception {
		contentPane = (JPanel)this.getContentPane();
		// With a null layout, the label and buttons are placed only by the setBounds calls made in
		// addNotify.
		contentPane.setLayout(null);
		this.setSize(new Dimension(400, 300));
		// The window close control does nothing, so only a button can dismiss the dialog and set
		// iButtonClicked.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		contentPane.add(jLabelMessage);
	}

	public JQueryBox(Component parentComponent, String strMessage, String strButtonLabel) {
		this(strMessage, strButtonLabel);
	}

	public JQueryBox(String strMessage, String strButtonLabel) {

		this(); // Initialize

		String[] strButtonLabels = new String[1];
		strButtonLabels[0] = strButtonLabel;

		setUp(strMessage, strButtonLabels);

	}

	public JQueryBox(Component parentComponent, String strMessage, String[] strButtonLabels) {
		this(strMessage, strButtonLabels);
	}

	public JQueryBox(String strMessage, String[] strButtonLabels) {

		this(); // Initialize

		setUp(strMessage, strButtonLabels);

	}

	public JQueryBox(Component parentComponent, String strTitle, String strMessage, String strButtonLabel) {
		this(strTitle, strMessage, strButtonLabel);
	}

	public JQueryBox(String strTitle, String strMessage, String strButtonLabel) {

		this(); // Initialize
		
		setTitle(strTitle);

		String[] strButtonLabels = new String[1];
		strButtonLabels[0] = strButtonLabel;

		setUp(strMessage, strButtonLabels);

	}

	public JQueryBox(Component parentComponent, String strTitle, String strMessage, String[] strButtonLabels) {
		this(strTitle, strMessage, strButtonLabels);
	}

	public JQueryBox(String strTitle, String strMessage, String[] strButtonLabels) {

		this(); // Initialize
		
		setTitle(strTitle);

		setUp(strMessage, strButtonLabels);

	}
	
	private void setUp(String strMessage, String[] strButtonLabels) {

		this.strMessage = strMessage;
		this.strButtonLabels = strButtonLabels;

		// Blocks here until a button hides the modal dialog; showing the dialog also triggers
		// addNotify, where all sizing and layout happen.
		setVisible(true);

	}

	private boolean fComponentsAdjusted = false;

	public void addNotify() {
		super.addNotify();
		// Prevents building the image and buttons a second time if addNotify runs again;
		// createImage below relies on the peer that super.addNotify just created.
		if (!fComponentsAdjusted) {

			calculateSizes();														// Adjust to font
			setSizeAndBounds();
			
			setSize(iQueryBoxWidth, iQueryBoxHeight);

			addMessage();															// Add the text
			addButtons(iImageHeight);												// Add the buttons

			JWindowUtility.resizeForInsets(this);
			JWindowUtility.center(this);

			fComponentsAdjusted = true;

		}
	}

	/**
	 * With the defaults the image starts 280 wide and 50 high, and the measuring pass replaces the
	 * height with the wrapped text height; for 60 text pixels the box height becomes 60 + 25 + 12
	 * = 97.
	 */
	private void calculateSizes() {
		iImageWidth = (int)(iQueryBoxWidth * 0.7);
		iImageHeight = iQueryBoxHeight - 5 * 10;
		calculateMessageImageWidthAndHeight();
		iQueryBoxHeight = iImageHeight + iButtonHeight + iButtonHeight / 2;
	}

	private void setSizeAndBounds() {
		this.setSize(iQueryBoxWidth, iQueryBoxHeight);
		// Centers the label horizontally: a 330 wide box with a 280 wide image puts it at x = 25.
		jLabelMessage.setBounds(new Rectangle((iQueryBoxWidth - iImageWidth) / 2, 0, iImageWidth, iImageHeight));
	}

	private void addMessage() {
		createMessageImage();															// Create the image in the off-screen buffer
		ImageIcon icon = new ImageIcon(offImage);
		jLabelMessage.setIcon(icon);
	}

	/**
	 * iY is the image height, so the buttons sit directly under the message. Two buttons span
	 * 2*100-25 = 175 pixels, so in a 330 wide box the first starts at x = 77 and the second at
	 * 177.
	 */
	private void addButtons(int iY) {
		int iButtonTotalSpace = (iButtonWidth + iButtonWidthSpace) * strButtonLabels.length - iButtonWidthSpace;
		int iX;
		iX = (iQueryBoxWidth - iButtonTotalSpace) / 2;
		buttonVector = new JButton[strButtonLabels.length];

		for (int i=0; i<buttonVector.length; i++) {
			buttonVector[i] = new JButton();
			buttonVector[i].setText(strButtonLabels[i]);
			contentPane.add(buttonVector[i]);
			buttonVector[i].setBackground(Color.lightGray);
			buttonVector[i].setFont(fButton);
			buttonVector[i].setBounds(iX, iY, iButtonWidth, iButtonHeight);
			buttonVector[i].addActionListener(new JQueryBox_jButton_actionAdapter(this));
			iX = iX + iButtonWidth + iButtonWidthSpace; 
		}
	}

	private void calculateMessageImageWidthAndHeight() {
		processMessage(false);
	}

	private void createMessageImage() {
		processMessage(true);
	}
	
	/**
	 * Both passes run the same wrapping loop, so the measured height matches what is drawn. The
	 * measuring pass widens iImageWidth to the widest single word and sets iQueryBoxWidth and
	 * iImageHeight; the drawing pass paints lines.
	 */
	private void processMessage(boolean bWriteImage) {

		if (bWriteImage) {
			offImage = createImage(iImageWidth, iImageHeight);								// Create the off-screen buffer
		}
		else {
			offImage = createImage(1, 1);													// Extremely small image (don't want to allocate too much memory when calculating sizes)
		}
		
		Graphics offGraphics = offImage.getGraphics();
		
		if (bWriteImage) {
			offGraphics.setColor(Color.white);												// Create a white background
			offGraphics.fillRect(0, 0, iImageWidth, iImageHeight);
			offGraphics.setColor(Color.black);												// Set messages to display in black 
		}
		
		offGraphics.setFont(fText);															// Set the big bold font for messages
		FontMetrics fm = offGraphics.getFontMetrics();

		if (!bWriteImage) {
			int iEnd;
			for (int iBegin = 0; iBegin < strMessage.length(); iBegin = iEnd + 1) {					// Check lengths of the single words
				iEnd = strMessage.indexOf(" ", iBegin);
				if (iEnd < 0) {
					iEnd = strMessage.length();
				}
				if (iEnd > iBegin) {
					iImageWidth = Math.max(iImageWidth, fm.stringWidth(strMessage.substring(iBegin, iEnd)));	// Set iWidth to maximum string width in query
				}
			}
			int iButtons = strButtonLabels.length;
			int iButtonTotalWidth = iButtons * (iButtonWidth + iButtonWidthSpace) + iButtonWidthSpace;
			// Example: an image width of 280 with two buttons (2*100+25 = 225) gives a box width
			// of 330.
			iQueryBoxWidth = Math.max(iImageWidth + 2 * iButtonWidthSpace, iButtonTotalWidth);	// Change iQueryBoxWidth to greater of query width or button width
			
		}
		
		int iVerticalSpacing = fm.getHeight();
		// drawString places text by its baseline, so the first line is drawn one line height down.
		int iY = iVerticalSpacing;
		int iMessageBegin = 0;
		int iMessageEnd;
		while (iMessageBegin < strMessage.length()) {
			iMessageEnd = strMessage.indexOf("\n", iMessageBegin);										// Display from iMessageBegin to iMessageEnd
			if (iMessageEnd < 0) {
				iMessageEnd = strMessage.length();
			}
			int iLength = iMessageEnd - iMessageBegin;
			String strLine = null;
			if (iLength > 0) {
				// The appended space guarantees the indexOf below always finds a space ending the
				// line's last word.
				strLine = strMessage.substring(iMessageBegin, iMessageEnd)+ " ";
			}
			else {
				// An empty line, as between two newlines, only adds one line of height. With
				// iLength -1 the wrap loop and the flush below are skipped, so the null strLine is
				// never read.
				iLength = -1;
				iY += iVerticalSpacing;
			}
			int iWriteBegin = 0;
			int iWriteEnd = -1;
			int iNumberOfPixels = 0;
			// iWriteEnd marks the last space up to which the text still fits; the loop ends when
			// it reaches the appended trailing space at index iLength.
			while (iWriteEnd < iLength) {
				int iNextSpace = strLine.indexOf(" ", iWriteEnd + 1);
				iNumberOfPixels = fm.stringWidth(strLine.substring(iWriteBegin, iNextSpace));
				// When too wide, emit the text that fit and restart at that space, or if nothing
				// fit yet, emit the single overlong word on its own line.
				if (iNumberOfPixels > iImageWidth) {
					if (iWriteBegin < iWriteEnd) {
						if (bWriteImage) {
							writeToImage(strLine.substring(iWriteBegin, iWriteEnd), iY, fm, offGraphics);
						}
						iY += iVerticalSpacing;
						iWriteBegin = iWriteEnd;
					}
					else {
						if (bWriteImage) {
							writeToImage(strLine.substring(iWriteBegin, iNextSpace), iY, fm, offGraphics);
						}
						iY += iVerticalSpacing;
						iWriteBegin = iNextSpace;
					}
				}
				else {
					iWriteEnd = iNextSpace;
				}
			}
			// Writes whatever text remained after the last break.
			if (iWriteBegin < iWriteEnd) {
				if (bWriteImage) {
					writeToImage(strLine.substring(iWriteBegin, iWriteEnd), iY, fm, offGraphics);
				}
				iY += iVerticalSpacing;
			}
			iMessageBegin = iMessageEnd + 1;
		}

		if (!bWriteImage) {
			// The height ends one line spacing below the last baseline, leaving room under the
			// final line before the buttons.
			iImageHeight = iY;
		}

	}
	
	private void writeToImage(String strTemp, int iY, FontMetrics fm, Graphics offGraphics) {
		// Centers each line within the image width.
		int iX = (iImageWidth - fm.stringWidth(strTemp)) / 2;				// Justify each line
		offGraphics.drawString(strTemp, iX, iY);						// Write each line
	}

	/**
	 * Finds the pressed button's index by comparing the event source by identity, then hides the
	 * dialog, which releases the blocked setVisible call in setUp.
	 */
	public void jButton_actionPerformed(ActionEvent e) {
		Object object = e.getSource();
		for (int iButton = 0; iButton < buttonVector.length; iButton++) {
			if (object == buttonVector[iButton]) {
				iButtonClicked = iButton;
				setVisible(false);
				return;
			}
		}
	}

	/**
	 * Compares ignoring case against the clicked button's text; returns false while no button has
	 * been pressed.
	 */
	public boolean isButton(String strLabelTest) {
		if (iButtonClicked < 0) {
			return false;
		}
		return strLabelTest.equalsIgnoreCase(buttonVector[iButtonClicked].getText());
	}
}
