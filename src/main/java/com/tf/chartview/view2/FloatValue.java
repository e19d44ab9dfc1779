package com.tf.chartview.view2;

/**
 * A lightweight float value holder.
 *
 */
public class FloatValue {
    
    /**
     * Public field; reading or writing it directly matches the accessors.
     */
    public float value;
    
    /** Gets the value.
     * @return float of the value
     **/
    public float getValue() {
        return value;
    }
    
    /** Sets the value.
     * @param newValue  value to be set
     **/
    public void setValue(float newValue) {
        value = newValue;
    }
}
