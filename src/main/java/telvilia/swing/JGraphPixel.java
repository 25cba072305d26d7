/*
 * Owns an off-screen image that has the label's size and is shown as the label's icon. Every
 * drawing method paints onto that image. Line, fill, point and font colours are stored in fields
 * and set on the Graphics2D just before each draw. Font changes rebuild the font metrics, so later
 * width and height queries match the new font.
 */
package telvilia.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class JGraphPixel {
JLabel labelGraph;
Graphics2D graphicsImage;
FontMetrics fontMetricsImage;
int iRectWidth, iRectHeight;
Color uiFontColor = Color.black;
Color uiPointColor = Color.black;
Color uiLineColor = Color.black;
Color uiFillColor = Color.black;
String strFontName = "Dialog";
int iFontSize = 12;
int iPointDiameter = 3;

public JGraphPixel(JLabel labelGraph) throws Exception {
	this.labelGraph = labelGraph;
	Rectangle rect = labelGraph.getBounds();
	iRectWidth = rect.width;
	iRectHeight = rect.height;
	// The image takes the label's current bounds, so the label must already be sized before
	// construction.
	Image offImage = labelGraph.createImage(iRectWidth, iRectHeight);
	graphicsImage = (Graphics2D) offImage.getGraphics();
	Font f = new Font(strFontName, Font.PLAIN, iFontSize);
	graphicsImage.setFont(f);
	fontMetricsImage = graphicsImage.getFontMetrics();
	// add invisible offImage
	ImageIcon imageIcon = new ImageIcon(offImage);
	labelGraph.setIcon(imageIcon);
	// reset image
	graphicsImage.setColor(Color.white);
	graphicsImage.fillRect(0, 0, iRectWidth, iRectHeight);
}
/**
 * Keeps the current size and replaces the font, then refreshes the metrics that the size and
 * alignment methods read.
 */
public void setFontName(String strFontName) {
	this.strFontName = strFontName;
	graphicsImage.setFont(new Font(strFontName, Font.PLAIN, iFontSize));
	fontMetricsImage = graphicsImage.getFontMetrics();
}
public void setFontColor(Color uiColor) {
	uiFontColor = uiColor;
}
public void setFontSize(int iFontSize) {
	this.iFontSize = iFontSize;
	graphicsImage.setFont(new Font(strFontName, Font.PLAIN, iFontSize));
	fontMetricsImage = graphicsImage.getFontMetrics();
}
/**
 * Returns the font ascent whatever the string is, so every caller gets one line height.
 */
public int getStringPixelHeight(String str) {
	int iHeight = fontMetricsImage.getAscent();
	return iHeight;
}
public int getStringPixelWidth(String str) {
	int iWidth = fontMetricsImage.stringWidth(str);
	return iWidth;
}
public void setLineColor(Color uiColor) {
	uiLineColor = uiColor;
}
public void setLineWidth(int iLineWidth) {
	graphicsImage.setStroke(new BasicStroke(iLineWidth));
}
public void setFillColor(Color uiColor) {
	uiFillColor = uiColor;
}
public void setPointColor(Color uiColor) {
	uiPointColor = uiColor;
}
public void setPointDiameter(int iPointDiameter) {
	this.iPointDiameter = iPointDiameter;
}
/**
 * Only the first character of strOffset picks the alignment.
 */
public void drawString(String str, int iX, int iY, String strOffset) {
	char[] cOffsets = strOffset.toCharArray();
	drawString(str, iX, iY, cOffsets[0]);
}
/**
 * The offset says where the text sits relative to (iX, iY). U or ^ centres it above the point and
 * D or _ centres it below. L puts it to the left and R to the right, both centred on the point's
 * height. Any other character leaves (iX, iY) as the baseline start.
 */
public void drawString(String str, int iX, int iY, char cOffset) {
	if (cOffset == ' ') {
	}
	else if (cOffset == 'U' || cOffset == '^') {
		iX -= fontMetricsImage.stringWidth(str) / 2;
	}
	else if (cOffset == 'D' || cOffset == '_') {
		iX -= fontMetricsImage.stringWidth(str) / 2;
		iY += fontMetricsImage.getAscent();
	}
	else if (cOffset == 'L' || cOffset == '<') {
		iX -= fontMetricsImage.stringWidth(str);
		iY += fontMetricsImage.getAscent()/2;
	}
	else if (cOffset == 'R' || cOffset == '>') {
		iY += fontMetricsImage.getAscent()/2;
	}
	drawString(str, iX, iY);
}
public void drawString(String str, int iX, int iY) {
	graphicsImage.setColor(uiFontColor);
	graphicsImage.drawString(str, iX, iY);
}
public void drawPoint(int iX0, int iY0) {
	graphicsImage.setColor(uiPointColor);
	// draw region centered around point
	graphicsImage.fillOval(
			iX0 - iPointDiameter / 2, iY0 - iPointDiameter / 2,
			iPointDiameter, iPointDiameter);
}
public void drawLine(int iX0, int iY0, int iX1, int iY1) {
	graphicsImage.setColor(uiLineColor);
	graphicsImage.drawLine(iX0, iY0, iX1, iY1);
}
public void drawPolygon(int[] iXs, int[] iYs) {
	graphicsImage.setColor(uiLineColor);
	graphicsImage.drawPolygon(iXs, iYs, iXs.length);
}
public void fillPolygon(int[] iXs, int[] iYs) {
	graphicsImage.setColor(uiFillColor);
	graphicsImage.fillPolygon(iXs, iYs, iXs.length);
}
}
