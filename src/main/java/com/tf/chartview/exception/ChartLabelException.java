package com.tf.chartview.exception;

/**
 * ChartLabelException occurs if something wrong for label formatting.
 */
public class ChartLabelException extends ChartException {
	/**
	 * Creates ChartLabelException instance.
	 */
	public ChartLabelException() {
		// No message is given, so getMessage returns null here.
		super();
	}
}
