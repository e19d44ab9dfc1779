/*
 * Holds an object's alignment settings: horizontal and vertical alignment codes, a wrap flag, a
 * rotation and an indent. These are plain fields, read and written through final accessors, and
 * clone produces an independent copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * AlignmentRecord represents the alignment and orientation information of an object.
 */
public class AlignmentRecord extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private byte horizontalAlign;
    private byte verticalAlign;
    private boolean wrapText;
    private double rotation;
    private short indent;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // All five fields are primitives, so copying them one by one gives a copy that shares no
        // state with this record. A field added later must also be copied here, or clones will
        // hold its default value instead.
        AlignmentRecord ar = new AlignmentRecord();
        ar.horizontalAlign = this.horizontalAlign;
        ar.verticalAlign = this.verticalAlign;
        ar.wrapText = this.wrapText;
        ar.rotation = this.rotation;
        ar.indent = this.indent;
        
        return ar;
    }
    // --------------------
    // Accessors
    // --------------------
    public final byte getHorizontalAlign() {
        return horizontalAlign;
    }
    public final void setHorizontalAlign(byte horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }
    public final byte getVerticalAlign() {
        return verticalAlign;
    }
    public final void setVerticalAlign(byte verticalAlign) {
        this.verticalAlign = verticalAlign;
    }
    public final boolean isWrapText() {
        return wrapText;
    }
    public final void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }
    public final double getRotation() {
        return rotation;
    }
    public final void setRotation(double rotation) {
        this.rotation = rotation;
    }
    public final short getIndent() {
        return indent;
    }
    public final void setIndent(short indent) {
        this.indent = indent;
    }
}
