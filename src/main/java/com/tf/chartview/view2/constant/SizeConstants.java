package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants used in Size class.
 * Constants for Size class are having values from 4000.0f , 1000.0f
 *
 */
public interface SizeConstants {
    /**
     * Float constants; SIZE_1 is four times SIZE_2.
     */
    float SIZE_1 = 4000.0f;
    float SIZE_2 = 1000.0f;
}
