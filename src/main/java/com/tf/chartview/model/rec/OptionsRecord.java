/*
 * Wraps one options word whose lowest flag, mask 0x01 at position 0, is exposed as enabled through
 * ChartMath.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class OptionsRecord extends ChartModelBase{
	private short options;
	
	public final short getOptions() {
		return options;
	}
	
	public final void setOptions(short options) {
		this.options = options;
	}

	public final boolean isEnabled() {
		return ChartMath.hasBitAt(getOptions(), (short) 0x01, 0);
	}

	/**
	 * Writes the same field as setOptions, so whichever of the two is called last decides the
	 * stored word.
	 */
	public final void setEnabled(boolean enabled) {
		options = ChartMath.updateFlags(options, (short) 0x01, enabled);
	}

	public Object clone() {
		OptionsRecord n = new OptionsRecord();
		n.options = options;
		
		return n;
	}
}
