/*
 * Builds a smooth curve through a sequence of points as a chain of HermiteCurve segments, one
 * between each pair of neighbouring points, and flattens it into a GeneralPath of straight lines.
 * setPoints must come first: it creates the segments and solves a tridiagonal system for a tangent
 * at every point, so neighbouring segments share a tangent where they meet. The build methods then
 * sample each segment, and an optional flag vector, read at each segment's end point, reduces a
 * segment to one straight chord.
 */
package com.tf.chartview.view2.util;

import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Vector;

public class SplineCurve {

    int segmentCount = 0;

    HermiteCurve[] segments;

    /**
     * Tangent components, one per point, filled by computeCoefficients.
     */
    double[] xCoefficients;

    double[] yCoefficients;

    Point2D[] points = null;

    /**
     * One Boolean per point; entry i + 1 controls segment i, so it needs one more entry than there
     * are segments.
     */
    Vector flags = null;

    public SplineCurve() {
    }

    public void setFlags(Vector flags) {

        this.flags = flags;
    }

    public void setPoints(Point2D[] points) {

        this.points = points;
        // An empty array gives -1 here and the allocation below throws NegativeArraySizeException;
        // a single point gives no segments and skips the tangent solve.
        segmentCount = this.points.length - 1;
        segments = new HermiteCurve[segmentCount];

        for (int i = 0; i < segmentCount; i++) {
            Point2D start = this.points[i];
            Point2D end = this.points[i + 1];
            segments[i] = new HermiteCurve(start, end);
        }

        if (segmentCount > 0) {
            computeSegments();
        }
    }

    /**
     * Fixed end tangents: the first point gets (-1, 1) from START_TANGENT and END_TANGENT, the
     * last gets (1, 1) from END_TANGENT_X and END_TANGENT_Y.
     */
    static final double START_TANGENT = -1.0;

    static final double END_TANGENT = 1.0;

    static final double END_TANGENT_X = 1.0;
    static final double END_TANGENT_Y = 1.0;

    void computeCoefficients() {

        int n = points.length;
        double[][] A = new double[n][n];
        double b;

        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < n; ++j) {
                A[i][j] = 0.0;
            }
        }

        // End rows just pin the tangent to its fixed value; each inner row i states t[i-1] + 4
        // t[i] + t[i+1] = 3 (p[i+1] - p[i-1]).
        A[0][0] = 1;
        A[n - 1][n - 1] = 1;

        for (int i = 1; i < n - 1; ++i) {
            A[i][i - 1] = 1;
            A[i][i] = 4;
            A[i][i + 1] = 1;
        }

        // invert A in place (Gauss-Jordan)
        for (int i = 0; i < n; ++i) {
            // In-place Gauss-Jordan inversion without pivoting: row i is divided by its pivot, the
            // pivot slot takes 1 / b, and every other row removes its column-i share and stores
            // -factor / b there, so A ends as its own inverse. Every row is diagonally dominant (1
            // against 0 at the ends, 4 against 2 inside), so no pivot reaches zero.
            b = A[i][i];
            for (int j = 0; j < n; ++j) {
                A[i][j] = A[i][j] / b;
            }

            A[i][i] = 1 / b;

            for (int j = 0; j < n; ++j) {
                if (j != i) {
                    double factor = A[j][i];
                    for (int k = 0; k < n; ++k) {
                        if (k != i) {
                            A[j][k] = A[j][k] - A[i][k] * factor;
                        } else {
                            A[j][k] = -factor / b;
                        }
                    }
                }
            }
        }

        double[] xB = new double[n];
        double[] yB = new double[n];
        for (int i = 1; i < n - 1; i++) {
            Point2D prev = points[i - 1];
            Point2D next = points[i + 1];

            // Example with n = 3 and x values 0, 1, 4: xB is (-1, 12, 1), the inner row gives t1 =
            // (12 + 1 - 1) / 4 = 3, and the ends stay -1 and 1.
            xB[i] = 3 * (next.getX() - prev.getX());
            yB[i] = 3 * (next.getY() - prev.getY());
        }

        xB[0] = START_TANGENT;
        yB[0] = END_TANGENT;

        xB[n - 1] = END_TANGENT_X;
        yB[n - 1] = END_TANGENT_Y;

        xCoefficients = solveLinear(A, xB, n);
        yCoefficients = solveLinear(A, yB, n);
    }

    // multiplies the inverted matrix A by the vector B
    double[] solveLinear(double[][] A, double[] B, int n) {

        int i, j;
        double[] X = new double[n];

        // A is already inverted, so multiplying it by B gives the solution directly in n * n
        // steps.
        for (i = 0; i < n; i++) {
            double sum = 0.0;
            for (j = 0; j < n; j++) {
                sum += A[i][j] * B[j];
            }
            X[i] = sum;
        }

        return X;
    }

    void computeSegments() {

        // The first segment's start tangent and the last segment's end tangent take the fixed
        // values; computeCoefficients must run before the loop reads the coefficients.
        segments[0].setStartTangent(START_TANGENT, END_TANGENT);
        computeCoefficients();

        for (int i = 0; i < segmentCount - 1; i++) {
            double xc = xCoefficients[i + 1];
            double yc = yCoefficients[i + 1];

            // Inner point i + 1 gives one tangent to both the end of segment i and the start of
            // segment i + 1, which keeps the joins smooth.
            segments[i].setEndTangent(xc, yc);
            segments[i + 1].setStartTangent(xc, yc);
        }

        segments[segmentCount - 1].setEndTangent(END_TANGENT_X, END_TANGENT_Y);
    }

    public GeneralPath buildPath() {

        GeneralPath path = new GeneralPath();

        for (int i = 0; i < segmentCount; i++) {
            Point lastPoint = segments[i].pointAt(0.0);

            if (flags == null) {
                // 25 samples per segment at t = 0.04, 0.08, ..., 1.0.
                for (int j = 1; j <= 25; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / 25.0);

                    // The first sample of the whole path starts it with moveTo; later ones draw
                    // from the previous sample, which also joins each new segment to the path so
                    // far.
                    if (path.getCurrentPoint() == null)
                        path.moveTo(lastPoint.x, lastPoint.y);
                    else
                        path.lineTo(lastPoint.x, lastPoint.y);

                    // Skips zero-length lines when two samples fall on the same whole pixel.
                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            } else {
                int temp = 25;
                double iter = 25.0;
                // A flag that is not a Boolean throws ClassCastException; a true flag reduces the
                // segment to a single sample at t = 1, a straight line to its end.
                boolean isTrue = ((Boolean) flags.elementAt(i + 1)).booleanValue();
                if (isTrue) {
                    temp = 1;
                    iter = 1.0;
                }

                for (int j = 1; j <= temp; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / iter);

                    if (path.getCurrentPoint() == null)
                    {
                        path.moveTo(lastPoint.x, lastPoint.y);
                    }
                    else
                        path.lineTo(lastPoint.x, lastPoint.y);

                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            }

        }
        // The build methods read only segments and flags, so later builds still work once points
        // is cleared.
        points = null;
        return path;
    }

    public GeneralPath buildRangePath(int from, int to) {

        GeneralPath path = new GeneralPath();

        // Covers segments from through to inclusive; to must be below the segment count or the
        // array read throws.
        for (int i = from; i <= to; i++) {
            Point lastPoint = segments[i].pointAt(0.0);

            if (flags == null) {
                for (int j = 1; j <= 25; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / 25.0);

                    if (path.getCurrentPoint() == null)
                        path.moveTo(lastPoint.x, lastPoint.y);
                    else
                        path.lineTo(lastPoint.x, lastPoint.y);

                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            } else {
                int temp = 25;
                double iter = 25.0;
                boolean isTrue = ((Boolean) flags.elementAt(i + 1)).booleanValue();
                if (isTrue) {
                    temp = 1;
                    iter = 1.0;
                }

                for (int j = 1; j <= temp; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / iter);

                    if (path.getCurrentPoint() == null)
                    {
                        path.moveTo(lastPoint.x, lastPoint.y);
                    }
                    else
                        path.lineTo(lastPoint.x, lastPoint.y);

                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            }

        }
        points = null;
        return path;
    }

    public GeneralPath buildSubdividedPath(int segmentCount) {

        GeneralPath path = new GeneralPath();

        // The parameter shadows the field: it sets the samples per segment, while the loop runs
        // over all segments through this.segmentCount.
        for (int i = 0; i < this.segmentCount; i++) {
            Point lastPoint = segments[i].pointAt(0.0);

            if (flags == null) {
                // For 10 samples t runs 0.1, 0.2, ..., 1.0; 0 samples draw nothing for unflagged
                // segments, so with no flags the path stays empty.
                for (int j = 1; j <= segmentCount; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / (double) segmentCount);

                    if (path.getCurrentPoint() == null)
                        path.moveTo(lastPoint.x, lastPoint.y);
                    else
                        path.lineTo(lastPoint.x, lastPoint.y);

                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            } else {
                int temp = segmentCount;
                double iter = segmentCount;
                boolean isTrue = ((Boolean) flags.elementAt(i + 1)).booleanValue();
                if (isTrue) {
                    temp = 1;
                    iter = 1.0;
                }

                for (int j = 1; j <= temp; j++) {
                    Point currentPoint = segments[i].pointAt((double) j / iter);
                    if (path.getCurrentPoint() == null){ 
                        
                        path.moveTo(lastPoint.x, lastPoint.y);
                    }
                    else{ 
                        path.lineTo(lastPoint.x, lastPoint.y);
                    }

                    if ((currentPoint.x != lastPoint.x) || (currentPoint.y != lastPoint.y)) {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                    lastPoint = currentPoint;
                }
            }

        }
        points = null;
        return path;
    }
}
