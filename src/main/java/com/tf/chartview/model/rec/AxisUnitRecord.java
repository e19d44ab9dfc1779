/*
 * Holds how an axis interval is built: a unit type and a scale type code, a value with an
 * automatic flag, and lower and upper limits with their own automatic flag. All are plain fields,
 * and clone copies every one of them.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * AxisUnitRecord specifies the method for creating axis intervals.
 */
public class AxisUnitRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private byte unitType;
    private byte scaleType;
    /**
     * value starts as NaN rather than 0.0, so it reads as NaN until setValue is called. Any
     * comparison with NaN is false, so callers must test it with Double.isNaN rather than ==.
     */
    private double value = Double.NaN;
    private boolean autoValue;
    private boolean autoLimit;
    private double lower;
    private double upper;
    
    public Object clone() {
        // A NaN in value is copied as is, so a clone of a record whose value was never set still
        // reports NaN.
        AxisUnitRecord axr = new AxisUnitRecord();
        axr.unitType = this.unitType;
        axr.scaleType = this.scaleType;
        axr.value = this.value;
        axr.autoValue = this.autoValue;
        axr.autoLimit = this.autoLimit;
        axr.lower = this.lower;
        axr.upper = this.upper;
        
        return axr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final byte getUnitType() {
        return unitType;
    }
    public final void setUnitType(byte unitType) {
        this.unitType = unitType;
    }
    public final byte getScaleType() {
        return scaleType;
    }
    public final void setScaleType(byte scaleType) {
        this.scaleType = scaleType;
    }
    public final double getValue() {
        return value;
    }
    public final void setValue(double value) {
        this.value = value;
    }
    public final boolean isAutoValue() {
        return autoValue;
    }
    public final void setAutoValue(boolean autoValue) {
        this.autoValue = autoValue;
    }
    public final boolean isAutoLimit() {
        return autoLimit;
    }
    public final void setAutoLimit(boolean autoLimit) {
        this.autoLimit = autoLimit;
    }
    public final double getLower() {
        return lower;
    }
    public final void setLower(double lower) {
        this.lower = lower;
    }
    public final double getUpper() {
        return upper;
    }
    public final void setUpper(double upper) {
        this.upper = upper;
    }
}
