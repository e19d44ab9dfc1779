package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This record holds option flags.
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
    
    @Override
    public Object clone() {
        OptionsRec ret = new OptionsRec();
        
        ret.flags = this.flags;

        return ret;
    }
}
