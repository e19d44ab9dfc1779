/*
 * Holds a short minimum and maximum plus an options word whose two low flags, auto minimum and
 * auto maximum, go through ChartMath. The flag setters and setOptions share the options field, so
 * the last write wins.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class ScaleRecord extends ChartModelBase{
	/**
	 * Minimum and maximum are not ordered; setMaximum accepts a value below minimum.
	 */
	private short minimum = 0;
	private short maximum = 0;
	private short options = 0;
	
	public final short getMinimum() {
		return minimum;
	}
	public final void setMinimum(short minimum) {
		this.minimum = minimum;
	}
	public final short getMaximum() {
		return maximum;
	}
	public final void setMaximum(short maximum) {
		this.maximum = maximum;
	}
	public final short getOptions() {
		return options;
	}
	public final void setOptions(short options) {
		this.options = options;
	}
	
	/**
	 * Mask 0x01 at position 0 is used for auto minimum and 0x02 at position 1 for auto maximum.
	 */
	public final boolean isAutoMinimum() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x01, 0);
	}

	public final void setAutoMinimum(boolean autoMinimum) {
		options = ChartMath.updateFlags(options, (short) 0x01, autoMinimum);
	}

	public final boolean isAutoMaximum() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x02, 1);
	}

	public final void setAutoMaximum(boolean autoMaximum) {
		options = ChartMath.updateFlags(options, (short) 0x02, autoMaximum);
	}
	
	/**
	 * Copies minimum, maximum and options into a new instance.
	 */
	public Object clone() {
		ScaleRecord n = new ScaleRecord();
		n.minimum = minimum;
		n.maximum = maximum;
		n.options = options;

		return n;
	}
}
