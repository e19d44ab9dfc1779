package com.tf.chartview.view2.constant;

/**
 * Constants interface of StrokeUtil (no constant of it is referenced).
 */
public interface StrokeConstants {
}
