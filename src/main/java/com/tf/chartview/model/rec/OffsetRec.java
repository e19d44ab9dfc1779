package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * A chart model holding an offset value.
 *
 */
public class OffsetRec extends ChartModelBase {
    
    /**
     * Starts at 0 with the no-argument constructor.
     */
    private short offset;

    /**
     * Initializes a new instance of the OffsetRec class.
     */
    public OffsetRec() {
    }

    /**
     * Initializes a new instance of the OffsetRec class.
     * @param set value to initialize offset
     */
    public OffsetRec(short set) {
        this.offset = set;
    }
    
    /**
     * @return the offset
     */
    public final short getOffset() {
        return this.offset;
    }

    /**
     * @param offset the offset to set
     */
    public final void setOffset(short offset) {
        this.offset = offset;
    }
    
    @Override
    public Object clone() {
        // Copies the offset by value, so the copy is independent.
        OffsetRec ret = new OffsetRec();
        
        ret.offset = this.offset;

        return ret;
    }
}
