/*
 * Holds one short index pointing at an associated record, with a getter, a setter and a clone that
 * copies it into a new instance. The index starts at 0.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * IndexRecord specifies the index of an associated record.
 */
public class IndexRecord2 extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private short index;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        IndexRecord2 ir = new IndexRecord2();
        ir.index = this.index;
        
        return ir;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getIndex() {
        return index;
    }
    
    public final void setIndex(short index) {
        this.index = index;
    }
}
