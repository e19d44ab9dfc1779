/*
 * Keeps three boolean settings (stacked, percent, shadow) as bits 0, 1 and 2 of one flags short,
 * read and written through ChartMath with masks 1, 2 and 4; setFlags replaces all three, and clone
 * copies the short into a new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class ErrorBarRec extends ChartModelBase {
	private short flags;
	
	public final short getFlags() {
		return flags;
	}
	public final void setFlags(short flags) {
		this.flags = flags;
	}
	public final boolean isStacked() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}
	public final void setStacked(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}
	public final boolean isPercent() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 2,
				1);
	}
	public final void setPercent(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 2, b);
	}
	/**
	 * The getter is named hasShadow while its setter is setShadow.
	 */
	public final boolean hasShadow() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 4,
				2);
	}
	public final void setShadow(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 4, b);
	}
	public Object clone() {
		ErrorBarRec rec = new ErrorBarRec();
		rec.flags = flags;
		return rec;
	}
}
