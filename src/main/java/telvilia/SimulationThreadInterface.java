package telvilia;

/**
 * Interface used with class {@link SimulationThread}.
 */

public interface SimulationThreadInterface
	{
	/**
	 * Carry out next rep.
	 */
	public void runRep();

	/**
	 * Present results up to the current point in the simulation.
	 * 
	 * @param iRep The number of reps carried out so far.
	 */
	public void reportResults(int iRep);

	}
