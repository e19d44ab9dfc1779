/*
 * Holds an id header (type id, reserved word, reference id, format id), a count and a flag word,
 * plus two size constants for callers.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class DataLabelRecord extends ChartModelBase{
	/**
	 * Default type id 0x854; setTypeId can change it on this instance.
	 */
	private short typeId = 0x854;
	private short reserved = 0;
	private short refId;
	private short formatId = 0;
	private short count = 0;
	private short flags = 0;

	/**
	 * Plain public sizes, 18 and 16, exposed for callers.
	 */
	public static final short DEFAULT_SIZE = 18;
    public static final short MIN_SIZE = 16;
    
	/**
	 * The copy always gets type id 0x854 and reserved 0, whatever setTypeId or setReserved stored
	 * here; only refId, formatId, count and flags carry over.
	 */
	public Object clone() {
		DataLabelRecord n = new DataLabelRecord();
		n.typeId = 0x854;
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
