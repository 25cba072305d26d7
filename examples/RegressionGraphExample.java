// Example of the telvilia library used by a calling program: fit a line to a few (x, y)
// points, graph the points and the fitted line on a label, show the coefficients.
// Run after the build: java -cp target/classes examples/RegressionGraphExample.java

import telvilia.FormattedOutput;
import telvilia.RegressionCalculateNoNA;
import telvilia.swing.JGraph;
import telvilia.swing.JQueryBox;
import telvilia.swing.JWindowUtility;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class RegressionGraphExample {
	public static void main(String[] args) {
		double[] dYValues = {2.1, 3.9, 6.2, 7.8, 10.1, 12.2};
		double[][] dXValues = {{1}, {2}, {3}, {4}, {5}, {6}};
		RegressionCalculateNoNA regression = new RegressionCalculateNoNA(dYValues, dXValues);
		double[] dCoefs = regression.getCoefficients();  // slope, then constant
		double[] dSEs = regression.getCoefficientStandardErrors();

		JFrame frame = new JFrame("Regression Graph Example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(null);
		JLabel labelGraph = new JLabel();
		labelGraph.setBounds(10, 10, 480, 360);
		frame.getContentPane().add(labelGraph);
		frame.setSize(500, 410);
		JWindowUtility.center(frame);
		frame.setVisible(true);

		JGraph graph = new JGraph(labelGraph, "0 0 7 14", "x y", "T T");
		graph.setHeader("Least squares line");
		graph.drawAxes();
		graph.drawLine(0.5, dCoefs[1] + 0.5 * dCoefs[0], 6.5, dCoefs[1] + 6.5 * dCoefs[0], 2, Color.blue);
		for (int i = 0; i < dYValues.length; i++) {
			graph.drawPoint(dXValues[i][0], dYValues[i], 7, Color.red);
		}
		labelGraph.repaint();

		new JQueryBox(frame, "Coefficients",
			"y = " + FormattedOutput.encode(dCoefs[1], 3) + " + " + FormattedOutput.encode(dCoefs[0], 3) + " x\n\n"
				+ "Standard errors: " + FormattedOutput.encode(dSEs[1], 3) + " and " + FormattedOutput.encode(dSEs[0], 3) + "\n"
				+ "Sum of squared residuals: " + FormattedOutput.encode(regression.getSumOfSquaredResiduals(), 3),
			"OK");
	}
}
