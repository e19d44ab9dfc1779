package com.tf.chartview.view2.render;

/**
 * Pairs an index with a value.
 *
 */
class IndexedValue {
    
    int index;
    
    double value;

    /**
     * The fields are package-visible and read directly.
     */
    IndexedValue(int index, double value) {
        this.index = index;
        this.value = value;
    }
}
