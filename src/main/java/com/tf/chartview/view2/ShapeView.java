/*
 * Base view for chart elements drawn from an arbitrary java.awt Shape. setPosition records the
 * series index in the inherited width field and the item index in index, so getWidth and getIndex
 * return them to subclasses. render fills the shape with the series model's records and then asks
 * the grandparent layout's marker view to draw its overlay. draw outlines rectangles through the
 * superclass and draws other shapes as path points.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.SeriesDocument;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class ShapeView extends ChartElementLayout {

    protected Shape shape;

    public ShapeView(ChartModelBase chartModel, ChartElementView parent) {
        super(chartModel, parent);
    }

    public void setPosition(int seriesIndex, int itemIndex, Shape shape) {
        this.width = seriesIndex;
        this.index = itemIndex;
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Rectangle getBounds() {
        // Needs a shape; with none set, calling getBounds on the null shape throws
        // NullPointerException.
        return getShape().getBounds();
    }

    public void render(ChartPainter writer) {

        SeriesDocument model = (SeriesDocument) getModel();
        if (shape != null) {
            writer.setFillColorIndex(getNumberFormat());
            writer.setLineColorIndex(getExtra0());
            writer.setStrokeWidth(getExtra1());
            writer.setLineRecord(model.getMarkerData());
            writer.setFillRecord(model.getSeriesLabel());
            writer.setPatternRecord(model.getFormatting());
            writer.fillShapeBody(shape);
            writer.fillShapeWithPattern(shape);
            ColumnChartView seriesView = ((ChartItemLayout) getParentView().getParentView()).getMarkerLayout();
            if (seriesView != null) {
                // The overlay is drawn before the records are cleared, so it still sees this
                // series' line, fill and pattern records.
                seriesView.renderOverlay(writer);
            }
            writer.setLineRecord(null);
            writer.setFillRecord(null);
            writer.setPatternRecord(null);
        }
    }

    public void writeRecord(ChartPainter writer) {
        if (hasFormatFill()) {
            writer.drawShadow(shape);
        }
    }

    public void draw(ChartPainter writer, ChartItemSelection selection) {
        Shape shape = getShape();
        if (shape instanceof Rectangle2D) {
            super.draw(writer, selection);
        } else {
            int offsetX = getAbsoluteX();
            int offsetY = getAbsoluteY();
            // The painter is shifted by the view's absolute offset while the path points are
            // drawn, then shifted back so later drawing is unaffected.
            writer.translate(offsetX, offsetY);
            writer.drawPathPoints(shape);
            writer.translate(-offsetX, -offsetY);
        }

    }

    public ChartElementView hitTest(int x, int y) {
        ChartItemLayout parent = (ChartItemLayout) getParentView().getParentView();

        // Shapes under a surface layout never report a hit.
        if (!parent.isSurface() && getShape() != null && getShape().contains(x, y)) {
            return this;
        }
        return null;
    }

}
