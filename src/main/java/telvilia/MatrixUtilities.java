package telvilia;

/**
 ******************************************************************************
 *
 * This class provides utility routines for matrix inversion
 *
 ******************************************************************************
 */

public class MatrixUtilities {

  // Threshold below which the matrix is treated as singular

  private static double dSingularityTest = 1.e-8;
  private static double[][] dQ;
  private static double[][] dU;
  private static double[][] dUInv;
  private static double[][] dQInv;
  private static double[] dScale;
  private static int iNumberOfRows;
  
/**
 ******************************************************************************
 *
 * This routine uses the original matrix to determine U and U inverse, and
 * then use these to obtain Q inverse.
 *
 * @param  dMatrix            Original matrix to be inverted. The final matrix
 *                            will be returned using this variable.
 * @exception                 Arithmetic exception
 *
 ******************************************************************************
 */

  public static void invertSymmetricMatrix(double[][] dMatrix) throws Exception {
    // All work arrays alias the input, so each step overwrites it in place. Only the lower
    // triangle, [i][j] with j <= i, is read and rewritten; the inverse is returned there and the
    // upper triangle is left unchanged. The static state allows only one call at a time.
    dQ = dMatrix;
    dU = dQ;
    dUInv = dQ;
    dQInv = dQ;
    iNumberOfRows = dQ.length;
    // Scaling by 1/sqrt of each diagonal gives a unit diagonal, so the singularity test is
    // relative. The second scaleMatrix with the same factors turns the scaled inverse into the
    // original's inverse. Example: [[4]] scales to 1, inverts to 1 and rescales to 0.25.
    computeScaleFactors();
    scaleMatrix();
    constructU();
    constructUInv();
    constructQInv();
    scaleMatrix();
  }

/**
 ******************************************************************************
 *
 * This routine computes scaling factors from the matrix diagonal
 *
 ******************************************************************************
 */
  private static void computeScaleFactors() {
    dScale = new double[iNumberOfRows];
    for (int i = 0; i < iNumberOfRows; i++) {
      dScale[i] = 1. / Math.sqrt(dQ[i][i]);
    }
  }


/**
 ******************************************************************************
 *
 * This routine scales the matrix
 *
 ******************************************************************************
 */
  private static void scaleMatrix() {
    for (int i = 0; i < iNumberOfRows; i++) {
      for (int j = 0; j <= i; j++) {
        dQ[i][j] = dScale[i] * dScale[j] * dQ[i][j];
      }
    }
  }




/**
 ******************************************************************************
 *
 * This routine computes U, the Cholesky factor of the original matrix
 *
 ******************************************************************************
 */
  private static void constructU() throws Exception {
    for (int i = 0; i < iNumberOfRows; i++) {
      double dUii = dQ[i][i];
      for (int k = 0; k < i; k++) {
        dUii -= dU[i][k] * dU[i][k];
      }
      if (!(dUii >= dSingularityTest)) {   // NaN too: a zero diagonal gives an infinite scale
        throw new ArithmeticException("Matrix is (near) singular");
      }
      dUii = Math.sqrt(dUii);
      // dU[j][i] is written only after dQ[j][i] is read, and row i's earlier entries already hold
      // factor values, so the update works in place.
      dU[i][i] = dUii;
      for (int j = i + 1; j < iNumberOfRows; j++) {
        double dUij = dQ[j][i];
        for (int k = 0; k < i; k++) {
          dUij -= dU[i][k] * dU[j][k];
        }
        dU[j][i] = dUij / dUii;
      }
    }
  }



/**
 ******************************************************************************
 *
 * This routine computes the U inverse from U
 *
 ******************************************************************************
 */
  private static void constructUInv() {

    for (int j = 0; j < iNumberOfRows; j++) {    // loop over columns

      // Saved before the diagonal is overwritten through the shared array.
      double dUjj = dU[j][j];                  //diagonal element

      double dUInvjj = 1. / dUjj;
      dUInv[j][j] = dUInvjj;                 //diagonal element

      for (int i = 0; i < j; i++) {    // Loop over rows
        double dSum = 0;
        for (int k = i; k < j; k++) {
          dSum += dUInv[k][i] * dU[j][k];
        }
        // Row j is replaced left to right, and each entry reads only dU[j][k] with k >= i, which
        // still hold factor values.
        dUInv[j][i] = -dSum * dUInvjj;
      }
    }
  }




/**
 ******************************************************************************
 *
 * This routine computes the Q inverse from U inverse
 *
 ******************************************************************************
 */
  private static void constructQInv() {

    for (int j = 0; j < iNumberOfRows; j++) {
      for (int i = 0; i <= j; i++) {
        double dSum = 0;
        for (int k = j; k < iNumberOfRows; k++) {
          // The sum starts at k = j because the inverse factor is lower triangular. With i rising
          // to j, every dUInv[j][..] still read has not yet been overwritten.
          dSum += dUInv[k][i] * dUInv[k][j];
        }

        dQInv[j][i] = dSum;
      }
    }

  }
}
