/*
 * Runs the clipboard helpers and the simulation thread against a real frame. The clipboard test
 * round-trips text through the system clipboard. The simulation test wires Start and Stop buttons
 * and a Pause check box to a SimulationThread, then clicks them on the event thread through
 * GuiDriver.later. The simulation callbacks run off the test thread, so the counters they touch
 * are an AtomicInteger and a synchronized list.
 */
package telvilia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telvilia.test.GuiDriver.later;
import static telvilia.test.GuiDriver.waitFor;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import telvilia.Clipboard;
import telvilia.SimulationThread;
import telvilia.SimulationThreadInterface;

// The system clipboard, a simulation thread driven by buttons.
public class DesktopTest {
	JFrame frame = new JFrame("Desktop test");

	@After
	public void closeFrame() {
		frame.dispose();
	}

	@Test
	public void clipboardCopiesAndPastesText() throws Exception {
		frame.setVisible(true);
		// The tab checks that the text passes through unchanged.
		Clipboard.copyText(frame, "copied\ttext");
		assertEquals("copied\ttext", Clipboard.pasteText(frame));
	}

	@Test
	public void simulationThreadRunsRepsAndReportsEachBatch() throws Exception {
		AtomicInteger iReps = new AtomicInteger();
		List<Integer> iReports = Collections.synchronizedList(new ArrayList<>());
		SimulationThreadInterface simulation = new SimulationThreadInterface() {
			public void runRep() {
				iReps.incrementAndGet();
			}

			public void reportResults(int iRep) {
				iReports.add(iRep);
			}
		};
		JButton buttonStart = new JButton("Start");
		JButton buttonStop = new JButton("Stop");
		JCheckBox checkBoxPause = new JCheckBox("Pause", true);
		// The last argument, 5, is the reporting interval checked below: reports at reps 5, 10 and
		// 15.
		SimulationThread thread = new SimulationThread(simulation, buttonStart, buttonStop, checkBoxPause, 5);
		buttonStart.addActionListener(e -> thread.startSimulation());
		buttonStop.addActionListener(e -> thread.stopSimulation());
		frame.getContentPane().setLayout(new FlowLayout());
		frame.getContentPane().add(buttonStart);
		frame.getContentPane().add(buttonStop);
		frame.getContentPane().add(checkBoxPause);
		frame.pack();
		frame.setVisible(true);

		// paused: one rep a click
		later(buttonStart::doClick).get();
		assertEquals(List.of(1), iReports);
		// running: up to the next multiple of 5, then every 5 reps
		later(checkBoxPause::doClick).get();
		later(buttonStart::doClick).get();
		// While running, Start is hidden and Stop is shown; stopping reverses this.
		assertFalse(buttonStart.isVisible());
		assertTrue(buttonStop.isVisible());
		// Waits for the paused report plus three running ones, up to the GuiDriver timeout.
		waitFor("three reports", () -> iReports.size() >= 4);
		later(buttonStop::doClick).get();
		// Joining with a ten-second limit and then checking isAlive confirms that Stop actually
		// ends the thread.
		thread.join(10000);
		assertFalse(thread.isAlive());
		assertTrue(buttonStart.isVisible());
		assertFalse(buttonStop.isVisible());
		assertEquals(List.of(1, 5, 10, 15), iReports.subList(0, 4));
		// The last report must equal the total rep count, so stopping also reports the rep it
		// stopped on.
		assertEquals(iReps.get(), (int) iReports.get(iReports.size() - 1));
	}
}
