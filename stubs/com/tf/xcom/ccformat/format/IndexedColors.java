// Replacement for the suite module com.tf.xcom.ccformat.format.IndexedColors, written from this project's
// calls: Excel's built-in colours by icv, 0 to 63 (0-7 repeat 8-15), then the system foreground (64)
// and background (65).
package com.tf.xcom.ccformat.format;

import java.awt.Color;
import java.util.Map;

import org.apache.poi.hssf.util.HSSFColor;

public class IndexedColors {

	public static final Color[] COLORS = new Color[66];

	static {
		Map hash = HSSFColor.getIndexHash();
		for (int i = 8; i < 64; i++) {
			short[] rgb = ((HSSFColor)hash.get(Integer.valueOf(i))).getTriplet();
			COLORS[i] = new Color(rgb[0], rgb[1], rgb[2]);
		}
		for (int i = 0; i < 8; i++) {
			COLORS[i] = COLORS[i + 8];
		}
		COLORS[64] = Color.black;
		COLORS[65] = Color.white;
	}
}
