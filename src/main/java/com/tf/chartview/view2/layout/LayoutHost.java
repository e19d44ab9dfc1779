package com.tf.chartview.view2.layout;

/**
 * Host of a chart layout: supplies scale factors and runs the layout passes.
 */
public interface LayoutHost {

	/**
	 * Returns the view's scale ratio.
	 */
    float getScaleX();

    /**
	 * Re-runs the layout computation.
	 */
    void refresh();

    /**
	 * Returns the current overall scale factor.
	 */
    float getScale();

    /**
     * ChartLayoutManager reports the root view's fitted flag here.
     */
    boolean isFitted();

    /**
     * True when the plot area is not set manually.
     */
    boolean isAutoPlotArea();
}
