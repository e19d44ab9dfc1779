package com.tf.chartview.exception;

/**
 * ChartLayoutException occurs if layouting process of chart view is failed.
 */
public class ChartLayoutException extends ChartException {
	/**
	 * Creates ChartLayoutException instance.
	 */
	public ChartLayoutException() {
		// No message is given, so getMessage returns null here.
		super();
	}
}
