/*
 * Holds one chart data block: a kind code chosen from the TYPE_ constants, a mode byte, a
 * signature, a flag word, and a byte array with a separately stored length. A new record starts as
 * kind TYPE_TEXT with mode 0x10, signature 0x0851 and no flags. clone copies kind, mode, length
 * and a fresh copy of the data.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * DataRecord is a data record in the chart model that has a kind, a mode,
 * a signature, flags and raw data.
 */
public class DataRecord extends ChartModelBase {
    
    // --------------------
    // Constants
    // --------------------
    
    public static final byte TYPE_TEXT = 0x24;
    
    public static final byte TYPE_VALUE = 0x25;
    public static final byte TYPE_LABEL = 0x33;
    public static final byte TYPE_FORMAT = 0x4F;
    public static final byte TYPE_MARKER = 0x51;
    
    public static final byte TYPE_LINE = 0x27;
    public static final byte TYPE_BAR = 0x34;
    
    // --------------------
    // Fields
    // --------------------
    private short signature = 0x0851;
    private short flags = 0;// 0000 0000 0000 0000
    private byte kind;
    private byte mode = 0x10;
    private short length;
    private byte[] data;

    // --------------------
    // Methods
    // --------------------
    public DataRecord() {
        // Every new record, including each clone before its kind is copied over, starts as
        // TYPE_TEXT.
        kind = TYPE_TEXT;
    }
    
    public Object clone() {
        DataRecord dr = new DataRecord();
        // A copy always starts with the default signature and no flags.
        dr.signature = 0x0851;
        dr.flags = 0;
        dr.kind = this.kind;
        dr.mode = this.mode;
        dr.length = this.length;
        // A null data array stays null in the copy. Otherwise the bytes go into a new array, so
        // later writes to either array do not reach the other.
        if (this.data != null) {
            dr.data = new byte[this.data.length];
            System.arraycopy(this.data, 0, dr.data, 0, this.data.length);
        }
        return dr;
    }
    
    // --------------------
    // Accessors
    // --------------------
    public byte getKind() {
        return kind;
    }
    public void setKind(byte kind) {
        this.kind = kind;
    }
    
    public byte getMode() {
        return this.mode;
    }
    
    public void setMode(byte mode) {
        this.mode = mode;
    }
    
    public short getSignature() {
        return signature;
    }
    public void setSignature(short signature) {
        this.signature = signature;
    }
    
    public short getLength() {
        return length;
    }
    
    public void setLength(short length) {
        this.length = length;
    }
    
    public short getFlags() {
        return this.flags;
    }
    
    public void setFlags(short flags) {
        this.flags = flags;
    }
    
    public byte[] getData() {
        return data;
    }
    
    /**
     * The array is stored by reference, not copied, and length is not updated here. After changing
     * data, callers must also call setLength if the two are meant to match.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
    
}
