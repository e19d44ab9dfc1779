/*
 * Holds a pair of ints, settable through the constructor or the setters, with a copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class IntRangeRecord extends ChartModelBase{
	private int first;
	private int second;
	
	/**
	 * Leaves both ints at 0.
	 */
	public IntRangeRecord() {}
	
	/**
	 * Takes the values as given; no order between first and second is enforced, so first may
	 * exceed second.
	 */
	public IntRangeRecord(int first, int second) {
		this.first = first;
		this.second = second;
	}
	
	public final int getFirst() {
		return first;
	}
	public final void setFirst(int first) {
		this.first = first;
	}
	public final int getSecond() {
		return second;
	}
	public final void setSecond(int second) {
		this.second = second;
	}
	
	public Object clone() {
		IntRangeRecord n = new IntRangeRecord();
		n.first = first;
		n.second = second;
		
		return n;
	}
}
