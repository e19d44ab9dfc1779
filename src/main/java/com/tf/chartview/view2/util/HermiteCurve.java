package com.tf.chartview.view2.util;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Represents a Curve, created from two points and two tangents.
 */
class HermiteCurve {
    /**
     * The points that define the end matchpoints of this curve.
     */
    double startX, endX,
           startY, endY; 
    /**
     * Two tangent points used to help determine the shape of the curve
     * at any point.
     */
    double startTangentX, startTangentY,
           endTangentX, endTangentY;
    /**
     * Makes a curve that has an end point at the specified points, but
     * no tangents.
     */
    public HermiteCurve(Point2D start, Point2D end) {
        // Both tangents stay 0 until set, which gives zero slope at both ends. The curve still
        // runs from start to end.
        startX = start.getX();
        startY = start.getY();
        endX = end.getX();
        endY = end.getY();
    }
    
    /**
     * Sets the first tangent of this HermiteCurve.
     * @param startTangentX The x coord for the tangent
     * @param startTangentY The y coord for the tangent
     */
    public void setStartTangent(double startTangentX, double startTangentY) {
        this.startTangentX = startTangentX;
        this.startTangentY = startTangentY;
    }
    
    /**
     * Sets the second tangent of this HermiteCurve
     * @param endTangentX The x coord for the tangent
     * @param endTangentY The y coord for the tangent
     */
    public void setEndTangent(double endTangentX, double endTangentY) {
        this.endTangentX = endTangentX;
        this.endTangentY = endTangentY;
    }
        
    /**
     * Returns a point on this curve for the specified value of t.
     * @param t a t-value given [0.0 : 1.0]
     * @return a Point on this Curve, with coordinates truncated to int.
     */
    public Point pointAt(double t) {
        // Values of t outside 0 to 1 are not clamped and extrapolate along the cubic.
        return new Point(xAt(t), yAt(t));
    }

    int xAt(double t) {
        // These are the cubic Hermite basis weights, so t=0 yields startX and t=1 yields endX. For
        // example, start 0, end 10 with zero tangents at t=0.5 gives 5. The int cast truncates
        // toward zero, so 2.9 becomes 2.
        return (int) ((2*t*t*t - 3*t*t + 1)*startX +
                      (-2*t*t*t + 3*t*t)*endX +
                      (t*t*t - 2*t*t + t)*startTangentX +
                      (t*t*t - t*t)*endTangentX);
    }
    
    int yAt(double t) {
        return (int) ((2*t*t*t - 3*t*t + 1)*startY + 
                      (-2*t*t*t + 3*t*t)*endY +
                      (t*t*t - 2*t*t + t)*startTangentY +
                      (t*t*t - t*t)*endTangentY);
    }
}
