// Replacement for the suite module com.tf.xcom.cctext.TextSegment, written from this project's calls:
// the part of a line in one font.
package com.tf.xcom.cctext;

public class TextSegment {

	private int width;

	TextSegment(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
