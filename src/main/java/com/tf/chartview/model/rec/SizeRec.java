/*
 * Wraps a single short size, which clone copies into a new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class SizeRec extends ChartModelBase {
	private short size;

	public final short getSize() {
		return size;
	}

	public final void setSize(short s) {
		this.size = s;
	}

	public Object clone() {
		SizeRec rec = new SizeRec();
		rec.size = size;
		return rec;
	}
}
