/*
 * Reuses the item layout to size and place the labels of the bar view's data table. layoutChart
 * sizes the table's label view against the top bounds, then sets the table to the group width and
 * a capped height. refreshChart positions the items, widens the table by the first series root
 * width and repositions its labels. Both do nothing unless a data table exists and everything in
 * the group is visible.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.DataTableView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesView;

/**
 * Item layout for legend (or data table at the top of chart view).
 *
 */
public class LegendLayout extends ChartItemLayout {


    /**
     * Creates a new instance.
     *
     * @param view parent view
     */
    public LegendLayout(LayoutHost view) {
        super(view);
    }

    /** {@inheritDoc} */
    public void layoutChart(SeriesGroupView view) {
        layoutLegendItems(view);
    }

    /** {@inheritDoc} */
    public void refreshChart(SeriesGroupView view) {
        ChartGroupView2 group = view.getBarView();
        DataTableView dataTable = group.getTrendLines();

        if (dataTable != null && group.allVisible()) {
            layoutItemsInside(dataTable.getChartLayout());
            // The width is the first series root width plus the label view width; the table's
            // height is kept.
            dataTable.setSize(
                    ((SeriesView) group.getSeriesList().getChild(0))
                                    .getSeriesRoot()
                                    .getBounds2().width
                            + dataTable.getChartLayout().getBounds2().width,
                    dataTable.getBounds2().height);
            dataTable.positionLabels();
        }
    }

    /* calculates item layout data */
    protected void layoutLegendItems(SeriesGroupView view) {

        ChartGroupView2 group = view.getBarView();
        DataTableView dataTable = group.getTrendLines();

        if (dataTable == null || !group.allVisible()) {
            return;
        }

        layoutElement(dataTable.getChartLayout(), true);
        // The height is the label view height plus the first item's height, capped at the top
        // bounds; it reads item 0, so it expects a non-empty item list.
        int h =
                Math.min(
                        dataTable.getChartLayout().getBounds2().height
                                + dataTable.getChartLayout().getChildLayout().getChild(0).getBounds2().height,
                        LayoutRects.getTopBounds(view).height);

        dataTable.setSize(group.getBounds2().width, h);
    }
}
