/*
 * Holds one axis's scale and label settings: tick kinds, crossing, units, min and max, a cross
 * value, a label offset and two shorts that pack several values. The options short carries the
 * boolean switches as single bits 0 to 7 and 11 to 14, with a three-bit label level in bits 8 to
 * 10. numberFormatIndex shares its low four bits with the text rotation. Each accessor touches
 * only its own bits, so setOptions or setNumberFormatIndex overwrite every value packed into that
 * short together.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This class represents the axis format MsoObject.
 */
public class AxisFormatRec extends ChartModelBase {

	private byte majorTick = 2;

	private byte minorTick = 2;

	private short crossing = 1;

	private int majorUnit;

	private int minorUnit;

	private int min;

	private int max;

	private int crossValue;

	private short options;

	private short labelOffset;

	private short numberFormatIndex;
	
	private short reserved;

	public AxisFormatRec() {
		// A new axis starts with the Deleted, AutoMax, AutoCross and AutoMajor bits requested
		// (masks 1, 16, 128, 32); clone overwrites options afterwards, so these defaults do not
		// leak into a copy.
		setDeleted(true);
		setAutoMax(true);
		setAutoCross(true);
		setAutoMajor(true);
	}

	public final byte getMajorTick() {
		return majorTick;
	}

	public final void setMajorTick(byte b) {
		this.majorTick = b;
	}

	public final byte getMinorTick() {
		return minorTick;
	}

	public final void setMinorTick(byte b) {
		this.minorTick = b;
	}

	public final short getCrossing() {
		return crossing;
	}

	public final void setCrossing(short s) {
		this.crossing = s;
	}

	public final int getMajorUnit() {
		return majorUnit;
	}

	public final void setMajorUnit(int i) {
		this.majorUnit = i;
	}

	public final int getMinorUnit() {
		return minorUnit;
	}

	public final void setMinorUnit(int i) {
		this.minorUnit = i;
	}

	public final int getMin() {
		return min;
	}

	public final void setMin(int i) {
		this.min = i;
	}

	public final int getMax() {
		return max;
	}

	public final void setMax(int i) {
		this.max = i;
	}

	public final int getCrossValue() {
		return crossValue;
	}

	public final void setCrossValue(int i) {
		this.crossValue = i;
	}

	public final short getOptions() {
		return options;
	}

	public final void setOptions(short s) {
		this.options = s;
	}

	public final short getLabelOffset() {
		return labelOffset;
	}

	public final void setLabelOffset(short s) {
		this.labelOffset = s;
	}

	public final short getNumberFormatIndex() {
		return numberFormatIndex;
	}

	public final void setNumberFormatIndex(short s) {
		this.numberFormatIndex = s;
	}

	public final short getReserved() {
		return reserved;
	}

	public final void setReserved(short s) {
		this.reserved = s;
	}
	
	public final boolean isDeleted() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 1,
				0);
	}

	public final void setDeleted(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 1, b);
	}

	public final boolean isReversed() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 2,
				1);
	}

	public final void setReversed(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 2, b);
	}

	public final boolean isLogScale() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 4,
				2);
	}

	public final void setLogScale(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 4, b);
	}

	public final boolean isAutoMin() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 8,
				3);
	}

	public final void setAutoMin(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 8, b);
	}

	public final boolean isAutoMax() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 16,
				4);
	}

	public final void setAutoMax(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 16, b);
	}

	public final boolean isAutoMajor() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 32,
				5);
	}

	public final void setAutoMajor(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 32, b);
	}

	public final boolean isAutoMinor() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 64,
				6);
	}

	public final void setAutoMinor(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 64, b);
	}

	public final boolean isAutoCross() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 128,
				7);
	}

	public final void setAutoCross(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 128, b);
	}

	public final byte getLabelLevel() {
		// Label level is the three bits under mask 0x700; for options 0x0391 this is 0x0300 >> 8 =
		// 3, and the result is always 0 to 7.
		return (byte) ((getOptions() & 0x700) >> 8);
	}
	
	public final void setLabelLevel(byte labelLevel) {
		// Clears bits 8 to 10 and writes only the low three bits of the argument: level 9 is
		// stored as 9 & 7 = 1, that is 0x100. These bits sit between AutoCross (bit 7) and
		// CrossesBetween (bit 11), so no boolean flag changes.
		options = (short) ((options & ~0x700) | ((labelLevel & 0x7) << 8));
	}

	public final boolean isCrossesBetween() {
		// Mask 2048 is 1 << 11, the first bit above the label-level field; the remaining masks
		// 4096, 8192 and 16384 are bits 12 to 14.
		return ChartMath.hasBitAt(getOptions(),
				(short) 2048,
				11);
	}

	public final void setCrossesBetween(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 2048, b);
	}

	public final boolean isShowLabels() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 4096,
				12);
	}

	public final void setShowLabels(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 4096, b);
	}

	public final boolean isMultiLevel() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 8192,
				13);
	}

	public final void setMultiLevel(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 8192, b);
	}

	public final boolean isLabelsHidden() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 16384,
				14);
	}

	public final void setLabelsHidden(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 16384, b);
	}

	public final byte getTextRotation() {
		// Rotation lives in the low four bits of numberFormatIndex; for 0x0035 this gives 5, while
		// getNumberFormatIndex still returns 0x0035 with these bits included.
		return (byte) ((getNumberFormatIndex() & 0xf));
	}

	public final void setTextRotation(byte b) {
		// Keeps the upper twelve bits and stores b & 0xf, so 18 becomes 2 and a byte of -1 becomes
		// 15.
		numberFormatIndex = (short) ((numberFormatIndex & ~0xf) | (b & 0xf));
	}
	
	public Object clone() {
		// Copies all twelve fields declared here into a fresh instance, replacing the
		// constructor's default options bits.
		AxisFormatRec axisFormat = new AxisFormatRec();
		axisFormat.majorTick = this.majorTick;
		axisFormat.minorTick = this.minorTick;
		axisFormat.crossing = this.crossing;
		axisFormat.majorUnit = this.majorUnit;
		axisFormat.minorUnit = this.minorUnit;
		axisFormat.min = this.min;
		axisFormat.max = this.max;
		axisFormat.crossValue = this.crossValue;
		axisFormat.options = this.options;
		axisFormat.labelOffset = this.labelOffset;
		axisFormat.numberFormatIndex = this.numberFormatIndex;
		axisFormat.reserved = this.reserved;
		return axisFormat;
	}
}
