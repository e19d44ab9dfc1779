/*
 * Describes a border line by a format word, width, color, dash, line count and cap, each a short.
 * A new record starts with format 0x0001 and a line count of 1, with the rest at 0, and clone
 * copies all six.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * LineFormatRecord specifies options for the format of a border line.
 */
public class LineFormatRecord extends ChartModelBase {
    
    // --------------------
    // Fields
    // --------------------
    private short format = 0x0001;
    private short lineWidth;
    private short lineColor;
    private short lineDash;
    /**
     * lineCount starts at 1 rather than 0, so a new record describes one line. The setter does not
     * check its argument, so 0 or negative counts are stored as given.
     */
    private short lineCount = 1;
    private short lineCap;
    
    // --------------------
    // Methods
    // --------------------
    public Object clone() {
        // The copied values overwrite the new instance's defaults, so a clone keeps this record's
        // format and count rather than 0x0001 and 1.
        LineFormatRecord lfr = new LineFormatRecord();
        lfr.format = this.format;
        lfr.lineWidth = this.lineWidth;
        lfr.lineColor = this.lineColor;
        lfr.lineDash = this.lineDash;
        lfr.lineCount = this.lineCount;
        lfr.lineCap = this.lineCap;
        
        return lfr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public final short getFormat() {
        return format;
    }
    public final void setFormat(short format) {
        this.format = format;
    }
    public final short getLineWidth() {
        return lineWidth;
    }
    public final void setLineWidth(short lineWidth) {
        this.lineWidth = lineWidth;
    }
    public final short getLineColor() {
        return lineColor;
    }
    public final void setLineColor(short lineColor) {
        this.lineColor = lineColor;
    }
    public final short getLineDash() {
        return lineDash;
    }
    public final void setLineDash(short lineDash) {
        this.lineDash = lineDash;
    }
    public final short getLineCount() {
        return lineCount;
    }
    public final void setLineCount(short lineCount) {
        this.lineCount = lineCount;
    }
    public final short getLineCap() {
        return lineCap;
    }
    public final void setLineCap(short lineCap) {
        this.lineCap = lineCap;
    }
    
}
