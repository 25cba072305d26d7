/*
 * Plots data-space points, lines, line equations, sampled curves, polygons and text onto a JLabel
 * by converting data coordinates to pixels and passing them to a JGraphPixel helper. Construction
 * parses the data range, creates the helper and stores axis names and label flags. setAxisSpecs
 * then builds one JGraphAxis per direction, copies its axis and label values into fields, sizes
 * the pixel borders around the plot and derives the pixels-per-unit scales. Every drawing and
 * conversion method reads those scales and borders, so setAxisSpecs must run after any change to
 * range, names or label flags and before drawing.
 */
package telvilia.swing;

import telvilia.ConvertStringToArray;
import telvilia.FormattedOutput;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;

public class JGraph
{
    /**
     * Swing label that is drawn on, shown or hidden, and polled for the mouse position.
     */
    JLabel labelGraph;
    /**
     * Pixel-level helper that does all drawing and text measuring; it also holds the current line,
     * point, fill and font settings used by later calls.
     */
    JGraphPixel
        graphpixel;
    /**
     * Axis calculators rebuilt by setAxisSpecs; their limits and label specs are copied into the
     * fields below.
     */
    JGraphAxis
        graphXaxis,
        graphYaxis;
        
    /**
     * Optional texts; a null entry is not drawn and adds no border space.
     */
    String
        strXName,
        strYName,
        strHeader;
    /**
     * Whether numeric tic labels are drawn on the X and Y axes; they also decide whether label
     * specs are copied and whether the scales are snapped to the label step.
     */
    boolean
        bXAxisLabels = false,
        bYAxisLabels = false;
    /**
     * Raw range from setDataRange; line clipping works against these values, not against the axis
     * range.
     */
    public double
        dXDataMinimum,
        dXDataMaximum,
        dYDataMinimum,
        dYDataMaximum;
    
    /**
     * iTicPixelLength is the tic half-length in pixels; the four side borders are recomputed by
     * calculateBorders, starting from iBorderPixel.
     */
    int
        iTicPixelLength = 3,
        iBorderPixel = 6,
        iBorderPixelLeft = 0,
        iBorderPixelRight = 0,
        iBorderPixelTop = 0,
        iBorderPixelBottom = 0;

    /**
     * Axis limits from the X calculator, plus the data X reached at the outer end of the right
     * border, used to keep line and curve labels inside the window.
     */
    public double
        dXAxisMinimum,
        dXAxisMaximum,
        dXWindowMaximum;
    /**
     * X label start and step, copied only while X labels are enabled, so they otherwise keep
     * earlier values (zero at first).
     */
    double
        dXLabelMinimum,
        dXLabelIncrement;
    int
        iXLabelDecimals,
        iXNumberOfLabels;
    /**
     * dYAxisXIntercept is the data X where the vertical axis is drawn; dXScale is pixels per data
     * unit; label values are divided by dXLabelDisplayFactor before formatting, so 5000 with a
     * factor of 1000 shows as 5.
     */
    double
        dYAxisXIntercept,
        dXScale,
        dXLabelDisplayFactor;
    
    /**
     * Y counterparts of the X axis limits; dYWindowMaximum is the data Y at the top of the top
     * border.
     */
    public double
        dYAxisMinimum,
        dYAxisMaximum,
        dYWindowMaximum;
    double
        dYLabelMinimum,
        dYLabelIncrement;
    int
        iYLabelDecimals,
        iYNumberOfLabels;
    /**
     * dXAxisYIntercept is the data Y where the horizontal axis is drawn; dYScale is pixels per
     * data unit upward.
     */
    double
        dXAxisYIntercept,
        dYScale,
        dYLabelDisplayFactor;
    
    
    /**
     * No names and no numeric labels, so the borders come out as 12 pixels on the left and the
     * base 6 elsewhere.
     */
    public JGraph(JLabel labelGraph, String strDataRange)
    {
        initialize(labelGraph, strDataRange);    
        setAxisNumericalLabels("F F");
        setAxisSpecs();
    }
    
    /**
     * Names given and numeric labels on both axes.
     */
    public JGraph(JLabel labelGraph, String strDataRange, String strAxisNames)
    {
        initialize(labelGraph, strDataRange);
        setAxisNames(strAxisNames);
        setAxisNumericalLabels("T T");
        setAxisSpecs();
    }
    
    /**
     * Label flags are parsed from a string such as "T T", the first for X and the second for Y.
     */
    public JGraph(JLabel labelGraph, String strDataRange, String strAxisNames, String strAxisNumericalLabels)
    {
        initialize(labelGraph, strDataRange);
        setAxisNames(strAxisNames);
        setAxisNumericalLabels(strAxisNumericalLabels);
        setAxisSpecs();
    }
    
    private void initialize(JLabel labelGraph, String strDataRange)
    {
        this.labelGraph = labelGraph;
        setDataRange(strDataRange);
        
        // An exception from creating the pixel helper is discarded, which leaves graphpixel null.
        try
        {
            graphpixel = new JGraphPixel(labelGraph);
        }
        catch (Exception exc)
        {}
    }
    
    /**
     * Expects "xMin yMin xMax yMax", optionally followed by X and Y display factors; with exactly
     * four values both factors are 1. It only stores values, so the layout changes after
     * setAxisSpecs runs.
     */
    public void setDataRange(String strDataRange)
    {
        double[]
            dArray = ConvertStringToArray.toDouble(strDataRange, " ");
                
        if (dArray.length == 4)
        {
            dXLabelDisplayFactor = 1;
            dYLabelDisplayFactor = 1;
        }
        else
        {
            dXLabelDisplayFactor = dArray[4];
            dYLabelDisplayFactor = dArray[5];
        }
        // The string order is x0 y0 x1 y1, which the four-argument form maps to X min, Y min, X
        // max, Y max.
        setDataRange(dArray[0], dArray[1], dArray[2], dArray[3]);
    }
    
    public void setDataRange(double dX0, double dY0, double dX1, double dY1)
    {
        dXDataMinimum = dX0;
        dYDataMinimum = dY0;
        dXDataMaximum = dX1;
        dYDataMaximum = dY1;
    }
    
    public void setHeader(String strHeader)
    {
        this.strHeader = strHeader;
    }
    
    /**
     * Splits with ConvertStringToArray.toString and turns underscores into spaces, so Time_(s)
     * displays as Time (s); the first entry names X and the second names Y.
     */
    public void setAxisNames(String strNames)
    {
        String[]
            strNameArray = ConvertStringToArray.toString(strNames);
        
        for (int i = 0; i < strNameArray.length; i++)
            strNameArray[i] = strNameArray[i].replaceAll("_", " ");
        
        setAxisNames(strNameArray[0], strNameArray[1]);
    }
    
    public void setAxisNames(String strXName, String strYName)
    {
        this.strXName = strXName;
        this.strYName = strYName;
    }
    
    /**
     * The first parsed flag controls X labels, the second Y labels.
     */
    public void setAxisNumericalLabels(String strAxisNumericalLabels)
    {
        boolean[]
            bLabels = ConvertStringToArray.toBoolean(strAxisNumericalLabels);
        
        setAxisNumericalLabels(bLabels[0], bLabels[1]);
    }
    
    public void setAxisNumericalLabels(boolean bXAxisLabels, boolean bYAxisLabels) 
    {
        this.bXAxisLabels = bXAxisLabels;
        this.bYAxisLabels = bYAxisLabels;
    }
    
    /**
     * Each calculator is built and its values copied before calculateBorders, which reads the
     * label counts, steps and decimals. The scales come last because they subtract the borders
     * from the label size.
     */
    public void setAxisSpecs()
    {
        graphXaxis = new JGraphAxis(dXDataMinimum, dXDataMaximum, dXLabelDisplayFactor);
        setXAxisSpecs();
        graphYaxis = new JGraphAxis(dYDataMinimum, dYDataMaximum, dYLabelDisplayFactor);
        setYAxisSpecs();
        
        calculateBorders();
        calculateXAxisOriginAndScale();
        calculateYAxisOriginAndScale();
    }
    
    /**
     * Replaces names and range, recomputes the layout and redraws; the label flags keep their
     * previous setting.
     */
    public void drawAxes(String strDataRange, String strAxisNames)
    {
        setAxisNames(strAxisNames);
        setDataRange(strDataRange);
        setAxisSpecs();
        drawAxes();
    }
    
    /**
     * As the two-string form, but the label flags are replaced too.
     */
    public void drawAxes(String strDataRange, String strAxisNames, String strAxisNumericalLabels)
    {
        setAxisNames(strAxisNames);
        setAxisNumericalLabels(strAxisNumericalLabels);
        setDataRange(strDataRange);
        setAxisSpecs();
        drawAxes();
    }
    
    public void drawAxes()
    {
        drawXAxis();
        drawYAxis();
    }
    
    /**
     * Copies the axis limits and where the Y axis crosses X. Label specs are copied only when
     * labels are on, so turning labels on later needs setAxisSpecs to run again.
     */
    public void setXAxisSpecs()
    {
        if (graphXaxis != null)
        {
            dXAxisMinimum = graphXaxis.dAxisMinimum;
            dXAxisMaximum = graphXaxis.dAxisMaximum;
            dYAxisXIntercept = graphXaxis.dOtherAxis;
            if (bXAxisLabels)
            {
                dXLabelMinimum = graphXaxis.dLabelMinimum;
                dXLabelIncrement = graphXaxis.dLabelIncrement;
                iXNumberOfLabels = graphXaxis.iNumberOfLabels;
                iXLabelDecimals = graphXaxis.iLabelDecimals;
            }
        }
    }
    
    /**
     * Copies the Y limits and where the X axis crosses Y, with label specs only when Y labels are
     * on.
     */
    public void setYAxisSpecs()
    {
        if (graphYaxis != null)
        {
            dYAxisMinimum = graphYaxis.dAxisMinimum;
            dYAxisMaximum = graphYaxis.dAxisMaximum;
            dXAxisYIntercept = graphYaxis.dOtherAxis;
            if (bYAxisLabels)
            {
                dYLabelMinimum = graphYaxis.dLabelMinimum;
                dYLabelIncrement = graphYaxis.dLabelIncrement;
                iYNumberOfLabels = graphYaxis.iNumberOfLabels;
                iYLabelDecimals = graphYaxis.iLabelDecimals;
            }
        }
    }
    
    /**
     * Grows each side from the base margin by the text it must hold: header and Y name above the
     * plot, X name and X labels plus a tic below, the widest Y label plus two tics on the left.
     * Example: base 6, font height 12, header and Y name set gives a top border of 30.
     */
    public void calculateBorders()
    {
        int
            iFontHeight;
        
        iBorderPixelLeft = iBorderPixel;
        iBorderPixelRight = iBorderPixel;
        iBorderPixelTop = iBorderPixel;
        iBorderPixelBottom = iBorderPixel;
        // The pixel height of "H" is used as the row height for every text.
        iFontHeight = graphpixel.getStringPixelHeight("H");
        if (strHeader != null)
            iBorderPixelTop += iFontHeight;
        if (strYName != null)
            iBorderPixelTop += iFontHeight;
        if (strXName != null)
            iBorderPixelBottom += iFontHeight;
        if (bXAxisLabels)
            iBorderPixelBottom += iFontHeight + iTicPixelLength;
        if (bYAxisLabels)
        {
            String
                strLabel;
            double
                dYLabelValue;
            int
                iWidth,
                iMaxYLabelPixelWidth = 0;
            
            // Y labels are formatted exactly as drawYAxis formats them, so the measured width
            // matches the drawn width.
            iYLabelDecimals = graphYaxis.iLabelDecimals;
            dYLabelValue = graphYaxis.dLabelMinimum;
            
            for (int i = 0; i < iYNumberOfLabels; i++)
            {
                strLabel = FormattedOutput.encodeWithCommas(dYLabelValue / dYLabelDisplayFactor, iYLabelDecimals);
                iWidth = graphpixel.getStringPixelWidth(strLabel);
                iMaxYLabelPixelWidth = Math.max(iMaxYLabelPixelWidth, iWidth); 
                dYLabelValue += dYLabelIncrement;
            }
            
            iBorderPixelLeft += iMaxYLabelPixelWidth + 2 * iTicPixelLength;
        }
        else
           iBorderPixelLeft = 2 * iBorderPixel;
        // Only the last X label, which has the largest value, is measured; half its width rounded
        // up becomes the right border, e.g. 25 pixels gives 13. Without X labels the right border
        // stays at the base margin.
        if (bXAxisLabels)
        {
            String
                strLabel;
            int
                iWidth;
            double
                dMax;
            
            iXLabelDecimals = graphXaxis.iLabelDecimals;
            dMax = dXLabelMinimum + dXLabelIncrement * (iXNumberOfLabels - 1);
            strLabel = FormattedOutput.encodeWithCommas(dMax / dXLabelDisplayFactor, iXLabelDecimals);
            iWidth = graphpixel.getStringPixelWidth(strLabel);
            iBorderPixelRight = (iWidth + 1) / 2;
        }
    }
    
    /**
     * The pixel width left between the borders, divided by the axis span, gives pixels per unit.
     * Example: 400 wide, borders 40 and 10, axis 0..12 gives 350 / 12 ≈ 29.17.
     */
    public void calculateXAxisOriginAndScale()
    {
        double
            dNum,
            dDem;
        
        dNum = graphpixel.iRectWidth - iBorderPixelLeft - iBorderPixelRight;
        dDem = dXAxisMaximum - dXAxisMinimum;
        dXScale = dNum / dDem;
        // Snaps the scale down so one label step spans a whole number of pixels: with step 5,
        // floor(145.8) / 5 = 29, so the axis may stop short of the right border.
        if (bXAxisLabels)
            dXScale = Math.floor(dXScale * dXLabelIncrement) / dXLabelIncrement;
        // Converts the right border into data units past the axis maximum; with a 10-pixel border
        // and scale 29, the window maximum is 12 + 10 / 29 ≈ 12.34.
        dXWindowMaximum = dXAxisMaximum + iBorderPixelRight / dXScale;
    }
    
    /**
     * Same method as the X scale, using the height minus the top and bottom borders; a set of Y
     * labels snaps the scale to whole pixels per label step.
     */
    public void calculateYAxisOriginAndScale()
    {
        double
            dNum,
            dDem;
        
        dNum = graphpixel.iRectHeight - this.iBorderPixelTop - iBorderPixelBottom;
        dDem = dYAxisMaximum - dYAxisMinimum;
        dYScale = dNum / dDem;
        if (bYAxisLabels)
            dYScale = Math.floor(dYScale * dYLabelIncrement) / dYLabelIncrement;
        // The data Y at the top of the top border, found by converting the top border into data
        // units.
        dYWindowMaximum = dYAxisMaximum + iBorderPixelTop / dYScale;
    }
    
    /**
     * Draws the horizontal axis at dXAxisYIntercept, then optional tics and labels, then the X
     * name centred under the axis span.
     */
    public void drawXAxis()
   {
        int
            iXLabel,
            iYLabel,
            iXAxisYIntercept;
        double
            dXLabelValue;
        
        drawLine(dXAxisMinimum, dXAxisYIntercept, dXAxisMaximum, dXAxisYIntercept);
        // Labels and the name hang from the pixel row of the Y axis minimum, the bottom edge of
        // the plot, not from the axis line.
        iYLabel = convertYToPixels(dYAxisMinimum);
        if (bXAxisLabels)
        {
            String
                strLabel;
            
            dXLabelValue = dXLabelMinimum;
            // Tics extend one tic length on each side of the row where the axis line is drawn.
            iXAxisYIntercept = convertYToPixels(dXAxisYIntercept);
            for (int i = 0; i < iXNumberOfLabels; i++)
            {
                iXLabel = convertXToPixels(dXLabelValue);
                graphpixel.drawLine(iXLabel, iXAxisYIntercept - iTicPixelLength, iXLabel, 
                        iXAxisYIntercept + iTicPixelLength);
                strLabel = FormattedOutput.encodeWithCommas(dXLabelValue / dXLabelDisplayFactor, iXLabelDecimals);
                graphpixel.drawString(strLabel, iXLabel, iYLabel, "D");
                dXLabelValue += dXLabelIncrement;
            }
            
            // Moves the name one text row lower so it sits below the labels.
            iYLabel += graphpixel.getStringPixelHeight("H");
        }
        
        if (strXName != null)
        {
            int
                iMidXAxis;
            
            iMidXAxis = convertXToPixels((dXAxisMinimum + dXAxisMaximum) / 2);
            graphpixel.drawString(strXName, iMidXAxis, iYLabel, "D");
        }
    }
    
    /**
     * Draws the vertical axis at dYAxisXIntercept, optional tics and labels, the header on the top
     * pixel row, and the Y name near the top left.
     */
    public void drawYAxis()
	{
        int
            iXAxisMinimumPixel,
            iX,
            iY,
            iYLabelWidth = 0,
            iYAxisXIntercept,
            iYNameWidth;
        double
            dYLabelValue;
        
        drawLine(dYAxisXIntercept, dYAxisMinimum, dYAxisXIntercept, dYAxisMaximum);
        iXAxisMinimumPixel = convertXToPixels(dXAxisMinimum);
        if (bYAxisLabels)
        {
            String
                strLabel;
            int
                iYLabel;
            
            dYLabelValue = dYLabelMinimum;
            iYAxisXIntercept = convertXToPixels(dYAxisXIntercept);
           
            for (int i = 0; i < iYNumberOfLabels; i++)
            {
                iYLabel = convertYToPixels(dYLabelValue);
                graphpixel.drawLine(iYAxisXIntercept - iTicPixelLength, iYLabel, iYAxisXIntercept + iTicPixelLength, iYLabel);
                strLabel = FormattedOutput.encodeWithCommas(dYLabelValue / dYLabelDisplayFactor, iYLabelDecimals);
                // Labels end one tic length left of the X axis minimum pixel, using "<" alignment
                // in the helper; the widest label is remembered for placing the Y name.
                graphpixel.drawString(strLabel, iXAxisMinimumPixel - iTicPixelLength, iYLabel, "<");
                dYLabelValue += dYLabelIncrement;
                iYLabelWidth = Math.max(iYLabelWidth, graphpixel.getStringPixelWidth(strLabel));
            }
        }
        
        // iY starts at the pixel width of "H" and doubles when a header is drawn, pushing the Y
        // name below the header row.
        iY = graphpixel.getStringPixelWidth("H");
        if (strHeader != null)
        {
            int
                iMidXAxis;
            
            iMidXAxis = convertXToPixels((dXAxisMinimum + dXAxisMaximum) / 2);
            graphpixel.drawString(strHeader, iMidXAxis, 0, "_");
            iY += iY;
        }
       
        if (strYName != null)
        {
            iYAxisXIntercept = convertXToPixels(dYAxisXIntercept);
            iYNameWidth = graphpixel.getStringPixelWidth(strYName);
            // The name's x is the larger of the left end of the widest label (zero width without
            // labels) and a point half the name's width left of the axis less a tic.
            iX = Math.max(iXAxisMinimumPixel - iYLabelWidth, iYAxisXIntercept - iTicPixelLength - iYNameWidth / 2);
            
            graphpixel.drawString(strYName, iX, iY, ">");
        }
    }
    

	
    public void setVisible(boolean b)
    {
        labelGraph.setVisible(b);
    }
    
    public boolean isVisible()
    {
        return labelGraph.isVisible();
    }
    
    /**
     * Stored on the helper, so the colour applies to later points until changed.
     */
    public void setPointColor(Color uiColor)
    {
        graphpixel.setPointColor(uiColor);
    }

    public void setPointDiameter(int iPointDiameter)
    {
        graphpixel.setPointDiameter(iPointDiameter);
    }
    
    public void drawPoint(String strLine)        // converts a point posted as a string to an array of double
    {                                      //    and draws its first 2 coordinates
        double[]
            dPoint;
        
        dPoint = ConvertStringToArray.toDouble(strLine);
        drawPoint(dPoint[0], dPoint[1]);
    }

    /**
     * These overloads set size and colour before drawing, and both stay set for later points.
     */
    public void drawPoint(double dX, double dY, int iPointDiameter, Color uiColor)
    {
        setPointDiameter(iPointDiameter);
        setPointColor(uiColor);
        drawPoint(dX, dY);
    }

    public void drawPoint(double dX, double dY, int iPointDiameter)
    {
        setPointDiameter(iPointDiameter);
        drawPoint(dX, dY);
    }
    
    public void drawPoint(double dX, double dY, Color uiColor)
    {
        setPointColor(uiColor);
        drawPoint(dX, dY);
    }
    
    /**
     * No range check here; a point outside the axes converts to pixels beyond the borders.
     */
    public void drawPoint(double dX, double dY)
    {
        graphpixel.drawPoint(convertXToPixels(dX), convertYToPixels(dY));
    }
    
    public void drawPoint(double [] dXY, int iPointDiameter, Color uiColor)
    {
        setPointDiameter(iPointDiameter);
        setPointColor(uiColor);
        drawPoint(dXY);
    }

    public void drawPoint(double [] dXY, int iPointDiameter)
    {
        setPointDiameter(iPointDiameter);
        drawPoint(dXY);
    }
    
    public void drawPoint(double [] dXY, Color uiColor)
    {
        setPointColor(uiColor);
        drawPoint(dXY);
    }
    
    public void drawPoint(double [] dXY)
    {
        drawPoint(dXY[0], dXY[1]);
    }
	
    /**
     * Uses the first two array entries as X and Y.
     */
    public void drawPoint(double [] dXY, int iPointSize, Color color, String strSpec)
	{
		drawPoint(dXY[0], dXY[1], iPointSize, color, strSpec);
	}
	
	/**
	 * Draws optional guide lines from the point to the plot edges, then the point if it lies
	 * within the axis ranges. The point colour, the line colour and a line width of 1 are all set
	 * first and stay set.
	 */
	public void drawPoint(double dX0, double dY0, int iPointSize, Color color, String strSpec)
	{
		setPointColor(color);
		setLineColor(color);
		setLineWidth(1);
		// Spec letters combine: X drops to the Y minimum, Y runs left to the X minimum, R runs
		// right to the X maximum, U rises to the Y maximum; "XY" draws both guides to the axes.
		if (strSpec.indexOf("X") >= 0)
			drawLine(dX0, dY0, dX0, this.dYAxisMinimum);
		if (strSpec.indexOf("Y") >= 0)
			drawLine(dX0, dY0, this.dXAxisMinimum, dY0);
		if (strSpec.indexOf("R") >= 0)
			drawLine(dX0, dY0, this.dXAxisMaximum, dY0);
		if (strSpec.indexOf("U") >= 0)
			drawLine(dX0, dY0, dX0, this.dYAxisMaximum);
		// Guides are drawn even for a point outside the axes; the point itself needs X and Y
		// within the limits, inclusive.
		if (dX0 < this.dXAxisMinimum)
			return;
		if (dX0 > this.dXAxisMaximum)
			return;
		if (dY0 < this.dYAxisMinimum)
			return;
		if (dY0 > this.dYAxisMaximum)
			return;
		// The diameter is set only when the point is actually drawn.
		setPointDiameter(iPointSize);
		drawPoint(dX0, dY0);
	}
    
    public void setLineColor(Color uiColor)
    {
        graphpixel.setLineColor(uiColor);
    }

    public void setLineWidth(int iLineWidth)
    {
        graphpixel.setLineWidth(iLineWidth);
    }
    
    public void drawLine(String strLine)        // converts a line posted as a string to an array of double
    {                                      //    and draws it from its first 4 coordinates
        double[]
            dLine;
        
        dLine = ConvertStringToArray.toDouble(strLine);
        drawLine(dLine[0], dLine[1], dLine[2], dLine[3]);
    }

    /**
     * The width and colour passed to these overloads remain set after the line is drawn.
     */
    public void drawLineEquation(double dCoefX, double dCoefY, double dConstant, int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawLineEquation(dCoefX, dCoefY, dConstant);
    }

    public void drawLineEquation(double dCoefX, double dCoefY, double dConstant, int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawLineEquation(dCoefX, dCoefY, dConstant);
    }
    
    public void drawLineEquation(double dCoefX, double dCoefY, double dConstant, Color uiColor)
    {
        setLineColor(uiColor);
        drawLineEquation(dCoefX, dCoefY, dConstant);
    }
    
    /**
     * Rewrites a·x + b·y = c as a point at x = 0 with y = c / b and slope −a / b; 2x + 4y = 8
     * gives (0, 2) with slope −0.5. b = 0 yields infinite or NaN values because double division
     * does not throw.
     */
    public void drawLineEquation(double dCoefX, double dCoefY, double dConstant)
    {
        double 
            dX,
            dY,
            dSlope;

        dX = 0;
        dY = dConstant / dCoefY;
        dSlope = -dCoefX / dCoefY;
        drawLine(dX, dY, dSlope);
    }
    
    public void drawLine(double dX, double dY, double dSlope, int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawLine(dX, dY, dSlope);
    }

    public void drawLine(double dX, double dY, double dSlope, int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawLine(dX, dY, dSlope);
    }
    
    public void drawLine(double dX, double dY, double dSlope, Color uiColor)
    {
        setLineColor(uiColor);
        drawLine(dX, dY, dSlope);
    }
    
    /**
     * Draws a line through (dX, dY) with the given slope, clipped to the data range.
     */
    public void drawLine(double dX, double dY, double dSlope)
    {
        double[][]
            dXYs;

        // Passing the full data X width as the delta makes the X clamps reduce to the whole data X
        // range for any dX inside that range.
        dXYs = truncateLineToDataMinMax(dX, dY, dSlope, this.dXDataMaximum - this.dXDataMinimum);
        drawLine(dXYs);
    }
    
    /**
     * Draws a line from the data X minimum to as far right as the label still fits inside the
     * window, labels its right end and returns both endpoints.
     */
    public double[][] drawLineAndLabel(double dX, double dY, double dSlope, String strLabel, int iLineWidth, Color uiColor)
    {
        double
            dLabelWidth,
            dXMaximum;
        double[][]
            dXYs;
        
        
        // The label gets a leading space as a gap from the line end, and its pixel width is
        // converted into data units.
        dLabelWidth = getStringWidth(" " + strLabel);
        
        // Example: window maximum 12.34, label width 1.5 and axis maximum 12 give a right end at
        // 10.84.
        dXMaximum = Math.min(this.dXWindowMaximum - dLabelWidth, this.dXAxisMaximum);
                
        dXYs = drawLineAndLabel(dX, dY, dSlope, 
                this.dXDataMinimum,
                dXMaximum, 
                " " + strLabel, 
                iLineWidth, 
                uiColor); 
        
        return dXYs;
    }
    
    private double[][] drawLineAndLabel(double dX, double dY, double dSlope, double dXMinimum, double dXMaximum, String strLabel, int iLineWidth, Color uiColor)
    {
        double[][]
            dXYs;
        
        dXYs = drawLine(dX, dY, dSlope, dXMinimum, dXMaximum, iLineWidth, uiColor);
        drawLineLabel(strLabel, dXYs[1], uiColor);
        
        return dXYs;
    }
    
    /**
     * The X span is taken as given rather than clamped to the data X range; only Y is clipped to
     * the data range. The endpoints are returned so callers can place labels.
     */
    public double[][] drawLine(double dX, double dY, double dSlope, double dXMinimum, double dXMaximum, int iLineWidth, Color uiColor)
    {
        double[][]
            dXYs;
        
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        dXYs = calLineStartAndEndPoints(dX, dY, dSlope, dXMinimum, dXMaximum);
        drawLine(dXYs);
        
        return dXYs;
    }
    
    public void drawLineLabel(String strLabel, double dXY[], Color uiColor)
    {
        drawLineLabel(strLabel, dXY[0], dXY[1], uiColor);
    }
    
    /**
     * An end clipped at the data Y minimum is raised by 0.2 of an "M" height and drawn with the '
     * ' position code; other ends use '>'. Exact equality works because clipping assigns
     * dYDataMinimum itself.
     */
    public void drawLineLabel(String strLabel, double dX, double dY, Color uiColor)
    {
        if (dY == dYDataMinimum)
            drawString(strLabel, dX, dY + (0.2 * this.getStringHeight("M")), ' ', uiColor);
        else
            drawString(strLabel, dX, dY, '>', uiColor);
    }
    
    /**
     * Computes the line's Y at both X ends, then slides any end outside the data Y range along the
     * line to the crossed bound.
     */
    private double[][] calLineStartAndEndPoints(double dX, double dY, double dSlope, double dXLineMin, double dXLineMax)
    {
        double
            dY0,
            dY1,
            dX0,
            dX1;
        double[][]
            dXYs;
        
        dX0 = dXLineMin;
        dX1 = dXLineMax;
        dY0 = dY - dSlope * (dX - dX0);
        dY1 = dY - dSlope * (dX - dX1);
        
        // Example: through (0,0), slope 2, X 0..10, Y 0..10: the right end's Y is 20 > 10, so it
        // becomes 10 at X = 0 − (0 − 10) / 2 = 5. A zero slope with Y out of range gives an
        // infinite X.
        if (dY0 < dYDataMinimum)
        {
            dY0 = dYDataMinimum;
            dX0 = dX - (dY - dY0) / dSlope;
        }
        if (dY0 > dYDataMaximum)
        {
            dY0 = dYDataMaximum;
            dX0 = dX - (dY - dY0) / dSlope;
        }
        if (dY1 < dYDataMinimum)
        {
            dY1 = dYDataMinimum;
            dX1 = dX - (dY - dY1) / dSlope;
        }
        if (dY1 > dYDataMaximum)
        {
            dY1 = dYDataMaximum;
            dX1 = dX - (dY - dY1) / dSlope;
        }
        
        dXYs = new double[][] {{dX0, dY0}, {dX1, dY1}};
        
        return dXYs;
    }
   
    
    /**
     * Like calLineStartAndEndPoints, but the X ends are dX ± dXDelta clamped to the data X range
     * before the Y clipping.
     */
    public double[][] truncateLineToDataMinMax(double dX, double dY, double dSlope, double dXDelta)
    {
        double
            dY0,
            dY1,
            dX0,
            dX1;
        double[][]
            dXYs;
        
        dX0 = Math.max(this.dXDataMinimum, dX - dXDelta);
        dX1 = Math.min(this.dXDataMaximum, dX + dXDelta);
        dY0 = dY - dSlope * (dX - dX0);
        dY1 = dY - dSlope * (dX - dX1);
        
        if (dY0 < dYDataMinimum)
        {
            dY0 = dYDataMinimum;
            dX0 = dX - (dY - dY0) / dSlope;
        }
        if (dY0 > dYDataMaximum)
        {
            dY0 = dYDataMaximum;
            dX0 = dX - (dY - dY0) / dSlope;
        }
        if (dY1 < dYDataMinimum)
        {
            dY1 = dYDataMinimum;
            dX1 = dX - (dY - dY1) / dSlope;
        }
        if (dY1 > dYDataMaximum)
        {
            dY1 = dYDataMaximum;
            dX1 = dX - (dY - dY1) / dSlope;
        }
        
        dXYs = new double[][] {{dX0, dY0}, {dX1, dY1}};
        
        return dXYs;
    }

 
    public void drawLine(double dX0, double dY0, double dX1, double dY1, int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawLine(dX0, dY0, dX1, dY1);
    }

    public void drawLine(double dX0, double dY0, double dX1, double dY1, int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawLine(dX0, dY0, dX1, dY1);
    }
    
    public void drawLine(double dX0, double dY0, double dX1, double dY1, Color uiColor)
    {
        setLineColor(uiColor);
        drawLine(dX0, dY0, dX1, dY1);
    }
    
    public void drawLine(double dX0, double dY0, double dX1, double dY1)
    {
        graphpixel.drawLine(convertXToPixels(dX0), convertYToPixels(dY0), 
            convertXToPixels(dX1), convertYToPixels(dY1));
    }

    public void drawLine(double[][] dXYs, int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawLine(dXYs);
    }
    
    public void drawLine(double[][] dXYs, int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawLine(dXYs);
    }
    
    public void drawLine(double[][] dXYs, Color uiColor)
    {
        setLineColor(uiColor);
        drawLine(dXYs);
    }
    
    /**
     * Row 0 is the start point and row 1 the end point, each as {x, y}.
     */
    public void drawLine(double[][] dXYs)
    {
       drawLine(dXYs[0][0], dXYs[0][1], dXYs[1][0], dXYs[1][1]);
    }

    /**
     * Draws the curve, stopping early enough for the label to fit before the window maximum, then
     * labels the last drawn point.
     */
    public void drawCurveAndLabel(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, String strLabel, int iLineWidth, Color color)
    {
        double
            dTextHeight,
            dXMax,
            dX,
            dLabelWidth;
        double[]
            dLastXY;
        
        dLabelWidth = getStringWidth(" " + strLabel);
        
        dXMax = this.dXWindowMaximum - dLabelWidth;
        dX = Math.min(dXMaximum, dXMax);
        
        dLastXY = drawCurve(curveInterface, dXMinimum, dX, iLineWidth, color); 
        dTextHeight = getStringHeight("M");
        // When the last Y is not above 0.6 of a text height in data units, the label is lifted by
        // that amount and drawn without its leading space.
        if (dLastXY[1] > 0.6 * dTextHeight)
            drawString(" " + strLabel, dLastXY[0], dLastXY[1], '>', color);
        else
            drawString(strLabel, dLastXY[0], dLastXY[1] + 0.6 * dTextHeight, '>', color);
    }
    
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, double dIncrement, int iLineWidth, Color color)
    {
        double[]
            dLastXY;
        
        setLineWidth(iLineWidth);
        setLineColor(color);
        dLastXY = drawCurve(curveInterface, dXMinimum, dXMaximum, dIncrement);
        return dLastXY;
    }
    
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, int iLineWidth, Color color)
    {
        double[]
            dLastXY;
        
        setLineWidth(iLineWidth);
        setLineColor(color);
        dLastXY = drawCurve(curveInterface, dXMinimum, dXMaximum);
        return dLastXY;
    }
    
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, int iLineWidth)
    {
        double[]
            dLastXY;
        
        setLineWidth(iLineWidth);
        dLastXY = drawCurve(curveInterface, dXMinimum, dXMaximum);
        return dLastXY;
    }
    
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, Color color)
    {
        double[]
            dLastXY;
        
        setLineColor(color);
        dLastXY = drawCurve(curveInterface, dXMinimum, dXMaximum);
        return dLastXY;
    }
    
    /**
     * The default step splits the X span into 200 segments, e.g. 0..10 in steps of 0.05.
     */
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum)
    {
        double
            dIncrement;
        double[]
            dLastXY;
        
        dIncrement = (dXMaximum - dXMinimum) / 200;
        dLastXY = drawCurve(curveInterface, dXMinimum, dXMaximum, dIncrement);
        return dLastXY;
    }
     
    /**
     * Walks X from the minimum, drawing a segment from each sampled point to the next. It needs a
     * positive step when the minimum is below the maximum, and it returns the last drawn end or
     * {0, 0} if nothing was drawn.
     */
    public double[] drawCurve(JGraphCurveInterface curveInterface, double dXMinimum, double dXMaximum, double dXIncrement)
    {
        double[][]
            dXYs,
            dGraphXYs;
        double[]
            dLastXY = new double[]{0.0, 0.0};
                
        dXYs = new double[2][2];
        dXYs[1][0] = dXMinimum;
        dXYs[1][1] = curveInterface.calCurveYFromX(dXYs[1][0]);
        while (dXYs[1][0] < dXMaximum)
        {
            dXYs[0][0] = dXYs[1][0]; 
            dXYs[0][1] = dXYs[1][1];
            dXYs[1][0] += dXIncrement;
            // The final step is cut to the maximum so the curve ends exactly there.
            dXYs[1][0] = Math.min(dXYs[1][0], dXMaximum);
            dXYs[1][1] = curveInterface.calCurveYFromX(dXYs[1][0]);
            // Each segment is clipped to the Y axis range; a segment with both ends outside it is
            // skipped.
            dGraphXYs = adjustForYAxisMinMax(dXYs, this.dYAxisMinimum, this.dYAxisMaximum);
            if (dGraphXYs != null)
            {        
                drawLine(dGraphXYs);
                dLastXY = dGraphXYs[1];
            }
        }
        return dLastXY;
    }
    
    /**
     * Returns a copy of the segment with at most one end moved onto the Y bound it crosses, or
     * null when both ends lie outside the range, even if the segment passes through it.
     */
    private double[][] adjustForYAxisMinMax(double[][] dInputXYs, double dYMinimum, double dMaximum)
    {
        double
            dBound,
            dProportionIn,
            dDeltaX;
        boolean[]
            bWithinBounds;
        int
            iOutOfBoundsIndex;
        double[][]
            dOutputXYs = new double[][] {{dInputXYs[0][0], dInputXYs[0][1]}, {dInputXYs[1][0], dInputXYs[1][1]}};
        
        
        bWithinBounds = new boolean[2];
        bWithinBounds[0] = (dInputXYs[0][1] >= dYMinimum) && (dInputXYs[0][1] <= dMaximum);
        bWithinBounds[1] = (dInputXYs[1][1] >= dYMinimum) && (dInputXYs[1][1] <= dMaximum);
        if (!bWithinBounds[0] && !bWithinBounds[1])
        {
            dOutputXYs = null;
        }
        else
        {
            iOutOfBoundsIndex = -1;
            if (!bWithinBounds[0] && bWithinBounds[1])
                iOutOfBoundsIndex = 0;
            else if (bWithinBounds[0] && !bWithinBounds[1])
                iOutOfBoundsIndex = 1;

            if (iOutOfBoundsIndex >= 0)
            {
                // Clamping the outside Y into the range picks the bound that was crossed.
                dBound = Math.max(dInputXYs[iOutOfBoundsIndex][1], dYMinimum);
                dBound = Math.min(dBound, dMaximum);

                // Linear interpolation from end 1: (0,−2) to (1,2) with a minimum of 0 gives (0 −
                // 2) / 4 = −0.5, so the new X is 1 − 0.5 · 1 = 0.5.
                dProportionIn = (dBound - dInputXYs[1][1]) / (dInputXYs[1][1] - dInputXYs[0][1]);

                dOutputXYs[iOutOfBoundsIndex][1] = dBound;
                dDeltaX = dInputXYs[1][0] - dInputXYs[0][0];
                dOutputXYs[iOutOfBoundsIndex][0] = dInputXYs[1][0] + dProportionIn * dDeltaX;
            }
        }
        
        return dOutputXYs;
    }
    
        
    public void setFillColor(Color uiColor) 
    {
        graphpixel.setFillColor(uiColor);
    }
    
    public void drawPolygon(double[][] dXYs, int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawPolygon(dXYs);
    }
    
    public void drawPolygon(double[][] dXYs, int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawPolygon(dXYs);
    }
    
    public void drawPolygon(double[][] dXYs, Color uiColor)
    {
        setLineColor(uiColor);
        drawPolygon(dXYs);
    }
    
    /**
     * Splits the {x, y} rows into separate X and Y arrays.
     */
    public void drawPolygon(double[][] dXYs)
    {
        double[]
            dXs,
            dYs;

        dXs = new double[dXYs.length];
        dYs = new double[dXYs.length];
        for (int i = 0; i < dXYs.length; i++)
        {
            dXs[i] = dXYs[i][0];
            dYs[i] = dXYs[i][1];
        }
        
        drawPolygon(dXs, dYs);
    }
    
    public void drawPolygon(double dXs[], double dYs[], int iLineWidth, Color uiColor)
    {
        setLineWidth(iLineWidth);
        setLineColor(uiColor);
        drawPolygon(dXs, dYs);
    }
    
    public void drawPolygon(double dXs[], double dYs[], int iLineWidth)
    {
        setLineWidth(iLineWidth);
        drawPolygon(dXs, dYs);
    }
    
    public void drawPolygon(double dXs[], double dYs[], Color uiColor)
    {
        setLineColor(uiColor);
        drawPolygon(dXs, dYs);
    }
    
    /**
     * Converts each vertex to pixels; the two arrays are expected to have equal length.
     */
    public void drawPolygon(double dXs[], double dYs[])
    {
        int[]
            iXs,
            iYs;
        
        iXs = new int[dXs.length];
        iYs = new int[dYs.length];
        for (int i = 0; i < dXs.length; i++)
        {
            iXs[i] = convertXToPixels(dXs[i]);
            iYs[i] = convertYToPixels(dYs[i]);
        }
        graphpixel.drawPolygon(iXs, iYs);
    }
        
    /**
     * The fill colour is stored on the helper and applies to later fills.
     */
    public void fillPolygon(double[][] dXYs, Color uiColor)
    {
        this.setFillColor(uiColor);
        fillPolygon(dXYs);
    }
    
    public void fillPolygon(double[][] dXYs)
    {
        double[]
            dXs,
            dYs;

        dXs = new double[dXYs.length];
        dYs = new double[dXYs.length];
        for (int i = 0; i < dXYs.length; i++)
        {
            dXs[i] = dXYs[i][0];
            dYs[i] = dXYs[i][1];
        }
        fillPolygon(dXs, dYs);
    }
    
    public void fillPolygon(double dXs[], double dYs[], Color uiColor)
    {
        this.setFillColor(uiColor);
        fillPolygon(dXs, dYs);
    }
    
    public void fillPolygon(double dXs[], double dYs[])
    {
        int[]
            iXs,
            iYs;
        
        iXs = new int[dXs.length];
        iYs = new int[dYs.length];
        for (int i = 0; i < dXs.length; i++)
        {
            iXs[i] = convertXToPixels(dXs[i]);
            iYs[i] = convertYToPixels(dYs[i]);
        }
        graphpixel.fillPolygon(iXs, iYs);
    }
       
    public void setFontName(String strFontName)
    {
        graphpixel.setFontName(strFontName);
    }
    
    public void setFontColor(Color uiColor)
    {
        graphpixel.setFontColor(uiColor);
    }
    
    public void setFontSize(int iFontSize)
    {
        graphpixel.setFontSize(iFontSize);
    }
    
    /**
     * Converts a pixel width into data X units; at 35 pixels per unit, 30 pixels is about 0.86.
     * The result is only meaningful after setAxisSpecs has set the scale.
     */
    public double getStringWidth(String str)
    {
        double
            dWidth; 
               
        dWidth = graphpixel.getStringPixelWidth(str) / dXScale;

        return dWidth;
    }
    
    /**
     * Same conversion vertically, using the Y scale.
     */
    public double getStringHeight(String str)
    {
        double
            dHeight; 
               
        dHeight = graphpixel.getStringPixelHeight(str) / dYScale;
        
        return dHeight;
    }
    
    public void drawString(String str, double dX, double dY, char cPosition, int iFontSize, Color uiColor)
    {
        setFontSize(iFontSize);
        setFontColor(uiColor);
        drawString(str, dX, dY, cPosition);
    }
    
    public void drawString(String str, double dX, double dY, char cPosition, int iFontSize)
    {
        setFontSize(iFontSize);
        drawString(str, dX, dY, cPosition);
    }
    
    public void drawString(String str, double dX, double dY, char cPosition, Color uiColor)
    {
        setFontColor(uiColor);
        drawString(str, dX, dY, cPosition);
    }
    
    /**
     * The position character is passed unchanged to the helper as its alignment code.
     */
    public void drawString(String str, double dX, double dY, char cPosition)
    {

        graphpixel.drawString(str, convertXToPixels(dX), convertYToPixels(dY), cPosition);
    }
      
    /**
     * Returns the pointer position in data units, or null when Swing reports no mouse position
     * over the label.
     */
    public double[] getMouseXYCoordinates()
	{
        Point
            point;
        double[]
            dReturn;
        
        point = labelGraph.getMousePosition();
        if (point == null)
            return null;
        else
        {
            dReturn = new double[2];
            dReturn[0] = convertPixelsToX(point.x);
            dReturn[1] = convertPixelsToY(point.y);
        }
        return dReturn;
    }
    
    /**
     * Example: left border 40, axis minimum 0, scale 35: x = 2.5 maps to 40 + (int) 87.5 = 127,
     * the fraction truncated toward zero.
     */
    public int convertXToPixels(double dXValue)
    {
        int
            iPixel;
        
        iPixel = iBorderPixelLeft + (int)((dXValue - dXAxisMinimum) * dXScale);
        return iPixel;
    }
	
    /**
     * Pixel rows grow downward, so the offset is subtracted from the bottom of the plot: with
     * height 300 and a bottom border of 30, the Y minimum maps to row 270.
     */
    public int convertYToPixels(double dYValue)
    {
        int
            iPixel;
        
        iPixel = graphpixel.iRectHeight - iBorderPixelBottom - (int)((dYValue - dYAxisMinimum) * dYScale);
        return iPixel;
    }

    /**
     * Inverse of convertXToPixels without truncation, so a round trip can differ by under a
     * pixel's worth of data.
     */
    public double convertPixelsToX(int iXPixels)
    {
        double
            dValue;
        
        dValue = (iXPixels - iBorderPixelLeft) / dXScale + dXAxisMinimum;
        return dValue;
    }

    /**
     * Inverse of convertYToPixels, measuring the pixel offset upward from the bottom border.
     */
    public double convertPixelsToY(int iYPixels)
    {
        double
            dValue;
        
        dValue = (graphpixel.iRectHeight - iBorderPixelBottom - iYPixels) / dYScale + dYAxisMinimum;
        return dValue;
    }
}
