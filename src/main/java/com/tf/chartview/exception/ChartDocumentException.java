package com.tf.chartview.exception;

/**
 * ChartDocumentException occurs on facing invalid document state 
 * which has an error on chart drawing processing.
 */
public class ChartDocumentException extends ChartStateException
{
    /**
     * Creates ChartDocumentException instance.
     */
    public ChartDocumentException()
    {        
        // No message is given; a catch of ChartStateException also takes this.
        super();
    }
}
