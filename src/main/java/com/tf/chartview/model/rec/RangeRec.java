/*
 * Stores a range as a kind plus start, end, step and count ints, set one at a time or together
 * through setRange; clone copies all five into a new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class RangeRec extends ChartModelBase {
	
	private short kind;

	private int start;

	private int end;

	private int step;

	private int count;

	public final short getKind() {
		return kind;
	}

	public final void setKind(short s) {
		this.kind = s;
	}

	public final int getStart() {
		return start;
	}

	public final void setStart(int i) {
		this.start = i;
	}

	public final int getEnd() {
		return end;
	}

	public final void setEnd(int i) {
		this.end = i;
	}

	public final int getStep() {
		return step;
	}

	public final void setStep(int i) {
		this.step = i;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int i) {
		this.count = i;
	}

	/**
	 * Assigns in argument order start, end, step, count and leaves kind unchanged; setRange(2, 10,
	 * 2, 5) gives start 2, end 10, step 2, count 5.
	 */
	public final void setRange(int i, int j, int k, int l) {
		this.start = i;
		this.end = j;
		this.step = k;
		this.count = l;
	}

	/**
	 * Returns a clone range rec
	 * 
	 * @return {@link Object}
	 */
	public Object clone() {
		RangeRec rec = new RangeRec();
		rec.kind = kind;
		rec.start = start;
		rec.end = end;
		rec.step = step;
		rec.count = count;
		return rec;
	}
}
