/*
 * Paints a box from the data-label format of its ChartSet; when the set has none, it uses the
 * format of the axis group's second series. The background is filled with that format's area and
 * pattern records at fill index 39, or, with no format, with fill index 57 and no line record. The
 * foreground outline is drawn only when a format exists. Rendering depends on the parent
 * SeriesView's shouldShowOnFirstIndex, and hit testing on its chart type being 0.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;

/**
 * A box keeps various series-optional information.
 */
public class SeriesInfoView extends ChartElementView {

    public SeriesInfoView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    public void renderBackground(ChartPainter painter) {
        ChartDocument3 format = getSeriesInfo();
        if (format != null) {
            painter.setLineRecord(format.getAreaFormat());
            painter.setPatternRecord(format.getDataLabel());
            painter.setFillColorIndex(39);
        } else {
            painter.setLineRecord((AreaFormatRec) null);
            painter.setFillColorIndex(57);
        }
        painter.fillShapeBody(getBounds2());
        // The records are reset after the fill so that later painting does not inherit them.
        painter.setLineRecord((AreaFormatRec) null);
        painter.setPatternRecord((ShapeRecord)null);
    }

    public void renderForeground(ChartPainter painter) {
        ChartDocument3 format = getSeriesInfo();
        if (format != null) {
            painter.setFillRecord(format.getPlotArea());
            painter.setLineColorIndex(0);
            painter.drawRectOrInset(getBounds2(), false);
        }
    }
    
    public ChartDocument3 getSeriesInfo() {
        ChartDocument3 format = ((ChartSet)getModel()).getDataLabels();
        if (format == null) {
            // The fallback is used only when the grandparent AxisGroup has more than one child,
            // and reads child 1 in its sorted order; the result can still be null.
            if (((AxisGroup)getParentView().getParentView()).getChildCount() > 1) {
                ChartSet set = (ChartSet)((SeriesView)((AxisGroup)getParentView().getParentView()).getChild(1)).getModel();
                format = set.getDataLabels();
            }
        }
        return format;
    }

    public void render(ChartPainter painter) {
        // Nothing is painted unless the parent series reports shouldShowOnFirstIndex.
        if (((SeriesView)getParentView()).shouldShowOnFirstIndex()) {
            super.render(painter);
        }
    }
    
    public void draw(ChartPainter painter, ChartItemSelection selection) {
        int dx = getAbsoluteX(), dy = getAbsoluteY();
        painter.translate(dx, dy);
        painter.drawRectHandles(getBounds2(), true, true);
        painter.translate(-dx, -dy);
    }

    public ChartElementView hitTest(int x, int y) {
        // When the parent's chart type is not 0 the result is null, so the box cannot be hit.
        if (((SeriesView)getParentView()).getChartType() == 0) {
            return super.hitTest(x, y);
        }
        return null;
    }

    public byte getType() {
        return 3;
    }

}
