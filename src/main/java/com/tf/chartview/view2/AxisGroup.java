/*
 * Builds one SeriesView child for each series group of the ChartBody model and lays each child out
 * straight away. It then drops the children that report empty and sorts the rest in ascending
 * order of the item type of their first point. findNodeByValue walks the children in that sorted
 * order and returns the first one whose chart type equals the given value.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartSet;

/**
 * Box of axis.
 */
public class AxisGroup extends ChartGroupView {

    public AxisGroup(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    public void layoutChildren() {
        // Clearing first means a repeated layout rebuilds the child list rather than adding to the
        // previous one.
        clearChildren();

        ChartBody body = (ChartBody)getModel();
        SeriesView group;
        int count = body.getSeriesGroups().size();
        for (int n = 0; n < count; n++) {
            ChartSet series = body.getSeriesGroup(n);
            group = new SeriesView(series, this);
            addChild(group);
            group.layoutChildren();
        }
        
        // Removal runs before sorting, so the sort compares only the children that remain.
        removeEmptyNodes();
        sortNodes();
    }

    private void removeEmptyNodes() {
        int count = getChildCount();
        SeriesView node;
        for (int n = 0; n < count; n++) {
            node = (SeriesView)getChild(n);
            if (node.isEmpty2()) {
                removeChild(node);
                // After a removal the next child moves into slot n, so both the bound and the
                // index step back; e.g. removing child 1 of 3 leaves count 2 and checks slot 1
                // again.
                count--;
                n--;
            }
        }
    }
    
    /**
     * Exchange sort in place on the inherited children list, ascending by
     * getPointAt(0).getItemType(); e.g. types 3,1,2 become 1,3,2 after pass m=0 and 1,2,3 after
     * pass m=1.
     */
    private void sortNodes() {
        int count = getChildCount();
        SeriesView na, nb;
        for (int m = 0; m < count; m++) {
            na = (SeriesView)getChild(m);
            for (int n = m + 1; n < count; n++) {
                nb = (SeriesView)getChild(n);
                if (na.getPointAt(0).getItemType() >
                    nb.getPointAt(0).getItemType()) {
                    children.set(n, na);
                    children.set(m, nb);
                    // na now holds the child just placed in slot m, so the rest of this pass
                    // compares against the smallest type found so far.
                    na = nb;
                }
            }
        }
    }
    
    public SeriesView findNodeByValue(int value) {
        int count = getChildCount();
        SeriesView series;
        for (int n = 0; n < count; n++) {
            series = (SeriesView)getChild(n);
            if (series.getChartType() == value)
                return series;
        }
        // Null when no child has that chart type.
        return null;
    }
    
    public byte getType() {
        return 105;
    }

}
