package telvilia;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/** 
 * Thread running a simulation and reporting results after each batch of reps.
 * <p>
 * Several methods are provided to manage the thread.
 * <p>
 * Instances of this will typically be used in conjuction with buttons for 
 * starting and stopping the simulation.
 */

public class SimulationThread extends Thread
	{
	boolean bKeepThreadAlive = true;
	SimulationThreadInterface simulationThreadInterface;
	JButton buttonStart;
	JButton buttonStop;
	JCheckBox checkBoxPause;
	int iReps = 0;
	int iContinuousReps;
	int iContinuousRepsDefault = 10;
		
	public SimulationThread(SimulationThreadInterface simulationThreadInterface, JButton buttonStart, JButton buttonStop, JCheckBox checkBoxPause, int iContinuousReps)
		{
		this(simulationThreadInterface, buttonStart, buttonStop, checkBoxPause);
		this.iContinuousReps = iContinuousReps;
		}
		
	public SimulationThread(SimulationThreadInterface simulationThreadInterface, JButton buttonStart, JButton buttonStop, JCheckBox checkBoxPause)
		{
		this.simulationThreadInterface = simulationThreadInterface;
		this.buttonStart = buttonStart;
		this.buttonStop = buttonStop;
		this.checkBoxPause = checkBoxPause;
		iContinuousReps = iContinuousRepsDefault;
		}
	
	@Override
	public void run()
		{
		while (getKeepThreadAlive())
			{
			//Run up to the next multiple of iContinuousReps, then report
			int iNumberOfReps  = iContinuousReps - (iReps % iContinuousReps); 
			for (int i = 0; i < iNumberOfReps; i++)
				simulationThreadInterface.runRep();
			iReps = iReps + iNumberOfReps;
			simulationThreadInterface.reportResults(iReps);
			}
		}

	public void startSimulation()
		{
		if (checkBoxPause.isSelected())
			{
			iReps++;
			simulationThreadInterface.runRep();
			simulationThreadInterface.reportResults(iReps);
			}
		else
			{
			setStartStopButtons(false);
			start();
			}
		}
		
	public synchronized void stopSimulation()
		{
		setStartStopButtons(true);
		if (FileUtility.isOSMac())
			simulationSleep(100);			
		bKeepThreadAlive = false;
		}
		
	public synchronized boolean getKeepThreadAlive()
		{
		return bKeepThreadAlive;
		}
		
	private void setStartStopButtons(boolean bStartButtonVisible)
		{
		buttonStart.setVisible(bStartButtonVisible);
		buttonStop.setVisible(!bStartButtonVisible);
		}
		
	public void simulationSleep(long lSleep)
		{
		try
			{
			sleep(lSleep);
			}
		catch(InterruptedException e)
			{
			System.out.println("Exception");
			}
		}
		
	}
