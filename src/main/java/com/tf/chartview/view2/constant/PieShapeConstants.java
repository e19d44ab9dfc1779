package com.tf.chartview.view2.constant;

/**
 * Constants interface of PieShapeView (no constant of it is referenced).
 */
public interface PieShapeConstants {
}
