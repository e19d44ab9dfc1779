/*
 * Holds two fixed byte tables and codeAt, which picks one table by kind and reads the slot given
 * by an index wrapped by that table's length; the other constants are not read here.
 */
package com.tf.chartview.view2.util;

public class CharCodeTable {
    public static final byte KIND_DEFAULT = 0;
    public static final byte KIND_ALT = 1;

    public static final byte MAX_INDEX = (byte) 57;
    public static final byte MIN_INDEX = (byte) 0;

    public static final byte LIMIT_E = (byte) 39;
    public static final byte LIMIT_F = (byte) 31;

    public static final byte SIZE_G = (byte) 15;
    public static final byte SIZE_H = (byte) 15;
    public static final byte SIZE_I = (byte) 16;

    /**
     * 56 entries, so for kind 0 an index of 60 wraps to slot 4.
     */
    public final static byte[] CODE_TABLE_0 = { '(', ')', '*', '+', ',', '-', '.', '/', '0', '1', '2', '3', '4', '5', '6', '7',
            29, 36, 35, 34, 37, 32, 38, 33,
            21, 20, 18, 25, 17, 9, 14, 23, 4, 19, 3, 2, 1, 30, 6, 7,
            0, 39, 16, 27, 13, 26, 24, 28, 8, 11, 5, 10, 22, 12, 31, 15,
    };

    /**
     * 55 entries, so the same index of 60 wraps to slot 5 here.
     */
    public final static byte[] CODE_TABLE_1 = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    29, 36, 35, 34, 37, 32, 38, 33,
    21, 20, 18, 25, 17, 9, 14, 23, 4, 19, 3, 2, 1, 30, 6, 0,
    39, 16, 27, 13, 26, 24, 28, 8, 11, 5, 10, 22, 12, 31, 15,
    '(', ')', '*', '+', ',', '-', '.', '/',
    };
    
    /**
     * Returns the code at the index (or at the alternate index when it is
     * requested and not negative) of the table of the given kind.
     */
    public static final byte 
    codeAt(byte kind, int index, int altIndex, boolean isAlt) {

        // Stays 0 when kind matches neither case.
        byte code = 0;

        switch (kind) {
            case KIND_DEFAULT:
                // altIndex is used only when isAlt is set and altIndex is at least 0, otherwise
                // index is used; a negative chosen index leaves a negative remainder and throws
                // ArrayIndexOutOfBoundsException.
                code = CODE_TABLE_0[(0 <= altIndex && isAlt ? altIndex : index) % CODE_TABLE_0.length];
                break;
            case KIND_ALT:
                code = CODE_TABLE_1[(0 <= altIndex && isAlt ? altIndex : index) % CODE_TABLE_1.length];
                break;
        }

        return code;
    }
}
