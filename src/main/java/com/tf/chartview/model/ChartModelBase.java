package com.tf.chartview.model;

/**
 * Base class for all chart models.
 */
abstract public class ChartModelBase {
    /**
     * Returns clone of this ChartModelBase instance. 
     */
    public abstract Object clone();
}
