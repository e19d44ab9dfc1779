// Replacement for the suite module com.tf.xcom.format.NumberFormatter, written from this project's calls:
// numbers in Excel's General format (POI's DataFormatter).
package com.tf.xcom.format;

import org.apache.poi.ss.usermodel.DataFormatter;

public class NumberFormatter {

	private static final DataFormatter FORMATTER = new DataFormatter();

	public static String formatDouble(double value, boolean is1904) {
		return FORMATTER.formatRawCellContents(value, 0, "General", is1904);
	}

	public static String format(Double value, boolean is1904) {
		return formatDouble(value.doubleValue(), is1904);
	}
}
