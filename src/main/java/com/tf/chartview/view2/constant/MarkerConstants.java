package com.tf.chartview.view2.constant;

/**
 * This interface contains the marker constants. Common
 * constants are between 0 and 9.
 * 
 */
public interface MarkerConstants {
    /**
     * Ten consecutive codes, 0 to 9, with no gaps.
     */
    byte MARKER_1 = 0;
    byte MARKER_2 = 1;
    byte MARKER_3 = 2;
    byte MARKER_4 = 3;
    byte MARKER_5 = 4;
    byte MARKER_6 = 5;
    byte MARKER_7 = 6;
    byte MARKER_8 = 7;
    byte MARKER_9 = 8;
    byte MARKER_10 = 9;
}
