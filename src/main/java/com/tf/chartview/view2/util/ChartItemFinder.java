package com.tf.chartview.view2.util;

import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartItemSelection;
import com.tf.chartview.view2.ChartView2;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesGroupView2;
import com.tf.chartview.view2.SeriesLabelView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.constant.ChartTypeConstants;

/**
 * Utility class to find item from each item id.
 */
public class ChartItemFinder implements ChartTypeConstants {

    /**
     * This class is an util class. So defines private constructor not to allow
     * to create instances.
     */
    private ChartItemFinder() {
    }

    /**
     * Finds item from id.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @param itemId
     *            item id.
     * @return item view.
     */
    public static ChartElementView findItem(ChartView2 root, ChartItemSelection itemId) {

        ChartElementView item = null;

        // Kind -1 means no item and yields null, and any kind not listed throws
        // IllegalArgumentException. Several kinds share a lookup: 0 and 7, 15 and 16, 18 and 19,
        // and 22, 23 and 110 resolve to the same view.
        switch (itemId.getKind()) {
            case -1:
                item = null;
                break;
            case 0:
                // findAxis and findSeriesItem return null when nothing matches. The chained calls
                // in these cases then throw NullPointerException for an id that names no existing
                // series or axis.
                item = findAxis(root, itemId).getLabelLayout();
                break;
            case 1:
                item = findAxis(root, itemId).getSeriesLayout().findItem(itemId.getSeriesIndex(), itemId.getCategoryIndex());
                break;
            case 2:
                item = getChartElement(root);
                break;
            case 3:
                item = findSeriesItem(root, itemId).getSeriesRoot();
                break;
            case 4:
                item = getChartContainer(root);
                break;
            case 5:
                item = getChartElement(root).getLabelView();
                break;
            case 6:
                item = getChartGroup(root).getTrendLines();
                break;
            case 7:
                item = findAxis(root, itemId).getLabelLayout();
                break;
            case 8:
                // The axis type of the id serves as the point index here.
                item = findSeriesItem(root, itemId).getPointAt(itemId.getAxisType());
                break;
            case 9:
                item = getSeriesElement(root, itemId).getLengthView();
                break;
            case 10:
                // Kinds 10 and 11 both select the child label at the series index, and 10 goes one
                // step further to its rendered label.
                item = getChartContainer(root).getChildLayout().getLabelAt(itemId.getSeriesIndex()).getRenderedLabel();
                break;
            case 11:
                item = getChartContainer(root).getChildLayout().getLabelAt(itemId.getSeriesIndex());
                break;
            case 12:
                item = getSeriesElement(root, itemId).getMajorGridView();
                break;
            case 13:
                item = getSeriesElement(root, itemId).getMinorGridView();
                break;
            case 14:
                item = findAxis(root, itemId).getOptionalLayout();
                break;
            case 15:
            case 16:
                // The extra flag picks which bar of the special layout is returned.
                item = findAxis(root, itemId).getSpecialLayout().findBar(itemId.getExtraFlag());
                break;
            case 17:
                item = findAxis(root, itemId).getTextLayout();
                break;
            case 18:
                item = findAxis(root, itemId).getDropLayout();
                break;
            case 19:
                item = findAxis(root, itemId).getDropLayout();
                break;
            case 20:
                item = findAxis(root, itemId).getGroupLayout().findItemByIndex(itemId.getSeriesIndex());
                break;
            case 21:
                item = findAxis(root, itemId).getValueLayout().findItem(itemId.getSeriesIndex(), itemId.getExtraFlag());
                break;
            case 22:
            case 23:
                item = getSeriesElement(root, itemId).getLineView();
                break;
            case 24:
                item = findAxis(root, itemId).getLabelLayout().findLabel(itemId.getSeriesIndex(), itemId.getCategoryIndex());
                break;
            case 100:
                item = findSeriesItem(root, itemId).getDataGroup();
                break;
            case 101:
                item = getSeriesElement(root, itemId);
                break;
            case 102:
                // This is the same view that getChartGroup returns.
                item = getChartElement(root).getBarView();
                break;
            case 103:
                item = findAxis(root, itemId).getMarkerLayout();
                break;
            case 104:
                item = findAxis(root, itemId).getSpecialLayout();
                break;
            case 105:
                item = getSeriesList(root);
                break;
            case 106:
                item = findSeriesItem(root, itemId);
                break;
            case 107:
                item = getChartContainer(root).getChildLayout();
                break;
            case 108:
                item = findSeriesItem(root, itemId).getPoints();
                break;
            case 109:
                item = findAxis(root, itemId);
                break;
            case 110:
                item = getSeriesElement(root, itemId).getLineView();
                break;
            case 111:
                item = findAxis(root, itemId).getGroupLayout();
                break;
            case 112:
                item = findAxis(root, itemId).getVertexLayout();
                break;
            default:
                throw new IllegalArgumentException("invalid item id...");
        }

        return item;
    }

    /**
     * Gets element's view.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @return element's view
     */
    private static SeriesGroupView getChartElement(ChartView2 root) {
        return root.getViewFormat();
    }

    /**
     * Gets chart's views.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @return chart group view.
     */
    private static ChartGroupView2 getChartGroup(ChartView2 root) {
        return getChartElement(root).getBarView();
    }

    /**
     * Gets series label view
     * 
     * @param root
     *            the root container including all of plot areas.
     * @return series label view
     */
    private static SeriesLabelView getChartContainer(ChartView2 root) {
        return getChartElement(root).getTrendView();
    }

    /**
     * Gets series list view
     * 
     * @param root
     *            the root container including all of plot areas.
     * @return series list view
     */
    private static AxisGroup getSeriesList(ChartView2 root) {
        return getChartGroup(root).getSeriesList();
    }

    /**
     * Finds series view from the item id's group index.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @param itemId
     *            item id.
     * @return series view.
     */
    private static SeriesView findSeriesItem(ChartView2 root, ChartItemSelection itemId) {

        AxisGroup seriesList = getSeriesList(root);
        int size = seriesList.getChildCount();

        // The first child whose chart type equals the group index wins. Every child must be a
        // SeriesView or the cast throws ClassCastException. An empty list or no match gives null.
        for (int i = 0; i < size; i++) {
            SeriesView seriesView = (SeriesView) seriesList.getChild(i);
            if (itemId.getGroupIndex() == seriesView.getChartType()) {
                return seriesView;
            }
        }

        return null;
    }

    /**
     * Gets series element view.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @param itemId
     *            item id.
     * @return series element view.
     */
    private static AxisView getSeriesElement(ChartView2 root, ChartItemSelection itemId) {
        // The axis type of the id selects the data point of the matched series.
        return findSeriesItem(root, itemId).getDataPoint(itemId.getAxisType());
    }

    /**
     * Finds series element item.
     * 
     * @param root
     *            the root container including all of plot areas.
     * @param itemId
     *            item id.
     * @return item view.
     */
    private static ChartItemLayout findAxis(ChartView2 root, ChartItemSelection itemId) {

        SeriesView seriesView = findSeriesItem(root, itemId);
        // Axis layouts live among the children of the matched series' points view, so the series
        // must be found first.
        SeriesGroupView2 groupView = seriesView.getPoints();
        int count = groupView.getChildCount();

        for (int i = 0; i < count; i++) {
            ChartItemLayout axisView = (ChartItemLayout) groupView.getChild(i);
            // The first child whose item type equals the chart format index is returned. Every
            // child must be a ChartItemLayout.
            if (itemId.getChartFormatIndex() == axisView.getItemType()) {

                return axisView;
            }
        }

        return null;
    }
}
