// Replacement for the suite module com.tf.xcom.ccformat.format.TextFormatTable (also called
// TextFormatStore, NumberFormatter, LineFormat, FontZoom, FontScaler, ScaleFormat and FormatSource in this
// project), written from this project's calls: the workbook's font table, from its FONT records.
package com.tf.xcom.ccformat.format;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class TextFormatTable {

	private TextFormat[] formats;

	// Font i is the i-th FONT record: the readers already skip Excel's missing font 4 (FONTX, ALRUNS),
	// while POI's getFontAt skips it too, so record i >= 4 is POI's font i + 1.
	public TextFormatTable(HSSFWorkbook workbook) {
		formats = new TextFormat[workbook.getNumberOfFonts()];
		for (int i = 0; i < formats.length; i++) {
			formats[i] = new TextFormat(workbook.getFontAt(i < 4 ? i : i + 1));
		}
	}

	// font #index; font 0 for an index out of range
	public TextFormat getFormat(int index) {
		return formats[index >= 0 && index < formats.length ? index : 0];
	}

	public int getFormatCount() {
		return formats.length;
	}

	// The index of font #fontIndex scaled by factor (Excel's font autoscale). No autoscale: the font
	// stays, the views apply the zoom themselves.
	public short scale(short fontIndex, float factor) {
		return fontIndex;
	}

	public short zoom(short fontIndex, float factor) {
		return scale(fontIndex, factor);
	}

	public short resolveFontIndex(short fontIndex, float factor) {
		return scale(fontIndex, factor);
	}
}
