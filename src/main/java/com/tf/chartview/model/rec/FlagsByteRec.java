package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This record holds option flags and an alignment byte.
 * 
 */
public class FlagsByteRec extends ChartModelBase {
    
    /**
     * Flag bits: 0x1 shown, 0x2 highlighted, 0x4 printed, 0x8 manual plot area, 0x10 hidden.
     */
    private short flags;
    
    /**
     * Stored as given, with no range check.
     */
    private byte alignment;
    
    /**
     * Initialize a new instance of FlagsByteRec class
     */
    public FlagsByteRec() {
    	// A new record starts with the highlighted (0x2) and printed (0x4) bits turned on. The
    	// other bits start clear.
    	this.setHighlighted(true);
    	this.setPrinted(true);
    }
    
    /**
     * @return the flags
     */
    public final short getFlags() {
        return this.flags;
    }

    /**
     * @param flags the flags to set
     */
    public final void setFlags(short flags) {
        this.flags = flags;
    }

    /**
     * @return the alignment
     */
    public final byte getAlignment() {
        return this.alignment;
    }

    /**
     * @param alignment the alignment to set
     */
    public final void setAlignment(byte alignment) {
        this.alignment = alignment;
    }
    
    /**
     * @return whether the shown bit is set.
     */
    public final boolean isShown() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 1, 0);
    }

    /**
     * @param shown whether the shown bit is set
     */
    public final void setShown(boolean shown) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 1,
                                         shown);
    }

    /**
     * @return whether the highlighted bit is set
     */
    public final boolean isHighlighted() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 2, 1);
    }

    /**
     * @param highlighted whether the highlighted bit is set
     */
    public final void setHighlighted(boolean highlighted) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 2,
                                         highlighted);
    }

    /**
     * @return whether the printed bit is set.
     */
    public final boolean isPrinted() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 4, 2);
    }

    /**
     * @param printed whether the printed bit is set
     */
    public final void setPrinted(boolean printed) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 4,
                                         printed);
    }
    
    /**
     * @return whether the plot area is placed by hand (bit 0x8).
     */
    public final boolean isManualPlotArea() {
        // Mask 0x8 goes with bit position 3. Change both together.
        return ChartMath.hasBitAt(this.getFlags(), (short) 8, 3);
    }

    /**
     * @param manualPlotArea whether the plot area is placed by hand
     */
    public final void setManualPlotArea(boolean manualPlotArea) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 8,
                                         manualPlotArea);
    }
    
    /**
     * @return whether the hidden bit is set.
     */
    public final boolean isHidden() {
        // Mask 0x10 goes with bit position 4.
        return ChartMath.hasBitAt(this.getFlags(), (short) 16, 4);
    }

    /**
     * @param hidden whether the hidden bit is set
     */
    public final void setHidden(boolean hidden) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 16,
                                         hidden);
    }
    

    @Override
    public Object clone() {
        // The copy's flags replace the constructor's defaults, so highlighted and printed bits
        // that were cleared here stay clear in the copy.
        FlagsByteRec ret = new FlagsByteRec();
        
        ret.flags = this.flags;
        ret.alignment = this.alignment;

        return ret;
    }
}
