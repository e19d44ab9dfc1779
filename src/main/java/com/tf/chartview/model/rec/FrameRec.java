package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.common.debug.DebugLog;

/**
 * A chart model for the frame record.
 * 
 */
public class FrameRec extends ChartModelBase {
	
    /** This value specifies the border type of the frame. */
	private short borderType;
	/**
	 * Flag bits: 0x1 visible, 0x2 locked.
	 */
	private short flags;	
	
	/** Initialize a new instance of FrameRec class. */
	public FrameRec(){
		// A new frame starts with both the locked and the visible bit set.
		this.setLocked(true);
		this.setVisible(true);
	}
	
    /**
     * This value specifies the border type of the frame.
     * @return the borderType
     */
	public final short getBorderType() {
		return this.borderType;
	}

    /**
     * This value specifies the border type of the frame.
     * @param borderType the borderType to set
     */
	public final void setBorderType(short borderType) {
		this.borderType = borderType;
	}

	public final short getFlags() {
		return flags;
	}
	
	public final void setFlags(short flags) {
		this.flags = flags;
	}
	
	/**
     * @return whether the visible bit is set.
     */
    public final boolean isVisible() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 1, 0);
    }

    /**
     * @param visible whether the visible bit is set.
     */
    public final void setVisible(boolean visible) {
        this.flags = ChartMath.updateFlags(flags, (short) 1, visible);
    }
	/**
     * @return whether the locked bit is set.
     */
    public final boolean isLocked() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 2, 1);
    }

    /**
     * @param locked whether the locked bit is set.
     */
    public final void setLocked(boolean locked) {
        this.flags = ChartMath.updateFlags(flags, (short) 2, locked);
    }
    /**
     * @see java.lang.Object#clone()
     */
	@Override
	public Object clone() {
		// Flags from this frame overwrite the constructor's defaults, so cleared bits stay cleared
		// in the copy.
		FrameRec frameRec = new FrameRec();
	
		frameRec.borderType = this.borderType;
		frameRec.flags = this.flags;
		
		return frameRec;
	}
	
	/**
	 * Equal only when both flags and border type match. frame must be non-null.
	 */
	public boolean matches(FrameRec frame) {
	    if(this.flags  != frame.flags)
	        return false;
	    if(this.borderType != frame.borderType)
	        return false;
	    return true;
	}

    /**
     * Writes the flags and border type to the debug log.
     */
    public void dump() {
    	DebugLog.debug("FrameRec : m_grbit : " + flags);
    	DebugLog.debug("FrameRec : m_sFrameBorderType : " + borderType);
    }
	
}
