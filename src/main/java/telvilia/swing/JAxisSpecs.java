package telvilia.swing;

import telvilia.FormattedOutput;
import telvilia.MathDouble;

import java.awt.FontMetrics;

public class JAxisSpecs
{
	// Axis limits
	private double dAxisMinimum;
	private double dAxisMaximum;
	// Label parameters
	private int iLabelDecimals;
	private double dLabelMinimum;
	private double dLabelMaximum;
	private double dLabelIncrement;
	private int iNumberOfLabels;
	// Other axis value
	private double dOtherAxis;


	public JAxisSpecs(double[][] dValueArrays)
	{
		double dDataMinimum = Double.MAX_VALUE;
		double dDataMaximum = -Double.MAX_VALUE;
		// Get overall data extremes
		for (int i = 0; i < dValueArrays.length; i++)
		{
			// Calculate data extremes
			dDataMinimum = Math.min(dDataMinimum, calculateMinimum(dValueArrays[i]));
			dDataMaximum = Math.max(dDataMaximum, calculateMaximum(dValueArrays[i]));
		}
		calculateAxisSpecs(dDataMinimum, dDataMaximum);
	}
	public JAxisSpecs(double[] dValues)
	{
		double dDataMinimum = calculateMinimum(dValues);
		double dDataMaximum = calculateMaximum(dValues);
		calculateAxisSpecs(dDataMinimum, dDataMaximum);
	}
	public JAxisSpecs(double dDataMinimum, double dDataMaximum)
	{
		calculateAxisSpecs(dDataMinimum, dDataMaximum);
	}
	public void calculateAxisSpecs(double dDataMinimum, double dDataMaximum)
	{
		// Candidate label increments, before scaling
		int[] iLabelIncrements = {20, 25, 50, 100, 200};
		// x * label interval, then go further for the minimum label that is non-zero
		double dDownLimit = 1.0;
		// x * label interval, then go further for the axis value that is non-zero
		double dUpLimit = 0.30;

		double dVisualAdjustmentFactor = 0.02;
		// Establish minimum and maximum values beyond labels
		if (dDataMinimum >= dDataMaximum)
		{
			double dTemp = Math.abs(dDataMinimum);
			if (dTemp == 0)
				dTemp = 0.5;
			dDataMinimum = dDataMinimum - dTemp;
			dDataMaximum = dDataMaximum + dTemp;
		}
		double dVisualAdjustment = (dDataMaximum - dDataMinimum) * dVisualAdjustmentFactor;
		if (dDataMinimum < 0)
			// Lower limit below 0.  Adjust lower value.
			dDataMinimum = dDataMinimum - dVisualAdjustment;
		else if (dDataMaximum > 0)
			// Zero axis should be present.  Adjust lower value above zero.
			dDataMinimum = Math.max(0, dDataMinimum - 2 * dVisualAdjustment);
		if (dDataMaximum > 0)
			// Upper limit above zero.  Adjust upper value.
			dDataMaximum = dDataMaximum + 2 * dVisualAdjustment;
		else if (dDataMaximum < 0)
			// Zero axis should be present.  Adjust upper value below zero.
			dDataMaximum = Math.min(0, dDataMaximum + 2 * dVisualAdjustment);
		double dRange = dDataMaximum - dDataMinimum;
		double dScale = Math.pow(10, 2 - MathDouble.log10Floor(dRange));
		double iRange = Math.floor(dScale * dRange);
		int iLabel = iLabelIncrements.length - 1;
		for (int i = 0; i < iLabelIncrements.length; i++)
		{
			if (iRange >= 7 * iLabelIncrements[i])
				continue;
			iLabel = i;
			break;
		}
		this.dLabelIncrement = iLabelIncrements[iLabel] / dScale;
		// Find minimum and maximum labels
		if ((dDataMinimum > 0) && (dDataMinimum < dDownLimit * dLabelIncrement))
		{
			dAxisMinimum = 0;
			dLabelMinimum = 0;
		}
		else
		{
			dAxisMinimum = dDataMinimum;
			dLabelMinimum = dLabelIncrement * Math.ceil(dDataMinimum / dLabelIncrement);
		}
		dLabelMaximum = dLabelMinimum + dLabelIncrement * Math
			.floor((dDataMaximum - dLabelMinimum) / dLabelIncrement);
		if (dLabelMaximum + dLabelIncrement - dDataMaximum > dUpLimit * dLabelIncrement)
			dAxisMaximum = dDataMaximum;
		else
		{
			dAxisMaximum = dLabelMaximum + dLabelIncrement;
			dLabelMaximum = dAxisMaximum;
		}
		// Adjust for rounding errors
		iNumberOfLabels = (int) Math.round((dLabelMaximum - dLabelMinimum) / dLabelIncrement) + 1;
		// Establish the position of the y-axis
		if ((dAxisMinimum <= 0) && (dAxisMaximum > 0))
			dOtherAxis = 0;
		else
			dOtherAxis = dAxisMinimum;
		iLabelDecimals = MathDouble.numberOfDecimals(dLabelIncrement);
	}
	private double calculateMinimum(double dValues[])
	{
		double dMinimum = dValues[0];
		for (int i = 1; i < dValues.length; i++)
			dMinimum = Math.min(dMinimum, dValues[i]);
		return dMinimum;
	}
	private double calculateMaximum(double dValues[])
	{
		double dMaximum = dValues[0];
		for (int i = 1; i < dValues.length; i++)
			dMaximum = Math.max(dMaximum, dValues[i]);
		return dMaximum;
	}
	/**
	 * <p> Returns the maximum pixel length to be assumed between the y-axis and the x-axis
	 * associated with any label. </p>
	 */
	public int getLabelPixelLength(FontMetrics fm)
	{
		int iReturn = Math.max(fm.stringWidth(FormattedOutput.encode(dLabelMinimum, iLabelDecimals)),
														fm.stringWidth(FormattedOutput.encode(dLabelMaximum,
																																	iLabelDecimals)));
		iReturn += fm.stringWidth(" ");
		return iReturn;
	}

	public double getAxisMinimum()
	{
		return dAxisMinimum;
	}
	public double getAxisMaximum()
	{
		return dAxisMaximum;
	}
	public int getLabelDecimals()
	{
		return iLabelDecimals;
	}
	public double getLabelMinimum()
	{
		return dLabelMinimum;
	}
	public double getLabelMaximum()
	{
		return dLabelMaximum;
	}
	public double getLabelIncrement()
	{
		return dLabelIncrement;
	}
	public int getLabelTotalNumber()
	{
		return iNumberOfLabels;
	}
	public double getOtherAxis()
	{
		return dOtherAxis;
	}

}
