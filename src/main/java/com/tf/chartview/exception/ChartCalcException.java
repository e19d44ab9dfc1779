package com.tf.chartview.exception;

/**
 * <code>ChartCalcException</code> occurs if calculation process of chart view is failed.
 */
public class ChartCalcException extends ChartException {
	/**
	 * Creates a <code>ChartCalcException</code> instance.
	 */
	public ChartCalcException(String msg) {
		// The message passes through ChartException to Exception unchanged.
		super(msg);
	}
}
