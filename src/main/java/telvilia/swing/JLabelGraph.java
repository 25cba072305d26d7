/*
 * Draws simple graphs into an off-screen image that is shown as the icon of a Swing label. The
 * constructor sizes the image from the label's current bounds and clears it. calculateYAxisSpecs
 * must run before any Y conversion or drawYAxis call, because it sets the borders, origin and
 * scale those methods read. Each drawing helper sets the foreground colour itself and paints onto
 * the shared image; repaint then asks the label to redraw it.
 */
package telvilia.swing;

import telvilia.FormattedOutput;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class JLabelGraph {
/**
 * Graphics context of offImage; every drawing call and the font metrics go through it.
 */
Graphics2D graphicsImage;
FontMetrics fontMetricsImage;
int iImageWidth, iImageHeight;
/**
 * Set to true only once calculateYAxisSpecs has filled in the borders and scale.
 */
boolean bPaint = false;
JAxisSpecs as;
boolean bXAxisLabels = false, bYAxisLabels = false;
int iTicPixelLength = 2;
int iBorder = 3, iPointRadius = 2;
int iBorderLeft, iBorderRight, iBorderTop, iBorderBottom;
private String strHeader;
String strXName;
String strYName;

private double dYOrigin;
private double dYScale;
public double dYAxisMinimum;
public double dYAxisMaximum;
private double dYLabelMinimum;
private double dYLabelIncrement;
private int iYLabelDecimals;
private int iYNumberOfLabels;
private int iYLabelPixelLength = 0;
double dYValueForXAxis;
int iXAxisMinimum;
int iXValueForYAxis;
Color cBackground=Color.white, cForeground=Color.black;
JLabel labelGraph;
Image offImage;

/**
 * The image takes the label's bounds at construction time, so later resizing of the label does not
 * resize the graph. The font is set before the metrics are read so label widths match what is
 * drawn.
 */
public JLabelGraph(JLabel labelGraph) {
	this.labelGraph = labelGraph;
	Rectangle rect = labelGraph.getBounds();
	iImageWidth = rect.width;
	iImageHeight = rect.height;
	offImage = labelGraph.createImage(iImageWidth, iImageHeight);
	graphicsImage = (Graphics2D) offImage.getGraphics();
	Font f = new Font("Dialog", Font.PLAIN, 12);
	graphicsImage.setFont(f);
	fontMetricsImage = graphicsImage.getFontMetrics();
	clear();
}
public JLabelGraph(JLabel labelGraph, boolean bXAxisLabels, boolean bYAxisLabels) {
	this(labelGraph);
	this.bXAxisLabels = bXAxisLabels;
	this.bYAxisLabels = bYAxisLabels;
}
public void clear() {
	// Wraps the image in a new icon on each clear before filling it. A background colour set with
	// setBackground takes effect only at the next clear.
	ImageIcon imageIcon = new ImageIcon(offImage);
	labelGraph.setIcon(imageIcon);
	// reset image
	setColor(cBackground);
	graphicsImage.fillRect(0, 0, iImageWidth, iImageHeight);
}
public void setVisible(boolean b) {
	labelGraph.setVisible(b);
}
public void setBackground(Color c) {
	cBackground = c;
}
public void setForeground(Color c) {
	cForeground = c;
}
public void setHeader(String strHeader) {
	this.strHeader = strHeader;
}
public void setXName(String strXName) {
	this.strXName = strXName;
}
public void setYName(String strYName) {
	this.strYName = strYName;
}
public void setXAxisLabels(boolean bXAxisLabels) {
	this.bXAxisLabels = bXAxisLabels;
}
public void setYAxisLabels(boolean bYAxisLabels) {
	this.bYAxisLabels = bYAxisLabels;
}
public void setColor(Color c) {
	graphicsImage.setColor(c);
}
public void setPointSize(int iSize) {
	// Example: size 0 gives radius 2, size 3 gives radius 5, and any negative size is held at 2.
	iPointRadius = Math.max(iSize+2, 2);
}
public void setLineThickness(int iThickness) {
	setLineThickness((float) iThickness);
}
public void setLineThickness(double dThickness) {
	setLineThickness((float) dThickness);
}
public void setLineThickness(float fThickness) {
	graphicsImage.setStroke(new BasicStroke(fThickness));
}
public void calculateYAxisSpecs(double dYMinimum, double dYMaximum) {
	as = new JAxisSpecs(dYMinimum, dYMaximum);
	// Runs first because iYLabelPixelLength, read below for the left border, comes from it.
	setYAxisSpecs();
	// The borders restart from iBorder on each call, so repeated calls do not add up. Each enabled
	// text element reserves one font line or a label width.
	iBorderLeft = iBorder;
	iBorderRight = iBorder;
	iBorderBottom = iBorder;
	iBorderTop = iBorder;
	if (bXAxisLabels) {
		iBorderBottom += fontMetricsImage.getHeight() + iTicPixelLength;
	}
	if (strXName != null) {
		iBorderBottom += fontMetricsImage.getHeight();
	}
	if (bYAxisLabels) {
		iBorderLeft += iYLabelPixelLength + iTicPixelLength;
	}
	if (strYName != null) {
		iBorderTop += fontMetricsImage.getHeight();
	}
	if (strHeader != null) {
		iBorderTop += fontMetricsImage.getHeight();
	}
	calculateYAxisOriginAndScale();
	bPaint = true;
}
/**
 * based on as object
 */
private void setYAxisSpecs() {
	dYAxisMinimum = as.getAxisMinimum();
	dYAxisMaximum = as.getAxisMaximum();
	dYValueForXAxis = as.getOtherAxis();
	if (bYAxisLabels) {
		iYLabelDecimals = as.getLabelDecimals();
		dYLabelMinimum = as.getLabelMinimum();
		dYLabelIncrement = as.getLabelIncrement();
		iYNumberOfLabels = as.getLabelTotalNumber();
		// Label fields keep their previous values when Y labels are off.
		iYLabelPixelLength = as.getLabelPixelLength(fontMetricsImage);
	}
}
private void calculateYAxisOriginAndScale() {
	// pixels = iImageHeight - iBorderBottom - (dValue - dYOrigin) * dScale
	dYOrigin = dYAxisMinimum;
	// Gives pixels per unit over the free height. Example: height 200, top border 21, bottom 3 and
	// range 0 to 10 give 176 / 10 = 17.6.
	dYScale = (iImageHeight - iBorderTop - iBorderBottom)
			/ (dYAxisMaximum - dYAxisMinimum); 
	if (bYAxisLabels)
		dYScale = Math.floor(dYScale * dYLabelIncrement) / dYLabelIncrement;
}
void drawYAxis() {
	graphicsImage.setColor(cForeground);
	drawLine(
			iXValueForYAxis, 
			convertYToPixels(dYAxisMinimum), 
			iXValueForYAxis, 
			convertYToPixels(dYAxisMaximum));
	if (bYAxisLabels) {
		// Labels are right-aligned just left of iXAxisMinimum, one tic length away.
		int iXLabel = iXAxisMinimum - iTicPixelLength;
		double dLabel = dYLabelMinimum;
		for (int i=0; i<iYNumberOfLabels; i++) {
			int iYLabel = convertYToPixels(dLabel);
			drawLine(
					iXValueForYAxis - iTicPixelLength, 
					iYLabel, 
					iXValueForYAxis + iTicPixelLength, 
					iYLabel);
			String str = encodeLabel(dLabel, iYLabelDecimals); 
			drawString(str, iXLabel, iYLabel, '<');
			dLabel += dYLabelIncrement;
		}
	}
	if (strYName != null) {
		// Puts the Y name's baseline so the text fills the first font line, or the second when a
		// header takes the first. This matches the top border reserved in calculateYAxisSpecs.
		int iY = fontMetricsImage.getHeight() - fontMetricsImage.getDescent();
		if (strHeader != null)
			iY += fontMetricsImage.getHeight();
		drawString(strYName, iXAxisMinimum, iY, ' ');
	}
	if (strHeader != null) {
		// With '_' the header is centred and its top edge sits at the image's top.
		drawString(strHeader, iImageWidth/2, 0, '_');
	}
}
/**
 * Larger values give smaller pixel rows because screen Y grows downward. Example: value 4 with
 * scale 17.5, bottom border 3 and height 200 gives 200 - (3 + 70) = 127.
 */
public int convertYToPixels(double dYValue) {
	return iImageHeight 
			- (iBorderBottom + (int) (((dYValue - dYOrigin)*dYScale)));
}
/**
 * Inverse of convertYToPixels, but without its int truncation, so a round trip may differ by a
 * fraction.
 */
public double convertPixelsToY(int iYPixels) {
	double dYValue = 
			(iImageHeight - iYPixels - iBorderBottom) / dYScale 
			+ dYOrigin;
	return dYValue;
}
void drawPoint(int iX0, int iY0) {
	graphicsImage.setColor(cForeground);
	graphicsImage.fillOval(
			iX0-iPointRadius, iY0-iPointRadius, iPointRadius*2, iPointRadius*2);
}
void drawLine(int iX0, int iY0, int iX1, int iY1) {
	graphicsImage.setColor(cForeground);
	graphicsImage.drawLine(iX0, iY0, iX1, iY1);
}
/**
 * ' ' draws at the point as given; '^' centres horizontally; '_' also moves the text down so its
 * top is at the point; '<' right-aligns and centres vertically; '>' only centres vertically. Any
 * other character draws as given.
 */
void drawString(String str, int iX, int iY, char cOffset) {
	if (cOffset == ' ') {
	}
	else if (cOffset == '^') {
		iX -= fontMetricsImage.stringWidth(str) / 2;
	}
	else if (cOffset == '_') {
		iX -= fontMetricsImage.stringWidth(str) / 2;
		iY += fontMetricsImage.getAscent();
	}
	else if (cOffset == '<') {
		iX -= fontMetricsImage.stringWidth(str);
		iY += fontMetricsImage.getAscent()/2;
	}
	else if (cOffset == '>') {
		iY += fontMetricsImage.getAscent()/2;
	}
	drawString(str, iX, iY);
}
void drawString(String str, int iX, int iY) {
	graphicsImage.setColor(cForeground);
	graphicsImage.drawString(str, iX, iY);
}
void fillPolygon(int[] iXs, int[] iYs) {
	graphicsImage.setColor(cForeground);
	graphicsImage.fillPolygon(iXs, iYs, iXs.length);
}
double calculateMinimum(double[] dValues) {
	// Needs at least one element; an empty array fails on this index.
	double dMinimum = dValues[0];
	for (int i=1; i<dValues.length; i++)
		dMinimum = Math.min(dMinimum, dValues[i]);
	return dMinimum;
}
double calculateMaximum(double[] dValues) {
	double dMaximum = dValues[0];
	for (int i=1; i<dValues.length; i++)
		dMaximum = Math.max(dMaximum, dValues[i]);
	return dMaximum;
}

String encodeLabel(double dLabel, int iLabelDecimals) {
	if (iLabelDecimals == 0)
		return Integer.toString((int) dLabel);
	else
		return FormattedOutput.encode(dLabel, iLabelDecimals);
}

public void repaint() {
	labelGraph.repaint();
}
}
