/*
 * Checks the numeric helpers with small hand-worked cases: decimal and digit counts, minimum and
 * maximum over arrays, and in-place inversion of a symmetric matrix stored as its lower triangle.
 * It also covers stepping through permutations, solving linear systems, bisection for a root and
 * the sorting helpers. Tolerances appear only where floating-point rounding enters.
 */
package telvilia.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import telvilia.MathDouble;
import telvilia.MatrixUtilities;
import telvilia.Permutations;
import telvilia.SimultEquations;
import telvilia.SolveForRoot;
import telvilia.Sorters;

// MathDouble, matrices, permutations, equations, roots, sorting.
public class NumbersTest {
	@Test
	public void mathDoubleDecimalsDigitsAndExtremes() {
		assertEquals(5, MathDouble.numberOfDecimals(3.14159));
		assertEquals(7, MathDouble.numberOfDecimals(0.1234567));
		// The three zeros after the point count as well as 1, 2 and 3, giving 6.
		assertEquals(6, MathDouble.numberOfDecimals(-0.000123));
		assertEquals(1, MathDouble.numberOfDecimals(2.5));
		assertEquals(0, MathDouble.numberOfDecimals(1234));
		assertEquals(0, MathDouble.numberOfDecimals(0));
		assertEquals(9, MathDouble.log10Floor(1e9));
		// For values of one or more this is log10Floor plus one (1e9 gives 10). Below one it drops
		// to zero or below: 0.05 gives -1 and 1e-9 gives -8. Zero gives 1.
		assertEquals(10, MathDouble.numberOfLeftDigits(1e9));
		assertEquals(13, MathDouble.numberOfLeftDigits(1e12));
		// The sign is ignored, so -1e15 gives 15.
		assertEquals(15, MathDouble.log10Floor(-1e15));
		assertEquals(3, MathDouble.numberOfLeftDigits(999.9));
		assertEquals(-1, MathDouble.numberOfLeftDigits(0.05));
		assertEquals(-8, MathDouble.numberOfLeftDigits(1e-9));
		assertEquals(1, MathDouble.numberOfLeftDigits(0));
		assertEquals(3, MathDouble.logBase10(1000), 1e-15);
		MathDouble md = new MathDouble();
		// Ragged arrays are accepted, and the minimum and maximum cover every element of every
		// row.
		double[][] dValues = {{3, -1}, {7, 2, 5}};
		assertEquals(-1, md.calculateMinimum(dValues), 0);
		assertEquals(7, md.calculateMaximum(dValues), 0);
		assertEquals(2, md.calculateMinimum(dValues[1]), 0);
	}

	@Test
	public void matrixUtilitiesInvertsSymmetricMatrix() throws Exception {
		// lower triangle of [[4, 2], [2, 3]]
		double[][] dMatrix = {{4}, {2, 3}};
		// The inverse of [[4, 2], [2, 3]] is [[3, -2], [-2, 4]] / 8, so the triangle becomes
		// 0.375, then -0.25 and 0.5, in place.
		MatrixUtilities.invertSymmetricMatrix(dMatrix);
		assertArrayEquals(new double[] {0.375}, dMatrix[0], 1e-12);
		assertArrayEquals(new double[] {-0.25, 0.5}, dMatrix[1], 1e-12);
		try {
			// [[1, 1], [1, 1]] has determinant zero and must raise ArithmeticException.
			MatrixUtilities.invertSymmetricMatrix(new double[][] {{1}, {1, 1}});
			throw new AssertionError("inverted a singular matrix");
		} catch (ArithmeticException exc) {
		}
	}

	@Test
	public void permutationsStepInOrder() {
		int[] iP = {1, 2, 3};
		String strSeen = "";
		// The do-while records the starting order before next is first called. next returns false
		// at the last, descending order and leaves the array there.
		do {
			strSeen += iP[0] + "" + iP[1] + iP[2] + " ";
		} while (Permutations.next(iP));
		assertEquals("123 132 213 231 312 321 ", strSeen);
		assertArrayEquals(new int[] {3, 2, 1}, iP);
		// The next distinct arrangement after 1 1 2 is 1 2 1.
		int[] iRepeats = {1, 1, 2};
		assertTrue(Permutations.next(iRepeats));
		assertArrayEquals(new int[] {1, 2, 1}, iRepeats);
	}

	@Test
	public void simultEquationsSolve() {
		// x + y = 3, x - y = 1
		assertArrayEquals(new double[] {2, 1}, SimultEquations.calSolutions(new double[][] {{1, 1, 3}, {1, -1, 1}}), 1e-12);
		// first variable absent from the first equation: y = 2, x + y = 5, x + y + z = 6
		assertArrayEquals(new double[] {3, 2, 1},
			SimultEquations.calSolutions(new double[][] {{0, 1, 0, 2}, {1, 1, 0, 5}, {1, 1, 1, 6}}), 1e-12);
		// eliminating leaves rounding residues in rows not yet pivoted on
		assertArrayEquals(new double[] {-2, -4, 0, 4}, SimultEquations.calSolutions(new double[][] {{-5, -3, -5, 1, 26},
			{-5, -3, -8, -1, 18}, {-3, -8, -7, -4, 22}, {8, -6, 5, 1, 12}}), 1e-9);
	}

	@Test
	public void solveForRootBisects() {
		SolveForRoot solve = new SolveForRoot(dX -> dX * dX - 2);
		// f(0) = -2 and f(2) = 2 bracket the root. Flipping the function's sign must not matter. A
		// bracket from 2 to 3, with both ends positive, must give NaN.
		assertEquals(Math.sqrt(2), solve.interate(0, 2, 1e-9), 1e-9);
		assertEquals(Math.sqrt(2), new SolveForRoot(dX -> 2 - dX * dX).interate(0, 2, 1e-9), 1e-9);
		assertTrue(Double.isNaN(solve.interate(2, 3, 1e-9)));
	}

	@Test
	public void sortersSortArraysAndIndices() {
		String[] strArray = {"pear", "apple", "fig", "banana"};
		// The index form returns positions in sorted order without moving the array; strings sort
		// ascending, so apple's index 1 comes first.
		assertArrayEquals(new int[] {1, 3, 2, 0}, Sorters.sortArrayIndices(strArray));
		Sorters.sortArray(strArray);
		assertArrayEquals(new String[] {"apple", "banana", "fig", "pear"}, strArray);
		double[] dArray = {1.5, -2, 7};
		// Numbers sort largest first, unlike strings.
		assertArrayEquals(new int[] {2, 0, 1}, Sorters.sortArrayIndices(dArray));
		Sorters.sortArray(dArray);
		assertArrayEquals(new double[] {7, 1.5, -2}, dArray, 0);
		int[] iArray = {3, 9, 1, 4};
		// The leading count limits the sort to the first elements: 3 covers 3, 9 and 1 and leaves
		// 4 out, while sortArray(2, ...) reorders only 3 and 9.
		assertArrayEquals(new int[] {1, 0, 2}, Sorters.sortArrayIndices(3, iArray));
		Sorters.sortArray(2, iArray);
		assertArrayEquals(new int[] {9, 3, 1, 4}, iArray);
		long[] lArray = {5, 10, 1};
		assertArrayEquals(new int[] {1, 0, 2}, Sorters.sortArrayIndices(lArray));
		Sorters.sortArray(lArray);
		assertArrayEquals(new long[] {10, 5, 1}, lArray);
		// An empty array gives an empty index array.
		assertFalse(Sorters.sortArrayIndices(new int[0]).length > 0);
	}
}
