/*
 * Holds a major and a minor version number as shorts, both starting at 1. Final accessors read and
 * write them, and clone copies both values into a new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * VersionRecord holds a major and a minor version number.
 */
public class VersionRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short major = 1;
    private short minor = 1;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // The new instance starts with 1 and 1, but this record's values replace them, so the
        // clone matches even after setMajor or setMinor.
        VersionRecord vr = new VersionRecord();
        vr.major = this.major;
        vr.minor = this.minor;
        
        return vr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getMajor() {
        return major;
    }
    public final void setMajor(short major) {
        this.major = major;
    }
    public final short getMinor() {
        return minor;
    }
    public final void setMinor(short minor) {
        this.minor = minor;
    }
}
