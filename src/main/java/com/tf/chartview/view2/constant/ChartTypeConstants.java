/*
 * Byte codes in two blocks, 100 to 112 and 0 to 24, plus -1 for CHART_TYPE_1; as compile-time
 * constants they are copied into callers, so renumbering needs a rebuild.
 */
package com.tf.chartview.view2.constant;

/**
 * chart types
 */
public interface ChartTypeConstants {

    byte CHART_TYPE_1 = -1;
    /**
     * A byte holds at most 127, so this block starting at 100 can grow by only 15 more codes
     * before a value no longer compiles as a byte.
     */
    byte CHART_TYPE_2 = 100;
    byte CHART_TYPE_3 = 101;
    byte CHART_TYPE_4 = 102;
    byte CHART_TYPE_5 = 103;
    byte CHART_TYPE_6 = 104;
    byte CHART_TYPE_7 = 105;
    byte CHART_TYPE_8 = 106;
    byte CHART_TYPE_9 = 107;
    byte CHART_TYPE_10 = 108;
    byte CHART_TYPE_11 = 109;
    byte CHART_TYPE_12 = 110;
    byte CHART_TYPE_13 = 111;
    byte CHART_TYPE_14 = 112;

    byte CHART_TYPE_15 = 0;
    byte CHART_TYPE_16 = 1;
    byte CHART_TYPE_17 = 2;
    byte CHART_TYPE_18 = 3;
    byte CHART_TYPE_19 = 4;
    byte CHART_TYPE_20 = 5;
    byte CHART_TYPE_21 = 6;
    byte CHART_TYPE_22 = 7;
    byte CHART_TYPE_23 = 8;
    byte CHART_TYPE_24 = 9;
    byte CHART_TYPE_25 = 10;
    byte CHART_TYPE_26 = 11;
    byte CHART_TYPE_27 = 12;
    byte CHART_TYPE_28 = 13;
    byte CHART_TYPE_29 = 14;
    byte CHART_TYPE_30 = 15;
    byte CHART_TYPE_31 = 16;
    byte CHART_TYPE_32 = 17;
    byte CHART_TYPE_33 = 18;
    byte CHART_TYPE_34 = 19;
    byte CHART_TYPE_35 = 20;
    byte CHART_TYPE_36 = 21;
    byte CHART_TYPE_37 = 22;
    byte CHART_TYPE_38 = 23;
    byte CHART_TYPE_39 = 24;
}
