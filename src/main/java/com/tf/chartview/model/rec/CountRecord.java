/*
 * Wraps a single short count with a getter, a setter and a clone. The count starts at 0 and, being
 * a short, can hold at most 32767.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * CountRecord specifies the count of objects.
 */
public class CountRecord extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private short count;
    
    public Object clone() {
        CountRecord cr = new CountRecord();
        cr.count = this.count;
        
        return cr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getCount() {
        return count;
    }
    public final void setCount(short count) {
        this.count = count;
    }
}
