/*
 * Byte and short constants that restart at 0 in several groups, so equal values under different
 * names cannot be told apart by value alone; AXIS_6 and AXIS_12 hold -1.
 */
package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants used in Axis class.
 */
public interface AxisConstants {
    byte AXIS_1 = 0;
    byte AXIS_2 = 1;
    byte AXIS_3 = 0;
    byte AXIS_4 = 1;
    byte AXIS_5 = 2;
    byte AXIS_6 = -1;
    byte AXIS_7 = 0;
    byte AXIS_8 = 1;
    byte AXIS_9 = 2;
    byte AXIS_10 = 3;
    byte AXIS_11 = 4;
    byte AXIS_12 = -1;
    byte AXIS_13 = 0;
    byte AXIS_14 = 1;
    byte AXIS_15 = 2;
    short AXIS_16 = 0;
    short AXIS_17 = 1;
    short AXIS_18 = 2;
    /**
     * AXIS_19 through AXIS_22 break the small-integer pattern of the other short constants.
     */
    short AXIS_19 = 365;
    short AXIS_20 = 28;
    short AXIS_21 = 1;
    short AXIS_22 = 12;
    byte AXIS_23 = 0;
    byte AXIS_24 = 1;
    byte AXIS_25 = 2;
    short AXIS_26 = 0;
    short AXIS_27 = 1;
    short AXIS_28 = 2;
    short AXIS_29 = 3;
}
