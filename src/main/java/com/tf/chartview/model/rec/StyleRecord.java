/*
 * Holds a byte kind, an enabled flag, four short edges, a depth, a double scale and a count. count
 * has a setter but no getter, so callers only see whether it is positive, through hasCount.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class StyleRecord extends ChartModelBase{
	private byte kind;
	private boolean enabled;
	private short left;
	private short top;
	private short right;
	private short bottom;
	private short depth;
	private double scale;
	/**
	 * Read only by hasCount and clone.
	 */
	private short count;
	
	public final byte getKind() {
		return kind;
	}
	public final void setKind(byte kind) {
		this.kind = kind;
	}
	public final boolean isEnabled() {
		return enabled;
	}
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public final short getLeft() {
		return left;
	}
	public final void setLeft(short left) {
		this.left = left;
	}
	public final short getTop() {
		return top;
	}
	public final void setTop(short top) {
		this.top = top;
	}
	public final short getRight() {
		return right;
	}
	public final void setRight(short right) {
		this.right = right;
	}
	public final short getBottom() {
		return bottom;
	}
	public final void setBottom(short bottom) {
		this.bottom = bottom;
	}
	public final short getDepth() {
		return depth;
	}
	public final void setDepth(short depth) {
		this.depth = depth;
	}
	public final double getScale() {
		return scale;
	}
	public final void setScale(double scale) {
		this.scale = scale;
	}
	/**
	 * True only for a count greater than 0; zero and any negative short give false, so
	 * setCount((short) -1) followed by hasCount() returns false.
	 */
	public final boolean hasCount() {
		return count > 0;
	}
	public final void setCount(short count) {
		this.count = count;
	}
	
	/**
	 * Copies all nine fields, including count, into a new instance.
	 */
	public Object clone() {
		StyleRecord n = new StyleRecord();
		n.kind = kind;
		n.enabled = enabled;
		n.left = left;
		n.top = top;
		n.right = right;
		n.bottom = bottom;
		n.depth = depth;
		n.scale = scale;
		n.count = count;
		
		return n;
	}
}
