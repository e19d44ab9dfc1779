/*
 * Stores a rectangle as four int edges with accessors and a copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class RectRecord extends ChartModelBase{
	/**
	 * The edges are independent; nothing keeps left at most right or top at most bottom, so a
	 * width computed as right minus left may be negative.
	 */
	private int left;
	private int top;
	private int right;
	private int bottom;
	
	public final int getLeft() {
		return left;
	}
	public final void setLeft(int left) {
		this.left = left;
	}
	public final int getTop() {
		return top;
	}
	public final void setTop(int top) {
		this.top = top;
	}
	public final int getRight() {
		return right;
	}
	public final void setRight(int right) {
		this.right = right;
	}
	public final int getBottom() {
		return bottom;
	}
	public final void setBottom(int bottom) {
		this.bottom = bottom;
	}

	/**
	 * Copies all four edges into a new instance.
	 */
	public Object clone() {
		RectRecord n = new RectRecord();
		n.left = left;
		n.top = top;
		n.right = right;
		n.bottom = bottom;
		
		return n;
	}

}
