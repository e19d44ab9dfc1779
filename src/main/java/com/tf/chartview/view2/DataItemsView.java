/*
 * Stores the SeriesEntry items passed to addDataItem and, on layout, wraps each one in a
 * LineSeriesView child, unless the parent's format is unset or has no non-empty format.
 * refreshItems recomputes the points of the current children, and findItem finds one child by
 * series index and chart type.
 */
package com.tf.chartview.view2;

import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.data.SeriesEntry;

/**
 * Holds data items and the line series views created for them.
 */
public class DataItemsView extends ChartGroupView {
    
    /**
     * Kept across layouts, since clearChildren does not touch it; layoutChildren casts every entry
     * to SeriesEntry.
     */
    private ArrayList dataItems = new ArrayList();
    
    public DataItemsView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    public void layoutChildren() {
        clearChildren();
        
        ChartItemLayout parent = (ChartItemLayout) getParentView();
        // The children were already cleared, so in this case the view ends up with no lines.
        if (parent.hasUnsetFormat() || !parent.hasNonEmptyFormat())
            return;

        int count = dataItems.size();
        for (int n = 0; n < count; n++) {
            addChild(new LineSeriesView((SeriesEntry) dataItems.get(n), this));
        }
    }
    
    public void refreshItems() {
        int count = getChildCount();
        LineSeriesView line;
        // Reaches only the children made by the last layout; items added after it get no line
        // until layoutChildren runs again.
        for (int n = 0; n < count; n++) {
            line = (LineSeriesView)getChild(n);
            line.computePoints();
        }
    }
    
    public ArrayList getDataItems() {
        // Returns the list itself, so changes made by callers change the items used at the next
        // layout.
        return dataItems;
    }

    public void addDataItem(SeriesEntry dataItem) {
        dataItems.add(dataItem);
    }
    
    public LineSeriesView findItem(int seriesIndex, byte type) {
        int count = getChildCount();
        LineSeriesView line;
        for (int n = 0; n < count; n++) {
            line = (LineSeriesView)getChild(n);
            if (line.getSeriesIndex() == seriesIndex && line.getChartType() == type) {
                return line;
            }
        }
        return null;
    }
    
    public byte getType() {
        return 104;
    }

}
