/*
 * Keeps a type word, a flag word and a fixed 16-byte buffer; the typed bit lives in type, not in
 * flags.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class DataBlockRecord extends ChartModelBase{
	private short type;
	private short flags;
	/**
	 * Allocated once and replaced only inside clone, so it is never null and callers fill it in
	 * place through getBytes.
	 */
	private byte[] bytes = new byte[16];
	
	public final short getType() {
		return type;
	}
	public final void setType(short type) {
		this.type = type;
	}
	public final short getFlags() {
		return flags;
	}
	public final void setFlags(short flags) {
		this.flags = flags;
	}
	
	/**
	 * Reads mask 0x01 at position 0 of type through ChartMath.hasBitAt.
	 */
	public final boolean isTyped() {
		return ChartMath.hasBitAt(getType(), (short) 0x01, 0);
	}

	public final void setTyped(boolean typed) {
		type = ChartMath.updateFlags(type, (short) 0x01, typed);
	}
	
	public final byte[] getBytes() {
		return bytes;
	}
	
	public Object clone() {
		DataBlockRecord n = new DataBlockRecord();
		n.type = type;
		n.flags = flags;
		// The array clone gives the copy its own 16-byte buffer.
		n.bytes = bytes.clone();
		
		return n;
	}
}
