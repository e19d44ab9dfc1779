package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * A chart model for the CountRec record.
 *
 */
public class CountRec extends ChartModelBase { 

    /**
     * A single short count. It starts at 0 and is copied by value in clone.
     */
    private short count;

    /**
     * @param count the count to set
     */
    public final void setCount(short count) {
        this.count = count;
    }

    /**
     * @return the count
     */
    public final short getCount() {
        return this.count;
    }
    
    @Override
    public Object clone() {
        // The copy shares nothing with this record.
        CountRec ret = new CountRec();
        
        ret.count = this.count;

        return ret;
    }
}
