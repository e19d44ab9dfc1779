package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class IntArrayRec extends ChartModelBase {

    private short code;
    
    private int[] values;
    
    /**
     * Initializes a new instance of the IntArrayRec class.
     */
    public IntArrayRec() {
    }
    
    /**
     * Initializes a new instance of the IntArrayRec class.
     * @param code value to initialize code
     * @param values value to initialize values, copied
     */
    public IntArrayRec(short code, int[] values) {
        this.code = code;

        // The constructor copies the array, so values must be non-null and later changes by the
        // caller do not show here.
        this.values = new int[values.length];
        System.arraycopy(values, 0, this.values, 0, values.length);
    }
    
    /** 
     * @return the code
     */
    public final short getCode() {
        return this.code;
    }

    /** 
     * @param code the code to set
     */
    public final void setCode(short code) {
        this.code = code;
    }

    /** 
     * @return the values
     */
    public final int[] getValues() {
        // Returns the stored array itself, so changes through it show in this record.
        return this.values;
    }

    /** 
     * @param values the values to set
     */
    public final void setValues(int[] values) {
        // Stores the reference without copying, unlike the constructor.
        this.values = values;
    }
    
    @Override
    public Object clone() {
        IntArrayRec ret = new IntArrayRec();

        ret.code = this.code;

        // A null array stays null. Otherwise the copy has its own array.
        if (this.values != null) {
            ret.values = new int[this.values.length];
            System.arraycopy(this.values, 0, ret.values, 0, this.values.length);
        }
        return ret;
    }
    
    
}
