/*
 * Records a start and an end index for one face, each with a byte type tag of NONE, ZERO or ONE.
 * FaceIndexTable matches a given index against start and end to decide which tag applies.
 */
package com.tf.chartview.view2.chart3d;

public class FaceIndex {
    private int start;
    private int end;
    private byte startType = -1;
    private byte endType = -1;

    public static final byte NONE = -1;
    public static final byte ZERO = 0;
    public static final byte ONE = 1;

    public FaceIndex(int faceStart, int faceEnd) {
        start = faceStart;
        end = faceEnd;
    }

    /**
     * Unset faces use -1 for both indices, so a lookup by a non-negative index matches neither
     * end.
     */
    public FaceIndex() {
        start = -1;
        end = -1;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public byte getStartType() {
        return startType;
    }

    public void setEndType(byte endType) {
        this.endType = endType;
    }

    public byte getEndType() {
        return endType;
    }

    public void setStartType(byte startType) {
        this.startType = startType;
    }

}
