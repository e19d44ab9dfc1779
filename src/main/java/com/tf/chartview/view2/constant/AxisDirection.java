package com.tf.chartview.view2.constant;

import com.tf.chartview.view2.AxisView;

/**
 * Which side of its line an axis' labels fall on.
 */
public class AxisDirection {

    /**
     * @return true when the crossing axis is not flipped (reversed xor crossed at maximum),
     *         so the axis sits on its near side (placement 0 or 1, see AxisGroupView.arrangeAxisPlacement)
     */
    public static boolean isOpposite(AxisView axis, AxisView crossAxis) {
        return !(crossAxis.isAutoMin() ^ crossAxis.isAutoMax());
    }
}
