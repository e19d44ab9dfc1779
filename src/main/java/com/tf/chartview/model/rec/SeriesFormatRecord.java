/*
 * Holds a set of short ids for a series format: a leading id, a reserved word, a format id, a
 * marker size, and ids for color, fill, line, line style, label and shape. Every field has a fixed
 * default and plain accessors; clone copies all but the first two.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;

public class SeriesFormatRecord extends ChartModelBase{
	private short idOne = 0x850;
	private short reserved = 0x0000;
	/**
	 * Defaults: format 0x0a0a, marker size 3, color 0x850, fill 0x85A, line and line style both
	 * 0x861, label 0x86A, shape 0x86B.
	 */
	private short formatId = 0x0a0a;
	private short markerSize = 3;
	private short colorId = 0x850;
	private short fillId = 0x85A;
	private short lineId = 0x861;
	private short lineStyleId = 0x861;
	private short labelId = 0x86A;
	private short shapeId = 0x86B;
	
	public Object clone() {
		SeriesFormatRecord n = new SeriesFormatRecord();
		// The copy always gets idOne 0x0850 and reserved 0, so values from setIdOne or setReserved
		// are not carried over; the eight fields after them are copied as they are.
		n.idOne = (short) 0x0850;
		n.reserved = (short) 0x0000;
		n.formatId = formatId;
		n.markerSize = markerSize;
		n.colorId = colorId;
		n.fillId = fillId;
		n.lineId = lineId;
		n.lineStyleId = lineStyleId;
		n.labelId = labelId;
		n.shapeId = shapeId;
		
		return n;
	}
	
	public short getFormatId() {
		return formatId;
	}
	
	public void setFormatId(short formatId) {
		this.formatId = formatId;
	}
	
	public short getMarkerSize() {
		return markerSize;
	}
	
	public void setMarkerSize(short markerSize) {
		this.markerSize = markerSize;
	}
	
	public short getColorId() {
		return colorId;
	}
	
	public void setColorId(short colorId) {
		this.colorId = colorId;
	}
	
	public short getFillId() {
		return fillId;
	}
	
	public void setFillId(short fillId) {
		this.fillId = fillId;
	}
	
	public short getLineId() {
		return lineId;
	}
	
	public void setLineId(short lineId) {
		this.lineId = lineId;
	}
	
	public short getLineStyleId() {
		return lineStyleId;
	}
	
	public void setLineStyleId(short lineStyleId) {
		this.lineStyleId = lineStyleId;
	}
	
	public short getLabelId() {
		return labelId;
	}
	
	public void setLabelId(short labelId) {
		this.labelId = labelId;
	}
	
	public short getShapeId() {
		return shapeId;
	}
	
	public void setShapeId(short shapeId) {
		this.shapeId = shapeId;
	}
	
	public short getIdOne() {
		return idOne;
	}
	
	public void setIdOne(short idOne) {
		this.idOne = idOne;
	}
	
	public short getReserved() {
		return reserved;
	}
	
	public void setReserved(short reserved) {
		this.reserved = reserved;
	}
	
	
}
