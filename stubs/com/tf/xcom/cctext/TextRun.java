// Replacement for the suite module com.tf.xcom.cctext.TextRun (also called StyleRun and FontRun in this
// project), written from this project's calls: one rich-text run (ALRUNS): its first character and its
// font (position in the font table).
package com.tf.xcom.cctext;

public class TextRun {

	private short position;
	private short format;

	public TextRun(short position, short format) {
		this.position = position;
		this.format = format;
	}

	public TextRun(short position, short end, short format) {
		this(position, format);
	}

	public short getPosition() {
		return position;
	}

	public short getFormat() {
		return format;
	}
}
