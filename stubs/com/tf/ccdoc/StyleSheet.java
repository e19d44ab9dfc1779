// Replacement for the suite module com.tf.ccdoc.StyleSheet, written from this project's calls:
// the workbook's style sheet, holding its palette.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.ColorTable;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.util.HSSFColor;

public class StyleSheet {

	private CCDocument document;

	public StyleSheet(CCDocument document) {
		this.document = document;
	}

	public Palette getPalette() {
		return new Palette(document.getWorkbook().getCustomPalette());
	}

	// the 56 colours of the workbook (PALETTE record or Excel's default), in ColorTable's order
	public static class Palette {

		private HSSFPalette palette;

		public Palette(HSSFPalette palette) {
			this.palette = palette;
		}

		// position (as in ColorTable) of a 0x00RRGGBB colour, -1 if the palette has none
		public int indexOf(int rgb) {
			for (int i = 0; i < ColorTable.ICV.length; i++) {
				HSSFColor color = palette.getColor(ColorTable.ICV[i]);
				if (color == null) {
					continue;
				}
				short[] triplet = color.getTriplet();
				if (((triplet[0] << 16) | (triplet[1] << 8) | triplet[2]) == (rgb & 0xFFFFFF)) {
					return i;
				}
			}
			return -1;
		}
	}
}
