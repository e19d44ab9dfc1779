/*
 * Describes a run of data point indices by a start and end index, an interval and a repeat count.
 * It also holds a signature and an offset that start at 0x856 and 0. clone copies the four range
 * values and resets signature and offset to those starting values.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * IndexRangeRecord specifies a range of data point indices
 */
public class IndexRangeRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short signature = 0x856;
    private short offset = 0;
    /**
     * startIndex, endIndex, interval and repeatCount are shorts that start at 0, so a new record
     * describes a range from index 0 to 0.
     */
    private short startIndex;
    private short endIndex;
    private short interval;
    private short repeatCount;
    
    
    public Object clone() {
        IndexRangeRecord iRec = new IndexRangeRecord();
        // A copy always starts with the default signature and offset.
        iRec.signature = 0x856;
        iRec.offset = 0;
        iRec.startIndex = this.startIndex;
        iRec.endIndex = this.endIndex;
        iRec.interval = this.interval;
        iRec.repeatCount = this.repeatCount;
        
        return iRec;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public short getStartIndex() {
        return startIndex;
    }
    /**
     * The setters store values as given; nothing here checks that startIndex is at most endIndex
     * or that interval is positive.
     */
    public void setStartIndex(short startRef) {
        this.startIndex = startRef;
    }
    
    public short getEndIndex() {
        return endIndex;
    }
    public void setEndIndex(short endRef) {
        this.endIndex = endRef;
    }
    
    public short getInterval() {
        return interval;
    }
    public void setInterval(short interval) {
        this.interval = interval;
    }
    
    public short getRepeatCount() {
        return repeatCount;
    }
    public void setRepeatCount(short repeatCount) {
        this.repeatCount = repeatCount;
    }
    
    public short getSignature() {
        return signature;
    }
    
    public void setSignature(short signature) {
        this.signature = signature;
    }
    
    public short getOffset() {
        return offset;
    }
    
    public void setOffset(short offset) {
        this.offset = offset;
    }
    
}
