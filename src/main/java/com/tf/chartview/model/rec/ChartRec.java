package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This record specifies the definition of a chart including bounds and other properties.
 * 
 */
public class ChartRec extends ChartModelBase {
	
	private int left;

	private int top;

	private int width;

	private int height;
	
	private byte lineStyle;

	private byte markerStyle;

	/**
	 * Flag bits: 0x1 shown, 0x2 highlighted, 0x4 printed, 0x8 locked, 0x10 hidden, 0x20 collapsed.
	 * setFlags replaces them all at once.
	 */
	private short flags;

	
	/**
	 * @return the left
	 */
	public final int getLeft() {
		return this.left;
	}

	/**
	 * @param left the left to set
	 */
	public final void setLeft(int left) {
		this.left = left;
	}

	/**
	 * @return the top
	 */
	public final int getTop() {
		return this.top;
	}

	/**
	 * @param top the top to set
	 */
	public final void setTop(int top) {
		this.top = top;
	}

	/**
	 * @return the width
	 */
	public final int getWidth() {
		return this.width;
	}

	/**
	 * @param width the width to set
	 */
	public final void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public final int getHeight() {
		return this.height;
	}

	/**
	 * @param height the height to set
	 */
	public final void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the lineStyle
	 */
	public final byte getLineStyle() {
		return this.lineStyle;
	}

	/**
	 * @param lineStyle the lineStyle to set
	 */
	public final void setLineStyle(byte lineStyle) {
		this.lineStyle = lineStyle;
	}

	/**
	 * @return the markerStyle
	 */
	public final byte getMarkerStyle() {
		return this.markerStyle;
	}

	/**
	 * @param markerStyle the markerStyle to set
	 */
	public final void setMarkerStyle(byte markerStyle) {
		this.markerStyle = markerStyle;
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
     * @return whether the shown bit is set.
     */
    public final boolean isShown() {
        // Each accessor pairs a mask with a bit position that names the same bit (mask 1 is bit 0,
        // mask 2 is bit 1, and so on). Change both together.
        return ChartMath.hasBitAt(this.getFlags(), (short) 1, 0);
    }

    /**
     * @param shown whether the shown bit is set.
     */
    public final void setShown(boolean shown) {
        this.flags = ChartMath.updateFlags(flags, (short) 1, shown);
    }
    /**
     * @return whether the highlighted bit is set.
     */
    public final boolean isHighlighted() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 2, 1);
    }

    /**
     * @param visible whether the highlighted bit is set.
     */
    public final void setHighlighted(boolean visible) {
        // The argument sets or clears the highlighted bit 0x2, whatever the parameter name
        // suggests.
        this.flags = ChartMath.updateFlags(flags, (short) 2, visible);
    }
    /**
     * @return whether the printed bit is set.
     */
    public final boolean isPrinted() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 4, 2);
    }

    /**
     * @param printed whether the printed bit is set.
     */
    public final void setPrinted(boolean printed) {
        this.flags = ChartMath.updateFlags(flags, (short) 4, printed);
    }    
    /**
     * @return whether the locked bit is set.
     */
    public final boolean isLocked() {
        // Mask 0x8 goes with bit position 3.
        return ChartMath.hasBitAt(this.getFlags(), (short) 8, 3);
    }

    /**
     * @param locked whether the locked bit is set.
     */
    public final void setLocked(boolean locked) {
        this.flags = ChartMath.updateFlags(flags, (short) 8, locked);
    }    
    
    /**
     * @return whether the hidden bit is set.
     */
    public final boolean isHidden() {
        return ChartMath.hasBitAt(this.getFlags(), (short) 16, 4);
    }

    /**
     * @param hidden whether the hidden bit is set.
     */
    public final void setHidden(boolean hidden) {
        this.flags = ChartMath.updateFlags(flags, (short) 16, hidden);
    } 
    
    /**
     * @return whether the collapsed bit is set.
     */
    public final boolean isCollapsed() {
        // Mask 0x20 goes with bit position 5. This is the highest bit any accessor here reads.
        return ChartMath.hasBitAt(this.getFlags(), (short) 32, 5);
    }

    /**
     * @param collapsed whether the collapsed bit is set.
     */
    public final void setCollapsed(boolean collapsed) {
        this.flags = ChartMath.updateFlags(flags, (short) 32, collapsed);
    } 
    
    @Override
	public Object clone() {
		// A new ChartRec has every field at 0 and sets no defaults, so copying all seven fields
		// gives an exact copy.
		ChartRec chartRec = new ChartRec();
		
		chartRec.left = this.left;
		chartRec.top = this.top;
		chartRec.width = this.width;
		chartRec.height = this.height;
		chartRec.lineStyle = this.lineStyle;
		chartRec.markerStyle = this.markerStyle;
		chartRec.flags = this.flags;
		
		return chartRec;
	}

}
