/*
 * Holds a border's line style and a flags short whose bit 0 (mask 1) and bit 1 (mask 2) back the
 * rounded and dotted views; setFlags replaces both, and clone copies the two fields into a new
 * record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class BorderRec extends ChartModelBase {
	private short lineStyle;
	private short flags;

	public final short getLineStyle() {
		return lineStyle;
	}

	public final void setLineStyle(short lineStyle) {
		this.lineStyle = lineStyle;
	}

	public final short getFlags() {
		return flags;
	}

	public final void setFlags(short flags) {
		this.flags = flags;
	}

	public final boolean isRounded() {
		// The mask and the position name the same bit; keep them in step with the setter's mask.
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}

	public final void setRounded(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}

	public final boolean isDotted() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 2,
				1);
	}

	public final void setDotted(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 2, b);
	}

	/**
	 * Returns a clone border
	 * 
	 * @return {@link Object}
	 */
	public Object clone() {
		BorderRec rec = new BorderRec();
		rec.lineStyle = lineStyle;
		rec.flags = flags;
		return rec;
	}
}
