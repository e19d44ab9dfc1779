/*
 * Holds a row, a column, an options bit field and a scale. Four boolean flags live in the high
 * byte of options, at masks 0x0100 through 0x0800. They are read through ChartMath.hasBitAt and
 * written through ChartMath.updateFlags, which leaves the other bits as they are.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class PlacementRecord extends ChartModelBase{
	private short row;
	private short column;
	private short options;
	private double scale;
	
	public final short getRow() {
		return row;
	}
	public final void setRow(short row) {
		this.row = row;
	}
	public final short getColumn() {
		return column;
	}
	public final void setColumn(short column) {
		this.column = column;
	}
	public final short getOptions() {
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	public final double getScale() {
		return scale;
	}
	public final void setScale(double scale) {
		this.scale = scale;
	}
	
	public final byte getOptionsByte() {
		// Keeps only the low eight bits, so the flag bits are dropped: options 0x0312 yields 0x12,
		// and a low byte of 0xFF yields -1 as a signed byte.
		return (byte) (options & 0xff);
	}
	
	public final boolean isAutoColor() {
		// Mask 0x0100 is passed with bit position 8; each flag's mask and position must be changed
		// together.
		return ChartMath.hasBitAt(options, (short) 0x0100, 8);
	}

	public final void setAutoColor(boolean autoColor) {
		options = ChartMath.updateFlags(options, (short) 0x0100, autoColor);
	}

	public final boolean isInverted() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x0200, 9);
	}

	public final void setInverted(boolean inverted) {
		options = ChartMath.updateFlags(options, (short) 0x0200, inverted);
	}

	public final boolean isShadowed() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x0400, 10);
	}

	
	public final void setShadowed(boolean shadowed) {
		options = ChartMath.updateFlags(options, (short) 0x0400, shadowed);
	}
	
	public final boolean isMarked() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x0800, 11);
	}

	public final void setMarked(boolean marked) {
		options = ChartMath.updateFlags(options, (short) 0x0800, marked);
	}
	
	public Object clone() {
		// Builds a fresh instance and copies the four fields declared here; all are primitives, so
		// the copy shares no state with this one.
		PlacementRecord n = new PlacementRecord();
		n.row = row;
		n.column = column;
		n.options = options;
		n.scale = scale;
		
		return n;
	}

}
