/*
 * Builds one vertical line per category at that category's horizontal position, running from the
 * category's maximum value to its minimum, and fills each line with the high-low line format from
 * the chart document. Each segment is stored through the inherited addLineSegment with series
 * index -1 and the category index as its group.
 */
package com.tf.chartview.view2;

import java.awt.geom.Point2D;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;

public class HiLoLineView extends LeaderLineView {
    public HiLoLineView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }
    
    public void layoutChildren() {
        clearSegments();
        ChartData dataSet = ((ChartItemLayout)getParentView()).getDataSet();
        CoordinateConverter coords = ((SeriesView)getParentView().getParentView().getParentView()).getCoordinates();
		int groupCount = dataSet.getColumnCount();
        ChartView parentView = ((ChartItemLayout)getParentView()).getSeriesLayout();
        for(int i = 0; i < groupCount; i++) {
            // Horizontal position comes from the series layout's coordinate for series 0. The
            // vertical ends use the kind-1 value of series 0 as their first coordinate, with 0
            // when it is missing.
            PlotPoint xIndex = parentView.getCoordinateAt(0, i);
            Double leftDatum = dataSet.getValue((byte)1, 0, i);
            
            PlotPoint plotMax = coords.toPlotPoint(
                    leftDatum == null ? 0 : leftDatum.doubleValue(), 
                            0, dataSet.getColumnMax(i), true, false);
            PlotPoint plotMin = coords.toPlotPoint(
                    leftDatum == null ? 0 : leftDatum.doubleValue(), 
                            0, dataSet.getColumnMin(i), true, false);
            Point2D p1 = coords.toScreenPoint(plotMax);
            Point2D p2 = coords.toScreenPoint(plotMin);
            Point2D start = coords.toScreenPoint(xIndex);
            // Both ends share the category's screen x, so each segment is vertical.
            addLineSegment(-1, i, start.getX(), Math.min(p1.getY(), p1.getY()), start.getX(), p2.getY());
        }
    }
    
    protected LineFormatRec createRecord() {
        return ((ChartDocument2)getModel()).getHiLoLinesFormat();
    }
    
    public byte getType() {
        return 18;
    }    
}
