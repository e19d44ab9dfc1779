/*
 * Describes a rectangular block of sheet cells by its first and last row and first and last
 * column. Rows are held as int and columns as short, and clone copies the four bounds.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * CellRangeRecord specifies a 2-dimensional area of a sheet.
 */
public class CellRangeRecord extends ChartModelBase {

    // --------------------
    // Fields
    // --------------------
    private int firstRow;
    private int lastRow;
    private short firstColumn;
    private short lastColumn;
    
    public Object clone() {
        // The bounds are copied as given; nothing here orders them, so a range whose first row
        // exceeds its last row stays that way in the copy.
        CellRangeRecord crr = new CellRangeRecord();
        crr.firstColumn = this.firstColumn;
        crr.firstRow = this.firstRow;
        crr.lastColumn = this.lastColumn;
        crr.lastRow = this.lastRow;
        
        return crr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public short getFirstColumn() {
        return firstColumn;
    }
    public int getFirstRow() {
        return firstRow;
    }
    public short getLastColumn() {
        return lastColumn;
    }
    public int getLastRow() {
        return lastRow;
    }
    
    public void setFirstColumn(short firstColumn) {
        this.firstColumn = firstColumn;
    }
    public void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }
    public void setLastColumn(short lastColumn) {
        this.lastColumn = lastColumn;
    }
    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }
}
