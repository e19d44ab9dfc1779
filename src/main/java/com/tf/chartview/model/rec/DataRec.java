package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This record holds chart data as raw bytes.
 */
public class DataRec extends ChartModelBase {
    
    /**
     * These kind and mode values are static but not final. The constructor compares against
     * KIND_TWO at run time, so reassigning a constant changes which kind gets MODE_ZERO.
     */
    public static byte KIND_ZERO = 0;
    
    public static byte KIND_ONE = 1;
    
    public static byte KIND_TWO = 2;
    
    public static byte KIND_THREE = 3;
    
    public static byte MODE_ZERO = 0;
    
    public static byte MODE_ONE = 1;
    
    public static byte MODE_TWO = 2;
    
    public static byte MODE_FOUR = 4;
    
    /** This value specifies the data rec kind. */
    private byte kind;

    /** This value specifies the mode; KIND_TWO starts with MODE_ZERO, others with MODE_ONE. */
    private byte mode;

    /**
     * Only bit 0x1, the visible bit, has an accessor here.
     */
    private short flags;

    private short sizeA;

    /** This value holds the length of data. */
    private short sizeB;

    /** The chart data. */
    private byte[] data;
    
    /**
     * Initializes a new instance of the DataRec class.
     * @param kind of data rec
     */
    public DataRec(byte kind) {
        // Mode is derived from kind only here: KIND_TWO starts with MODE_ZERO and every other kind
        // with MODE_ONE. setKind does not update mode.
        this.kind = kind;

        this.mode = MODE_ONE;
        if (kind == KIND_TWO)
            this.mode = MODE_ZERO;
    }
    
    /**
     * This value specifies the data rec kind.
     * @return the kind
     */
    public final byte getKind() {
        return this.kind;
    }

    /**
     * This value specifies the data rec kind.
     * @param kind the kind to set
     */
    public final void setKind(byte kind) {
        this.kind = kind;
    }

    /**
     * @return the mode
     */
    public final byte getMode() {
        return this.mode;
    }

    /**
     * @param mode the mode to set
     */
    public final void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * @return the flags
     */
    public final short getFlags() {
        return this.flags;
    }

    /**
     * @param flags the flags to set
     */
    public final void setFlags(short flags) {
        this.flags = flags;
    }

    /**
     * @return the sizeA
     */
    public final short getSizeA() {
        return this.sizeA;
    }

    /**
     * @param sizeA the sizeA to set
     */
    public final void setSizeA(short sizeA) {
        this.sizeA = sizeA;
    }

    /**
     * This value holds the length of data.
     * @return the sizeB
     */
    public final short getSizeB() {
        return this.sizeB;
    }

    /**
     * This value holds the length of data.
     * @param sizeB the sizeB to set
     */
    public final void setSizeB(short sizeB) {
        this.sizeB = sizeB;
    }

    /**
     * The chart data.
     * @return the data
     */
    public final byte[] getData() {
        return this.data;
    }

    /**
     * The chart data; also updates sizeB.
     * @param data the data to set
     */
    public final void setData(byte[] data) {
        this.data = data;
        // Keeps sizeB equal to the data length, with null data giving 0. A length above 32767
        // wraps in the short cast, for example 40000 becomes -25536.
        setSizeB((short) ((data == null) ? 0 : data.length));
    }

    /** 
     * @return whether the visible bit is set.
     */
    public final boolean isVisible() {
        return ChartMath.hasBitAt(getFlags(), (short) 1, 0);
    }

    /** 
     * @param visible whether the visible bit is set.
     */
    public final void setVisible(boolean visible) {
        this.flags = ChartMath.updateFlags(this.flags,
                                         (short) 1,
                                         visible);
    }

    @Override
    public Object clone() {
        // The constructor sets mode from kind, and the line after it overwrites that with this
        // record's mode. A mode changed after construction therefore survives the copy.
        DataRec ret = new DataRec(this.kind);
        
        ret.mode = this.mode;
        ret.flags = this.flags;
        ret.sizeA = this.sizeA;
        ret.sizeB = this.sizeB;
        try {
            // The data array is copied, not shared. The copy's sizeB is taken from this record and
            // is not recomputed from the data.
            if (this.data != null) {
                ret.data = new byte[this.data.length];
                System.arraycopy(this.data, 0, ret.data, 0, this.data.length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }    
}
