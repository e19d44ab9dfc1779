package com.tf.chartview.view2.chart3d;

/**
 * This class provides storage for an array of chart points of face
 * coordinates.
 *
 */
public class FaceHolder {
    /**
     * One ChartPoints entry per face; the array stays null until assigned.
     */
    private ChartPoints []  faces;    
}
