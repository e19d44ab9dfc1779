/*
 * Describes a marker by type, width, height and an options word with three bit flags. The flag
 * pairs go through ChartMath on the shared options field. matches compares the four stored fields
 * and clone copies the same four, so a clone always matches its source.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class MarkerStyleRecord extends ChartModelBase{
	private short type;
	/**
	 * Width and height start at 1; type and options start at 0.
	 */
	private short width = 1;
	private short height = 1;
	private short options;
	
	public final short getType() {
		return type;
	}
	public final void setType(short type) {
		this.type = type;
	}
	public final short getWidth() {
		return width;
	}
	public final void setWidth(short width) {
		this.width = width;
	}
	public final short getHeight() {
		return height;
	}
	public final void setHeight(short height) {
		this.height = height;
	}
	public final short getOptions() {
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	
	/**
	 * The mask and position pairs are 0x01/0, 0x02/1 and 0x04/2 for filled, shadowed and bordered.
	 */
	public final boolean isFilled() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x01, 0);
	}

	public final void setFilled(boolean filled) {
		options = ChartMath.updateFlags(options, (short) 0x01, filled);
	}

	public final boolean isShadowed() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x02, 1);
	}

	public final void setShadowed(boolean shadowed) {
		options = ChartMath.updateFlags(options, (short) 0x02, shadowed);
	}

	public final boolean isBordered() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x04, 2);
	}

	public final void setBordered(boolean bordered) {
		options = ChartMath.updateFlags(options, (short) 0x04, bordered);
	}
	
	public Object clone() {
		MarkerStyleRecord n = new MarkerStyleRecord();
		n.type = type;
		n.width = width;
		n.height = height;
		n.options = options;
		
		return n;
	}
	
	/**
	 * Returns true only when type, width, height and options are all equal; the whole options word
	 * is compared, not just the three named bits. Passing null throws NullPointerException on the
	 * first field read.
	 */
	public boolean matches(MarkerStyleRecord other) {
		
        if (type != other.type) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (options != other.options) {
            return false;
        }
        return true;
    }
}
