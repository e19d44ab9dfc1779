/*
 * Declares an AreaRenderer subtype that adds nothing beyond its constructor.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;

public class LineRenderer2 extends AreaRenderer {

  public LineRenderer2(ChartView plot) {
    super(plot);
  }
}
