package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * A chart model holding a single short value.
 *
 */
public class WordRec extends ChartModelBase { 

    /**
     * A single short value. It starts at 0 and is copied by value in clone.
     */
    private short value;

    /**
     * @param value the value to set
     */
    public final void setValue(short value) {
        this.value = value;
    }

    /** 
     * @return the value
     */
    public final short getValue() {
        return this.value;
    }
    
    @Override
    public Object clone() {
        WordRec ret = new WordRec();
        
        ret.value = this.value;

        return ret;
    }
}
