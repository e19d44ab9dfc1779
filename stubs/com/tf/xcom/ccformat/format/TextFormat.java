// Replacement for the suite module com.tf.xcom.ccformat.format.TextFormat (also called FontFormat in this
// project), written from this project's calls: one font of the FONT records, as a java.awt.Font.
// Font sizes: 1 point is 1 pixel at zoom 1.
package com.tf.xcom.ccformat.format;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;

public class TextFormat {

	private static final Graphics2D SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	private Font font;
	private float height;
	private boolean autoColor;
	private float lastZoom = -1f;
	private Font zoomed;

	TextFormat(HSSFFont hssfFont) {
		height = hssfFont.getFontHeight() / 20f;
		autoColor = hssfFont.getColor() == 0x7FFF;
		Map attrs = new HashMap();
		attrs.put(TextAttribute.FAMILY, hssfFont.getFontName());
		attrs.put(TextAttribute.SIZE, Float.valueOf(height));
		if (hssfFont.getBold()) {
			attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}
		if (hssfFont.getItalic()) {
			attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		}
		if (hssfFont.getUnderline() != HSSFFont.U_NONE) {
			attrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		if (hssfFont.getStrikeout()) {
			attrs.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		font = new Font(attrs);
	}

	public Font getFont(float zoom) {
		if (zoom != lastZoom) {
			zoomed = zoom == 1f ? font : font.deriveFont(height * zoom);
			lastZoom = zoom;
		}
		return zoomed;
	}

	public FontMetrics getFontMetrics(float zoom) {
		synchronized (SCRATCH) {
			return SCRATCH.getFontMetrics(getFont(zoom));
		}
	}

	// in points
	public float getHeight() {
		return height;
	}

	// the FONT record's colour is automatic (icv 0x7FFF)
	public boolean isAutoColor() {
		return autoColor;
	}
}
