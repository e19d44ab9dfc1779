/*
 * Keeps a fixed-size array of FaceIndex entries, one per face slot, and reads or writes their
 * indices and type tags by slot number. A slot outside 0 to numFaces-1 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.tf.chartview.view2.chart3d;

public class FaceIndexTable {

    FaceIndex[] entries = null;

    public FaceIndexTable(int numFaces) {
        entries = new FaceIndex[numFaces];
        // Every slot is filled up front, so the setters never meet a null entry.
        for (int i = 0; i < numFaces; i++) {
            entries[i] = new FaceIndex();
        }
    }

    public void setStartAt(int slot, int value) {
        entries[slot].setStart(value);
    }

    public void setEndAt(int slot, int value) {
        entries[slot].setEnd(value);
    }

    public int getStartAt(int slot) {
        return entries[slot].getStart();
    }

    public int getEndAt(int slot) {
        return entries[slot].getEnd();
    }

    /**
     * Here which is an index value and face is the slot. Start is tested first, so when start
     * equals end the start type wins, and a value that matches neither end gives NONE.
     */
    public byte typeAt(int which, int face) {
        if (which == entries[face].getStart())
            return entries[face].getStartType();
        if (which == entries[face].getEnd())
            return entries[face].getEndType();
        else
            return FaceIndex.NONE;
    }

    /**
     * Unlike in typeAt, which is the slot here, and both of its tags are overwritten together.
     */
    public void setTypesAt(int which, byte startType, byte endType) {
        entries[which].setStartType(startType);
        entries[which].setEndType(endType);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            sb.append(entries[i].toString());
        }
        return sb.toString();
    }
}
