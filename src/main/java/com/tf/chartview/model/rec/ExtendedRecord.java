/*
 * Stores a kind and a level as shorts plus a rectangle as x, y, width and height in ints, so
 * coordinates here are not limited to the short range used by the other records.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class ExtendedRecord extends ChartModelBase{
	private short kind;
	private short level;
	/**
	 * Nothing requires width or height to be non-negative; any int is kept as given.
	 */
	private int x;
	private int y;
	private int width;
	private int height;
	
	public final short getKind() {
		return kind;
	}
	public final void setKind(short kind) {
		this.kind = kind;
	}
	public final short getLevel() {
		return level;
	}
	public final void setLevel(short level) {
		this.level = level;
	}
	public final int getX() {
		return x;
	}
	public final void setX(int x) {
		this.x = x;
	}
	public final int getY() {
		return y;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * Copies all six primitive fields into a new instance built by the default constructor.
	 */
	public Object clone() {
		ExtendedRecord n = new ExtendedRecord();
		n.kind = kind;
		n.level = level;
		n.x = x;
		n.y = y;
		n.width = width;
		n.height = height;
		
		return n;
	}
}
