package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants used in Layout class.
 * Constants for Layout class are having values from 3 to 20 , 4 , 5 , 0 , 13 , 28.
 *
 */
public interface LayoutConstants {
    /**
     * Several names share a value (LAYOUT_4, LAYOUT_6 and LAYOUT_13 are all 15), so changing one
     * leaves the others as they are.
     */
    byte LAYOUT_1 = 3;
    byte LAYOUT_2 = 12;
    byte LAYOUT_3 = 20;
    byte LAYOUT_4 = 15;
    byte LAYOUT_5 = 0;
    byte LAYOUT_6 = 15;
    byte LAYOUT_7 = 5;
    byte LAYOUT_8 = 9;
    byte LAYOUT_9 = 11;
    byte LAYOUT_10 = 12;
    byte LAYOUT_11 = 13;
    byte LAYOUT_12 = 13;
    byte LAYOUT_13 = 15;
    byte LAYOUT_14 = 28;
    byte LAYOUT_15 = 20;
    byte LAYOUT_16 = 5;
    byte LAYOUT_17 = 4;
    byte LAYOUT_18 = 5;
}
