/*
 * Holds the fill settings of a chart area as plain fields: two int colors, a pattern, two indices,
 * an alpha value and a short of flag bits. The auto-fill, gradient and inverted views each read
 * and write one bit of that flags short through ChartMath, so setFlags replaces all three at once.
 * clone and matches work over the same seven fields, so a caller can copy a record or test whether
 * two records hold the same settings.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;

/**
 * This class represents an Area format MsoObject.
 */
public class AreaFormatRec2 extends ChartModelBase {
	/**
	 * -16777216 is 0xFF000000, the int that java.awt.Color.black.getRGB() returns; both colors
	 * start at it.
	 */
	private int foreColor = -16777216;
	private int backColor = -16777216;
	private short pattern;
	private short flags;
	private short colorIndex;
	private short fillIndex;
	private int alpha = 100;

	public AreaFormatRec2() {
		// Starts the record with the auto-fill bit requested; clone builds through this
		// constructor but then overwrites flags, so the copy carries the source's bits rather than
		// this default.
		setAutoFill(true);
	}

	public final int getForeColor() {
		return foreColor;
	}
	public final void setForeColor(int foreColor) {
		this.foreColor = foreColor;
	}
	public final int getBackColor() {
		return backColor;
	}
	public final void setBackColor(int backColor) {
		this.backColor = backColor;
	}
	public final short getPattern() {
		return pattern;
	}
	public final void setPattern(short pattern) {
		this.pattern = pattern;
	}
	public final short getFlags() {
		return flags;
	}
	public final void setFlags(short flags) {
		this.flags = flags;
	}
	public final short getColorIndex() {
		return colorIndex;
	}
	public final void setColorIndex(short colorIndex) {
		this.colorIndex = colorIndex;
	}
	public final short getFillIndex() {
		return fillIndex;
	}
	public final void setFillIndex(short fillIndex) {
		this.fillIndex = fillIndex;
	}
	public final int getAlpha() {
		return alpha;
	}
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public final boolean isAutoFill() {
		// Masks 1, 16 and 32 are bits 0, 4 and 5; each getter's mask and position must name the
		// same bit that its setter writes.
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}

	public final void setAutoFill(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}

	public final boolean isGradient() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 16,
				4);
	}

	public final void setGradient(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 16, b);
	}

	public final boolean isInverted() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 32,
				5);
	}

	public final void setInverted(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 32, b);
	}
	
	public Object clone() {
		AreaFormatRec2 rec = new AreaFormatRec2();
		rec.foreColor = foreColor;
		rec.backColor = backColor;
		rec.pattern = pattern;
		rec.flags = flags;
		rec.colorIndex = colorIndex;
		rec.fillIndex = fillIndex;
		rec.alpha = alpha;
		return rec;
	}

	/* Returns true if all properties equal those of the given record */
	public boolean matches(AreaFormatRec2 rec) {

		if (this.flags != rec.flags) {
			return false;
		}
		
		if (this.backColor != rec.backColor) {
			return false;
		}
		
		if (this.foreColor != rec.foreColor) {
			return false;
		}
		
		if (this.alpha != rec.alpha) {
			return false;
		}
		
		if (this.fillIndex != rec.fillIndex) {
			return false;
		}
		
		if (this.colorIndex != rec.colorIndex) {
			return false;
		}
		
		if (this.pattern != rec.pattern) {
			return false;
		}
		
		return true;
	}
}
