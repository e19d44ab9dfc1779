package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * ValueRecord contains information about a single value in a sequence of values.
 */
public class ValueRecord2 extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short value;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        ValueRecord2 vr = new ValueRecord2();
        // The copy holds its own value. A new record starts at 0.
        vr.value = value;
        return vr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getValue() {
        return value;
    }
    public final void setValue(short value) {
        this.value = value;
    }
    
}
