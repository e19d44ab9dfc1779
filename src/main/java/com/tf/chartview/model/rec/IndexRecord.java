/*
 * Wraps a single short index with accessors and a copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class IndexRecord extends ChartModelBase{
	private short index;

	public final short getIndex() {
		return index;
	}

	public final void setIndex(short index) {
		this.index = index;
	}
	
	/**
	 * Copies the index into a new instance; there is no super.clone() call.
	 */
	public Object clone() {
		IndexRecord n = new IndexRecord();
		n.index = index;
		
		return n;
	}
}
