/*
 * Builds one vertical line segment per category (and per series when the data-point-2 condition
 * holds), then fills those segments with the drop-line format from the chart document.
 * layoutChildren converts value pairs to plot points, optionally pushes them back in depth, and
 * converts them to screen points before storing them through addLineSegment. drawItems later walks
 * the inherited segment list and fills it through the painter, filtered by series and group.
 */
package com.tf.chartview.view2;

import java.awt.geom.Point2D;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.chartview.view2.data.ChartData;

public class ColumnChartView extends LeaderLineView {
    public ColumnChartView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }
 
    /**
     * Segments are cleared first, so each layout pass rebuilds the full set from the current data.
     */
    public void layoutChildren() {
        clearSegments();
        ChartItemLayout parent = (ChartItemLayout)getParentView();
        SeriesView chartLayout = (SeriesView)parent.getParentView().getParentView();
        ChartData dataSet = parent.getDataSet();
        CoordinateConverter coords = chartLayout.getCoordinates();
		int groupCount = dataSet.getColumnCount();
        boolean hasUnsetFormat = parent.hasUnsetFormat();
        boolean hasUnsetFormatLine = false;
        // The per-series mode needs both the unset-format flag and a data point of kind 2 on the
        // series view.
        if(hasUnsetFormat && chartLayout.getDataPoint((byte)2) != null) {
            hasUnsetFormatLine = true;
        }
        boolean stacked = parent.hasSelectionFormat();
        int seriesCount = 1;
        if(hasUnsetFormatLine) {
            seriesCount = parent.getGroupCount();
        }
        for(int series = 0; series < seriesCount; series++) {
            for(int group = 0; group < groupCount; group++) {
                Double xDatum = dataSet.getValue((byte)1, series, group);
                Double datum = dataSet.getValue((byte)0, series, group);
                double columnDatum = 0;
                // In per-series mode each segment tops at that series' own value, with a missing
                // value becoming 0. Otherwise a single segment per category tops at the category
                // maximum, floored at 0.
                if(hasUnsetFormatLine) {
                    columnDatum = datum == null ? 0 : datum.doubleValue();
                }
                else {
                    columnDatum = Math.max(dataSet.getColumnMax(group), 0d);
                }
                // The bottom is the category minimum capped at 0, so the segment always reaches
                // the zero line. For example, values 3 to 7 give a top of 7 and a bottom of 0,
                // while values -2 and 5 give 5 and -2.
                double columnMin = Math.min(0d, dataSet.getColumnMin(group));
                // When a category has no kind-1 value, its index is used as the first coordinate;
                // the depth coordinate is series + 1.
                PlotPoint plot = coords.toPlotPoint(xDatum == null ? group : 
                        xDatum.doubleValue(), series + 1, columnDatum, true, true);
                PlotPoint plotMin = coords.toPlotPoint(
                        xDatum == null ? group : 
                            xDatum.doubleValue(), series + 1, columnMin, true, true);
                if(hasUnsetFormatLine || hasUnsetFormat) {
                    // These casts require the converter to return 3D points whenever either format
                    // flag is set.
                    PlotPoint3D plot3D = (PlotPoint3D)plot;
                    PlotPoint3D plot3DMin = (PlotPoint3D)plotMin;
                    // move both ends back by the series layout's top offset
                    double width = parent.getSeriesLayout().getTopOffset();
                    // For example, a top offset of 20 moves both ends back by 20 in depth, or by
                    // 10 when the selection-format flag is set.
                    if(stacked) width = width / 2d;
                    plot3D.setZ(plot3D.getZ() - width);
                    plot3DMin.setZ(plot3DMin.getZ() - width);
                }
                Point2D p1 = coords.toScreenPoint(plot);
                Point2D p2 = coords.toScreenPoint(plotMin);
                addLineSegment(series, group, p1.getX(), p1.getY(), p2.getX(), p2.getY());
            }
        }
    }

    public void drawItems(int seriesIndex, int groupIndex, ChartPainter painter) {
        LineFormatRec area = createRecord();
        int count = segments.size();
        painter.setLineColorIndex(0);
        painter.setStrokeWidth((short)0);
        painter.setFillRecord(area);
        for(int i = 0; i < count; i++) {
            LineElement segment = (LineElement)segments.get(i);
            // A negative series index fills every segment. Otherwise only segments of that series
            // are filled, further limited to one group when groupIndex is 0 or more.
            if(seriesIndex < 0) {
                painter.fillShapeWithPattern(segment.getLine());
            }
            else if(segment.getIndex() == seriesIndex && (groupIndex < 0 || (groupIndex >= 0 && segment.getOffset() == groupIndex))) {
                painter.fillShapeWithPattern(segment.getLine());
            }
        }
        // The fill record is reset afterward so that later painter calls do not keep filling with
        // the drop-line format.
        painter.setFillRecord((LineFormatRec)null);
    }
    
    protected LineFormatRec createRecord() {
        return ((ChartDocument2)getModel()).getDropLinesFormat();
    }
    
    public byte getType() {
        return 17;
    }
}
