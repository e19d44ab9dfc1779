// Replacement for the suite module com.tf.xcom.format.CellFormat (also called ValueFormat, ValueFormatter
// and NumberFormat in this project), written from this project's calls: an Excel number format,
// applied by POI's DataFormatter.
package com.tf.xcom.format;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

public class CellFormat {

	private static final DataFormatter FORMATTER = new DataFormatter();

	private String pattern;

	public CellFormat(String pattern) {
		this.pattern = pattern;
	}

	// the value as the Excel format shows it (dates from the 1900 or 1904 serial)
	public char[] format(double value, boolean is1904) {
		String text;
		try {
			text = FORMATTER.formatRawCellContents(value, -1, pattern, is1904);
		} catch (RuntimeException e) {
			text = FORMATTER.formatRawCellContents(value, 0, "General", is1904);
		}
		return text.toCharArray();
	}

	public boolean isDateFormat() {
		return DateUtil.isADateFormat(-1, pattern);
	}
}
