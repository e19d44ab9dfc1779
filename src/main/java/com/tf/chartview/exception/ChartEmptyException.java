package com.tf.chartview.exception;

/**
 * <code>ChartEmptyException</code> occurs on empty chart.
 */
public class ChartEmptyException extends ChartException {
	/**
	 * Creates ChartEmptyException instance.
	 */
	public ChartEmptyException() {
		// No message is given, so getMessage returns null here.
		super();
	}
}
