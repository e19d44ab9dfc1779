/*
 * Sizes default rectangles for chart elements from the parent group's bounds, shrinking each by a
 * padding that grows with the group's ratio. Each getter writes into its own static Rectangle and
 * returns that same object, so a later call overwrites values a caller may still hold. A result
 * that must outlive the next call has to be copied. Only the series getter copies the parent's
 * location; the other rectangles keep x and y at 0.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.DataLabelView2;
import com.tf.chartview.view2.DataLabelsView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesLabelView;

import java.awt.Rectangle;

/**
 * Computes default screen bounds for chart elements.
 *
 * <p>Provides initial rectangle dimensions for each chart
 * element type before layout adjustments are applied.
 * The returned rectangles are shared and reused between calls.</p>
 *
 */
public class LayoutRects {
    private LayoutRects() {
    }

    /**
     * Fifteen pixels scaled by the group ratio and truncated: a ratio of 1.5 gives 22.
     */
    private static int getPadding(SeriesGroupView group) {
        return (int) (group.getRatio() * 15);
    }

    /**
     * Starts from a copy of the parent's full bounds, then picks one of three sizes. With 600x400
     * bounds and ratio 1, fitted labels give 510x185, data format 1 gives 200x185, and any other
     * format gives 200x370.
     */
    public static Rectangle getSeriesBounds(SeriesGroupView parentView, SeriesLabelView child) {
        Rectangle bounds = parentView.getBounds2();
        plotBounds.setBounds(bounds);

        byte format = child.getDataFormat();
        if (ChartItemLayout.shouldFitLabels(child)) {
            plotBounds.width = (int) (bounds.width * 0.9 - getPadding(parentView) * 2);
            plotBounds.height = (int) (bounds.height * 0.5f - getPadding(parentView));
        } else if (format == 1) {
            plotBounds.width = (int) (bounds.width * 0.33333334F);
            plotBounds.height = (int) (bounds.height * 0.5f - getPadding(parentView));
        } else {
            plotBounds.width = (int) (bounds.width * 0.33333334F);
            plotBounds.height = bounds.height - getPadding(parentView) * 2;
        }
        return plotBounds;
    }

    private static Rectangle plotBounds = new Rectangle();

    /**
     * Returns the largest child width, or height when {@code isHorizontal} is false.
     */
    protected static int maxSize(DataLabelsView dataLabelsView, boolean isHorizontal) {
        // Starts at 0, so a view with no children yields 0; every child must be a DataLabelView2.
        int maximum = 0;

        for (int i = 0, count = dataLabelsView.getChildCount(); i < count; i++) {
            int childSize;
            if (isHorizontal) {
                childSize = ((DataLabelView2) dataLabelsView.getChild(i)).getBounds2().width;
            } else {
                childSize = ((DataLabelView2) dataLabelsView.getChild(i)).getBounds2().height;
            }

            if (childSize > maximum) {
                maximum = childSize;
            }
        }
        return maximum;
    }

    public static Rectangle getTitleBounds(SeriesGroupView parentView) {
        Rectangle bounds = parentView.getBounds2();
        titleBounds.width = bounds.width - getPadding(parentView) * 2;
        titleBounds.height = (int) (bounds.height * 0.5f - getPadding(parentView));
        return titleBounds;
    }

    private static Rectangle titleBounds = new Rectangle();

    public static Rectangle getAxisBounds(SeriesGroupView parentView, AxisView child) {
        Rectangle bounds = parentView.getBounds2();

        // Side index 1 gives a narrow, tall box and any other index a wide, short one. For 600x400
        // at ratio 1 that is 120x236 versus 370x70, and small parents can yield negative sizes.
        if (child.getSideIndex() == 1) {
            axisBounds.width = bounds.width / 4 - getPadding(parentView) * 2;
            axisBounds.height = (int) (bounds.height * 0.6666667F - getPadding(parentView) * 2);
        } else {
            axisBounds.width = (int) (bounds.width * 0.6666667F - getPadding(parentView) * 2);
            axisBounds.height = bounds.height / 4 - getPadding(parentView) * 2;
        }
        return axisBounds;
    }

    private static Rectangle axisBounds = new Rectangle();

    public static Rectangle getTopBounds(SeriesGroupView parentView) {
        Rectangle bounds = parentView.getBounds2();
        legendBounds.width = bounds.width;
        legendBounds.height = (int) (bounds.height * 0.5f);
        return legendBounds;
    }

    private static Rectangle legendBounds = new Rectangle();

    public static Rectangle getSideBounds(SeriesGroupView parentView, AxisView child) {
        Rectangle bounds = parentView.getBounds2();

        // Both branches set a quarter of the parent's width and height, so the side index does not
        // change the result.
        if (child.getSideIndex() == 1) {
            sideBounds.width = bounds.width / 4;
            sideBounds.height = bounds.height / 4;
        } else {
            sideBounds.width = bounds.width / 4;
            sideBounds.height = bounds.height / 4;
        }
        return sideBounds;
    }

    private static Rectangle sideBounds = new Rectangle();
}
