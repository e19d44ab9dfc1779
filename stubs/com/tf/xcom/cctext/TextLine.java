// Replacement for the suite module com.tf.xcom.cctext.TextLine, written from this project's calls:
// one line of a text layout (a java.awt.font.TextLayout), with its segments (one per font run).
package com.tf.xcom.cctext;

import java.awt.Graphics2D;

public class TextLine {

	private java.awt.font.TextLayout line;
	private float ascent;
	private float descent;
	private float leading;
	// segment limits, relative to the line's first character
	private int[] limits;

	// line is null for an empty line, which only takes the height of its font
	TextLine(java.awt.font.TextLayout line, float ascent, float descent, float leading, int[] limits) {
		this.line = line;
		this.ascent = ascent;
		this.descent = descent;
		this.leading = leading;
		this.limits = limits;
	}

	public int getSegmentCount() {
		return limits.length - 1;
	}

	public TextSegment[] getSegments() {
		TextSegment[] segments = new TextSegment[getSegmentCount()];
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new TextSegment(line == null ? 0
				: line.getLogicalHighlightShape(limits[i], limits[i + 1]).getBounds().width);
		}
		return segments;
	}

	float getAscent() {
		return ascent;
	}

	float getHeight() {
		return ascent + descent + leading;
	}

	float getAdvance() {
		return line == null ? 0f : line.getVisibleAdvance();
	}

	void draw(Graphics2D g, float x, float baseline) {
		if (line != null) {
			line.draw(g, x, baseline);
		}
	}
}
