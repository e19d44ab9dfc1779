/*
 * Places a chart on a grid by row and column index, row and column span, and a z-order, each
 * stored as a short with final accessors. clone copies all five values into a new record.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * CellRecord specifies the location and dimensions of a chart.
 */
public class CellRecord extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private short rowIndex;
    private short columnIndex;
    private short rowSpan;
    private short columnSpan;
    private short zOrder;

    public Object clone() {
        // Every field is a primitive short, so the copy shares nothing with this record. Changing
        // the clone's position, span or z-order never affects the original.
        CellRecord cr = new CellRecord();
        cr.rowIndex = this.rowIndex;
        cr.columnIndex = this.columnIndex;
        cr.rowSpan = this.rowSpan;
        cr.columnSpan = this.columnSpan;
        cr.zOrder = this.zOrder;
        
        return cr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getRowIndex() {
        return rowIndex;
    }
    public final void setRowIndex(short rowIndex) {
        this.rowIndex = rowIndex;
    }
    public final short getColumnIndex() {
        return columnIndex;
    }
    public final void setColumnIndex(short columnIndex) {
        this.columnIndex = columnIndex;
    }
    public final short getRowSpan() {
        return rowSpan;
    }
    public final void setRowSpan(short rowSpan) {
        this.rowSpan = rowSpan;
    }
    public final short getColumnSpan() {
        return columnSpan;
    }
    public final void setColumnSpan(short columnSpan) {
        this.columnSpan = columnSpan;
    }
    public final short getZOrder() {
        return zOrder;
    }
    public final void setZOrder(short zOrder) {
        this.zOrder = zOrder;
    }
}
