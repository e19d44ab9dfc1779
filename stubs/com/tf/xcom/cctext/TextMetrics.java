// Replacement for the suite module com.tf.xcom.cctext.TextMetrics, written from this project's calls:
// line heights of a font.
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Font;
import java.awt.FontMetrics;

public class TextMetrics {

	// with the leading
	public static double getLineHeight(FontMetrics metrics, Font font, TextFormat format) {
		return metrics.getHeight();
	}

	// without the leading
	public static double getExactLineHeight(FontMetrics metrics, Font font, TextFormat format) {
		return metrics.getAscent() + metrics.getDescent();
	}
}
