/*
 * Holds a pattern type short and a 16-byte array; clone returns a new record with the same type.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class PatternRec extends ChartModelBase {
	private short type;
	private byte[] pattern = new byte[16];

	public final short getType() {
		return type;
	}

	public final void setType(short s) {
		this.type = s;
	}

	public Object clone() {
		PatternRec rec = new PatternRec();
		rec.type = type;
		return rec;
	}
}
