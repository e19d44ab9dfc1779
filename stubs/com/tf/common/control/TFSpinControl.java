// Plain stand-in for the suite module com.tf.common.control.TFSpinControl, written from this project's
// calls (ChartMath.isOutOfRange, which nothing calls): a value with its range.
package com.tf.common.control;

public class TFSpinControl {

	private double value;
	private double minimum;
	private double maximum;

	public double getValue() {
		return value;
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}
}
