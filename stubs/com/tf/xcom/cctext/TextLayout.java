// Replacement for the suite module com.tf.xcom.cctext.TextLayout, written from this project's calls:
// a text laid out in lines, in its fonts and colour.
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Color;

public class TextLayout {

	private TextLine[] lines;
	private TextFormat baseFormat;
	private Color color;

	TextLayout(TextLine[] lines, TextFormat baseFormat, Color color) {
		this.lines = lines;
		this.baseFormat = baseFormat;
		this.color = color;
	}

	// height of all lines, in pixels
	public int getHeight() {
		float height = 0f;
		for (int i = 0; i < lines.length; i++) {
			height += lines[i].getHeight();
		}
		return (int)Math.ceil(height);
	}

	public int getLineCount() {
		return lines.length;
	}

	public TextLine[] getLines() {
		return lines;
	}

	public TextFormat getBaseFormat() {
		return baseFormat;
	}

	Color getColor() {
		return color;
	}
}
