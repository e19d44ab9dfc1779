package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * The PointFlagsRecord holds the SCATTER record: bubble size ratio, bubble size type and flags.
 */
public class PointFlagsRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short bubbleSizeRatio;
    private short bubbleSizeType;
    /**
     * Starts at 0, so a new record is not a bubble chart, hides negative bubbles and has no
     * shadow. bubbleSizeRatio and bubbleSizeType also start at 0.
     */
    private short flags;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // All three shorts are copied, so the flags bits carry over whole.
        PointFlagsRecord pfr = new PointFlagsRecord();
        pfr.bubbleSizeRatio = this.bubbleSizeRatio;
        pfr.bubbleSizeType = this.bubbleSizeType;
        pfr.flags = this.flags;
        
        return pfr;
    }

    // --------------------
    // Accessors
    // --------------------
    
    public final short getBubbleSizeRatio() {
        return bubbleSizeRatio;
    }
    public final void setBubbleSizeRatio(short bubbleSizeRatio) {
        this.bubbleSizeRatio = bubbleSizeRatio;
    }
    public final short getBubbleSizeType() {
        return bubbleSizeType;
    }
    public final void setBubbleSizeType(short bubbleSizeType) {
        this.bubbleSizeType = bubbleSizeType;
    }
    
    public final short getFlags() {
        return flags;
    }
    
    public final void setFlags(short flags) {
        this.flags = flags;
    }
    
    /**
     * Returns whether the scatter chart draws bubbles.
     * 
     * @return Whether the chart is a bubble chart.
     */
    public final boolean isBubbles() {
        // Masks pair with positions as 1 << position: 0x0001 is bit 0, 0x0002 bit 1, 0x0004 bit 2.
        return ChartMath.hasBitAt(getFlags(), (short)0x0001, 0);
    }
    
    /**
     * Sets whether the scatter chart draws bubbles.
     * 
     * @param value Whether the chart is a bubble chart.
     */
    public final void setBubbles(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0001, value);
    }
    
    /**
     * Returns whether negative bubbles are shown.
     * 
     * @return Whether negative bubbles are shown.
     */
    public final boolean isShowNegativeBubbles() {
        // Stored in bit 1 whatever bit 0 holds, so it can be set while isBubbles is false.
        return ChartMath.hasBitAt(getFlags(), (short)0x0002, 1);
    }
    
    /**
     * Sets whether negative bubbles are shown.
     * 
     * @param value Whether negative bubbles are shown.
     */
    public final void setShowNegativeBubbles(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0002, value);
    }
    
    /**
     * Returns whether the bubbles have a shadow.
     * 
     * @return Whether the bubbles have a shadow
     */
    public final boolean hasShadow() {
        // Read by hasShadow and written by setShadow. The two use the same mask 0x0004.
        return ChartMath.hasBitAt(getFlags(), (short)0x0004, 2);
    }
    
    /**
     * Sets whether the bubbles have a shadow.
     * 
     * @param value Whether the bubbles have a shadow.
     */
    public final void setShadow(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0004, value);
    }
}
