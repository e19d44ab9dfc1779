/*
 * Same layout as the other id-header records: type id, reserved word, reference id, format id,
 * count and flags, with four named short constants for callers.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class DropLinesRecord extends ChartModelBase{
	/**
	 * Default type id 0x852; refId and formatId start at 0 as Java defaults.
	 */
	private short typeId = 0x852;
	private short reserved = 0;
	private short refId;
	private short formatId;
	private short count = 0;
	private short flags = 0;
	
	/**
	 * Constants 0x0, 0x2, 0x5 and 0xD; no field in this class is checked against them.
	 */
	public static final short TYPE_TWO = 0x2;
	public static final short TYPE_FIVE = 0x5;
	public static final short TYPE_ZERO = 0x0;
	public static final short TYPE_THIRTEEN = 0xD;
	
	/**
	 * Resets the type id to 0x852 and reserved to 0 in the copy, so a value set through setTypeId
	 * or setReserved is not carried over; the other four fields are copied.
	 */
	public Object clone() {
		DropLinesRecord n = new DropLinesRecord();
		n.typeId = (short) 0x852;
		n.reserved = 0;
		n.refId = refId;
		n.formatId = formatId;
		n.count = count;
		n.flags = flags;
		
		return n;
	}
	
	public short getRefId() {
		return refId;
	}
	
	public void setRefId(short refId) {
		this.refId = refId;
	}
	
	public short getFormatId() {
		return formatId;
	}
	
	public void setFormatId(short formatId) {
		this.formatId = formatId;
	}
	
	public short getCount() {
		return count;
	}
	
	public void setCount(short count) {
		this.count = count;
	}
	
	public short getFlags() {
		return flags;
	}
	
	public void setFlags(short flags) {
		this.flags = flags;
	}
	
	public short getTypeId() {
		return typeId;
	}
	
	public void setTypeId(short typeId) {
		this.typeId = typeId;
	}
	
	public short getReserved() {
		return reserved;
	}
	
	public void setReserved(short reserved) {
		this.reserved = reserved;
	}
}
