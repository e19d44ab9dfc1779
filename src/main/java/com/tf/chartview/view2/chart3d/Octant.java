/*
 * Maps a horizontal rotation in degrees to an octant code from 10 to 17, one per 45-degree band
 * starting at 0. It also maps the rotation to a quadrant from 1 to 4, with bands centred on 0, 90,
 * 180 and 270, so quadrant 1 covers both 315 to 359 and 0 to 44. Negative input falls in octant
 * 10, and 315 or more, including values past 360, falls in octant 17.
 */
package com.tf.chartview.view2.chart3d;

public class Octant {
    /**
     * Returns {quadrant, octant} in one pass. For 100 degrees this gives {2, 12}, which matches
     * quadrantOf and octantOf.
     */
    public static byte[] quadrantPairOf(int degrees) {
        byte[] pair = new byte[2];
        if (degrees < 45) {
            pair[0] = 1;
            pair[1] = 10;
        } else if (degrees < 90) {
            pair[0] = 2;
            pair[1] = 11;
        } else if (degrees < 135) {
            pair[0] = 2;
            pair[1] = 12;
        } else if (degrees < 180) {
            pair[0] = 3;
            pair[1] = 13;
        } else if (degrees < 225) {
            pair[0] = 3;
            pair[1] = 14;
        } else if (degrees < 270) {
            pair[0] = 4;
            pair[1] = 15;
        } else if (degrees < 315) {
            pair[0] = 4;
            pair[1] = 16;
        } else {
            pair[0] = 1;
            pair[1] = 17;
        }
        return pair;
    }

    public static byte quadrantOf(int degrees) {
        switch (octantOf(degrees)) {
            case 10:
            case 17:
                return 1;
            case 11:
            case 12:
                return 2;
            case 13:
            case 14:
                return 3;
            case 15:
            case 16:
                return 4;
        }
        // Not reached, because octantOf only yields 10 to 17.
        return 1;
    }

    public static byte octantOf(int degrees) {
        if (degrees < 45)
            return 10;
        if (degrees < 90)
            return 11;
        if (degrees < 135)
            return 12;
        if (degrees < 180)
            return 13;
        if (degrees < 225)
            return 14;
        if (degrees < 270)
            return 15;
        if (degrees < 315)
            return 16;
        return 17;
    }
}
