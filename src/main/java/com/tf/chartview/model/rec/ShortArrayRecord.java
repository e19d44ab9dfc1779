/*
 * Stores a short array together with a separate short length. setValues keeps the two in step, and
 * clone copies the array into a new one.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * ShortArrayRecord stores an array of shorts.
 */
public class ShortArrayRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short length;
    private short[] values;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        ShortArrayRecord bar = new ShortArrayRecord();
        bar.length = this.length;
        // With no array, the clone gets a zero-filled array of the stored length; for example,
        // length 3 gives {0, 0, 0}.
        bar.values = new short[this.values != null ? this.values.length : this.length];
        if (this.values != null) {
            System.arraycopy(this.values, 0, bar.values, 0, this.values.length);
        }
        return bar;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getLength() {
        return length;
    }
    public final void setLength(short length) {
        this.length = length;
    }
    public final short[] getValues() {
        return values;
    }
    public final void setValues(short[] values) {
        this.values = values;
        // The length is cast to short, so an array of 40000 elements is recorded with length
        // -25536.
        this.length = values == null ? (short)0 : (short)values.length;
    }
}
