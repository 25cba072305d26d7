/*
 * Checks least-squares regression and cumulative probability functions against values worked out
 * by hand. The shared arrays dY and dX hold four points that both regression tests fit. One class
 * takes them as they are; the other gets them mixed with NaN rows and must give the same numbers.
 */
package telvilia.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import telvilia.RegressionCalculate;
import telvilia.RegressionCalculateNoNA;
import telvilia.StatisticsUtility;

// Regressions and cumulative probabilities.
public class StatisticsTest {
	// y = 0.8 + 2.3 x, residuals .2 -.1 -.4 .3
	static double[] dY = {1, 3, 5, 8};
	/**
	 * One regressor per row: with mean x 1.5 and mean y 4.25, Sxy = 11.5 and Sxx = 5 give slope
	 * 2.3 and intercept 4.25 − 3.45 = 0.8.
	 */
	static double[][] dX = {{0}, {1}, {2}, {3}};

	@Test
	public void regressionCalculateNoNAFitsLine() {
		RegressionCalculateNoNA regression = new RegressionCalculateNoNA(dY, dX);
		// The slope comes first and the intercept last in the returned array.
		assertArrayEquals(new double[] {2.3, 0.8}, regression.getCoefficients(), 1e-12);
		// s² = 0.3 / (4 − 2) = 0.15, so the slope variance is 0.15 / 5 = 0.03 and the intercept
		// variance is 0.15 × (1/4 + 1.5² / 5) = 0.105.
		assertArrayEquals(new double[] {Math.sqrt(0.03), Math.sqrt(0.105)}, regression.getCoefficientStandardErrors(), 1e-12);
		assertEquals(0.3, regression.getSumOfSquaredResiduals(), 1e-12);
		// The residual is observed minus fitted: 5 − (0.8 + 2 × 2.3) = −0.4.
		assertEquals(-0.4, regression.getResidual(2), 1e-12);
		assertEquals(7.7, regression.getYEstimate(3), 1e-12);
		// through the origin: b = sum(xy) / sum(xx) = 37 / 14
		RegressionCalculateNoNA origin = new RegressionCalculateNoNA(dY, dX, false);
		assertArrayEquals(new double[] {37.0 / 14}, origin.getCoefficients(), 1e-12);
		// the second variable twice the first: singular, no coefficients
		assertNull(new RegressionCalculateNoNA(dY, new double[][] {{0, 0}, {1, 2}, {2, 4}, {3, 6}}).getCoefficients());
	}

	@Test
	public void regressionCalculateSkipsObservationsWithNaN() {
		// Rows 1 and 5 each hold a NaN and are dropped, leaving exactly dY and dX, so every
		// expected number matches the first test.
		double[] dYNA = {1, Double.NaN, 3, 5, 8, 4};
		double[][] dXNA = {{0}, {9}, {1}, {2}, {3}, {Double.NaN}};
		RegressionCalculate regression = new RegressionCalculate(dYNA, dXNA);
		assertArrayEquals(new double[] {2.3, 0.8}, regression.getCoefficients(), 1e-12);
		assertArrayEquals(new double[] {Math.sqrt(0.03), Math.sqrt(0.105)}, regression.getCoefficientStandardErrors(), 1e-12);
		assertEquals(0.3, regression.getSumOfSquaredResiduals(), 1e-12);
		// Indexes keep the original row positions: row 4 is x = 3, y = 8, so 8 − 7.7 = 0.3, while
		// a dropped row reports NaN.
		assertEquals(0.3, regression.getResidual(4), 1e-12);
		assertTrue(Double.isNaN(regression.getResidual(1)));
		assertTrue(Double.isNaN(regression.getYEstimate(5)));
		assertArrayEquals(new double[] {37.0 / 14}, new RegressionCalculate(dYNA, dXNA, false).getCoefficients(), 1e-12);
	}

	@Test
	public void statisticsUtilityCumulativeProbabilities() {
		assertEquals(0.975, StatisticsUtility.normalDistributionCumulative(1.959964), 1e-6);
		assertEquals(0.5, StatisticsUtility.normalDistributionCumulative(0), 1e-7);
		// A tolerance of zero demands exactly 0 and 1 six standard deviations out.
		assertEquals(0, StatisticsUtility.normalDistributionCumulative(-6), 0);
		assertEquals(1, StatisticsUtility.normalDistributionCumulative(6), 0);
		assertEquals(0.963306, StatisticsUtility.studentTDistributionCumulative(2, 10), 1e-4);
		assertEquals(0.5, StatisticsUtility.studentTDistributionCumulative(0, 20000), 1e-7);
		assertEquals(0, StatisticsUtility.studentTDistributionCumulative(-1e8, 5), 0);
		// 1.959964² ≈ 3.841459, so with one degree of freedom this matches the normal quantile
		// above.
		assertEquals(0.95, StatisticsUtility.chiSquaredDistributionCumulative(3.841459, 1), 1e-4);
		assertEquals(0.95, StatisticsUtility.chiSquaredDistributionCumulative(43.772972, 30), 1e-4);
		// F with 2 and 10 degrees of freedom: 1 - (1 + f / 5)^-5
		assertEquals(1 - Math.pow(1.1, -5), StatisticsUtility.fDistributionCumulative(0.5, 2, 10), 1e-4);
		assertEquals(1 - Math.pow(2.2, -5), StatisticsUtility.fDistributionCumulative(6, 2, 10), 1e-4);
		// gamma shape 3 at 2: 1 - e^-2 (1 + 2 + 2)
		assertEquals(1 - 5 * Math.exp(-2), StatisticsUtility.gammaDistributionCumulative(2, 3), 1e-4);
		assertEquals(0, StatisticsUtility.gammaDistributionCumulative(0, 3), 0);
		// With count 3 and mean 2 this is P(X ≥ 3) = 1 − e^-2(1 + 2 + 2), the same number as the
		// gamma case above.
		assertEquals(1 - 5 * Math.exp(-2), StatisticsUtility.poissonDistributionCumulative(3, 2), 1e-4);
		// I(0.5; 2, 3) = (C(4,2) + C(4,3) + C(4,4)) / 16 = 11/16.
		assertEquals(0.6875, StatisticsUtility.betaDistributionCumulative(0.5, 2, 3), 1e-4);
		assertEquals(1, StatisticsUtility.betaDistributionCumulative(1, 2, 3), 0);
		// P(X >= r) for n events of probability p
		assertEquals(0.6875, StatisticsUtility.binomialDistributionCumulative(0.5, 2, 4), 1e-4);
		// The arguments are p, r, n: four fair trials above give 1 − 5/16, and with r = n only all
		// five events occurring counts.
		assertEquals(Math.pow(0.3, 5), StatisticsUtility.binomialDistributionCumulative(0.3, 5, 5), 1e-5);
		assertEquals(1 - Math.pow(0.9, 30), StatisticsUtility.binomialDistributionCumulative(0.1, 1, 30), 1e-4);
		// logGamma(n) = ln((n − 1)!), so ln 4! here and ln 10! below, while Γ(1/2) = √π checks a
		// non-integer.
		assertEquals(Math.log(24), StatisticsUtility.logGamma(5), 1e-4);
		assertEquals(Math.log(Math.sqrt(Math.PI)), StatisticsUtility.logGamma(0.5), 1e-4);
		assertEquals(Math.log(3628800), StatisticsUtility.logGamma(11), 1e-4);
	}
}
