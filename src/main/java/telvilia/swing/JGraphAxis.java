package telvilia.swing;

public class JGraphAxis
{
	double dAxisMinimum;
	double dAxisMaximum;
  	double dLabelMinimum;
  	double dLabelMaximum;
  	double dLabelIncrement;
  	int iNumberOfLabels;
  	int iLabelDecimals;
  	double dOtherAxis;
	//---------------------------------------------------------------------
	public JGraphAxis(double dDataMinimum, double dDataMaximum, double dLabelDisplayFactor)
	{
		calculateAxisSpecs(dDataMinimum, dDataMaximum, dLabelDisplayFactor);

	}
	//---------------------------------------------------------------------
	public JGraphAxis(double dDataMinimum, double dDataMaximum)
	{
		calculateAxisSpecs(dDataMinimum, dDataMaximum, 1.0);

	}
	//---------------------------------------------------------------------
	public JGraphAxis(double[] dValues)
	{
		double dDataMinimum = calDataMinimum(dValues);
		double dDataMaximum = calDataMaximum(dValues);
		calculateAxisSpecs(dDataMinimum, dDataMaximum, 1.0);
	}
	//---------------------------------------------------------------------
	public JGraphAxis(double[][] dValues)
	{
		double dDataMinimum = Double.MAX_VALUE;
		double dDataMaximum = -Double.MAX_VALUE;
		for (int i = 0; i < dValues.length; i++)
		{
			dDataMinimum = Math.min(dDataMinimum, calDataMinimum(dValues[i]));
			dDataMaximum = Math.max(dDataMaximum, calDataMaximum(dValues[i]));
		}
		calculateAxisSpecs(dDataMinimum, dDataMaximum, 1.0);
	}
	//---------------------------------------------------------------------
	public double calDataMinimum(double[] dValues)
	{
		double dReturn = dValues[0];
		for (int i = 1; i < dValues.length; i++)
		{
			dReturn = Math.min(dReturn, dValues[i]);
		}
		return dReturn;
	}
	//---------------------------------------------------------------------
	public double calDataMaximum(double[] dValues)
	{
		double dReturn = dValues[0];
		for (int i = 1; i < dValues.length; i++)
		{
			dReturn = Math.max(dReturn, dValues[i]);
		}
		return dReturn;
	}
	//---------------------------------------------------------------------
	public void calculateAxisSpecs(double dDataMinimum, double dDataMaximum, double dLabelDisplayFactor)
	{
		int[] iLabelIncrements = {20, 25, 50, 100, 200};
		double dDownLimit = 1.0;//100%
		double dUpLimit = 0.3;//30%
		double dVisualAdjustmentFactor = 0.02;//2%
		double dDataMin = dDataMinimum;
		double dDataMax = dDataMaximum;

		//Verify dDataMinimum < dDataMaximum
		if (dDataMin >= dDataMax)
		{
			dDataMin -= 0.5;
			dDataMax += 0.5;
		}
		double dVisualAdjustment = (dDataMax - dDataMin) * dVisualAdjustmentFactor;
		//iAxisMinimum
		if (dDataMin < 0.0)//Negative
		{
			dDataMin -= dVisualAdjustment;//Include space below zero
		}
		else//Zero or positive
		{
			if (dDataMax > 0.0)//Positive
			{
				dDataMin = Math.max(0.0, dDataMin - 2 * dVisualAdjustment);//No space below zero
			}
			//else zero
		}
		//iAxisMaximum
		if (dDataMax > 0.0)//Positive
		{
			dDataMax += 2 * dVisualAdjustment;
		}
		else//Negative or zero
		{
			if (dDataMax < 0.0)//Negative
			{
				dDataMax = Math.min(0.0, dDataMax + 2 * dVisualAdjustment);//No space above zero
			}
			//else zero
		}
		//Break out value into mantissa times 10 to power
		double dRange = dDataMax - dDataMin;
		double dLog10 = Math.log10(dRange);
		double dLog10Floor = Math.floor(dLog10);
		int iLog10Floor = (int) dLog10Floor;
		//Add 2 for 2 significant digits
		double dScale = Math.pow(10.0, 2 - iLog10Floor);
		dRange = Math.floor(dScale * dRange);

		//Look for the first label increment where the scaled range
		//is less than 7 increments
		int iLabel = iLabelIncrements.length - 1;
		for (int i = 0; i < iLabelIncrements.length; i++)
		{
			boolean bLabel = dRange >= iLabelIncrements[i]*7;
			if (!bLabel)
			{
				iLabel = i;
				break;
			}
		}
		//Calculate label increment
		dLabelIncrement = iLabelIncrements[iLabel]/dScale;
		//Determine if origin is the starting point for the minimum axis label
		if (dDataMin > 0.0 && dDataMin < (dDownLimit*dLabelIncrement))
		{
			dAxisMinimum = 0.0;
			dLabelMinimum = 0.0;
		}
		else
		{
			dAxisMinimum = dDataMin;
			//Find first increment at or above dDataMin
			dLabelMinimum = dLabelIncrement*Math.ceil(dDataMin/dLabelIncrement);
		}
		//Determine minimum, maximum, and number of labels
		dLabelMaximum = dLabelMinimum +
			dLabelIncrement*Math.floor((dDataMax - dLabelMinimum)/dLabelIncrement);
		//Check whether the next label is far enough above the data
		//to end the axis at the data maximum
		if (dLabelMaximum + dLabelIncrement - dDataMax > dUpLimit*dLabelIncrement)
		{//Yes
			dAxisMaximum = dDataMax;
		}
		else
		{//No, extend the axis by one label
			dAxisMaximum = dLabelMaximum + dLabelIncrement;
			dLabelMaximum = dAxisMaximum;
		}
		iNumberOfLabels = (int)
			Math.round((dLabelMaximum - dLabelMinimum)/dLabelIncrement) + 1;
		//Determine the position of the other axis
		if (dAxisMinimum <= 0.0 && dAxisMaximum > 0.0) dOtherAxis = 0.0;
		else dOtherAxis = dAxisMinimum;
		//Count the decimals needed to display the label increment
		int iMaxDecimals = 5;
		double dLabelIncrementTest = dLabelIncrement/dLabelDisplayFactor;
		iLabelDecimals = 0;
		for (int i = 0; i < iMaxDecimals; i++)
		{
			if (Math.abs(dLabelIncrementTest - Math.round(dLabelIncrementTest)) < 0.00001)
			{
				break;
			}
			else
			{
				dLabelIncrementTest *= 10.0;
				iLabelDecimals++;
			}
			
		}
	}
	//---------------------------------------------------------------------
	//Output functions
	public double getLabelMinimum()
	{
		return dLabelMinimum;
	}
	//---------------------------------------------------------------------
	public double getLabelMaximum()
	{
		return dLabelMaximum;
	}
	//---------------------------------------------------------------------
	public double getLabelIncrement()
	{
		return dLabelIncrement;
	}
	//---------------------------------------------------------------------
	public int getNumberOfLabels()
	{
		return iNumberOfLabels;
	}
	//---------------------------------------------------------------------
	public int getLabelDecimals()
	{
		return iLabelDecimals;
	}
}
