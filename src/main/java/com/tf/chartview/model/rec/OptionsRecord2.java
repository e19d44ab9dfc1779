package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * OptionsRecord contains properties that specify miscellaneous information about something.
 */
public class OptionsRecord2 extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short options;

    // --------------------
    // Methods
    // --------------------
    public OptionsRecord2() {
        // By default, all 4 options are true.
        setOptions((short)0x000F);
    }
    
    /**
     * Two records are equal exactly when their options bits match. No other state is compared.
     */
    public boolean equals(Object other) {
        OptionsRecord2 otherOr2 = (OptionsRecord2)other;
        if (otherOr2.getOptions() == getOptions()) {
            return true;
        } else {
            return false;
        }
    }
    
    public Object clone() {
        // The constructor sets 0x000F first, then this record's options replace it, so a copy
        // keeps cleared bits.
        OptionsRecord2 or = new OptionsRecord2();
        or.options = this.options;
        
        return or;
    }
    
    /**
     * Returns whether this OptionsRecord represents the same state as the other one.
     * @param other The other OptionsRecord.
     * @return <code>true</code> if this record represents the same state as the other record;
     *         <code>false</code> otherwise.
     */
    public boolean isSameAs(OptionsRecord2 other) {
        // Gives the same answer as equals for an OptionsRecord2 argument. other must not be null.
        if (options != other.getOptions())  return false;
        return true;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getOptions() {
        return options;
    }
    public final void setOptions(short options) {
        this.options = options;
    }
    
    /**
     * Returns whether it is visible or not.
     * 
     * @return Visible or not.
     */
    public final boolean isVisible() {
        // A new record reads true here and in the three getters below, since 0x000F sets bits 0 to
        // 3.
        return ChartMath.hasBitAt(getOptions(), (short)0x0001, 0);
    }
    
    /**
     * Sets visible or not.
     * 
     * @param value Visible or not.
     */
    public final void setVisible(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0001, value);
    }

    /**
     * Returns whether it is locked or not.
     * 
     * @return Locked or not.
     */
    public final boolean isLocked() {
        return ChartMath.hasBitAt(getOptions(), (short)0x0002, 1);
    }
    
    /**
     * Sets locked or not.
     * 
     * @param value Locked or not.
     */
    public final void setLocked(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0002, value);
    }

    /**
     * Returns whether it is hidden or not.
     * 
     * @return Hidden or not.
     */
    public final boolean isHidden() {
        // Hidden and visible are separate bits, so both can be set at once, as they are in a new
        // record.
        return ChartMath.hasBitAt(getOptions(), (short)0x0004, 2);
    }
    
    /**
     * Sets hidden or not.
     * 
     * @param value Hidden or not.
     */
    public final void setHidden(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0004, value);
    }

    /**
     * Returns whether it is filled or not.
     * 
     * @return Filled or not.
     */
    public final boolean isFilled() {
        return ChartMath.hasBitAt(getOptions(), (short)0x0008, 3);
    }
    
    /**
     * Sets filled or not.
     * 
     * @param value Filled or not.
     */
    public final void setFilled(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0008, value);
    }
}
