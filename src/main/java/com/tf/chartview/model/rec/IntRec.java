package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * A chart model for the IntRec record.
 * 
 */
public class IntRec extends ChartModelBase { 
    
    /** This value specifies single number. */
    private int value;

    /** This value specifies single number. */
    public final int getValue() {
        return this.value;
    }

    /** This value specifies single number. */
    public final void setValue(int value) {
        this.value = value;
    }
    
    @Override
    public Object clone() {
        // A new IntRec holds 0 until set, and the copy takes the value directly.
        IntRec ret = new IntRec();
        
        ret.value = this.value;

        return ret;
    }
}
