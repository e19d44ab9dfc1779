package com.tf.chartview.exception;

/**
 * ChartSeriesException occurs in case of change of serie data to be displayed. 
 */
public class ChartSeriesException extends ChartException {
	/**
	 * Creates ChartSeriesException instance.
	 */
	public ChartSeriesException() {
		// No message is given, so getMessage returns null here.
		super();
	}
}
