package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * StateRecord contains information that specifies miscellaneous flags.
 */
public class StateRecord extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private short state;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // state is copied whole, so both flags and any other bits carry over.
        StateRecord sr = new StateRecord();
        sr.state = this.state;
        
        return sr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getState() {
        return state;
    }
    public final void setState(short state) {
        this.state = state;
    }
    
    /**
     * Returns whether the flag is enabled or not.
     * 
     * @return The flag is enabled or not.
     */
    public final boolean isEnabled() {
        // Bit 0 holds enabled and bit 1 locked, and each mask equals 1 << position. A new record
        // has state 0, so both start false.
        return ChartMath.hasBitAt(getState(), (short)0x0001, 0);
    }
    
    /**
     * Sets the flag enabled or not.
     * 
     * @param value The flag is enabled or not.
     */
    public final void setEnabled(boolean value) {
        state = ChartMath.updateFlags(state, (short)0x0001, value);
    }
    
    /**
     * Returns whether the flag is locked or not.
     * 
     * @return The locked or not.
     */
    public final boolean isLocked() {
        return ChartMath.hasBitAt(getState(), (short)0x0002, 1);
    }
    
    /**
     * Sets the flag locked or not.
     * 
     * @param value The flag locked or not.
     */
    public final void setLocked(boolean value) {
        state = ChartMath.updateFlags(state, (short)0x0002, value);
    }
}
