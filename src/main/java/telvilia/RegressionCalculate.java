package telvilia;

/**
 * General regression class that allows for missing values in each observation.
 * Observations with a NaN in Y or in any X are left out of the regression.
 * 
 * @see RegressionCalculateNoNA
 */
public class RegressionCalculate
	{
	double[] dYValues;
	double[][] dXValues;
	boolean bConstantTerm = true;
	double[][] dXTransposeX;
	double[] dXTransposeY;
	double dYTransposeY;
	double dErrorTransposeError;
	int iNumberOfExplanatoryVariables;
	int iNumberOfObservationsTotal;
	int iNumberOfObservationsUsed;
	boolean[] bObsOK;
	
	double dYMean = 0.0;
	double[] dXMeans;
	double[] dCoefs;
	double[] dSEs;

	public RegressionCalculate(double[] dYValues, double[][] dXValues)
		{
		this(dYValues, dXValues, true);
		}
		
	public RegressionCalculate(double[] dYValues, double[][] dXValues, boolean bConstantTerm)
		{
		this.dYValues = dYValues;
		this.dXValues = dXValues;
		this.bConstantTerm = bConstantTerm;
		iNumberOfObservationsTotal = dXValues.length;
		iNumberOfExplanatoryVariables = 
			dXValues[0].length;
		constructMatrices();
		try
			{
			MatrixUtilities.invertSymmetricMatrix(dXTransposeX);
			}
		catch (Exception e)
			{
			return;
			}
		calculateCoefficientsAndStandardErrors();
		}

	private void constructMatrices()
		{
		//Create symmetric xTransprse * x double array (saves space relative to square array) and
		//	vector xTransprse * y 	
		dXTransposeX = new double[iNumberOfExplanatoryVariables][];
		dXTransposeY = new double[iNumberOfExplanatoryVariables];
	
		//Identify NaN's in Y and explanatory variables and set "obsOK" to true for non-missing observations
		bObsOK = new boolean[iNumberOfObservationsTotal];
		iNumberOfObservationsUsed = 0;
		for (int iObs = 0; iObs < iNumberOfObservationsTotal; iObs++)
			{
			bObsOK[iObs] = false;
			if (!Double.isNaN(dYValues[iObs]))
				{
				int iVbl = 0;
				while (iVbl < iNumberOfExplanatoryVariables)
					{
					if (Double.isNaN(dXValues[iObs][iVbl])) break;
					iVbl++;
					}
				if (iVbl == iNumberOfExplanatoryVariables)
					{
					bObsOK[iObs] = true;
					iNumberOfObservationsUsed++;
					}
				}
			}
		
		//Calculate means								
		dYMean = 0;
		dXMeans = new double[iNumberOfExplanatoryVariables];
		if (bConstantTerm)
			{
			//Sum Y and each X over the observations used
			for (int iObs = 0; iObs < iNumberOfObservationsTotal; iObs++)
				{
				if (bObsOK[iObs])
					{
					for (int iVbl = 0; iVbl < iNumberOfExplanatoryVariables; iVbl++)
						dXMeans[iVbl] += dXValues[iObs][iVbl];
					dYMean += dYValues[iObs];
					}
				}
			//Convert mean Y and other X means from sums to means
			dYMean /= iNumberOfObservationsUsed; 
			for (int iVbl = 0; iVbl < iNumberOfExplanatoryVariables; iVbl++)		
				dXMeans[iVbl] = dXMeans[iVbl] / iNumberOfObservationsUsed;
			}
		
		//Sum Y * Y
		for (int iObs = 0; iObs < iNumberOfObservationsTotal; iObs++)
			{
			if (bObsOK[iObs])
				dYTransposeY += (dYValues[iObs] - dYMean) * (dYValues[iObs] - dYMean); 
			}
			
		//Sum of products of X's and of each X with Y (adjusted for constant term)
		for (int iVbl = 0; iVbl < iNumberOfExplanatoryVariables; iVbl++)		
			{
			dXTransposeX[iVbl] = new double[iVbl + 1]; 
			for (int iObs = 0; iObs < dYValues.length; iObs++)
				{
				if (bObsOK[iObs])
					{
					for (int jVbl = 0; jVbl <= iVbl; jVbl++)
						dXTransposeX[iVbl][jVbl] += (dXValues[iObs][iVbl] - dXMeans[iVbl]) * ((dXValues[iObs][jVbl] - dXMeans[jVbl]));
					dXTransposeY[iVbl] += (dYValues[iObs] - dYMean) * (dXValues[iObs][iVbl] - dXMeans[iVbl]);
					}
				}
			}
		}

	private void calculateCoefficientsAndStandardErrors()
		{
		//Calculate coefficients by multiplying the inverse of x'x times x'y
		//If constant term used, add a row and column to xTransposeXInv to represent the constant term and then calculate terms relative to constant term

		dCoefs = null;
		dSEs = null;
		if (bConstantTerm)
			{
			dCoefs = new double[iNumberOfExplanatoryVariables + 1];
			dSEs = new double[iNumberOfExplanatoryVariables + 1];
			addConstantRowToXTransposeX();
			dCoefs[iNumberOfExplanatoryVariables] = dYMean;
			}
		else
			{
			dCoefs = new double[iNumberOfExplanatoryVariables];
			dSEs = new double[iNumberOfExplanatoryVariables];
			}
			
		//Calculate dCoefs (and last row of dXTransposeX if constant term used) and calculate error TransposeError
		double dXInvnn = 0;
		double dBTXTY = 0;
		for (int j = 0; j < iNumberOfExplanatoryVariables; j++)
			{
			double dXInvjn = 0;
			for (int i = 0; i < iNumberOfExplanatoryVariables; i++)
				{
				double dXInvij = dXTransposeX[Math.max(i,j)][Math.min(i,j)];
				dCoefs[j] += dXInvij * dXTransposeY[i];
				if (bConstantTerm)
					{
					dXInvjn += dXInvij * dXMeans[i];
					}
				}
			dBTXTY += dCoefs[j] * dXTransposeY[j];
			if (bConstantTerm)
				{
				dCoefs[iNumberOfExplanatoryVariables] -= dCoefs[j] * dXMeans[j];
				dXTransposeX[iNumberOfExplanatoryVariables][j] = -dXInvjn;
				dXInvnn += dXInvjn * dXMeans[j];
				}
			}
		dErrorTransposeError = dYTransposeY - dBTXTY;
		if (bConstantTerm)
			dXTransposeX[iNumberOfExplanatoryVariables][iNumberOfExplanatoryVariables] = 
				dXInvnn + 1.0 / iNumberOfObservationsUsed;

			
		// Calculate residual variance = error'error / (N - K - 1 for constant term)
		int iDegreesOfFreedom = iNumberOfObservationsUsed - iNumberOfExplanatoryVariables;
		if (bConstantTerm) iDegreesOfFreedom--;
		double dRV = dErrorTransposeError / iDegreesOfFreedom;
		
		for (int j = 0; j < dSEs.length; j++)
			dSEs[j] = Math.sqrt(dRV * dXTransposeX[j][j]);
		}	

	private void addConstantRowToXTransposeX()
		{
		//Copy xTransposeX into a matrix with an extra row for the constant term
		double[][] dTemp = new double[iNumberOfExplanatoryVariables+1][];

		for (int i = 0; i < iNumberOfExplanatoryVariables; i++) 					
			{
			dTemp[i] = new double[i + 1];
			for (int j = 0; j <= i; j++) 
				dTemp[i][j] = dXTransposeX[i][j];
			}

		dTemp[iNumberOfExplanatoryVariables] = 
			new double[iNumberOfExplanatoryVariables + 1];
			
		dXTransposeX = dTemp;
		}
		

	public double[] getCoefficients()
		{
		return dCoefs;
		}

	public double[] getCoefficientStandardErrors()
		{
		return dSEs;
		}

	public double getSumOfSquaredResiduals()
		{
		double dSSR = 0;
		for (int iObs = 0; iObs < dYValues.length; iObs++)
			{
			if (bObsOK[iObs])
				{
				double dResidual = getResidual(iObs);
				dSSR += (dResidual * dResidual);
				}
			}
		return dSSR;
		}
		
	public double getResidual(int iObs)
		{
		if (bObsOK[iObs])
			return dYValues[iObs] - getYEstimate(iObs);
		else
			return Double.NaN;
		}	

	public double getYEstimate(int iObs)
		{
		if (bObsOK[iObs])
			{
			double dYEstimate = 0;
			int iNumberOfVariables = dXValues[0].length;
			if (bConstantTerm)
				dYEstimate += dCoefs[iNumberOfVariables];
			for (int i = 0; i < iNumberOfVariables; i++)
				dYEstimate += dCoefs[i] * dXValues[iObs][i];
			return dYEstimate;
			}
		else
			return Double.NaN;
		}	
	}
