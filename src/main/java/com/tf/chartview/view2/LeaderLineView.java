/*
 * Holds the line segments of a chart element and uses them for hit testing, overlay painting and
 * selection handles. Subclasses fill the list through addSegment or addLineSegment, tagging each
 * segment with a category and value index, and supply the fill record through createRecord, which
 * renderOverlay calls on every paint.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.LineFormatRec;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public abstract class LeaderLineView extends ChartElementView {
    
    /**
     * The line segments
     */
    ArrayList segments = new ArrayList();
    
    public LeaderLineView(ChartModelBase chartModelBase, ChartElementView parentView) {
        super(chartModelBase, parentView);
    }
    
    protected void clearSegments() {
        segments.clear();
    }
    
    protected void addSegment(int categoryIndex, int valueIndex, Point2D pt1, Point2D pt2) {
        segments.add(new LineElement(this, categoryIndex, valueIndex, pt1, pt2));
    }
    
    protected void addLineSegment(int categoryIndex, int valueIndex, double x1, double y1, double x2, double y2) {
        segments.add(new LineElement(this, categoryIndex, valueIndex, x1, y1, x2, y2));
    }
    
    public ChartElementView hitTest(int x, int y) {
        int count = segments.size();
        for (int i=0; i<count; i++) {
            Line2D line = LineElement.lineOf(((LineElement) segments.get(i)));
            // Squared distance avoids a square root; for example, point (3,1) against segment
            // (0,0)-(10,0) has distance squared 1 and counts as a hit.
            if (line.ptSegDistSq(x, y) <= 1) {
                return this;
            }
        }
        return null;
    }
    
    protected abstract LineFormatRec createRecord();
    
    public void renderOverlay(ChartPainter painter) {
        LineFormatRec lineFormatRec = createRecord();

        int count = segments.size();
        // Line color, stroke width and fill record are set once, before the loop, and then apply
        // to every segment.
        painter.setLineColorIndex(0);
        painter.setStrokeWidth((short) 0);
        painter.setFillRecord(lineFormatRec);
        
        for (int i=0; i<count; i++) {
            painter.fillShapeWithPattern(LineElement.lineOf(((LineElement) segments.get(i))));
        }
    }
    
    public void draw(ChartPainter painter, ChartItemSelection selection) {
        int dx = getAbsoluteX();
        int dy = getAbsoluteY();
        painter.translate(dx, dy);
        int count = segments.size();
        for (int i=0; i<count; i++) {
        	LineElement elem = (LineElement)segments.get(i);
            // One handle per segment, placed at its start x and vertical midpoint; for example,
            // (2,10)-(8,30) gives a handle at (2,20).
            painter.drawHandle(LineElement.lineOf(elem).getX1(),
            		(LineElement.lineOf(elem).getY1()+LineElement.lineOf(elem).getY2())/2d);
        }
        painter.translate(-dx, -dy);
    }
}
