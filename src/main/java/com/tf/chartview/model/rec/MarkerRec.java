/*
 * Stores a marker's filled and outlined settings as bits 0 and 1 (masks 1 and 2) of one flags
 * short via ChartMath; setFlags replaces both, and clone copies the short.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class MarkerRec extends ChartModelBase {
	private short flags;

	public final short getFlags() {
		return flags;
	}

	public final void setFlags(short s) {
		this.flags = s;
	}

	public final boolean isFilled() {
		// Position 0 must stay paired with mask 1.
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}

	public final void setFilled(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}

	public final boolean isOutlined() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 2,
				1);
	}

	public final void setOutlined(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 2, b);
	}

	public Object clone() {
		MarkerRec rec = new MarkerRec();
		rec.flags = flags;
		return rec;
	}
}
