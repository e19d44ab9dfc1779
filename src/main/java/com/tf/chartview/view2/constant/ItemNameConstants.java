package com.tf.chartview.view2.constant;

/**
 * Constants interface of ChartItemNames (no constant of it is referenced).
 */
public interface ItemNameConstants {
}
