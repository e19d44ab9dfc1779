package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * MarkerOptionsRecord specifies whether data point label are rendered.
 */
public class MarkerOptionsRecord extends ChartModelBase {

    /**
     * Starts at 0, so a new record shows no value, series name or category until a setter or
     * setOptions turns them on.
     */
    private short options;
    
    /**
     * options is copied whole, so all three flags and any other bits carry over.
     */
    public Object clone() {
        MarkerOptionsRecord mor = new MarkerOptionsRecord();
        mor.options = this.options;
        
        return mor;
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
     * Returns whether the data labels of data points are shown or not.
     * 
     * @return The data labels of data points are shown or not.
     */
    public final boolean isShowValue() {
        // Masks pair with positions as 1 << position: 0x0001 is bit 0, 0x0002 bit 1, 0x0004 bit 2.
        // The setters pass only the mask, so both must change together.
        return ChartMath.hasBitAt(getOptions(), (short)0x0001, 0);
    }
    
    /**
     * Sets whether the data labels of data points are shown or not.
     * 
     * @param value Whether the data labels of data points are shown or not.
     */
    public final void setShowValue(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0001, value);
    }
    
    /**
     * Returns whether the series name is shown or not.
     * 
     * @return The series name is shown or not.
     */
    public final boolean isShowSeriesName() {
        return ChartMath.hasBitAt(getOptions(), (short)0x0002, 1);
    }
    
    /**
     * Sets whether the series name is shown or not.
     * 
     * @param value Whether the series name is shown or not.
     */
    public final void setShowSeriesName(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0002, value);
    }
    
    /**
     * Returns whether the category is shown or not.
     * 
     * @return The category is shown or not.
     */
    public final boolean isShowCategory() {
        return ChartMath.hasBitAt(getOptions(), (short)0x0004, 2);
    }
    
    /**
     * Sets whether the category is shown or not.
     * 
     * @param value Whether the category is shown or not.
     */
    public final void setShowCategory(boolean value) {
        options = ChartMath.updateFlags(options, (short)0x0004, value);
    }
}
