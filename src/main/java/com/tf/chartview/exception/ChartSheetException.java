package com.tf.chartview.exception;

/**
 * ChartSheetException occurs on case in which reading Sheet is not available.
 */
public class ChartSheetException extends ChartStateException
{
    /**
     * Creates ChartSheetException instance. 
     */
    public ChartSheetException()
    {        
        // No message is given; a catch of ChartStateException also takes this.
        super();
    }
}
