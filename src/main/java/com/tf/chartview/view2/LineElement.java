/*
 * Holds one segment of a leader line together with the view that owns it, an index and an offset.
 * The owner is fixed at construction, while the other fields can be replaced through the protected
 * setters.
 */
package com.tf.chartview.view2;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A line segment held for a leader line view.
 */
public class LineElement {
    private int index;
    private int offset;
    private Line2D line;
    private final LeaderLineView owner;

    LineElement(LeaderLineView owner, int index, int offset, double x1, double y1,
            double x2, double y2) {
        this.owner = owner;
        this.index = index;
        // Both constructors build a fresh Line2D.Double from the given coordinates or points, so
        // later moves of the caller's points do not change the segment.
        line = new Line2D.Double(x1, y1, x2, y2);
    }

    LineElement(LeaderLineView owner, int index, int offset, Point2D p1, Point2D p2) {
        this.owner = owner;
        this.index = index;
        line = new Line2D.Double(p1, p2);
    }

    protected Line2D getLine() {
        return line;
    }

    protected void setLine(Line2D line) {
        this.line = line;
    }

    protected int getIndex() {
        return index;
    }

    protected void setIndex(int index) {
        this.index = index;
    }

    protected int getOffset() {
        return offset;
    }

    protected void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Returns the stored Line2D itself, so changes made through it reach this element.
     */
    static Line2D lineOf(LineElement element) {
        return element.line;
    }
}
