package com.tf.chartview.view2.constant;

/**
 * Constants interface of ArcGeometry (no constant of it is referenced).
 */
public interface ArcConstants {
}
