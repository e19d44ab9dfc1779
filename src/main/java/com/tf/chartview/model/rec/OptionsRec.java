package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This record holds the AREA record's option flags.
 *
 */
public class OptionsRec extends ChartModelBase {
    
    /** This short integer specifies the options. */
    private short flags;

    /**
     * This short integer specifies the options.
     * @param flags the flags to set
     */
    public final void setFlags(short flags) {
        this.flags = flags;
    }

    /**
     * This short integer specifies the options.
     * @return the flags
     */
    public final short getFlags() {
        return this.flags;
    }

    /**
     * @return whether the areas are stacked.
     */
    public final boolean isStacked() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 1, 0);
    }

    /**
     * @param stacked whether the areas are stacked
     */
    public final void setStacked(boolean stacked) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 1,
                                         stacked);
    }

    /**
     * @return whether the areas are stacked to 100%
     */
    public final boolean isPercent() {
        // Mask 0x2 goes with bit position 1. Change both together.
        return ChartMath.hasBitAt(this.getFlags(), (short) 2, 1);
    }

    /**
     * @param percent whether the areas are stacked to 100%
     */
    public final void setPercent(boolean percent) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 2,
                                         percent);
    }

    /**
     * @return whether the areas have a shadow.
     */
    public final boolean hasShadow() {
        // Mask 0x4 goes with bit position 2.
        return ChartMath.hasBitAt(this.getFlags(), (short) 4, 2);
    }

    /**
     * @param shadow whether the shadow bit is set
     */
    public final void setShadow(boolean shadow) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 4,
                                         shadow);
    }
    
    @Override
    public Object clone() {
        // A new OptionsRec has flags 0, with no stacking and no shadow. The copy takes this
        // record's flags.
        OptionsRec ret = new OptionsRec();
        
        ret.flags = this.flags;

        return ret;
    }
}
