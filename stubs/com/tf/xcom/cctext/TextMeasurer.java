// Replacement for the suite module com.tf.xcom.cctext.TextMeasurer, written from this project's calls:
// the font render context the text layouts are measured in.
package com.tf.xcom.cctext;

import java.awt.font.FontRenderContext;

public class TextMeasurer {

	static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	private FontRenderContext context = FRC;

	FontRenderContext getFontRenderContext() {
		return context;
	}
}
