package telvilia.swing;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JProgressBar;

/**
 * <p> JBarProgress is a simple progress bar display, centered in the container it is added to. </p>
 */
public class JBarProgress
		extends JProgressBar
{
	private static final long serialVersionUID = 1L;
	///////////////| Global Parameters  |//////////////////////////////
	Graphics gProgressBar;  // graphics used to repaint the bar on each new value

////////////| Method Procedures |///////////////////
/**
 * Prepares the progress bar and places it in the center of the container.
 */
	public JBarProgress(Container contentPane)
	{
		enableEvents(AWTEvent.WINDOW_EVENT_MASK); 			// allow listeners
		setSize(300, 30); 				// set size
		this.setVisible(false); 							// make invisible
		setDoubleBuffered(true); 		// draw perfectly on screen
		setBounds(0, 0, 300, 30); 				// place within content pane
		setStringPainted(true); 											// paint the progress string

		// Set the position of the progress bar in the center of the window containing it.
		Dimension sizeParent = contentPane.getSize();
		// The size is the 300x30 set above; in an 800x600 pane the bar lands at (250, 285).
		Dimension size = this.getSize();
		int iX = (sizeParent.width - size.width) / 2;
		int iY = (sizeParent.height - size.height) / 2;
		// Clamping keeps the bar on screen when the pane is smaller than the bar or not yet sized
		// (0x0 gives 0,0 rather than -150,-15).
		iX = Math.max(0, iX);
		iY = Math.max(0, iY);
		this.setLocation(iX, iY);
		// A null layout keeps the computed position; a layout manager would replace it. This
		// changes the layout for every child of the pane.
		contentPane.setLayout(null);
		contentPane.add(this);
	}

	@Override
	public void setMaximum(int iMaximum)
	{
		super.setMaximum(iMaximum); // Sets the maximum value
		// getGraphics() is null until the bar is displayable, so it is retried on later calls
		// until one succeeds.
		if (gProgressBar == null)
			gProgressBar = this.getGraphics();
	}
	@Override
	public void setValue(int iValue)
	{
		super.setValue(iValue); // Sets the value
		if (gProgressBar == null)
			gProgressBar = this.getGraphics();	// null until the bar is displayable
		// Painting directly draws the new value at once instead of waiting for a queued repaint.
		if (gProgressBar != null)
			paint(gProgressBar);
	}
}
