/*
 * Holds a line's ARGB color, pattern, weight, color index and a flags short whose bits 0 and 2
 * back the auto and smooth views. clone copies the five fields, matches compares them and
 * logDebugInfo writes them to DebugLog, so a field added here has to be added to all three.
 */
package com.tf.chartview.model.rec;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.common.debug.DebugLog;
import java.awt.Color;

public class LineFormatRec extends ChartModelBase {
	private int color;
	private short pattern;
	private short weight;
	private short flags;
	private short colorIndex;

	public LineFormatRec() {
		// Color.black.getRGB() is 0xFF000000; the zero index, pattern and weight repeat Java's
		// field defaults, and auto (mask 1) and smooth (mask 4) are requested, leaving mask 2
		// untouched.
		setColor(Color.black.getRGB());
		setColorIndex((short) 0);
		setPattern((short) 0);
		setWeight((short) 0);
		setAuto(true);
		setSmooth(true);
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int i) {
		this.color = i;
	}

	public final short getPattern() {
		return pattern;
	}

	public final void setPattern(short s) {
		this.pattern = s;
	}

	public final short getWeight() {
		return weight;
	}

	public final void setWeight(short s) {
		this.weight = s;
	}

	public final short getFlags() {
		return flags;
	}

	public final void setFlags(short s) {
		this.flags = s;
	}

	public final short getColorIndex() {
		return colorIndex;
	}

	public final void setColorIndex(short s) {
		this.colorIndex = s;
	}

	public final boolean isAuto() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 1,
				0);
	}

	public final void setAuto(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 1, b);
	}

	public final boolean isSmooth() {
		return ChartMath.hasBitAt(getFlags(),
				(short) 4,
				2);
	}

	public final void setSmooth(boolean b) {
		flags = ChartMath.updateFlags(flags,
				(short) 4, b);
	}

	public Object clone() {
		LineFormatRec rec = new LineFormatRec();
		rec.color = color;
		rec.pattern = pattern;
		rec.weight = weight;
		rec.flags = flags;
		rec.colorIndex = colorIndex;
		return rec;
	}

	/* Returns true if all properties equal those of the given record */
	public boolean matches(LineFormatRec rec) {
		// A null record never matches; otherwise the first differing field among flags, color,
		// index, pattern and weight returns false.
		if (rec == null)
			return false;

		if (this.flags != rec.flags) {
			return false;
		}

		if (this.color != rec.color) {
			return false;
		}

		if (this.colorIndex != rec.colorIndex) {
			return false;
		}

		if (this.pattern != rec.pattern) {
			return false;
		}

		if (this.weight != rec.weight) {
			return false;
		}

		return true;
	}

	/************* Log Method Start ***************/
	public void logDebugInfo() {
		// The labels are fixed strings that differ from the field names, so search the log by
		// these labels.
		DebugLog.debug("LineFormatRec : m_grbit : " + this.flags);
		DebugLog.debug("LineFormatRec : m_nColor : " + this.color);
		DebugLog.debug("LineFormatRec : m_sLineColorIndex : " + this.colorIndex);
		DebugLog.debug("LineFormatRec : m_sLinePattern : " + this.pattern);
		DebugLog.debug("LineFormatRec : m_sLineWeight : " + this.weight);
	}
	/************* Log Method End ***************/
}
