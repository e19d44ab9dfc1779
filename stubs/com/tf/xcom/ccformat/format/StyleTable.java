// Replacement for the suite module com.tf.xcom.ccformat.format.StyleTable (also called StyleSource,
// DateFormatter and FormatList in this project), written from this project's calls: the workbook's
// number formats by ifmt, the built-ins and the FORMAT records (by POI's HSSFDataFormat).
package com.tf.xcom.ccformat.format;

import com.tf.xcom.format.CellFormat;

import java.util.Iterator;

import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StyleTable {

	private CellFormat[] formats;

	public StyleTable(HSSFWorkbook workbook) {
		int count = HSSFDataFormat.getNumberOfBuiltinBuiltinFormats();
		for (Iterator i = workbook.getInternalWorkbook().getFormats().iterator(); i.hasNext();) {
			count = Math.max(count, ((FormatRecord)i.next()).getIndexCode() + 1);
		}
		HSSFDataFormat dataFormat = workbook.createDataFormat();
		CellFormat general = new CellFormat("General");
		formats = new CellFormat[count];
		for (int i = 0; i < count; i++) {
			String pattern = i == 0 ? null : dataFormat.getFormat((short)i);
			// POI names the built-ins that Excel leaves to the locale (23-36) "reserved-0x.."
			formats[i] = pattern == null || pattern.startsWith("reserved-") ? general : new CellFormat(pattern);
		}
	}

	// one more than the highest ifmt
	public int getCount() {
		return formats.length;
	}

	public int size() {
		return getCount();
	}

	// the format of an ifmt; General where the workbook has none
	public CellFormat getFormat(int ifmt) {
		return formats[ifmt >= 0 && ifmt < formats.length ? ifmt : 0];
	}

	public CellFormat getFormatAt(int ifmt) {
		return getFormat(ifmt);
	}

	public CellFormat get(int ifmt) {
		return getFormat(ifmt);
	}
}
