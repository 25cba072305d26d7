/*
 * Maps graph data coordinates to pixels on a label-backed image and draws the X axis, points,
 * lines, strings and polygons in data units. plotXYAxes is the entry point: it records the data
 * range, works out the Y and then the X axis layout, and only then draws both axes, so origin,
 * scale and label fields are set before any drawing converts coordinates. Each double-based draw
 * method converts through convertXToPixels and the inherited convertYToPixels and passes integer
 * pixels to the superclass, while getMouseXY runs the mapping in reverse.
 */
package telvilia.swing;

import java.awt.Point;

import javax.swing.JLabel;

public class JLabelGraphXY extends JLabelGraph {
  /**
   * Set only by calculateXAxisOriginAndScale; until then both are 0.0, so X conversions collapse
   * to the left border and convertPixelsToX divides by zero.
   */
  private double dXOrigin;
  private double dXScale;
  public double dXDataMinimum;
  public double dXDataMaximum;
  public double dYDataMinimum;
  public double dYDataMaximum;
  public double dXAxisMinimum;
  public double dXAxisMaximum;
  private double dXLabelMinimum;
  private double dXLabelIncrement;
  private int iXLabelDecimals;
  private int iXNumberOfLabels;

  double dXValueForYAxis;  // X value for the Y axis to line up with

  // Constructors
  public JLabelGraphXY(JLabel LabelGraph) {
    super(LabelGraph);
  }
  public JLabelGraphXY(JLabel labelGraph, boolean bXAxisLabels, boolean bYAxisLabels) {
    super(labelGraph, bXAxisLabels, bYAxisLabels);
  }

  public void plotXYAxes(double dXMinimum, double dYMinimum, double dXMaximum, double dYMaximum) {
    dXDataMinimum = dXMinimum;
    dXDataMaximum = dXMaximum;
    dYDataMinimum = dYMinimum;
    dYDataMaximum = dYMaximum;
    // Both axis specs are computed before either axis is drawn because drawXAxis reads Y-axis
    // values such as dYAxisMinimum and dYValueForXAxis.
    calculateYAxisSpecs(dYMinimum, dYMaximum);
    calculateXAxisSpecs(dXMinimum, dXMaximum);
    drawYAxis();  // fields are set at this point
    drawXAxis();  // fields are set at this point
  }

  public void calculateXAxisSpecs(double dXMinimum, double dXMaximum) {
    as = new JAxisSpecs(dXMinimum, dXMaximum);
    setXAxisSpecs();
    // The scale needs the axis limits and label increment read just above, and both pixel
    // conversions below need the scale.
    calculateXAxisOriginAndScale();
    iXAxisMinimum = convertXToPixels(dXAxisMinimum);
    iXValueForYAxis  = convertXToPixels(dXValueForYAxis);
  }

  private void setXAxisSpecs() {
    dXAxisMinimum = as.getAxisMinimum();
    dXAxisMaximum = as.getAxisMaximum();
    dXValueForYAxis = as.getOtherAxis();
    if(bXAxisLabels){
      iXLabelDecimals = as.getLabelDecimals();
      dXLabelMinimum = as.getLabelMinimum();
      dXLabelIncrement = as.getLabelIncrement();
      iXNumberOfLabels = as.getLabelTotalNumber();
    }
  }

  private void calculateXAxisOriginAndScale() {
    dXOrigin = dXAxisMinimum;
    // Pixels per data unit across the space between the borders; e.g. width 400, borders 50 and
    // 30, axis 0 to 7 gives 320/7 = 45.71. With labels and increment 1 this is floored to 45, so
    // each label step spans whole pixels and the axis ends slightly short of the right border.
    dXScale = (iImageWidth - iBorderLeft - iBorderRight)/(dXAxisMaximum - dXAxisMinimum);
    if(bXAxisLabels)
      dXScale = Math.floor(dXScale*dXLabelIncrement)/dXLabelIncrement;
  }

  void drawXAxis() {
    graphicsImage.setColor(cForeground);
    drawLine(dXAxisMinimum, dYValueForXAxis, dXAxisMaximum, dYValueForXAxis);
    // Labels sit one tick length below the bottom of the Y axis, not below the X axis line.
    int iYLabel = convertYToPixels(dYAxisMinimum) + iTicPixelLength;
    if(bXAxisLabels){
      int iYValueForXAxis = convertYToPixels(dYValueForXAxis);
      double dLabel = dXLabelMinimum;
      // dLabel accumulates the increment, so rounding error can build up over many labels;
      // encodeLabel formats each value to iXLabelDecimals places.
      for(int i=0; i<iXNumberOfLabels; i++){
        int iXLabel = convertXToPixels(dLabel);
        super.drawLine(iXLabel, iYValueForXAxis - iTicPixelLength,
                       iXLabel, iYValueForXAxis + iTicPixelLength);
        String str = encodeLabel(dLabel, iXLabelDecimals);
        super.drawString(str, iXLabel, iYLabel,'_');
        dLabel += dXLabelIncrement;
      }
      // The axis name drops one font line lower only when a row of labels was drawn.
      iYLabel += fontMetricsImage.getHeight();
    }
    if(strXName != null){
      super.drawString(strXName, convertXToPixels((dXAxisMinimum+dXAxisMaximum)/2), iYLabel,'_');
    }
  }

  public void drawPoint(double[] dXY) {
    drawPoint(dXY[0], dXY[1]);
  }
  public void drawPoint(double dX0, double dY0) {
    int iX = convertXToPixels(dX0);
    int iY = convertYToPixels(dY0);
    super.drawPoint(iX, iY);
  }
  public void drawLine(double[] dXY0, double[] dXY1) {
    drawLine(dXY0[0], dXY0[1], dXY1[0], dXY1[1]);
  }
  public void drawLine(double dX0, double dY0, double dX1, double dY1) {
    super.drawLine(convertXToPixels(dX0), convertYToPixels(dY0),
                   convertXToPixels(dX1), convertYToPixels(dY1));
  }
  public void drawString(String str, double[] dXY, char cOffset){
    drawString(str, dXY[0], dXY[1], cOffset);
  }
  public void drawString(String str, double dX0, double dY0, char cOffset){
    int iX = convertXToPixels(dX0);
    int iY = convertYToPixels(dY0);
    super.drawString(str, iX, iY, cOffset);
  }
  public void fillPolygon(double[] dXs, double[] dYs){
    int[] iXs = new int[dXs.length];
    int[] iYs = new int[dYs.length];
    // Loops over dXs, so dYs must have at least as many entries.
    for(int i=0; i<iXs.length; i++){
      iXs[i] = convertXToPixels(dXs[i]);
      iYs[i] = convertYToPixels(dYs[i]);
    }
    super.fillPolygon(iXs, iYs);
  }

  // graph coordinates of the current mouse position
  public double[] getMouseXY(){
    double[] dXY = new double[2];
    Point point = labelGraph.getMousePosition();
    if(point == null) return null;  // the mouse is not over the graph
    dXY[0] = convertPixelsToX(point.x);
    dXY[1] = convertPixelsToY(point.y);
    return dXY;
  }

  private int convertXToPixels(double dXValue)  {
    // The cast truncates toward zero; e.g. origin 0, scale 45, left border 50 maps x = 2.5 to 50 +
    // 112 = 162.
    return iBorderLeft + (int)((dXValue - dXOrigin)*dXScale);
  }

  // Inverse of convertXToPixels: the left border maps back to dXOrigin.
  public double convertPixelsToX(int iXPixels)  {
    // Because convertXToPixels truncates, the round trip is not exact: pixel 162 gives 112/45 =
    // 2.49 rather than 2.5.
    double dXValue = (iXPixels - iBorderLeft)/dXScale + dXOrigin;
    return dXValue;
  }

}
