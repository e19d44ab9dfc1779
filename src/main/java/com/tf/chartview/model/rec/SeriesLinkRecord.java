/*
 * Id-header record with a type id, reserved word, reference id, format id, count and flags, and
 * plain accessors.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class SeriesLinkRecord extends ChartModelBase{
	/**
	 * Default type id 0x853; refId starts at 0 as the Java default.
	 */
	private short typeId = (short) 0x853;
	private short reserved = (short) 0x0000;
	private short refId;
	private short formatId = (short) 0x0000;
	private short count = 0;
	private short flags = 0;
	
	/**
	 * Sets type id 0x853 and reserved 0 in the copy, whatever this record holds; only refId,
	 * formatId, count and flags are copied from it.
	 */
	public Object clone() {
		SeriesLinkRecord n = new SeriesLinkRecord();
		n.typeId = (short) 0x853;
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
