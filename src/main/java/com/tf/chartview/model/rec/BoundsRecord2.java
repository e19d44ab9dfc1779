/*
 * Holds an object's bounds as a left and top position plus a width and height, each a signed
 * 16-bit short. Final accessors read and write them, and clone copies all four.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * BoundsRecord contains information about the bounds of an object.
 */
public class BoundsRecord2 extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short left;
    private short top;
    private short width;
    private short height;

    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // Because the fields are shorts, values outside -32768 to 32767 cannot be stored. Callers
        // must range-check before casting, since (short)40000 silently becomes -25536.
        BoundsRecord2 br = new BoundsRecord2();
        br.left = this.left;
        br.top = this.top;
        br.width = this.width;
        br.height = this.height;
        
        return br;
    }

    // --------------------
    // Accessors
    // --------------------
    public final short getLeft() {
        return left;
    }
    public final void setLeft(short left) {
        this.left = left;
    }
    public final short getTop() {
        return top;
    }
    public final void setTop(short top) {
        this.top = top;
    }
    public final short getWidth() {
        return width;
    }
    public final void setWidth(short width) {
        this.width = width;
    }
    public final short getHeight() {
        return height;
    }
    public final void setHeight(short height) {
        this.height = height;
    }
}
