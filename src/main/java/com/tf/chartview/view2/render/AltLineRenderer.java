package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;

/**
 * A line renderer variant with no behaviour of its own.
 *
 */
public class AltLineRenderer extends LineRenderer {
	/**
	 * Creates the renderer bound to the given chart view.
	 */
    public AltLineRenderer(ChartView view) {
        // All painting is inherited from LineRenderer.
        super(view);
    }
}
