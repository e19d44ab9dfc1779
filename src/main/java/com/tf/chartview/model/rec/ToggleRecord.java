/*
 * Holds an on/off flag and a style byte, starting at false and 0. Final accessors read and write
 * them, and clone copies both values into a new record. The style code is stored as given, without
 * checks.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * ToggleRecord represents a boolean state and a toggling behavior.
 */
public class ToggleRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private boolean enabled;
    private byte style;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        ToggleRecord tr = new ToggleRecord();
        tr.enabled = this.enabled;
        tr.style = this.style;
        
        return tr;
    }

    // --------------------
    // Accessors
    // --------------------
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final byte getStyle() {
        return style;
    }
    public final void setStyle(byte style) {
        this.style = style;
    }
}
