package com.tf.chartview.exception;

/**
 * ChartFormatException occurs when format handler is not available.
 */
public class ChartFormatException extends ChartException {
	/**
	 * Creates ChartFormatException instance.
	 */
	public ChartFormatException() {
		// Without a message, getMessage returns null for this exception.
		super();
	}

	/**
	 * Creates ChartFormatException instance.
	 */
	public ChartFormatException(String msg) {
		// The message passes unchanged through ChartException to Exception.
		super(msg);
	}
}
