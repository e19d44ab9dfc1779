package com.tf.chartview.view2.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Lays out the slices of a pie, a 3D pie or the rings of a doughnut within
 * given bounds. Slice angles are given as in the chart (degrees clockwise from
 * twelve o'clock, after the start angle); the geometry uses the angles of
 * Arc2D (degrees counter-clockwise from three o'clock).
 */
public class PieLayout {

    private Rectangle bounds;

    // largest explosion of any slice, percent of the radius
    private short explosion;

    // doughnut hole, percent of the radius; 0 for a pie
    private short holeSize;

    private int ringCount = 1;

    private short start;

    private short rotation;

    private short elevation;

    private short height = 100;

    private boolean is3D;

    private double centerX;

    private double centerY;

    private double radius;

    // vertical radius of the top face; equals radius unless 3D
    private double radiusY;

    // thickness of a 3D pie in pixels
    private double depth;

    public PieLayout(Rectangle bounds, short explosion) {
        this(bounds, explosion, (short) 0, 1);
    }

    public PieLayout(Rectangle bounds, short explosion, short holeSize, int ringCount) {
        this.bounds = bounds;
        this.explosion = (short) Math.max(0, explosion);
        this.holeSize = holeSize;
        this.ringCount = Math.max(1, ringCount);
    }

    /**
     * Sets the angle of the first slice, in degrees clockwise from the top.
     */
    public void setStart(short start) {
        this.start = start;
    }

    public void setRotation(short rotation) {
        this.rotation = rotation;
        is3D = true;
    }

    public void setElevation(short elevation) {
        this.elevation = elevation;
        is3D = true;
    }

    public void setHeight(short height) {
        this.height = height;
        is3D = true;
    }

    /**
     * Computes the centre, radius and thickness of the pie from the bounds.
     */
    public void calculate() {
        double grow = 1.0 + explosion / 100.0;
        double width = bounds.getWidth();
        double space = bounds.getHeight();
        double squash = 1.0;
        double thickness = 0.0;
        if (is3D) {
            double elev = Math.toRadians(Math.max(0, Math.min(90, (int) elevation)));
            squash = Math.sin(elev);
            thickness = 0.2 * Math.max(0, (int) height) / 100.0 * Math.cos(elev);
        }
        // 2 * radius * grow fits the width; the squashed top face plus the
        // thickness (both in units of the radius) fit the height
        radius = Math.min(width / (2.0 * grow), space / (2.0 * squash * grow + thickness));
        radius = Math.max(0.0, radius);
        radiusY = radius * squash;
        depth = radius * thickness;
        centerX = bounds.getX() + width / 2.0;
        centerY = bounds.getY() + (space - depth) / 2.0;
    }

    /**
     * Creates the geometry of one slice.
     *
     * @param startAngle start of the slice, degrees clockwise after the start angle
     * @param sweepAngle size of the slice in degrees
     * @param explode explosion of the slice, percent of the radius
     * @param index ring of a doughnut, 0 innermost; unused for a pie
     */
    public ArcGeometry createSlice(double startAngle, double sweepAngle, short explode, int index) {
        double first = start + rotation + startAngle;
        double arcStart = normalize(90.0 - first - sweepAngle);
        double mid = Math.toRadians(arcStart + sweepAngle / 2.0);

        double offset = radius * Math.max(0, (int) explode) / 100.0;
        double cx = centerX + offset * Math.cos(mid);
        double cy = centerY - offset * Math.sin(mid) * (radiusY / (radius == 0 ? 1 : radius));

        double hole = radius * holeSize / 100.0;
        double ring = (radius - hole) / ringCount;
        double outer = holeSize > 0 ? hole + ring * (index + 1) : radius;
        double inner = holeSize > 0 ? hole + ring * index : 0.0;
        double squash = radius == 0 ? 1.0 : radiusY / radius;

        Arc2D arc = new Arc2D.Double(cx - outer, cy - outer * squash, 2 * outer, 2 * outer * squash,
                arcStart, sweepAngle, Arc2D.PIE);
        ArcGeometry geometry = new ArcGeometry(arc, depth);

        if (inner > 0) {
            Arc2D innerArc = new Arc2D.Double(cx - inner, cy - inner * squash, 2 * inner, 2 * inner * squash,
                    arcStart + sweepAngle, -sweepAngle, Arc2D.OPEN);
            GeneralPath path = new GeneralPath();
            path.append(new Arc2D.Double(arc.getFrame(), arcStart, sweepAngle, Arc2D.OPEN), false);
            path.append(innerArc, true);
            path.closePath();
            geometry.setOutline(path);
        } else {
            geometry.setOutline(arc);
        }

        double[] angles = { arcStart, arcStart + sweepAngle / 2.0, arcStart + sweepAngle };
        for (int n = 0; n < 3; n++) {
            double a = Math.toRadians(angles[n]);
            geometry.setPointAt((byte) n, new Point2D.Double(cx + outer * Math.cos(a), cy - outer * squash * Math.sin(a)));
            geometry.setPointAt((byte) (n + 3), new Point2D.Double(cx + inner * Math.cos(a), cy - inner * squash * Math.sin(a)));
        }

        if (is3D && depth > 0) {
            Point2D center = new Point2D.Double(cx, cy);
            geometry.setFirstShape(createSide(center, geometry.getPoint((byte) 0)));
            geometry.setSecondShape(createSide(center, geometry.getPoint((byte) 2)));
            // the outer wall shows where the slice faces the viewer (180..360)
            Rectangle2D top = arc.getFrame();
            double from = arcStart;
            double to = arcStart + sweepAngle;
            geometry.setThirdShape(createWall(top, from, to, 180.0, 360.0));
            geometry.setFourthShape(createWall(top, from, to, 540.0, 720.0));
        }
        return geometry;
    }

    private Shape createSide(Point2D center, Point2D edge) {
        GeneralPath path = new GeneralPath();
        path.moveTo((float) center.getX(), (float) center.getY());
        path.lineTo((float) edge.getX(), (float) edge.getY());
        path.lineTo((float) edge.getX(), (float) (edge.getY() + depth));
        path.lineTo((float) center.getX(), (float) (center.getY() + depth));
        path.closePath();
        return path;
    }

    private Shape createWall(Rectangle2D top, double from, double to, double front, double back) {
        double a = Math.max(from, front);
        double b = Math.min(to, back);
        if (b <= a) {
            return null;
        }
        Rectangle2D bottom = new Rectangle2D.Double(top.getX(), top.getY() + depth, top.getWidth(), top.getHeight());
        GeneralPath path = new GeneralPath();
        path.append(new Arc2D.Double(top, a, b - a, Arc2D.OPEN), false);
        path.append(new Arc2D.Double(bottom, b, a - b, Arc2D.OPEN), true);
        path.closePath();
        return path;
    }

    private static double normalize(double angle) {
        angle = angle % 360.0;
        return angle < 0 ? angle + 360.0 : angle;
    }
}
