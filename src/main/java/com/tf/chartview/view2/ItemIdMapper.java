/*
 * Collapses an item id into one of eight group codes, 0 to 7, through a fixed switch table, and
 * passes -1 through unchanged. Access is static only, and the private constructor stops instances
 * from being made.
 */
package com.tf.chartview.view2;

import com.tf.chartview.view2.constant.ChartTypeConstants;

/**
 * Maps an item id to the id of its group.
 *
 */
public class ItemIdMapper implements ChartTypeConstants {

    private ItemIdMapper() {
    }

    /**
     * Several ids share a group: 0, 104 and 112 all give 6, and 4, 5 and 102 all give 1, while 2
     * alone gives 0.
     */
    public static byte mapItemId(byte itemId) {
        switch (itemId) {
        case -1: {
            return -1;
        }
        case 0:
        case 7:
        case 9:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 22:
        case 23:
        case 104:
        case 110:
        case 111:
        case 112: {
            return 6;
        }
        case 1:
        case 20:
        case 21:
        case 24:
        case 103: {
            return 7;
        }
        case 2: {
            return 0;
        }
        case 3:
        case 8:
        case 10:
        case 100:
        case 108: {
            return 4;
        }
        case 4:
        case 5:
        case 102: {
            return 1;
        }
        case 6:
        case 105:
        case 107: {
            return 2;
        }
        case 11:
        case 106: {
            return 3;
        }
        case 101:
        case 109: {
            return 5;
        }
        // An id outside the table, such as 25 or 113, fails with IllegalArgumentException rather
        // than falling into a default group.
        default: {
            // bad id
            throw new IllegalArgumentException("invalid item id...");
        }
        }
    }
}
