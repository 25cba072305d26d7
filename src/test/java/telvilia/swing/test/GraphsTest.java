/*
 * Checks the graph classes by drawing into a JLabel shown in a real frame, then reading pixels
 * back from the BufferedImage behind the label's ImageIcon. Each test builds its label with
 * showLabel on the shared frame, and the @After method disposes that frame. The helpers image,
 * countNotWhite and assertNear turn a drawing into pixel counts and colour checks. Positions come
 * from the graph's own convert methods, so the checks follow its scaling; only the histogram test
 * uses fixed pixel offsets.
 */
package telvilia.swing.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import telvilia.swing.JAxisSpecs;
import telvilia.swing.JGraph;
import telvilia.swing.JGraphAxis;
import telvilia.swing.JGraphHist;
import telvilia.swing.JLabelGraphXY;

// Axes, and graphs drawn on a label's image.
public class GraphsTest {
	/**
	 * JUnit 4 makes a new instance for each test method, so each test starts with a fresh frame
	 * and an empty content pane.
	 */
	JFrame frame = new JFrame("Graphs test");

	@After
	public void closeFrame() {
		frame.dispose();
	}

	/**
	 * The null layout leaves the label at exactly the bounds set here. The frame is 50 pixels
	 * larger each way to leave room for its decorations.
	 */
	JLabel showLabel(int iWidth, int iHeight) {
		JLabel label = new JLabel();
		label.setBounds(0, 0, iWidth, iHeight);
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(label);
		frame.setSize(iWidth + 50, iHeight + 50);
		frame.setVisible(true);
		return label;
	}

	/**
	 * Either cast throws if the label's icon is not an ImageIcon backed by a BufferedImage, and a
	 * label with no icon fails on getImage.
	 */
	static BufferedImage image(JLabel label) {
		return (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
	}

	/**
	 * Compares packed ARGB values with opaque white, so a pixel of any other colour, even
	 * near-white, is counted.
	 */
	static int countNotWhite(BufferedImage image) {
		int iCount = 0;
		for (int iX = 0; iX < image.getWidth(); iX++)
			for (int iY = 0; iY < image.getHeight(); iY++)
				iCount += image.getRGB(iX, iY) == Color.white.getRGB() ? 0 : 1;
		return iCount;
	}

	// The colour stands at the pixel or next to it (lines are drawn between rounded pixels).
	static void assertNear(Color color, BufferedImage image, int iX, int iY) {
		// Scans the 3x3 block centred on the point. getRGB throws for a pixel outside the image,
		// so callers must pass points at least one pixel inside it.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				if (image.getRGB(iX + i, iY + j) == color.getRGB())
					return;
		throw new AssertionError(color + " not at " + iX + ", " + iY);
	}

	@Test
	public void axisSpecsForDataRange() {
		JAxisSpecs specs = new JAxisSpecs(0, 100);
		// The values are, in order: axis minimum and maximum, first and last label, label step,
		// and where the other axis crosses. For 0..100 that gives six labels 0, 20, ..., 100 on an
		// axis reaching 104.
		assertArrayEquals(new double[] {0, 104, 0, 100, 20, 0}, new double[] {specs.getAxisMinimum(), specs.getAxisMaximum(),
			specs.getLabelMinimum(), specs.getLabelMaximum(), specs.getLabelIncrement(), specs.getOtherAxis()}, 1e-12);
		assertEquals(6, specs.getLabelTotalNumber());
		assertEquals(0, specs.getLabelDecimals());
		FontMetrics fm = frame.getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
		// The expected width is that of the widest label text plus one space, in 12-point plain
		// Dialog.
		assertEquals(fm.stringWidth("100 "), specs.getLabelPixelLength(fm));
		// A ragged array is accepted; the values 0.1, 0.5 and 0.9 must give a step of 0.2 shown
		// with one decimal.
		specs = new JAxisSpecs(new double[][] {{0.1, 0.5}, {0.9}});
		assertEquals(0.2, specs.getLabelIncrement(), 1e-12);
		assertEquals(1, specs.getLabelDecimals());
		// The input need not be sorted. The expected 0.936 is 1.04 times the largest value 0.9,
		// just as 104 is for 100.
		assertEquals(0.936, new JAxisSpecs(new double[] {0.9, 0, 0.3}).getAxisMaximum(), 1e-12);
		// For an all-negative range, the crossing point is expected just below the data minimum.
		assertEquals(-50.8, new JAxisSpecs(-50, -10).getOtherAxis(), 1e-12);
		assertEquals(6.24, new JAxisSpecs(3, 3).getAxisMaximum(), 1e-12);

		JGraphAxis axis = new JGraphAxis(new double[] {0, 100});
		assertArrayEquals(new double[] {0, 100, 20}, new double[] {axis.getLabelMinimum(), axis.getLabelMaximum(), axis.getLabelIncrement()}, 1e-12);
		assertEquals(6, axis.getNumberOfLabels());
		// Equal ends are expected to be widened to labels 2.6 to 3.4 in steps of 0.2.
		axis = new JGraphAxis(3, 3);
		assertArrayEquals(new double[] {2.6, 3.4, 0.2}, new double[] {axis.getLabelMinimum(), axis.getLabelMaximum(), axis.getLabelIncrement()}, 1e-12);
		assertEquals(1, axis.getLabelDecimals());
		assertEquals(0, new JGraphAxis(0, 0.9, 0.1).getLabelDecimals());
	}

	@Test
	public void graphDrawsAxesPointsLinesCurvesPolygonsAndText() {
		JLabel label = showLabel(400, 300);
		JGraph graph = new JGraph(label, "0 0 100 100", "x_value y", "T T");
		graph.setHeader("Header");
		graph.drawAxes();
		BufferedImage image = image(label);
		// Only a floor is checked, so font rendering differences between platforms do not break
		// the test.
		int iAxes = countNotWhite(image);
		assertTrue(iAxes > 500);
		// The x axis is sampled at y = 0, halfway along the x range.
		assertEquals(Color.black.getRGB(), image.getRGB(graph.convertXToPixels(50), graph.convertYToPixels(0)));
		// A 7-pixel point must cover the exact pixel its centre maps to, so an exact match is used
		// here rather than assertNear.
		graph.drawPoint(50, 50, 7, Color.red);
		assertEquals(Color.red.getRGB(), image.getRGB(graph.convertXToPixels(50), graph.convertYToPixels(50)));
		graph.drawLine(0, 100, 100, 0, 1, Color.blue);
		// The line from (0, 100) to (100, 0) passes through (25, 75). Rounding its end pixels can
		// shift it by one pixel, hence assertNear.
		assertNear(Color.blue, image, graph.convertXToPixels(25), graph.convertYToPixels(75));
		// The returned pair is the last point plotted: (90, 81) for x² / 100 ending at 90. The
		// point (80, 64) lies on the drawn part of the curve.
		double[] dLast = graph.drawCurve(dX -> dX * dX / 100, 0, 90, 1, Color.green);
		assertArrayEquals(new double[] {90, 81}, dLast, 1e-9);
		assertNear(Color.green, image, graph.convertXToPixels(80), graph.convertYToPixels(64));
		// At x = 85 the triangle spans y = 10 to 35 (its slanted side is y = x - 50), so (85, 20)
		// lies inside.
		graph.fillPolygon(new double[][] {{60, 10}, {90, 10}, {90, 40}}, Color.orange);
		assertEquals(Color.orange.getRGB(), image.getRGB(graph.convertXToPixels(85), graph.convertYToPixels(20)));
		// Converting to pixels and back loses the fraction of a pixel, so one graph unit of
		// tolerance is allowed.
		assertEquals(30, graph.convertPixelsToX(graph.convertXToPixels(30)), 1);
		assertEquals(30, graph.convertPixelsToY(graph.convertYToPixels(30)), 1);

		// new range: the axes are worked out again
		graph.drawAxes("0 0 1 1", "p q");
		assertEquals(1.04, graph.dXAxisMaximum, 1e-12);
		assertEquals(1.04, graph.dYAxisMaximum, 1e-12);
		graph.drawAxes("0 0 10 10 1 1", "p q", "F F");
		assertEquals(10.4, graph.dXAxisMaximum, 1e-12);
	}

	@Test
	public void graphTextFollowsFontSizeAndName() {
		// Draws the same text at 8 and at 40 points, each on a fresh label, and records the inked
		// pixel counts.
		int[] iCovered = new int[2];
		int[] iSizes = {8, 40};
		for (int i = 0; i < 2; i++) {
			JLabel label = showLabel(400, 300);
			JGraph graph = new JGraph(label, "0 0 100 100");
			graph.drawString("MMM", 10, 50, '>', iSizes[i], Color.black);
			iCovered[i] = countNotWhite(image(label));
			// Removing the label stops the next label from stacking on top of it in the
			// null-layout pane.
			frame.getContentPane().remove(label);
		}
		// Five times the size gives about 25 times the area, so requiring more than ten times the
		// pixels leaves room for rendering differences.
		assertTrue(iCovered[0] + " " + iCovered[1], iCovered[1] > 10 * iCovered[0]);

		JGraph graph = new JGraph(showLabel(400, 300), "0 0 100 100");
		// In a monospaced font wide and narrow letters have the same advance, so the two widths
		// must be equal.
		graph.setFontName("Monospaced");
		assertEquals(graph.getStringWidth("MMMM"), graph.getStringWidth("iiii"), 1e-12);
	}

	@Test
	public void graphHistDrawsBars() throws Exception {
		JLabel label = showLabel(400, 200);
		JGraphHist hist = new JGraphHist(label, 1, 1);
		// The returned array is filled in place below, leaving bar 3 at zero.
		int[] iCounts = hist.setNumberOfBars(4);
		assertEquals(4, iCounts.length);
		iCounts[0] = 1;
		iCounts[1] = 4;
		iCounts[2] = 2;
		hist.setColorMiddle(1, 1, Color.red);
		hist.setHeader("Counts");
		hist.setFooter("b0", 0);
		hist.graphHistogram(iCounts);
		BufferedImage image = image(label);
		// The sampled row is the label height less one 12-point Dialog ascent and three pixels.
		// Every bar with a nonzero count must cover that row.
		int iAscent = image.getGraphics().getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).getAscent();
		int iYAboveAxis = 200 - iAscent - 3;
		// bars of 90 pixels from x = 20
		int[] iExpected = {Color.black.getRGB(), Color.red.getRGB(), Color.black.getRGB(), Color.white.getRGB()};
		// The bar centres are at x = 65, 155, 245 and 335. Bars 0 to 2 (counts 1, 4, 2) must be
		// coloured there, and bar 3 (count 0) must leave white.
		for (int iBar = 0; iBar < 4; iBar++)
			assertEquals("bar " + iBar, iExpected[iBar], image.getRGB(20 + 90 * iBar + 45, iYAboveAxis));
		// bar 1 (4 counts) stands higher than bar 2 (2 counts)
		int iYHigh = iYAboveAxis - 60;
		assertEquals(Color.red.getRGB(), image.getRGB(20 + 90 + 45, iYHigh));
		assertEquals(Color.white.getRGB(), image.getRGB(20 + 180 + 45, iYHigh));
	}

	@Test
	public void labelGraphXYShowsPointOnScreen() throws Exception {
		JLabel label = showLabel(300, 200);
		// Robot is used both to wait for the event queue to drain and to read the real screen.
		Robot robot = new Robot();
		JLabelGraphXY graph = new JLabelGraphXY(label, true, true);
		graph.setXName("x");
		graph.setYName("y");
		graph.plotXYAxes(0, 0, 10, 10);
		// The wait and the pause give Swing time to paint the axes before the point is drawn.
		robot.waitForIdle();
		Thread.sleep(300);
		graph.setForeground(Color.red);
		graph.setPointSize(4);
		graph.drawPoint(5, 5);
		graph.repaint();
		robot.waitForIdle();
		Thread.sleep(300);

		BufferedImage image = image(label);
		Rectangle rectRed = null;
		// Builds the bounding box of all red pixels; its centre is taken as the point's centre.
		for (int iX = 0; iX < 300; iX++)
			for (int iY = 0; iY < 200; iY++)
				if (image.getRGB(iX, iY) == Color.red.getRGB())
					rectRed = rectRed == null ? new Rectangle(iX, iY, 1, 1) : rectRed.union(new Rectangle(iX, iY, 1, 1));
		assertNotNull(rectRed);
		// The centre must map back to 5 on each axis, within 0.2 graph units.
		assertEquals(5, graph.convertPixelsToX((int) rectRed.getCenterX()), 0.2);
		assertEquals(5, graph.convertPixelsToY((int) rectRed.getCenterY()), 0.2);
		// Reads the same pixel on the screen through the label's on-screen origin, which checks
		// that the painted image reached the display and not only the buffer.
		Point pointScreen = label.getLocationOnScreen();
		Color colorScreen = robot.getPixelColor(pointScreen.x + (int) rectRed.getCenterX(), pointScreen.y + (int) rectRed.getCenterY());
		assertEquals(Color.red, colorScreen);
	}
}
