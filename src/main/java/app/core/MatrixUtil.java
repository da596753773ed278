/*
 * Static matrix operations on Matrix2: a matrix product, an element-wise product, and copying raw
 * 2D arrays into a matrix. Each operation writes into a result supplied by the caller and throws
 * IllegalArgumentException when dimensions do not match.
 */
package app.core;

public class MatrixUtil
{
    public static void multiply(final Matrix2 resMatrix, final Matrix2 mA, final Matrix2 mB)
    {
        // The result is filled cell by cell while the inputs are still being read, so a result
        // shared with an input would change values that later sums read.
        if ((resMatrix == mA) || (resMatrix == mB)) {
            throw new IllegalArgumentException("resMatrix cannot be mA,mB.");
        }
        // An r×n matrix times an n×c matrix needs an r×c result. For example, 2×3 times 3×4 gives
        // 2×4, and each cell is a sum of 3 products.
        if ((resMatrix.rows != mA.rows) || (resMatrix.cols != mB.cols) || (mA.cols != mB.rows)) {
            throwDimensionError();
        }
        for (int r = 0; r < resMatrix.rows; ++r) {
            for (int c = 0; c < resMatrix.cols; ++c) {
                double sum = 0.0;
                for (int i = 0; i < mA.cols; ++i) {
                    sum += mA.values[r][i] * mB.values[i][c];
                }
                resMatrix.values[r][c] = sum;
            }
        }
    }

    public static void multiplyElements(final Matrix2 resMatrix, final Matrix2 mA, final Matrix2 mB)
    {
        // All three matrices must have the same shape, and each result cell uses only the same
        // cell of mA and mB.
        if (resMatrix.rows != mA.rows || resMatrix.cols != mA.cols
                || mA.rows != mB.rows || mA.cols != mB.cols) {
            throwDimensionError();
        }
        for (int r = 0; r < resMatrix.rows; ++r) {
            for (int c = 0; c < resMatrix.cols; ++c) {
                resMatrix.values[r][c] = mA.values[r][c] * mB.values[r][c];
            }
        }
    }

    public static void copyInto(final Matrix2 matrix, final double[][] array)
    {
        copyArray(matrix.values, array);
    }

    public static void copyArray(final double[][] copy, final double[][] original)
    {
        // Only the row counts and the first-row widths are compared, and an empty array passes
        // with no rows copied.
        if (copy.length != original.length
                || (copy.length != 0 && copy[0].length != original[0].length)) {
            throwDimensionError();
        }
        for (int i = 0; i < copy.length; ++i) {
            // Each row copies original[i].length values into the existing row of copy.
            System.arraycopy(original[i], 0, copy[i], 0, original[i].length);
        }
    }

    public static void throwDimensionError() {
        throw new IllegalArgumentException("Illegal matrix dimensions.");
    }
}
