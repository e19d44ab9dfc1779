package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.common.debug.DebugLog;

/**
 * This record defines the display of interior area.
 * 
 */
public class AreaFormatRec extends ChartModelBase {
	
    /** This structure specifies the foreground of the interior area. */
    private int foreColor;
    
    /** This structure specifies the background of the interior area. */
    private int backColor;
    
    /** This value specifies index of the this data. */
    private short index;
    
    /**
     * This value provides properties for the display properties of the
     * interior area.
     */
    private short flags;

    /** This value specifies the foreground index. */
    private short foreIndex;

    /** This value specifies the background index. */
    private short backIndex;
	
    /**
     * A new record has the auto fill bit (0x1) set and index 1. Colors and color indexes start at
     * 0.
     */
    public AreaFormatRec(){
		setAutoFill(true);
		setIndex((short)1);
	}
    
    /**
     * This structure specifies the foreground of the interior area.
     * @return the foreColor
     */
	public final int getForeColor() {
		return this.foreColor;
	}

    /**
     * This structure specifies the foreground of the interior area.
     * @param foreColor the foreColor to set
     */
	public final void setForeColor(int foreColor) {
		this.foreColor = foreColor;
	}

    /**
     * This structure specifies the background of the interior area.
     * @return the backColor
     */
	public final int getBackColor() {
		return this.backColor;
	}

    /**
     * This structure specifies the background of the interior area.
     * @param backColor the backColor to set
     */
	public final void setBackColor(int backColor) {
		this.backColor = backColor;
	}

    /**
     * This value specifies index of the this data.
     * @return the index
     */
    public final short getIndex() {
        return this.index;
    }

    /**
     * This value specifies index of the this data.
     * @param index the index to set
     */
    public final void setIndex(short index) {
        this.index = index;
    }
    
    /**
     * This value provides properties for the display properties of the
     * interior area.
     * @return the flags
     */
	public final short getFlags() {
		return flags;
	}

    /**
     * This value provides properties for the display properties of the
     * interior area.
     * @param flags the flags to set
     */
	public final void setFlags(short flags) {
		this.flags = flags;
	}

    /**
     * This value specifies the foreground index.
     * @return the foreIndex
     */
	public final short getForeIndex() {
		return foreIndex;
	}

    /**
     * This value specifies the foreground index.
     * @param foreIndex the foreIndex to set
     */
	public final void setForeIndex(short foreIndex) {
		this.foreIndex = foreIndex;
	}

    /**
     * This value specifies the background index.
     * @return the backIndex
     */
	public final short getBackIndex() {
		return this.backIndex;
	}

    /**
     * This value specifies the background index.
     * @param backIndex the backIndex to set
     */
	public final void setBackIndex(short backIndex) {
		this.backIndex = backIndex;
	}
	
    /**
     * This value whether it automatically displays or not.
     * @return whether it automatically displays or not.
     */
    public final boolean isAutoFill() {
        // The mask and the bit position name the same bit: 0x1 is bit 0. Change both together.
        return ChartMath.hasBitAt(this.getFlags(), (short) 1, 0);
    }

    /**
     * This value whether it automatically displays or not.
     * @param autoFill to determine whether it automatically displays or not
     */
    public final void setAutoFill(boolean autoFill) {
        this.flags = ChartMath.updateFlags(flags, (short) 1, autoFill);
    }
    /**
     * This value whether it invertNegative displays or not.
     * @return whether it invertNegative displays or not.
     */
    public final boolean isInvertNegative() {
        // Mask 0x2 goes with bit position 1. The invert negative bit is the second flag bit.
        return ChartMath.hasBitAt(this.getFlags(), (short) 2, 1);
    }

    /**
     * This value whether it invertNegative displays or not.
     * @param invertNegative to determine whether it invertNegative displays or not
     */
    public final void setInvertNegative(boolean invertNegative) {
        this.flags = ChartMath.updateFlags(flags, (short) 2, invertNegative);
    }
    
    /**
     * Builds a record that replaces every constructor default with fixed values.
     */
    public static AreaFormatRec createEmpty(){
    	
    	AreaFormatRec areaFormatRec = new AreaFormatRec();
    	
    	// Setting flags to 0 clears the auto fill bit that the constructor set.
    	areaFormatRec.flags = 0;
    	areaFormatRec.index = 1;
    	areaFormatRec.backColor = 0;
    	areaFormatRec.foreColor = -16192;//0xFFFFC0C0;
    	areaFormatRec.backIndex = 0;
    	areaFormatRec.foreIndex = 31;
    	
    	return areaFormatRec;
    }
    
    public static AreaFormatRec createDefault(){
        
        AreaFormatRec areaFormatRec = new AreaFormatRec();
        
        // Flags 1 leaves only the auto fill bit set, the same as a new record.
        areaFormatRec.flags = 1;
        areaFormatRec.index = 1;
        areaFormatRec.backColor = 0;
        areaFormatRec.foreColor  = -1;//0xFFFFFFFF;
        areaFormatRec.backIndex = 39;
        // 00 is an octal literal with the value 0.
        areaFormatRec.foreIndex = 00;
        
        return areaFormatRec;
    }
    
    @Override
    public Object clone() {
        // Every field is overwritten, so the constructor's auto fill and index defaults never leak
        // into the copy.
        AreaFormatRec ret = new AreaFormatRec();
        
        ret.foreColor = this.foreColor;
        ret.backColor = this.backColor;

        ret.index = this.index;
        ret.flags = this.flags;
        ret.foreIndex = this.foreIndex;
        ret.backIndex = this.backIndex;
        return ret;
    }
    /**
     * Compares all six fields, so any difference in color, index or flag bit makes the records
     * differ. areaFormat must be non-null.
     */
    public boolean matches(AreaFormatRec areaFormat) {
        if(this.flags != areaFormat.flags)
            return false;
        if(this.backColor != areaFormat.backColor)
            return false;
        if(this.foreColor != areaFormat.foreColor)
            return false;
        if(this.backIndex != areaFormat.backIndex)
            return false;
        if(this.foreIndex != areaFormat.foreIndex)
            return false;
        if(this.index != areaFormat.index)
            return false;
        return true;
    }
    /**
     * Writes each field to the debug log, one line per field.
     */
    public void dump() {
        DebugLog.debug("AreaFormatRec : m_grbit : " + flags);
        DebugLog.debug("AreaFormatRec : m_nRgbBack : " + backColor);
        DebugLog.debug("AreaFormatRec : m_nRgbFore : " + foreColor);
        DebugLog.debug("AreaFormatRec : m_sBackIndex : " + backIndex);
        DebugLog.debug("AreaFormatRec : m_sForeIndex : " + foreIndex);
        DebugLog.debug("AreaFormatRec : m_sForeIndex : " + index);
    }
}
