package telvilia;

/**
 * Object that solves for the root of a function supplied by the user and implemented in the interface SolveForRootInterface.
 */

public class SolveForRoot 
	{
	SolveForRootInterface inter;
	
	public SolveForRoot (SolveForRootInterface inter)
		{
		this.inter = inter;
		}
	
	/**
	 * Implements a bisection search for a root of the function represented by SolveForRootInterface.
	 * 
	 * <p>The function must have opposite signs at the lower and upper bounds; otherwise Double.NaN is returned.
	 * The interval is halved repeatedly, keeping the half across which the sign changes, until its width is no more than the tolerance.
	 * 
	 * @param dXLowerBound The initial lower value of the interval to be searched for a root.
	 * @param dXUpperBound The initial upper value of the interval to be searched for a root.
	 * @param dTolerance The interval width (upper bound - lower bound) at which the search stops.
	 * @return The last midpoint evaluated, or Double.NaN if the function does not change sign over the initial interval.
	 */
	public double interate(double dXLowerBound, double dXUpperBound, double dTolerance) 
		{
		double dYLowerBound = inter.calculateYFromX(dXLowerBound);
		double dYUpperBound = inter.calculateYFromX(dXUpperBound);
		double dXRoot = Double.NaN;
		if ((dYLowerBound < 0 && dYUpperBound > 0) 
			|| (dYLowerBound > 0 && dYUpperBound < 0))
			{
			double dSignFactor = 1;
			if (dYLowerBound > 0) dSignFactor = -1;
			do
				{
				dXRoot = 0.5 * (dXUpperBound + dXLowerBound);
				double dYRoot = dSignFactor * inter.calculateYFromX(dXRoot);
				if (dYRoot < 0)
					dXLowerBound = dXRoot;
				else
					dXUpperBound = dXRoot;
				} while (dXUpperBound - dXLowerBound > dTolerance);
			}
		return dXRoot;
		}
	}
