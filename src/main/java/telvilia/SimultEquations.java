package telvilia;

public class SimultEquations
	{
	/**
	 * Solves simultaneous linear equations by Gauss-Jordan elimination.
	 * <p>In the matrix, each row represents an equation, with elements in the columns to the left of the final column representing the coefficients of the variables to be solved for, and the last column containing the constant in each equation.  For example, for x + y = 3, dMatrix[0][0] = 1 (first variable), dMatrix[0][1] = 1 (second variable), and dMatrix[0][2] = 3 (the constant).
	 * 
	 * The number of equations has to be equal to the number of variables being solved for, and the equations must have a unique solution.
	 * 
	 * @param dMatrix Matrix (in double array of arrays), whose last term in each array is the constant of that equation.  Intermediate results are stored back in this array.
	 * @return Double array containing the solution for each of the variables.
	 */ 
	public static double[] calSolutions(double[][] dMatrix)
		{
		double[] dSolutions = new double[dMatrix.length];
		//Column pivoted on by each row (-1 while the row has not been used)
		int[] iRows = new int[dMatrix.length];
		for (int i = 0; i < iRows.length; i++)
			iRows[i] = -1;
		// Each column is pivoted once, so after the loop every used row is a unit row for its
		// column.
		for (int iCol = 0; iCol < dSolutions.length; iCol++)
			{
			//Pivot once per column, on the unused row with the largest element (rounding residues are not pivots)
			int iPivotRow = -1;
			for (int iR = 0; iR < iRows.length; iR++)
				if (iRows[iR] < 0 && (iPivotRow < 0 || Math.abs(dMatrix[iR][iCol]) > Math.abs(dMatrix[iPivotRow][iCol])))
					iPivotRow = iR;
			for (int iRow = 0; iRow < iRows.length; iRow++)
				{
				// A zero pivot is skipped, leaving a row at -1; the final loop then throws
				// ArrayIndexOutOfBoundsException.
				if (iRow == iPivotRow && dMatrix[iRow][iCol] != 0)
					{
					double dFactor = 1.0 / dMatrix[iRow][iCol];
					//Normalize on this row
					for (int iC = 0; iC < dMatrix[iRow].length; iC++)
						{
						dMatrix[iRow][iC] = dFactor * dMatrix[iRow][iC];
						}
					//Eliminate this column from other rows	
					for (int iR = 0; iR < iRows.length; iR++)
						{
						if (iR != iRow)
							{
							// The pivot is already 1 after normalizing, so this is just the other
							// row's entry.
							dFactor = dMatrix[iR][iCol] / dMatrix[iRow][iCol];
							for (int iC = 0; iC < dMatrix[iRow].length; iC++)
								{
								dMatrix[iR][iC] = dMatrix[iR][iC] - dFactor * dMatrix[iRow][iC]; 
								}
							}
						}
					iRows[iRow] = iCol;
					}
				}
			}

		for (int iR = 0; iR < iRows.length; iR++)
			{
			// For x + y = 3 and x - y = 1 the rows end as [1,0,2] and [0,1,1], giving x = 2, y =
			// 1.
			dSolutions[iRows[iR]] = dMatrix[iR][iRows.length];
			}
		return dSolutions;
		}
	}
