package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants used in Legend class.
 * Constants for Legend class are having values from 0 to 4 and 7.
 *
 */
public interface LegendConstants {
    /**
     * Values restart at 0 in four groups, so a value alone does not identify its constant.
     */
    byte LEGEND_1 = 0;
    byte LEGEND_2 = 1;
    byte LEGEND_3 = 2;
    byte LEGEND_4 = 3;
    byte LEGEND_5 = 4;
    byte LEGEND_6 = 7;
    byte LEGEND_7 = 0;
    byte LEGEND_8 = 1;
    byte LEGEND_9 = 2;
    byte LEGEND_10 = 0;
    byte LEGEND_11 = 1;
    byte LEGEND_12 = 2;
    byte LEGEND_13 = 3;
    byte LEGEND_14 = 4;
    byte LEGEND_15 = 0;
    byte LEGEND_16 = 1;
    byte LEGEND_17 = 2;
}
