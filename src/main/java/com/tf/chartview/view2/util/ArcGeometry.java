package com.tf.chartview.view2.util;

import com.tf.chartview.view2.constant.ArcConstants;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Holds the shape information about an arc; the underlying Arc2D, the Shape objects,
 * a set of points and an additional angle.
 */
public class ArcGeometry implements ArcConstants {

    private Arc2D arc;
    
    // A shape representing the entire shape of the arc
    private Shape outline;
    // Shapes that make up the outline - up to four will be used
    private Shape[] shapes;

    // Interesting points along the arc
    private Point2D[] points;
   
    // Additional angle of the arc, zero unless given
    private double angle = 0d;

    public ArcGeometry(Arc2D arc) {
        this(arc, 0d);
    }
    
    /**
     * The shapes array always starts with four slots and the points array with six. Point indices
     * must be 0 to 5, or the array access throws.
     */
    public ArcGeometry(Arc2D arc, double angle) {
        this.arc = arc;
        this.shapes = new Shape[4];
        this.points = new Point2D[6];
        this.angle = angle;
    }

    public Shape getOutline() {
        return outline;
    }

    public void setOutline(Shape outline) {
        this.outline = outline;
    }

    public Shape getFirstShape() {
        return shapes[0];
    }

    public void setFirstShape(Shape shape) {
        shapes[0] = shape;
    }

    public Shape getSecondShape() {
        return shapes[1];
    }

    public void setSecondShape(Shape shape) {
        shapes[1] = shape;
    }

    public Shape getThirdShape() {
        return shapes[2];
    }

    public void setThirdShape(Shape shape) {
        shapes[2] = shape;
    }

    public Shape getFourthShape() {
        return shapes[3];
    }

    public void setFourthShape(Shape fourthShape) {
        shapes[3] = fourthShape;
    }
    
    public void setPoint(byte index, float x, float y) {
        points[index] = new Point2D.Float(x, y);
    }
    
    public void setPointAt(byte index, Point2D point) {
        points[index] = point;
    }
    
    public Point2D getPoint(byte index) {
        return points[index];
    }
    
    /**
     * Returns the live array rather than a copy, so writes through it change this geometry.
     */
    public Shape[] getShapes() {
        return this.shapes;
    }
    
    /**
     * Replaces the array outright. The First to Fourth accessors then index the new array and
     * throw if it has fewer than four entries.
     */
    public void setShapes(GeneralPath[] paths) {
        this.shapes = paths;
    }
    
    public Point2D[] getPoints() {
        return this.points;
    }

    public double getAngle() {
        return angle;
    }
  
    public void setAngle(double angle) {
        this.angle = angle;
    }
   
    /**
     * Start and sweep are read from the held Arc2D on each call, so they follow later changes to
     * that arc. The extra angle field never affects them.
     */
    public double getSweepAngle() {
        return arc.getAngleExtent();
    }
    
    public double getStartAngle() {
        return arc.getAngleStart();
    }

    // Arc's bounds methods
    double getArcCenterX() {
        return arc.getCenterX();
    }
    
    double getArcCenterY() {
        return arc.getCenterY();
    }
    
    Point2D getStartPoint() {
        return arc.getStartPoint();
    }
    
    Point2D getEndPoint() {
        return arc.getEndPoint();
    }
    
    double getBoundsX() {
        return arc.getX();
    }
    
    double getBoundsY() {
        return arc.getY();
    }
    
    double getBoundsWidth() {
        return arc.getWidth();
    }
    
    double getBoundsHeight() {
        return arc.getHeight();
    }
}
