/*
 * Holds one stacked cell's top and bottom as Double values, plus the table that created it.
 * StackedDataTable creates these in its build methods and reads tops and bottoms back for its row
 * and cell getters.
 */
package com.tf.chartview.view2.data;

public class StackedDataItem {
	private Double top;
	private Double bottom;

	private final StackedDataTable owner;

	public StackedDataItem(StackedDataTable owner, double top, double bottom) {
		this.owner = owner;
		this.top = new Double(top);
		this.bottom = new Double(bottom);
	}

	public Double getBottom() {
		return bottom;
	}

	public void setBottom(Double bottom) {
		this.bottom = bottom;
	}

	public Double getTop() {
		return top;
	}

	public void setTop(Double top) {
		this.top = top;
	}
	
	@Override
	public String toString() {
		return new StringBuffer("StackedData value = ").append(top.doubleValue()).append(", floor value = ").append(bottom.doubleValue()).toString();
	}
}
