package com.tf.chartview.exception;

/**
 * ChartStateException occurs on invalid state in which 
 * one serie occurs exception.
 */
public class ChartStateException extends ChartException
{
    /**
     * Creates ChartStateException instance. 
     */
    public ChartStateException()
    {        
        // Base of the data, document and sheet exceptions; no message is given.
        super();
    }
}
