/*
 * Wraps one short value with accessors and a copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class ValueRecord extends ChartModelBase{
	private short value;

	public final short getValue() {
		return value;
	}

	public final void setValue(short value) {
		this.value = value;
	}
	
	/**
	 * Copies the value into a new instance built by the default constructor.
	 */
	public Object clone() {
		ValueRecord n = new ValueRecord();
		n.value = value;
		return n;
	}
	
}
