// Replacement for the suite module com.tf.xcom.ccformat.format.ColorTable (also called ColorScheme and
// TextFormatter in this project), written from this project's calls: the workbook's palette
// (PALETTE record or Excel's default, by POI's HSSFPalette), in the order of Excel's colour picker:
// the 40 standard colours (0 black .. 39 white), the 8 chart fills, the 8 chart lines (the view's
// own indices: 39 automatic white fill, 40+ series fills, 48+ series lines, 57 none).
package com.tf.xcom.ccformat.format;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ColorTable {

	// icv of each palette position
	public static final int[] ICV = {
		8, 60, 59, 58, 56, 18, 62, 63, 16, 53, 19, 17, 21, 12, 54, 23,
		10, 52, 50, 57, 49, 48, 20, 55, 14, 51, 13, 11, 15, 40, 61, 22,
		45, 47, 43, 42, 41, 44, 46, 9,
		24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
	};

	private Color[] colors = new Color[56];

	public ColorTable(HSSFWorkbook workbook) {
		HSSFPalette palette = workbook.getCustomPalette();
		for (int i = 0; i < colors.length; i++) {
			short[] rgb = palette.getColor(ICV[i]).getTriplet();
			colors[i] = new Color(rgb[0], rgb[1], rgb[2]);
		}
	}

	// Colour at a palette position (the space the readers resolve colours into);
	// black for any other index.
	public Color getColor(byte index) {
		return index >= 0 && index < colors.length ? colors[index] : Color.black;
	}
}
