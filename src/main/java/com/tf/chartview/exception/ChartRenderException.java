package com.tf.chartview.exception;

/**
 * ChartRenderException occurs if rendering process of chartview is failed.
 */
public class ChartRenderException extends ChartException {
	/**
	 * Creates ChartRenderException instance.
	 */
	public ChartRenderException(String msg) {
		// The message passes through ChartException to Exception unchanged.
		super(msg);
	}
}
