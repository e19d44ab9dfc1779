package com.tf.chartview.view2.chart3d;

/**
 * 3x3 rotation (column-major: x' = a*x + d*y + g*z, y' = b*x + e*y + h*z,
 * z' = c*x + f*y + i*z + j) with the z translation j = -distance.
 */
public class TransformMatrix {
    public double a, b, c, d, e, f, g, h, i, j;
}
