package telvilia;

/**
 * Interface used with class {@link SolveForRoot}.
 */

public interface SolveForRootInterface
	{
	public double calculateYFromX(double dX);
	}
