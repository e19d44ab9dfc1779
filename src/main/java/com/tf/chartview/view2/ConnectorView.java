/*
 * Computes leader-line segments between elements of the parent item's series layout and draws
 * handles at both ends of each segment. updateConnectors clears the segments and chooses a mode
 * from the parent's kind: 15 joins the selected pie arc to the group of hidden children, 1 joins
 * each grid row to the next row, and any other kind leaves no segments. The anchor helpers pick
 * points either on an arc's framing ellipse or on child bounding boxes. The parent must be a
 * ChartItemLayout whose series layout already has its children, because every lookup goes through
 * that layout's findItem.
 */
package com.tf.chartview.view2;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.LineFormatRec;

/**
 * One view displaying leader lines for a single view.
 */
public class ConnectorView extends LeaderLineView {

    public ConnectorView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    private boolean isPieMode() {
        return ((ChartItemLayout) getParentView()).getKind() == 15;
    }

    private boolean isLineMode() {
        return ((ChartItemLayout)getParentView()).getKind() == 1;
    }

    public void updateConnectors() {
        // Clearing first means each update holds only the segments for the current layout.
        clearSegments();
        if (isPieMode()) {
            layoutArcConnectors();
        } else if (isLineMode()) {
            layoutGridConnectors();
        }
    }

    private void layoutArcConnectors() {
        ChartItemLayout field = (ChartItemLayout) getParentView();
        ChartView root = field.getSeriesLayout();
        // Looks up the child with width 0 whose index equals the parent's kind2, and casts the
        // result to PieShapeView.
        PieShapeView pieShape = (PieShapeView) root.findItem(0, field.getKind2());
        if (pieShape == null)
            return;
        // Collects every invisible child of the root; when there are none there is nothing to
        // connect to, so no segments are added.
        ArrayList<Object> hiddenChildren = new ArrayList<Object>();
        int count = root.getChildCount();
        for (int n = 0; n < count; n++) {
            ChartElementLayout el = (ChartElementLayout) root.getChild(n);
            if (!el.isVisible()) {
                hiddenChildren.add(el);
            }
        }
        if (hiddenChildren.size() == 0)
            return;
        Arc2D arc = (Arc2D) pieShape.getShape();
        Point2D endPoint = getArcEndAnchor(arc);
        Point2D startPoint = getArcStartAnchor(arc);
        Point2D endCon = getListTopAnchor(hiddenChildren);
        Point2D startCon = getListBottomAnchor(hiddenChildren);
        // Two segments: the arc's end anchor to the top of the hidden group, and its start anchor
        // to the bottom, both with indices -1,-1.
        addSegment(-1, -1, endPoint, endCon);
        addSegment(-1, -1, startPoint, startCon);
    }

    private void layoutGridConnectors() {
        ChartItemLayout field = (ChartItemLayout)getParentView();
        ChartView root = field.getSeriesLayout();
        // kind2 gives the rows and the group count gives the columns; item (n,m) joins item
        // (n,m+1). E.g. with 3 rows and 2 columns the pairs are (0,0)-(0,1), (1,0)-(1,1),
        // (0,1)-(0,2) and (1,1)-(1,2).
        int rows = field.getKind2();
        int cols = field.getGroupCount();
        for (int m = 0; m < rows - 1; m++) {
            for (int n = 0; n < cols; n++) {
                ChartElementLayout rightView = root.findItem(n, m);
                ChartElementLayout leftView = root.findItem(n, m + 1);
                if (rightView != null && leftView != null) {
                    Rectangle r = rightView.getBounds2();
                    Rectangle l = leftView.getBounds2();
                    // Runs from the top-right corner of the first view to the top-left corner of
                    // the next one.
                    addLineSegment(n, m, r.x + r.width, r.y, l.x, l.y);
                }
            }
        }
    }

    /**
     * Point on arc (from higher to lower y). 
     */
    private Point2D getArcEndAnchor(Arc2D arc) {
        double x, y;
        // When the arc starts right of centre its real end point is used; otherwise the top of its
        // framing ellipse, at (centerX, minY).
        if (arc.getStartPoint().getX() > arc.getCenterX()) {
            x = arc.getEndPoint().getX();
            y = arc.getEndPoint().getY();
        } else {
            x = arc.getCenterX();
            y = arc.getMinY();
        }
        return new Point2D.Double(x, y);
    }

    /**
     * Point on arc (from lower to higher y). 
     */
    private Point2D getArcStartAnchor(Arc2D arc) {
        double x, y;
        // Same test as the end anchor; the fallback is the bottom of the framing ellipse, at
        // (centerX, maxY).
        if (arc.getStartPoint().getX() > arc.getCenterX()) {
            x = arc.getStartPoint().getX();
            y = arc.getStartPoint().getY();
        } else {
            x = arc.getCenterX();
            y = arc.getMaxY();
        }
        return new Point2D.Double(x, y);
    }

    /**
     * Top-most point on bounds of view list. 
     */
    private Point2D getListTopAnchor(ArrayList<?> children) {
        Arc2D arc1 = null, arc2 = null;
        double x = 0, y = 0;
        int count = children.size();
        // The first element decides the mode, so the list must be non-empty; layoutArcConnectors
        // returns early when it is empty.
        if (children.get(0) instanceof PieShapeView) {
            for (int n = 0; n < count; n++) {
                ShapeView shapeView = (ShapeView)children.get(n);
                if (((Arc2D)shapeView.getShape()).containsAngle(90)) {
                    arc1 = (Arc2D)shapeView.getShape();
                }
                if (((Arc2D)shapeView.getShape()).containsAngle(270)) {
                    arc2 = (Arc2D)shapeView.getShape();    
                }
            }
            // The last arc containing 90 degrees (the top in Java2D angles) gives the anchor; if
            // none contains it, the point stays at (0,0).
            if (arc1 != null) {
                x = arc1.getCenterX();
                y = arc1.getMinY();
            }
        } else {
            // x comes from the first child, y is the smallest top edge; e.g. tops of 40, 25 and 30
            // give y = 25.
            x = ((ShapeView)children.get(0)).getBounds2().x;
            y = ((ShapeView)children.get(0)).getBounds2().y;
            for (int n = 1; n < count; n++) {
                ShapeView shapeView = (ShapeView)children.get(n);
                if (y > shapeView.getBounds2().y) {
                    y = shapeView.getBounds2().y;
                }
            }
        }
        return new Point2D.Double(x, y);
    }

    /**
     * Bottom-most point on bounds of view list. 
     */
    private Point2D getListBottomAnchor(ArrayList<?> children) {
        Arc2D arc1 = null, arc2 = null;
        double x = 0, y = 0;
        int count = children.size();
        if (children.get(0) instanceof PieShapeView) {
            for (int n = 0; n < count; n++) {
                ShapeView shapeView = (ShapeView)children.get(n);
                if (((Arc2D)shapeView.getShape()).containsAngle(90)) {
                    arc1 = (Arc2D)shapeView.getShape();
                }
                if (((Arc2D)shapeView.getShape()).containsAngle(270)) {
                    arc2 = (Arc2D)shapeView.getShape();    
                }
            }
            // The bottom anchor uses the last arc containing 270 degrees, at the lowest point of
            // its frame.
            if (arc2 != null) {
                x = arc2.getCenterX();
                y = arc2.getMaxY();
            }
        } else {
            // y is the largest bottom edge; e.g. boxes (y 10, h 20) and (y 5, h 40) give y = 45.
            x = ((ShapeView)children.get(0)).getBounds2().x;
            y = ((ShapeView)children.get(0)).getBounds2().y + ((ShapeView)children.get(0)).getBounds2().height;
            for (int n = 1; n < count; n++) {
                ShapeView shapeView = (ShapeView)children.get(n);
                if (y < shapeView.getBounds2().y + shapeView.getBounds2().height) {
                    y = shapeView.getBounds2().y + shapeView.getBounds2().height;
                }
            }
        }
        return new Point2D.Double(x, y);
    }

    public void draw(ChartPainter painter, ChartItemSelection selection) {
        int dx = getAbsoluteX(), dy = getAbsoluteY();
        // Each stored segment is cast to Line2D, and its two endpoints are drawn in absolute
        // coordinates.
        painter.translate(dx, dy);
        Line2D line;
        int count = segments.size();
        for (int n = 0; n < count; n++) {
            line = (Line2D) segments.get(n);
            painter.drawHandle(line.getX1(), line.getY1());
            painter.drawHandle(line.getX2(), line.getY2());
        }
        painter.translate(-dx, -dy);
    }

    protected LineFormatRec createRecord() {
        // The model must be a ChartDocument2; its series-lines format is used as this view's line
        // record.
        return ((ChartDocument2)getModel()).getSeriesLinesFormat();
    }

    public byte getType() {
        return 19;
    }

}
