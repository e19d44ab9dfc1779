/*
 * Holds text layout settings: alignment, rotation and wrap bytes, an int color, an indent level,
 * two flag shorts and a 16-byte extra array. The flags short packs wrap-text (bit 0),
 * shrink-to-fit (bit 1), a three-bit orientation (bits 2 to 4) and locked (bit 5), and each
 * accessor changes only its own bits. clone and matches let callers copy records and compare them.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class TextPropsRec extends ChartModelBase {
	private byte horizontalAlign;
	private byte verticalAlign;
	private byte rotation;
	/**
	 * This wrap byte is separate from the wrap-text bit in flags; setWrap does not change
	 * isWrapText.
	 */
	private byte wrap;
	private int color;
	private byte[] extraBytes = new byte[16];
	private short flags;
	private short indentLevel;
	private short extraFlags;

	public TextPropsRec() {
		setHorizontalAlign((byte) 1);
		setVerticalAlign((byte) 0);
		setRotation((byte) 3);
		setWrapText(true);
		setShrinkToFit(true);
	}

	public final byte getHorizontalAlign() {
		return horizontalAlign;
	}

	public final void setHorizontalAlign(byte b) {
		this.horizontalAlign = b;
	}

	public final byte getVerticalAlign() {
		return verticalAlign;
	}

	public final void setVerticalAlign(byte b) {
		this.verticalAlign = b;
	}

	public final byte getRotation() {
		return rotation;
	}

	public final void setRotation(byte b) {
		this.rotation = b;
	}

	public final byte getWrap() {
		return wrap;
	}

	public final void setWrap(byte b) {
		this.wrap = b;
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int i) {
		this.color = i;
	}

	public final short getFlags() {
		return flags;
	}

	public final void setFlags(short s) {
		this.flags = s;
	}

	public final short getIndentLevel() {
		return indentLevel;
	}

	public final void setIndentLevel(short s) {
		this.indentLevel = s;
	}

	public final short getExtraFlags() {
		return extraFlags;
	}

	public final void setExtraFlags(short s) {
		this.extraFlags = s;
	}

	public final boolean isWrapText() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}

	public final void setWrapText(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}

	public final boolean isShrinkToFit() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 2,
				1);
	}

	public final void setShrinkToFit(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 2, b);
	}

	public final byte getOrientation() {
		// Orientation is flags & 0x1c shifted down by 2; flags 0x0D gives 0x0C >> 2 = 3, and the
		// result is always 0 to 7.
		return (byte) ((getFlags() & 0x1c) >> 2);
	}

	public final void setOrientation(byte b) {
		// Keeps bits outside 0x1c and stores (b << 2) & 0x1c: 5 becomes 0x14, and 9 keeps only its
		// low three bits, so it is stored as 1.
		flags = (short) ((flags & ~0x1c) | ((b << 2) & 0x1c));
	}

	public final boolean isLocked() {
		return ChartMath
				.hasBitAt(
						getFlags(),
						(short) 32,
						5);
	}

	public final void setLocked(boolean b) {
		flags = (short) ChartMath
				.updateFlags(
						flags,
						(short) 32,
						b);
	}

	public final byte[] getExtraBytes() {
		// Returns the record's own array, so writes through it change this record.
		return extraBytes;
	}

	public Object clone() {
		TextPropsRec rec = new TextPropsRec();
		rec.horizontalAlign = horizontalAlign;
		rec.verticalAlign = verticalAlign;
		rec.rotation = rotation;
		rec.wrap = wrap;
		rec.color = color;
		rec.flags = flags;
		rec.indentLevel = indentLevel;
		// Array clone gives the copy its own 16 bytes, so editing one record's extra bytes leaves
		// the other alone.
		rec.extraBytes = extraBytes.clone();
		return rec;
	}

	/* Returns true if all compared properties equal those of the given record */
	public boolean matches(TextPropsRec rec) {
		// Compares the seven scalar fields from horizontalAlign to indentLevel; extraBytes and
		// extraFlags are not compared.
		if (this.horizontalAlign != rec.horizontalAlign) {
			return false;
		}

		if (this.verticalAlign != rec.verticalAlign) {
			return false;
		}

		if (this.rotation != rec.rotation) {
			return false;
		}

		if (this.wrap != rec.wrap) {
			return false;
		}

		if (this.color != rec.color) {
			return false;
		}

		if (this.flags != rec.flags) {
			return false;
		}

		if (this.indentLevel != rec.indentLevel) {
			return false;
		}

		return true;
	}
}
