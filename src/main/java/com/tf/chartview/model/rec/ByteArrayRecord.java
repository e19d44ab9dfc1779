/*
 * Pairs a short size with a byte array; size is stored separately and is never checked against
 * data.length.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class ByteArrayRecord extends ChartModelBase{
    private short size;
    private byte[] data;
    
	public final short getSize() {
		return size;
	}
	public final void setSize(short size) {
		this.size = size;
	}
	/**
	 * Returns the live array, so changes the caller makes to it show up in this record.
	 */
	public final byte[] getData() {
		return data;
	}
	public final void setData(byte[] data) {
		this.data = data;
	}
	
	public Object clone() {
		ByteArrayRecord n = new ByteArrayRecord();
        n.size = size;
        // A null array stays null in the copy; otherwise the bytes are duplicated so the two
        // records never share storage.
        if (data != null) {
            n.data = new byte[data.length];
            System.arraycopy(data, 0, n.data, 0, data.length);
        }

        return n;
	}
}
