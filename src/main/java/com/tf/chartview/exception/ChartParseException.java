package com.tf.chartview.exception;

/**
 * ChartParseException occurs if parsing process of chart view is failed.
 */
public class ChartParseException extends ChartException {
	/**
	 * Creates ChartParseException instance.
	 */
	public ChartParseException() {
		// Without a message, getMessage returns null for this exception.
		super();
	}

	/**
	 * Creates ChartParseException instance.
	 */
	public ChartParseException(String msg) {
		// The message passes unchanged through ChartException to Exception.
		super(msg);
	}
}
