/*
 * Recycles AWT points, dimensions, rectangles, polygons and PlotPoint3D coordinates through five
 * static stacks, so drawing code can reuse objects instead of allocating new ones. Each obtain
 * method pops the most recently released object of its kind and overwrites its fields, or creates
 * a new object when that stack is empty; each release method pushes the object back. A caller must
 * stop using an object once it is released, since the next obtain may hand that same instance out
 * with new values, and must not release one twice.
 */
package com.tf.chartview.view2.util;

import com.tf.chartview.view2.coordinates.PlotPoint3D;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Stack;

public class GeometryPool {
    /**
     * Drops every pooled object so later obtains allocate afresh; objects already handed out are
     * not affected.
     */
    public static final void clearPools() {
        rectanglePool.clear();
        pointPool.clear();
        dimensionPool.clear();
        polygonPool.clear();
        coordinatePool.clear();
    }

    /**
     * Returns a pooled or new point at the given location.
     */
    public static final Point obtainPoint(int x, int y) {

        if (pointPool.empty()) {
            return new Point(x, y);
        }

        // The raw Stack holds Objects, so each pop is cast back to the pooled type.
        Point point = (Point) pointPool.pop();
        point.setLocation(x, y);

        return point;
    }

    public static final Point obtainPoint(Point source) {

        return obtainPoint(source.x, source.y);
    }

    public static final void releasePoint(Point point) {

        pointPool.push(point);
    }

    /**
     * Returns a pooled or new dimension of the given size.
     */
    static final Dimension obtainDimension(int width, int height) {

        if (dimensionPool.empty()) {
            return new Dimension(width, height);
        }

        Dimension dim = (Dimension) dimensionPool.pop();
        dim.width = width;
        dim.height = height;

        return dim;
    }

    static final Dimension obtainDimension(Dimension source) {

        return obtainDimension(source.width, source.height);
    }

    static final void releaseDimension(Dimension dimension) {

        dimensionPool.push(dimension);
    }

    /**
     * Returns a pooled or new rectangle with the given bounds.
     */
    public static final Rectangle obtainRectangle(int x, int y, int width, int height) {

        if (rectanglePool.empty()) {
            return new Rectangle(x, y, width, height);
        }

        Rectangle rect = (Rectangle) rectanglePool.pop();
        rect.x = x;
        rect.y = y;
        rect.width = width;
        rect.height = height;

        return rect;
    }

    /**
     * Only the values of source are copied; source itself is neither taken from nor added to the
     * pool.
     */
    public static final Rectangle obtainRectangle(Rectangle source) {

        return obtainRectangle(source.x, source.y, source.width, source.height);
    }

    public static final Rectangle obtainRectangle(Point loc, Dimension size) {

        return obtainRectangle(loc.x, loc.y, size.width, size.height);
    }

    public static final void releaseRectangle(Rectangle rectangle) {

        rectanglePool.push(rectangle);
    }

    public static final Polygon obtainPolygon() {

        // No reset is needed here because releasePolygon empties a polygon before pooling it.
        if (polygonPool.isEmpty()) {
            return new Polygon();
        }

        return (Polygon) polygonPool.pop();
    }

    /**
     * Resets the polygon to an empty one and returns it to the pool.
     */
    public static final void releasePolygon(Polygon polygon) {

        // Zeroing npoints and giving fresh four-slot arrays makes a reused polygon start with no
        // vertices, however large its arrays had grown.
        polygon.npoints = 0;
        polygon.xpoints = new int[4];
        polygon.ypoints = new int[4];

        polygonPool.push(polygon);
    }

    public static final PlotPoint3D 
    obtainCoordinate() {

        return obtainCoordinate(0.0, 0.0, 0.0);
    }

    public static final PlotPoint3D 
    obtainCoordinate(double x, double y) {

        return obtainCoordinate(x, y, 0.0);
    }

    /**
     * Returns a pooled or new coordinate at the given position.
     */
    public static final PlotPoint3D 
    obtainCoordinate(double x, double y, double z) {

        if (coordinatePool.isEmpty()) {
            return new PlotPoint3D(x, y, z);
        }

        PlotPoint3D coordinate = (PlotPoint3D) coordinatePool.pop();
        coordinate.setCoordinates(x, y, z);

        return coordinate;
    }

    /**
     * Resets the coordinate to the origin and returns it to the pool.
     */
    public static final void 
    releaseCoordinate(PlotPoint3D coordinate) {

        // obtainCoordinate sets all three values again on reuse, so this reset only affects the
        // object while it sits in the pool.
        coordinate.setCoordinates(0.0, 0.0, 0.0);
        coordinatePool.push(coordinate);
    }

    /**
     * Object pooling for improving a performance.
     */
    static Stack rectanglePool = new Stack();

    static Stack pointPool = new Stack();

    static Stack dimensionPool = new Stack();

    static Stack polygonPool = new Stack();

    static Stack coordinatePool = new Stack();
}
