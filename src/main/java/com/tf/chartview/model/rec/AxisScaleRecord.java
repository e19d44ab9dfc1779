/*
 * Stores an axis scale: minimum, maximum, major and minor increments, a crossing value, and a
 * 16-bit flag word whose low eight bits each mark one option. The constructor turns on the five
 * automatic bits, and the paired is/set methods each read or change one bit through ChartMath.
 * clone and isSameAs copy or compare all six fields, and dump writes the state to the debug log.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.common.debug.DebugLog;

/**
 * AxisScaleRecord specifies scaling and formatting information about an axis.
 */
public class AxisScaleRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private double minimum;
    private double maximum;
    private double majorIncrement;
    private double minorIncrement;
    private double crossAt;
    private short flags;

    // --------------------
    // Methods
    // --------------------
    public AxisScaleRecord() {
        // 0x001F is binary 11111, which sets bits 0 to 4. These are the masks 0x0001 to 0x0010
        // read by isMinimumAuto, isMaximumAuto, isMajorAuto, isMinorAuto and isAutoCrossing. Bits
        // 5 to 7 (log scale, reversed, crossed at maximum) start clear, and all numeric fields
        // start at 0.0.
        setFlags((short)0x001F); // By default, we set auto min/max/major/minorIncrements and crossAt 
    }
    
    public Object clone() {
        // The new record's constructor sets the default flags, but the copied flags replace them,
        // so the clone keeps this record's bits exactly.
        AxisScaleRecord xsr = new AxisScaleRecord();
        xsr.minimum = this.minimum;
        xsr.maximum = this.maximum;
        xsr.majorIncrement = this.majorIncrement;
        xsr.minorIncrement = this.minorIncrement;
        xsr.crossAt = this.crossAt;
        xsr.flags = this.flags;
        return xsr;
    }
    
    /**
     * Returns whether this record represents the same state as the other record.
     * @param other The other AxisScaleRecord.
     * @return <code>true</code> if this record represents the same state as the other record;
     *         <code>false</code> otherwise.
     */
    public boolean isSameAs(AxisScaleRecord other) {
        // Doubles are compared with !=, so a NaN in either record makes them differ, even NaN
        // against NaN, while 0.0 and -0.0 count as equal. other must not be null.
        if (crossAt != other.crossAt)           return false;
        if (majorIncrement != other.majorIncrement)    return false;
        if (maximum != other.maximum)           return false;
        if (minimum != other.minimum)           return false;
        if (minorIncrement != other.minorIncrement)    return false;
        if (flags != other.flags)               return false;
        
        return true;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final double getMinimum() {
        return minimum;
    }

    public final void setMinimum(double value) {
        minimum = value;
    }

    public final double getMaximum() {
        return maximum;
    }

    public final void setMaximum(double value) {
        maximum = value;
    }

    public final double getMajorIncrement() {
        return majorIncrement;
    }

    public final void setMajorIncrement(double value) {
        majorIncrement = value;
    }

    public final double getMinorIncrement() {
        return minorIncrement;
    }

    public final void setMinorIncrement(double value) {
        minorIncrement = value;
    }

    public final double getCrossAt() {
        return crossAt;
    }

    public final void setCrossAt(double value) {
        crossAt = value;
    }

    public final short getFlags() {
        return flags;
    }

    /**
     * Replaces the whole flag word, so every automatic and option bit changes at once; each
     * single-bit setter below touches only its own mask.
     */
    public final void setFlags(short value) {
        flags = value;
    }

    /**
     * Each getter checks one mask together with its bit position, for example mask 0x0020 at
     * position 5 for the log scale. Each setter passes the same mask to ChartMath.updateFlags and
     * stores the word it returns.
     */
    public final boolean isMinimumAuto() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0001, 0);
    }
    
    public final void setMinimumAuto(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0001, value);
    }
    
    public final boolean isMaximumAuto() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0002, 1);
    }
    
    public final void setMaximumAuto(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0002, value);
    }
    
    public final boolean isMajorAuto() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0004, 2);
    }
    
    public final void setMajorAuto(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0004, value);
    }
    
    public final boolean isMinorAuto() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0008, 3);
    }
    
    public final void setMinorAuto(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0008, value);
    }
    
    public final boolean isAutoCrossing() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0010, 4);
    }
    
    public final void setAutoCrossing(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0010, value);
    }
    
    public final boolean isLogScale() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0020, 5);
    }
    
    public final void setLogScale(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0020, value);
    }
    
    public final boolean isReversed() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0040, 6);
    }
    
    public final void setReversed(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0040, value);
    }
    
    public final boolean isCrossedAtMaximum() {
        return ChartMath.hasBitAt(getFlags(), (short)0x0080, 7);
    }
    
    public final void setCrossedAtMaximum(boolean value) {
        flags = ChartMath.updateFlags(flags, (short)0x0080, value);
    }

    /**
     * Logs each limit and increment beside its automatic flag, then the log scale, crossed at
     * maximum and reversed bits, one line each.
     */
    public void dump() {
            DebugLog.log("Maximum " + isMaximumAuto() + " : " +  getMaximum());
            DebugLog.log("MiniMum " + isMinimumAuto() + " : " + getMinimum());
            DebugLog.log("MajorIncrement " + isMajorAuto() + " : " +  getMajorIncrement());
            DebugLog.log("MinorIncrement " + isMinorAuto() + " : " + getMinorIncrement());
            DebugLog.log("Log scale " + isLogScale());
            DebugLog.log("crossed at maximum " + isCrossedAtMaximum());
            DebugLog.log("reverse order " + isReversed());
    }
}
