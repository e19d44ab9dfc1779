package com.tf.chartview.view2.render;

/**
 * Holds two arrays of indexed values.
 *
 */
class EntryPair {
    
    /**
     * These fields are read and written directly within the package. Both are null until assigned.
     */
    IndexedValue[] current;
    
    IndexedValue[] previous;
}
