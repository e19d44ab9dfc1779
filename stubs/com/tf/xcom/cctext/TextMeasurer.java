// Replacement for the suite module com.tf.xcom.cctext.TextMeasurer, written from this project's calls:
// the font render context the text layouts are measured in (integer advances, as FontMetrics measures
// the label bounds: a title laid out with fractional ones overflows its box and wraps).
package com.tf.xcom.cctext;

import java.awt.font.FontRenderContext;

public class TextMeasurer {

	static final FontRenderContext FRC = new FontRenderContext(null, true, false);

	private FontRenderContext context = FRC;

	FontRenderContext getFontRenderContext() {
		return context;
	}
}
