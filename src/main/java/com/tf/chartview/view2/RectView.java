/*
 * Draws a series shape whose fill type depends on a border flag, and hit-tests it by plain
 * containment. render loads the painter from the series model and switches to fill type 1 when
 * hasOutline holds. It then fills body and pattern, resets the fill type to 0 and clears the
 * records, so the shared painter starts from defaults for the next view.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;

/**
 * Shape view whose fill type follows the series border setting.
 */
public class RectView extends ShapeView {
    public RectView(ChartModelBase chartModel, ChartElementView parent) {
        super(chartModel, parent);
    }

    public void render(ChartPainter writer) {
        if (shape != null) {
            SeriesDocument model = (SeriesDocument) getModel();
            writer.setFillColorIndex(getNumberFormat());
            writer.setLineColorIndex(getExtra0());
            writer.setStrokeWidth(getExtra1());
            writer.setLineRecord(model.getMarkerData());
            writer.setFillRecord(model.getSeriesLabel());
            writer.setPatternRecord(model.getFormatting());
            if (hasOutline()) {
                writer.setFillType((byte) 1);
            }
            writer.fillShapeBody(shape);
            writer.fillShapeWithPattern(shape);
            writer.setFillType((byte) 0);
            writer.setLineRecord(null);
            writer.setFillRecord(null);
            writer.setPatternRecord(null);
        }
    }

    /**
     * The series' own border record decides even when its flag is false; only when it has none
     * does the parent chart's plot-options record decide, and with neither the result is false.
     */
    private boolean hasOutline() {
        SeriesDocument seriesDoc = (SeriesDocument) getModel();
        if (seriesDoc.getBorderData() != null)
            return seriesDoc.getBorderData().isShowSeriesName();
        else {
            SeriesDocument plotOptions = ((ChartDocument2) getParentView().getModel()).getPlotOptions();
            if (plotOptions != null && plotOptions.getBorderData() != null)
                return plotOptions.getBorderData().isShowSeriesName();
        }
        return false;
    }

    /**
     * Unlike ShapeView, this ignores whether the grandparent layout is a surface; a null shape
     * never hits.
     */
    public ChartElementView hitTest(int x, int y) {
        if (getShape() != null && getShape().contains(x, y))
            return this;
        return null;
    }

}
