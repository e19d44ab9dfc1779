package com.tf.chartview.exception;

/**
 * ChartDataException occurs on invalid state in which
 * one serie occurs exception.
 */
public class ChartDataException extends ChartStateException {
	/**
	 * Creates ChartDataException instance.
	 */
	public ChartDataException() {
		// No message is given; a catch of ChartStateException also takes this.
		super();
	}
}
