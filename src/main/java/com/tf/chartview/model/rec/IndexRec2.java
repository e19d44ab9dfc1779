/*
 * Wraps a single short index, set through the constructor or setIndex, which clone copies into a
 * new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class IndexRec2 extends ChartModelBase {
	private short index;

	public IndexRec2() {
	}

	public IndexRec2(short s) {
		this.index = s;
	}

	public final short getIndex() {
		return index;
	}

	public final void setIndex(short s) {
		this.index = s;
	}

	public Object clone() {
		IndexRec2 rec = new IndexRec2();
		rec.index = index;
		return rec;
	}
}
