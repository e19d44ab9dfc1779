/*
 * Holds a data label's position, size, rotation, number format and option bits, plus three
 * transient working values. The option bits under masks 1, 2, 4 and 32 are read and written
 * through ChartMath by the show-value, category, series and legend-key accessors, and setOptions
 * replaces them all. The Text getters turn the left, top and width shorts into decimal strings,
 * and clone copies every field, the transient ones included.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

public class DataLabelRec extends ChartModelBase {

	private short leftPos;

	private short topPos;

	private short widthVal;

	private short heightVal;

	private short rotation;

	private short numFormat;

	private short options;

	/**
	 * transient keeps these three out of default Java serialization, yet clone copies them, so a
	 * cloned label keeps its working values.
	 */
	private transient int rawValue = 0;

	private transient int rawIndex = 0;

	private transient double doubleValue;

	public DataLabelRec() {
		super();
		// Starts options at 16, which is bit 4; no accessor in this class uses mask 16, so that
		// bit changes only through setOptions.
		options = 16;
	}

	public final short getLeftPos() {
		return this.leftPos;
	}
	public final String getLeftPosText() {
		// String.valueOf gives the signed decimal form, so a leftPos of -12 becomes "-12".
		return String.valueOf(leftPos);
	}	
	public final void setLeftPos(short leftPos) {
		this.leftPos = leftPos;
	}

	public final short getTopPos() {
		return this.topPos;
	}
	public final String getTopPosText() {
		return String.valueOf(topPos);
	}	
	public final void setTopPos(short topPos) {
		this.topPos = topPos;
	}

	public final short getWidthVal() {
		return this.widthVal;
	}
	public final String getWidthValText() {
		return String.valueOf(widthVal);
	}	
	public final void setWidthVal(short widthVal) {
		this.widthVal = widthVal;
	}

	public final short getHeightVal() {
		return this.heightVal;
	}

	public final void setHeightVal(short heightVal) {
		this.heightVal = heightVal;
	}

	public final short getRotation() {
		return this.rotation;
	}

	public final void setRotation(short rotation) {
		this.rotation = rotation;
	}

	public final short getNumFormat() {
		return this.numFormat;
	}

	public final void setNumFormat(short numFormat) {
		this.numFormat = numFormat;
	}

	public final short getOptions() {
		return this.options;
	}

	public final void setOptions(short options) {
		this.options = options;
	}

	public final boolean isShowValue() {
		return ChartMath.hasBitAt(getOptions(),
				(short) 1,
				0);
	}

	public final void setShowValue(boolean b) {
		options = ChartMath.updateFlags(options,
				(short) 1, b);
	}

	public final boolean isShowCategory() {
		return ChartMath
				.hasBitAt(
						getOptions(),
						(short) 2,
						1);
	}

	public final void setShowCategory(boolean b) {
		options = (short) ChartMath
				.updateFlags(
						options,
						(short) 2,
						b);
	}

	public final boolean isShowSeries() {
		return ChartMath
				.hasBitAt(
						getOptions(),
						(short) 4,
						2);
	}

	public final void setShowSeries(boolean b) {
		options = (short) ChartMath
				.updateFlags(
						options,
						(short) 4,
						b);
	}

	public final boolean isShowLegendKey() {
		// Mask 32 is bit 5; bits 3 and 4 lie between the series and legend-key flags, and bit 4
		// holds the constructor's default.
		return ChartMath
				.hasBitAt(
						getOptions(),
						(short) 32,
						5);
	}

	public final void setShowLegendKey(boolean b) {
		options = (short) ChartMath
				.updateFlags(
						options,
						(short) 32,
						b);
	}

	/**
	 * Returns a raw value
	 * 
	 * @return int
	 */
	public final int getRawValue() {
		return rawValue;
	}

	public final void setRawValue(int rawValue) {
		this.rawValue = rawValue;
	}

	public final int getRawIndex() {
		return rawIndex;
	}

	public final void setRawIndex(int rawIndex) {
		this.rawIndex = rawIndex;
	}

	/**
	 * Returns double value
	 * 
	 * @return double
	 */
	public final double getDoubleValue() {
		return doubleValue;
	}

	public final void setDoubleValue(double doubleValue) {
		this.doubleValue = doubleValue;
	}
	
	public Object clone() {
		// The fresh instance's default options of 16 is overwritten by the source's options, so a
		// copy has bit 4 only if the source had it.
		DataLabelRec rec = new DataLabelRec();
		rec.leftPos = this.leftPos;
		rec.topPos = this.topPos;
		rec.widthVal = this.widthVal;
		rec.heightVal = this.heightVal;
		rec.rotation = this.rotation;
		rec.numFormat = this.numFormat;
		rec.options = this.options;
		rec.rawValue = this.rawValue;
		rec.rawIndex = this.rawIndex;
		rec.doubleValue = this.doubleValue;
		return rec;
	}
}
