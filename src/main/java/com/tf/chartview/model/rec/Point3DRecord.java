/*
 * Holds three short coordinates and five public short type constants, with two constructors and a
 * copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class Point3DRecord extends ChartModelBase{
	
	private short x;
	private short y;
	private short z;
	
	/**
	 * Values 1, 2, 3, 4 and 7; 5 and 6 have no constant here.
	 */
	public static final short TYPE_LINE = 1;
	public static final short TYPE_BAR = 2;
	public static final short TYPE_AREA = 3;
	public static final short TYPE_PIE = 4;
	public static final short TYPE_SCATTER = 7;
	
	/**
	 * Leaves x, y and z at 0.
	 */
	public Point3DRecord() {}
	
	public Point3DRecord(short x, short y, short z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final short getX() {
		return x;
	}
	public final void setX(short x) {
		this.x = x;
	}
	public final short getY() {
		return y;
	}
	public final void setY(short y) {
		this.y = y;
	}
	public final short getZ() {
		return z;
	}
	public final void setZ (short z) {
		this.z = z;
	}
	/**
	 * Builds the copy with the default constructor and sets the three fields directly.
	 */
	public Object clone() {
		Point3DRecord n = new Point3DRecord();
		n.x = x;
		n.y = y;
		n.z = z;
		
		return n;
	}
}
