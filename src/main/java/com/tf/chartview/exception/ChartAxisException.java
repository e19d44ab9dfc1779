package com.tf.chartview.exception;

/**
 * ChartAxisException occurs if something wrong for axis formatting.
 */
public class ChartAxisException extends ChartException {
	/**
	 * Creates ChartAxisException instance.
	 */
	public ChartAxisException(String msg) {
		// The message passes through ChartException to Exception unchanged.
		super(msg);
	}
}
