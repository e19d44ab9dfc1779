/*
 * Byte and short code groups; the first runs 0 to 12 and the rest restart at 0 or 1, so equal
 * values recur under different names.
 */
package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants needed for any chart series.Common constants of series are values between 0 and 12.
 *
 */
public interface SeriesConstants {
    byte SERIES_1 = 0;
    byte SERIES_2 = 1;
    byte SERIES_3 = 2;
    byte SERIES_4 = 3;
    byte SERIES_5 = 4;
    byte SERIES_6 = 5;
    byte SERIES_7 = 6;
    /**
     * SERIES_7 is 6 and SERIES_8 is 8, so no constant in this first group holds 7.
     */
    byte SERIES_8 = 8;
    byte SERIES_9 = 9;
    byte SERIES_10 = 10;
    byte SERIES_11 = 11;
    byte SERIES_12 = 12;
    byte SERIES_13 = 0;
    byte SERIES_14 = 1;
    byte SERIES_15 = 2;
    byte SERIES_16 = 3;
    byte SERIES_17 = 4;
    byte SERIES_18 = 5;
    byte SERIES_19 = 6;
    byte SERIES_20 = 7;
    byte SERIES_21 = 8;
    byte SERIES_22 = 9;
    byte SERIES_23 = 10;
    short SERIES_24 = 1;
    short SERIES_25 = 2;
    short SERIES_26 = 3;
    short SERIES_27 = 4;
    short SERIES_28 = 7;
    byte SERIES_29 = 0;
    byte SERIES_30 = 1;
    byte SERIES_31 = 2;
    byte SERIES_32 = 3;
    byte SERIES_33 = 4;
}
