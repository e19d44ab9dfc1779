package com.tf.chartview.exception;

/**
 * ChartModelException occurs by validating chart model data. 
 */
public class ChartModelException extends ChartException {

    /**
     * The message passes through ChartException to Exception unchanged.
     */
    public ChartModelException(String msg) {
        super(msg);
    }
}
