package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.common.debug.DebugLog;

/**
 * This record holds raw data that can be appended in parts.
 *
 */
public class GelFrameRec extends ChartModelBase {
    
    private byte[] data;
    
    /**
     * Initializes a new instance of the GelFrameRec class.
     */
    public GelFrameRec() {
        this.data = null;
    }
    
    
    /** 
     * @return the data
     */
    public final byte[] getData() {
        return this.data;
    }

    /** 
     * Appends the given bytes to the current data.
     * @param data the data to be appended
     */
    public final void appendData(byte[] data) {
        // The first call keeps the caller's array itself, not a copy, and a null argument leaves
        // data null. Later calls build a new array, for example 5 stored bytes plus 3 appended
        // give 8. The argument must then be non-null.
        if (this.data == null) {
            this.data = data;
        } else {
            byte[] backup = this.data;
            this.data = new byte[this.data.length + data.length];
            System.arraycopy(backup, 0, this.data, 0, backup.length);
            System.arraycopy(data, 0, this.data, backup.length, data.length);
        }
    }
    
    @Override
    public Object clone() {
        GelFrameRec ret = new GelFrameRec();
        
        if (data != null) {
            ret.data = new byte[data.length];
            System.arraycopy(data, 0, ret.data, 0, data.length);
        }
        
        return ret;
    }

	public void dump() {

    	// Concatenating the array logs its reference string, not its bytes.
    	DebugLog.debug("GelFrameRec : m_grbit : " + data);
    }
}
