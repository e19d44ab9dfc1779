package com.tf.chartview.exception;

/**
 * <code>ChartNotFoundException</code> occurs when a built-in chart is not found.
 */
public class ChartNotFoundException extends ChartException {
	/**
	 * Creates ChartNotFoundException instance.
	 */
	public ChartNotFoundException() {
		// No message is given, so getMessage returns null here.
		super();
	}
}
