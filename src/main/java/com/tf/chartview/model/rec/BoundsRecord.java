/*
 * Holds two short coordinates, a double value and a short style for a chart model, with plain
 * accessors and a field-by-field copy.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class BoundsRecord extends ChartModelBase{
	private short left;
	private short top;
	private double value;
	private short style;

	public short getLeft() {
		return left;
	}

	public short getTop() {
		return top;
	}

	public double getValue() {
		return value;
	}

	public short getStyle() {
		return style;
	}

	public void setLeft(short left) {
		this.left = left;
	}

	public void setTop(short top) {
		this.top = top;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setStyle(short style) {
		this.style = style;
	}
	
	/**
	 * Copies all four fields into a fresh instance built with the default constructor instead of
	 * super.clone(); every field is primitive, so the copy shares nothing with this record.
	 */
	public Object clone() {
		BoundsRecord n = new BoundsRecord();
		n.left = left;
		n.top = top;
		n.value = value;
		n.style = style;
		
		return n;
	}
}
