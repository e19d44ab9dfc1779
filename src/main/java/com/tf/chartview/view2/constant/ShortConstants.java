/*
 * Two short constants, 1 and 2, inlined into code that reads them.
 */
package com.tf.chartview.view2.constant;

public interface ShortConstants {
    short SHORT_1 =1;
    short SHORT_2 = 2;
}
