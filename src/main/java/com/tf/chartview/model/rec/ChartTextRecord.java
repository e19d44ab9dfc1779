/*
 * Describes a positioned text box: a record id, a rectangle in short units, a flag word, and the
 * text with its stored length. The boolean accessors each read or write one mask of flags through
 * ChartMath, so they share that one short with setFlags, and a later setFlags overwrites every
 * earlier boolean setter. setText keeps textLength in step with the string, while setTextLength
 * sets it independently. clone copies every field, including the text.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class ChartTextRecord extends ChartModelBase{
	
	/**
	 * Default id 0x086b; setRecordId can change it, and clone keeps whatever value is current.
	 */
	private short recordId = 0x086b;
	private short reserved = 0;
	private short x = 0;
	private short y = 0;
	private short width = 0;
	private short height = 0;
	private short flags = 0;
	private short textLength = 0;
	private String text;
	
	public Object clone() {
		ChartTextRecord n = new ChartTextRecord();
		n.recordId = recordId;
		n.reserved = reserved;
		n.x = x;
		n.y = y;
		n.width = width;
		n.height = height;
		n.flags = flags;
		n.textLength = textLength;
		// A null text stays null in the copy.
		if (text != null) {
			n.text = new String(text);
		}
		
		return n;
	}
	

	/**
	 * Each flag getter passes a single-bit mask and its bit position to ChartMath.hasBitAt:
	 * 0x01/0, 0x02/1, 0x04/2, 0x08/3 and 0x10/4.
	 */
	public boolean isVisible() {
		return ChartMath.hasBitAt(getFlags(), (short) 0x01, 0);
	}

	public boolean isLocked() {
		return ChartMath.hasBitAt(getFlags(), (short) 0x02, 1);
	}

	public boolean isHidden() {
		return ChartMath.hasBitAt(getFlags(), (short) 0x04, 2);
	}

	public boolean isSelected() {
		return ChartMath.hasBitAt(getFlags(), (short) 0x08, 3);
	}

	public boolean isFixed() {
		return ChartMath.hasBitAt(getFlags(), (short) 0x10, 4);
	}
	
	/**
	 * Each flag setter passes the same mask with the new state to ChartMath.updateFlags and stores
	 * the returned word in flags.
	 */
	public void setVisible(boolean visible) {
		flags = ChartMath.updateFlags(getFlags(), (short) 0x01, visible);
	}

	public void setLocked(boolean locked) {
		flags = ChartMath.updateFlags(getFlags(), (short) 0x02, locked);
	}

	public void setHidden(boolean hidden) {
		flags = ChartMath.updateFlags(getFlags(), (short) 0x04, hidden);
	}

	public void setSelected(boolean selected) {
		flags = ChartMath.updateFlags(getFlags(), (short) 0x08, selected);
	}
	
	public void setFixed(boolean fixed) {
		flags = ChartMath.updateFlags(getFlags(), (short) 0x10, fixed);
	}

	public short getX() {
		return x;
	}

	public void setX(short x) {
		this.x = x;
	}

	public short getY() {
		return y;
	}
	
	public void setY(short y) {
		this.y = y;
	}
	
	public short getWidth() {
		return width;
	}
	
	public void setWidth(short width) {
		this.width = width;
	}
	
	public short getHeight() {
		return height;
	}
	
	public void setHeight(short height) {
		this.height = height;
	}
	
	public short getFlags() {
		return flags;
	}
	
	public void setFlags(short flags) {
		this.flags = flags;
	}
	
	public short getRecordId() {
		return recordId;
	}
	
	public void setRecordId(short recordId) {
		this.recordId = recordId;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		// The length is counted in chars and cast to short, so null gives 0, "abc" gives 3, and a
		// string longer than 32767 chars wraps to a negative value.
		this.textLength = (text == null) ? 0: (short)text.length();
		this.text = text;
	}
	
	public short getTextLength() {
		return textLength;
	}
	
	/**
	 * Does not touch text, so after this call textLength and text.length() may differ.
	 */
	public void setTextLength(short textLength) {
		this.textLength = textLength;
	}
	
	public short getReserved() {
		return reserved;
	}
	
	public void setReserved(short reserved) {
		this.reserved = reserved;
	}
}
