/*
 * Numeric constants grouped by value range; as interface fields they are public, static and final,
 * and are inlined into code that reads them, so changing one needs its callers recompiled.
 */
package com.tf.chartview.view2.constant;

/**
 * This interface contains the constants used in Chart3D class.
 */
public interface Chart3DConstants {

    int CHART3D_1 = 36;
    double CHART3D_2 = 0.17453292519943295;
    byte CHART3D_3 = 0;
    byte CHART3D_4 = 1;
    byte CHART3D_5 = 2;
    byte CHART3D_6 = 3;
    byte CHART3D_7 = 4;
    byte CHART3D_8 = 5;
    byte CHART3D_9 = 51;
    byte CHART3D_10 = 52;
    byte CHART3D_11 = 53;
    /**
     * CHART3D_12 to CHART3D_15 repeat the values of CHART3D_4 to CHART3D_7.
     */
    byte CHART3D_12 = 1;
    byte CHART3D_13 = 2;
    byte CHART3D_14 = 3;
    byte CHART3D_15 = 4;
    byte CHART3D_16 = 10;
    byte CHART3D_17 = 11;
    byte CHART3D_18 = 12;
    byte CHART3D_19 = 13;
    byte CHART3D_20 = 14;
    byte CHART3D_21 = 15;
    byte CHART3D_22 = 16;
    byte CHART3D_23 = 17;
    byte CHART3D_24 = 100;
    byte CHART3D_25 = 101;
    byte CHART3D_26 = 102;
}
