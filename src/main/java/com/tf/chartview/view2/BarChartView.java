/*
 * Builds and places the up and down bars that span, per category, from the first series' value to
 * the last series' value. layoutChildren adds one label child per category, in category order: the
 * up-bar model when the last value is greater, the down-bar model otherwise, and a null
 * placeholder when either value is missing. layoutBars must run after layoutChildren, because it
 * reads child i as the bar for category i and sizes and places it in screen coordinates. findBar
 * returns the first bar of a given direction.
 */
package com.tf.chartview.view2;

import java.awt.geom.Point2D;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.PointDocument;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;

public class BarChartView extends ChartGroupView {

    public BarChartView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    /**
     * Children are cleared first, so repeated layout passes never pile up stale bars, and the
     * child count always equals the category count.
     */
    public void layoutChildren() {
        clearChildren();
        ChartDocument2 chartModel = (ChartDocument2)getModel();
        PointDocument up = chartModel.getUpBars();
        PointDocument down = chartModel.getDownBars();
        int groupCount = ((ChartItemLayout)getParentView()).getKind2();
        int lastOffset = ((ChartItemLayout)getParentView()).getGroupCount() - 1;
        ChartData dataSet = ((ChartItemLayout)getParentView()).getDataSet();
        for(int i = 0; i < groupCount; i++) {
            Double leftDatum = dataSet.getValue((byte)0, 0, i);
            Double rightDatum = dataSet.getValue((byte)0, lastOffset, i);
            // A null child keeps later indices aligned with categories, so layoutBars and findBar
            // must both tolerate null children.
            if(leftDatum != null && rightDatum != null) {
                ChartLabelLayout label;
                // Equal values fall to the down branch, so a flat category gets a zero-height down
                // bar.
                if(rightDatum.doubleValue() > leftDatum.doubleValue()) {
                    label = new ChartLabelLayout(up, this);
                    label.setLabelType((byte)0);
                }
                else {
                    label = new ChartLabelLayout(down, this);
                    label.setLabelType((byte)1);
                }
                addChild(label);
            }
            else {
                addChild(null);
            }
        }
    }
    
    public void layoutBars() {
        // Nothing is laid out until layoutChildren has produced children.
        if(getChildCount() == 0) return;
        SeriesView chartLayout = (SeriesView)getParentView().getParentView().getParentView();
        int groupCount = ((ChartItemLayout)getParentView()).getKind2();
        int lastOffset = ((ChartItemLayout)getParentView()).getGroupCount() - 1;
        int barWidth = getBarWidth();
        int groupWidth = chartLayout.getSeriesRoot().getBounds2().width;
        ChartData dataSet = ((ChartItemLayout)getParentView()).getDataSet();
        CoordinateConverter coords = chartLayout.getCoordinates();
        ChartView parentView = ((ChartItemLayout)getParentView()).getSeriesLayout();
        for(int i = 0; i < groupCount; i++) {
            ChartLabelLayout label = (ChartLabelLayout)getChild(i);
            if(label == null) {
                continue;
            }
            // Horizontal placement comes from the series layout's coordinate for series 0 at this
            // category; the vertical ends come from the two converted values below.
            PlotPoint xIndex = parentView.getCoordinateAt(0, i);
            Double datum = dataSet.getValue((byte)0, 0, i);
            Double leftDatum = dataSet.getValue((byte)1, 0, i);
            // Both ends use the kind-1 value of series 0 as their first coordinate and substitute
            // 0 for missing numbers, so only the third coordinate differs between plot1 and plot2.
            PlotPoint plot1 = coords.toPlotPoint(
                    leftDatum == null ? 0 : leftDatum.doubleValue(),
                            0, datum == null ? 0 : datum.doubleValue(), true, false);
            Double rightDatum = dataSet.getValue((byte)0, lastOffset, i);
            PlotPoint plot2 = coords.toPlotPoint(
                    leftDatum == null ? 0 : leftDatum.doubleValue(), 
                            0, rightDatum == null ? 0 : rightDatum.doubleValue(), 
                                    true, false);

            Point2D p1 = coords.toScreenPoint(plot1);
            Point2D p2 = coords.toScreenPoint(plot2);
            Point2D start = coords.toScreenPoint(xIndex);
            double width = barWidth;
            // Screen y grows downward, so the top edge is the smaller y and the height is the
            // absolute difference.
            double height = Math.abs(p1.getY() - p2.getY());
            double x = start.getX() - (width / 2d);
            double y = Math.min(p1.getY(), p2.getY());
            // The bar is centred on the category x. A bar spilling past the left edge is pinned to
            // 0 and halved. For example, with start x 10 and width 40, x becomes -10, so it is set
            // to 0 and the width to 20. A bar past the right edge is halved but keeps its x.
            if(x < 0) {
                x = 0;
                width /= 2d;
            }
            else if(x + width > groupWidth) {
                width /= 2d;
            }
            label.setSize((int)width, (int)height);
            label.setLocation2((int)x, (int)y);
        }
    }

    private int getBarWidth() {
        // The axis length is shared among the categories and then reduced by the gap ratio. For
        // example, length 400 with 5 categories, labels shown (giving 4 slots) and gap count 150
        // gives 400 / 4 / 2.5 = 40.
        int width = ((SeriesView)getParentView().getParentView().getParentView()).getDataPoint((byte)0).getLength();
        float groupCount = ((ChartItemLayout)getParentView()).getKind2();
        if(!((SeriesView)getParentView().getParentView().getParentView()).getDataPoint((byte)0).isLabelNotShown()) {
            // When isLabelNotShown is false, one fewer slot is used. With a single category this
            // divides by zero, and the float result converts to the largest int.
            groupCount -= 1f;
        }
        return (int)(width / (groupCount) / (1 + getGapRatio()));
    }
    private float getGapRatio() {
        // The gap is stored as a whole-number percentage on the up-bar point info, so 150 becomes
        // a ratio of 1.5.
        return ((ChartDocument2)getModel()).getUpBars().getPointInfo().getCount()  / 100f;
    }
    /**
     * Label type 0 matches up bars and 1 matches down bars, as assigned in layoutChildren. The
     * method returns null when no bar of that type exists.
     */
    public ChartLabelLayout findBar(byte labelType) {
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            ChartLabelLayout testBar = (ChartLabelLayout)getChild(i);
            if(testBar != null && testBar.getLabelType() == labelType) return testBar;
        }
        return null;
    }
    
    public byte getType() {
        return 103;
    }
}
