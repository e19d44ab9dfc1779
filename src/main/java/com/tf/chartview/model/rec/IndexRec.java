package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * Holds a short index and an enabled flag. Both constructors leave enabled true.
 */
public class IndexRec extends ChartModelBase {
    
    /** This value specifies single number. */
    private short index;
    
    private boolean enabled = true; 
    
    /**
     * Initializes a new instance of the IndexRec class.
     */
    public IndexRec() {
    
    }

    /**
     * Initializes a new instance of the IndexRec class.
     * @param index value to initialize index
     */
    public IndexRec(short index) {
        this.index = index;

    }
    
    /**
     * This value specifies single number.
     * @return the index
     */
    public final short getIndex() {
        return this.index;
    }

    /**
     * This value specifies single number.
     * @param index the index to set
     */
    public final void setIndex(short index) {
        this.index = index;
    }
    
    @Override
    public Object clone() {
        // Copies both the index and the enabled state.
        IndexRec ret = new IndexRec();
        
        ret.index = this.index;
        ret.enabled = this.enabled;
        return ret;
    }
    
    /** Compares only the index; the enabled state is ignored. */
    public boolean sameIndex(IndexRec newRec) {
            // Ignores enabled. newRec must be non-null.
            return index == newRec.index;            
    }

    
    public boolean isEnabled() {
        return enabled;
    }

    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    
    
}
