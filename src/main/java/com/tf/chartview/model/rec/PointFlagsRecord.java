package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * The PointFlagsRecord contains flags and metadata of a data point.
 */
public class PointFlagsRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short x;
    private short y;
    private short flags;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        PointFlagsRecord pfr = new PointFlagsRecord();
        pfr.x = this.x;
        pfr.y = this.y;
        pfr.flags = this.flags;
        
        return pfr;
    }

    // --------------------
    // Accessors
    // --------------------
    
    public final short getX() {
        return x;
    }
    public final void setX(short x) {
        this.x = x;
    }
    public final short getY() {
        return y;
    }
    public final void setY(short y) {
        this.y = y;
    }
    
    public final short getFlags() {
        return flags;
    }
    
    public final void setFlags(short flags) {
        this.flags = flags;
    }
    
    /**
     * Returns whether a data point is visible or not.
     * 
     * @return A data point is visible or not.
     */
    public final boolean isVisible() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0001, 0);
    }
    
    /**
     * Sets whether a data point is visible or not.
     * 
     * @param value A data point is visible or not.
     */
    public final void setVisible(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0001, value);
    }
    
    /**
     * Returns whether a data point is enabled or not.
     * 
     * @return The data point is enabled or not.
     */
    public final boolean isEnabled() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0002, 1);
    }
    
    /**
     * Sets whether a data point is enabled or not.
     * 
     * @param value The data point is enabled or not.
     */
    public final void setEnabled(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0002, value);
    }
    
    /**
     * Returns whether a data point is selected or not.
     * 
     * @return The data point is selected or not
     */
    public final boolean isSelected() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0004, 2);
    }
    
    /**
     * Sets whether the data point is selected or not.
     * 
     * @param value The data point is selected or not.
     */
    public final void setSelected(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0004, value);
    }
}
