package com.tf.chartview.exception;

/**
 * <code>ChartException</code> is the base exception of chart view processing. 
 */
public class ChartException extends Exception 
{
    /**
     * Creates ChartException instance.
     */
    public ChartException()
    {        
        // A catch of this checked base type, as in canRender, takes every subclass.
        super();
    }
    /**
     * Creates ChartException instance.
     */
    public ChartException(String msg)
    {
        // The message is kept for getMessage by Exception.
        super(msg);
    }   
}
