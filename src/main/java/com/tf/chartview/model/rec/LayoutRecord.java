/*
 * Holds overlap and gap shorts plus an options word whose low four bit flags are read and written
 * through ChartMath. The four boolean pairs and setOptions all write the same options field, so
 * setOptions replaces whatever the boolean setters set before it.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class LayoutRecord extends ChartModelBase{
	private short overlap = 0;
	/**
	 * Gap defaults to 50 and overlap to 0 on a new record.
	 */
	private short gap = 50;
	private short options;
	
	public final short getOverlap() {
		return overlap;
	}
	public final void setOverlap(short overlap) {
		this.overlap = overlap;
	}
	public final short getGap() {
		return gap;
	}
	public final void setGap(short gap) {
		this.gap = gap;
	}
	public final short getOptions() {
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	
	/**
	 * The getters pass the mask and position pairs 0x01/0, 0x02/1, 0x04/2 and 0x08/3 to
	 * ChartMath.hasBitAt.
	 */
	public final boolean isTransposed() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x01, 0);
	}

	/**
	 * Each setter hands its argument, under the name it has, with the matching mask to
	 * ChartMath.updateFlags and stores the returned word in options.
	 */
	public final void setTransposed(boolean autoScale) {
		options = ChartMath.updateFlags(options, (short) 0x01, autoScale);
	}

	public final boolean isStacked() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x02, 1);
	}

	public final void setStacked(boolean logScale) {
		options = ChartMath.updateFlags(options, (short) 0x02, logScale);
	}

	public final boolean isPercent() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x04, 2);
	}

	public final void setPercent(boolean reversed) {
		options = ChartMath.updateFlags(options, (short) 0x04, reversed);
	}

	public final boolean hasShadow() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x08, 3);
	}

	public final void setShadow(boolean crossed) {
		options = ChartMath.updateFlags(options, (short) 0x08, crossed);
	}
	
	public Object clone() {
		LayoutRecord n = new LayoutRecord();
		n.overlap = overlap;
		n.gap = gap;
		n.options = options;

		return n;
	}
}
