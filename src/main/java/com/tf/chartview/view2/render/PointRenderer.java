package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;

/**
 * A line renderer variant with no behaviour of its own.
 *
 */
public class PointRenderer extends LineRenderer {
	/**
	 * Creates a point renderer bound to the given chart view.
	 */
    public PointRenderer(ChartView view) {
        // All painting is inherited from LineRenderer.
        super(view);
    }
}
