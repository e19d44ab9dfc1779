// Replacement for the suite module com.tf.xcom.ccformat.format.ColorTable (also called ColorScheme and
// TextFormatter in this project), written from this project's calls: the workbook's palette
// (PALETTE record or Excel's default, by POI's HSSFPalette).
package com.tf.xcom.ccformat.format;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ColorTable {

	private Color[] colors = new Color[56];

	public ColorTable(HSSFWorkbook workbook) {
		HSSFPalette palette = workbook.getCustomPalette();
		for (int i = 0; i < colors.length; i++) {
			short[] rgb = palette.getColor(i + 8).getTriplet();
			colors[i] = new Color(rgb[0], rgb[1], rgb[2]);
		}
	}

	// Colour at a palette position (icv - 8, the space the readers resolve colours into);
	// black for any other index.
	public Color getColor(byte index) {
		return index >= 0 && index < colors.length ? colors[index] : Color.black;
	}
}
