package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * AxisPositionRecord holds the position and the options of an axis.
 */
public class AxisPositionRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short left;
    private short top;
    private short right;
    /**
     * Bit 0 (mask 0x1) holds visibility. The remaining bits are stored and cloned as given.
     */
    private short options;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // options is copied whole, so the copy keeps the visibility bit along with every other
        // option bit.
        final AxisPositionRecord apr = new AxisPositionRecord();
        apr.left = this.left;
        apr.top = this.top;
        apr.right = this.right;
        apr.options = this.options;
        
        return apr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getLeft() {
        return left;
    }
    public final void setLeft(short left) {
        this.left = left;
    }
    public final short getTop() {
        return top;
    }
    public final void setTop(short top) {
        this.top = top;
    }
    public final short getRight() {
        return right;
    }
    public final void setRight(short right) {
        this.right = right;
    }
    public final short getOptions() {
        return options;
    }
    public final void setOptions(short options) {
        this.options = options;
    }
    
    /**
     * Returns whether the axis is visible or not.
     * 
     * @return The axis is visible or not.
     */
    public final boolean isVisible() {
        // The mask 0x1 and position 0 name the same bit, since 0x1 is 1 << 0. A value written by
        // setVisible is the one read here.
        return ChartMath.hasBitAt(getOptions(), (short)0x1, 0);
    }
    
    /**
     * Sets whether the axis is visible or not.
     * 
     * @param value The axis is visible or not.
     */
    public final void setVisible(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x1, value);
    }
}
