/*
 * Wraps one DrawingShape. clone calls duplicate on the shape rather than sharing the object, so a
 * shape must be set before clone is called. setShape and getShape pass the shape by reference.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.drawing.DrawingShape;

/**
 * ShapeRecord contains a shape object.
 */
public class ShapeRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private DrawingShape shape;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        ShapeRecord sr = new ShapeRecord();
        sr.setShape(this.getShape().duplicate());
        
        return sr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public DrawingShape getShape() {
        return shape;
    }
    public void setShape(DrawingShape shape) {
        this.shape = shape;
    }
}
