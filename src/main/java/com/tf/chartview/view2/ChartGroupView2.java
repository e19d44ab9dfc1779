/*
 * Lays out a chart group as one AxisGroup holding the series, then four PlainView containers that
 * regroup each series' parts by kind, and, when the chart qualifies, a DataTableView built from
 * the gridlines record. The positions of the AxisGroup and the DataTableView among the children
 * are stored as indices. The getters and the all/any checks read children through those indices,
 * so they only work after layoutChildren has run and until onClear resets the indices.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;

public class ChartGroupView2 extends ChartGroupView {
    private int trendIndex = -1;
    private int seriesIndex = -1;

    public ChartGroupView2(ChartModelBase chartModel, ChartElementView rootView) {
        super(chartModel, rootView);
    }

    public void layoutChildren() {
        clearChildren();
        ChartBody chartModel = (ChartBody) getModel();
        AxisGroup plotSeries = new AxisGroup(chartModel, this);
        // seriesIndex must be set before collectRanges and hasTrendLines run, because both reach
        // the series through getSeriesList.
        seriesIndex = addChild(plotSeries);
        plotSeries.layoutChildren();

        collectRanges();
        if (hasTrendLines()) {
            // Added after the four containers that collectRanges appends, so trendIndex points
            // past them.
            trendIndex = addChild(new DataTableView(chartModel.getGridlines(), this));
            getTrendLines().layoutChildren();
        }
    }

    private void collectRanges() {
        PlainView properties = new PlainView(null, this);
        PlainView data = new PlainView(null, this);
        PlainView series = new PlainView(null, this);
        PlainView texts = new PlainView(null, this);

        AxisGroup list = getSeriesList();
        // Each series puts its root and trendlines into the first container, its points into the
        // second and its error bars into the third. Up to three labels go into the fourth, and
        // null label slots are skipped.
        for (int i = 0, j = list.getChildCount(); i < j; i++) {
            SeriesView step = (SeriesView) list.getChild(i);
            properties.addChild(step.getSeriesRoot());
            properties.addChild(step.getTrendlines());
            data.addChild(step.getPoints());
            series.addChild(step.getErrorBars());
            if (step.getLabel((byte) 0) != null) {
                texts.addChild(step.getLabel((byte) 0));
            }
            if (step.getLabel((byte) 1) != null) {
                texts.addChild(step.getLabel((byte) 1));
            }
            if (step.getLabel((byte) 2) != null) {
                texts.addChild(step.getLabel((byte) 2));
            }
        }

        addChild(properties);
        addChild(data);
        addChild(series);
        addChild(texts);
    }

    public boolean hasTrendLines() {
        // allVisible returns true for an empty series list, so in that case a non-null gridlines
        // record is enough on its own.
        return ((ChartBody) getModel()).getGridlines() != null && allVisible();
    }

    public DataTableView getTrendLines() {
        return (DataTableView) getChild(trendIndex);
    }

    public AxisGroup getSeriesList() {
        return (AxisGroup) getChild(seriesIndex);
    }

    public SeriesView getSeries(int index) {
        return (SeriesView) getSeriesList().getChild(index);
    }

    public final boolean allVisible() {
        AxisGroup plots = getSeriesList();
        for (int i = 0, j = plots.getChildCount(); i < j; i++) {
            SeriesView entry = (SeriesView) plots.getChild(i);
            if (!entry.isSimpleChart()) {
                return false;
            }
        }
        return true;
    }

    public final boolean anyFlagged() {
        AxisGroup plots = getSeriesList();
        for (int i = 0, j = plots.getChildCount(); i < j; i++) {
            SeriesView entry = (SeriesView) plots.getChild(i);
            // Only the first point of each series is checked. The first match ends the loop, and
            // an empty list gives false.
            if (entry.getPointAt(0).hasVisibleFormat()) {
                return true;
            }
        }
        return false;
    }

    public void onClear() {
        trendIndex = seriesIndex = -1;
    }

    public byte getType() {
        return 102;
    }

}
