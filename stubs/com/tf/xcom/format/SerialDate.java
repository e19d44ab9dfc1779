// Replacement for the suite module com.tf.xcom.format.SerialDate (also called SerialDateConverter and
// DateConverter in this project), written from this project's calls: Excel serial dates (1900 or 1904
// system, Excel's 1900-02-29 kept) to and from calendars, by POI's DateUtil.
package com.tf.xcom.format;

import java.util.Calendar;

import org.apache.poi.ss.usermodel.DateUtil;

public class SerialDate {

	public static Calendar toCalendar(boolean is1904, double serial) {
		Calendar c = DateUtil.getJavaCalendar(serial, is1904);
		if (c == null) {
			throw new FormatException("not a serial date: " + serial);
		}
		return c;
	}

	public static double toSerial(boolean is1904, Calendar calendar) {
		return DateUtil.getExcelDate(calendar, is1904);
	}

	public static int getYear(boolean is1904, double serial) {
		return toCalendar(is1904, serial).get(Calendar.YEAR);
	}

	// 1 to 12
	public static int getMonth(boolean is1904, double serial) {
		return toCalendar(is1904, serial).get(Calendar.MONTH) + 1;
	}
}
