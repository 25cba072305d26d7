/*
 * Draws a bar histogram into the label image that JGraphPixel manages. The constructor splits the
 * label into a header band, a body and a footer band, and places a horizontal axis with small side
 * margins. Call setNumberOfBars or setPixelsPerBar first, because they fix the bar width and the
 * left edge of the bars. They also return a counts array that the caller can fill and pass to
 * graphHistogram. Header and footer text, and the bars, are drawn straight onto the image.
 */
package telvilia.swing;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class JGraphHist extends JGraphPixel {
int iImageWidth, iImageHeight;
int iCountMax = 0;
boolean bFill = true;
boolean bPaint = false;
int iXAxisBegin, iXAxisYPixelValue;
int[] iCounts;
int iXPixelsPerBar, iXPixelBarBegin, iXAxisLength, iXAxisMargin;
int iYPixelHeader, iYPixelFooter, iYPixelsBody;
int iColorLeftBar=-1, iColorRightBar=-1;
Color colorMiddle;


Color cBackground=Color.white, cForeground=Color.black;

public JGraphHist(
		JLabel labelHistogram, int iLinesHeader, int iLinesFooter) throws Exception {
	super(labelHistogram);
	Rectangle rect = labelHistogram.getBounds();
	iImageWidth = rect.width;
	iImageHeight = rect.height;
	// The margin is one fortieth of the width; for a 400-pixel label it is 10, so the axis is 380
	// long and starts at x 10.
	iXAxisMargin = (int) (iImageWidth / 40d);
	iXAxisLength = iImageWidth - 2 * iXAxisMargin;
	int iStringPixelHeight = getStringPixelHeight("X");
	iXAxisBegin = (iImageWidth - iXAxisLength) / 2;
	// Each header or footer line is one font ascent tall, so the axis sits at the top of the
	// footer band.
	iXAxisYPixelValue = iImageHeight - iLinesFooter * iStringPixelHeight;
	iYPixelHeader = iLinesHeader * iStringPixelHeight;
	iYPixelFooter = iImageHeight - iLinesFooter * iStringPixelHeight;
	iYPixelsBody = iYPixelFooter - iYPixelHeader;
}
public void setBackground(Color c) {
	cBackground = c;
}
public void setForeground(Color c) {
	cForeground = c;
}
public int[] setPixelsPerBar(int iXPixelsPerBar) {
	this.iXPixelsPerBar = iXPixelsPerBar;
	// Bars span the axis minus a second margin on each side; with 380 and margin 10 at 8 pixels
	// per bar this gives 360/8 = 45 bars, and the leftover is centred in the next step.
	iCounts = new int[(iXAxisLength - 2 * iXAxisMargin) / iXPixelsPerBar];
	iXPixelBarBegin = (iImageWidth - iXPixelsPerBar * iCounts.length) / 2;
	initializeLeftAndRightColors();
	return iCounts;
}
public int[] setNumberOfBars(int iNumberOfBars) {
	// Rounded rather than truncated; with 36 bars, 360/36 gives 10 pixels, and the bars start at
	// (400-360)/2 = 20.
	iXPixelsPerBar = 
		(int) Math.round((iXAxisLength - 2 * iXAxisMargin) / (double) iNumberOfBars);
	iCounts = new int[iNumberOfBars];
	iXPixelBarBegin = (iImageWidth - iXPixelsPerBar * iCounts.length) / 2;
	initializeLeftAndRightColors();
	return iCounts;
}
private void initializeLeftAndRightColors() {
	// A left index past the last bar is never reached in graphHistogram, so no bar takes the
	// middle colour until setColorMiddle is called.
	iColorLeftBar = iCounts.length + 1;
	iColorRightBar = -1;
}
/**
 * Bars from iColorLeftBar through iColorRightBar inclusive are filled with colorMiddle; bar
 * iColorRightBar+1 returns to the foreground colour.
 */
public void setColorMiddle(int iColorLeftBar, int iColorRightBar, Color colorMiddle) {
	this.iColorLeftBar = iColorLeftBar;
	this.iColorRightBar = iColorRightBar;
	this.colorMiddle = colorMiddle;
}
public void setHeader(String strHeader) {
	setHeader(strHeader, 0);
}
public void setHeader(String strHeader, int iLine) {
	int iXPixel = iImageWidth / 2 - getStringPixelWidth(strHeader) / 2;
	// The baseline of header line n lies n+1 ascents below the top.
	int iYPixel = (iLine + 1) * getStringPixelHeight("X");
	graphicsImage.setColor(cForeground);
	graphicsImage.drawString(strHeader, iXPixel, iYPixel); 
}
public void setFooter(String strFooter, int iBar) {
	setFooter(strFooter, iBar, 0);
}
public void setFooter(String strFooter, int iBar, int iLine) {
	int iLengthHalf = getStringPixelWidth(strFooter) / 2;
	// Centres the text under bar iBar; with bars starting at 20 and 10 pixels wide, bar 3 centres
	// at 20+30+5 = 55.
	int iXPixel = iXPixelBarBegin + iBar * iXPixelsPerBar + iXPixelsPerBar / 2 - iLengthHalf;
	if (iXPixel < 0)	// iXPixel is already the footer's left edge
		return;
	else if (iXPixel + 2 * iLengthHalf >= iImageWidth)
		return;
	int iYPixel = iYPixelFooter + (iLine + 1) * getStringPixelHeight("X");
	graphicsImage.setColor(cForeground);
	graphicsImage.drawString(strFooter, iXPixel, iYPixel); 
}
public void graphHistogram(int[] iCounts) {
	int iCountMax = 0;
	for (int i=0; i<iCounts.length; i++)
		iCountMax = Math.max(iCountMax, iCounts[i]);
	// Scales the tallest bar to 95% of the space between header and axis; with 250 pixels and a
	// maximum of 10, that is 23.75 pixels per count.
	double dYPixelsPerCount = 0.95*(iXAxisYPixelValue - iYPixelHeader) / iCountMax;
	// The cap of 25 pixels per count keeps small counts from filling the whole body.
	dYPixelsPerCount = Math.min(dYPixelsPerCount, 25);
	// x axis
	drawLine(iXAxisBegin, iXAxisYPixelValue, iXAxisBegin+iXAxisLength, iXAxisYPixelValue);
	int iXPixel = iXPixelBarBegin;
	setFillColor(cForeground);
	int iHeight;
	for (int i=0; i<iCounts.length; i++) {
		if (i == iColorLeftBar) {
			setFillColor(colorMiddle);
		}
		else if (i == iColorRightBar + 1) {
			setFillColor(cForeground);
		}
		iHeight = (int) Math.round(dYPixelsPerCount * iCounts[i]);
		
		// Each bar is a rectangle whose bottom edge lies on the axis and whose top is iHeight
		// above it.
		int[] iXs = {iXPixel, iXPixel, iXPixel + iXPixelsPerBar, iXPixel + iXPixelsPerBar};
		int[] iYs = {iXAxisYPixelValue - iHeight, iXAxisYPixelValue, iXAxisYPixelValue, iXAxisYPixelValue - iHeight};
		super.fillPolygon(iXs, iYs);
		iXPixel += iXPixelsPerBar;
	}
}			
}
