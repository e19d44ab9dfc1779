package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

/**
 * This record holds a text string.
 *
 */
public class StringRec extends ChartModelBase {
    
    private short options;

    /**
     * Stored length of the text; getLength() derives the value from the text instead.
     */
    private byte length;
    
    private String text;
    
    /**
     * Initializes a new instance of the StringRec class.
     */
    public StringRec() {        
        this.options = 0;
    }
    
    /**
     * Initializes a new instance of the StringRec class. 
     * @param str value to initialize text and length
     */
    public StringRec(String str) {
        this.options = 0;

        // str must be non-null. The byte cast wraps lengths above 127, for example 200 characters
        // are stored as -56.
        this.length = (byte)str.length();
        this.text = new String(str);
    }    
    
    /**
     * @return the options
     */
    public final short getOptions() {
        return this.options;
    }

    /**
     * @param options the options to set
     */
    public final void setOptions(short options) {
        this.options = options;
    }

    /**
     * Returns the length of the text, or 0 if there is no text.
     * @return the length
     */
    public final byte getLength() {
        // Reads the text rather than the stored length field, and gives 0 when text is null.
        byte ret = 0;
        if(this.text != null) {
            ret = (byte) this.text.length();
        }
        return ret;
    }

    /**
     * @param length the length to set
     */
    public final void setLength(byte length) {
        this.length = length;
    }

    /**
     * @return the text
     */
    public final String getText() {
        return this.text;
    }

    /**
     * @param text the text to set
     */
    public final void setText(String text) {
        this.text = text;
        // text must be non-null here, although getLength accepts a null text.
        setLength((byte)text.length());
    }
    
    @Override
    public Object clone() {
        StringRec ret = new StringRec();
        
        ret.options = this.options;
        // The copy's length is recomputed from the text, not taken from the stored field.
        ret.length = getLength();
        ret.text = (this.text == null) ? null : new String(this.text);

        return ret;
    }
}
