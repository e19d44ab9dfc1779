// Replacement for the suite module com.tf.ccdoc.CCDocument (also called Workbook and CellDocument in
// this project), written from this project's calls: the workbook model over POI's HSSFWorkbook.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.ColorTable;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormatTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CCDocument {

	private HSSFWorkbook workbook;
	private StyleSheet styleSheet;
	private TextFormatTable textFormatTable;
	private StyleTable styleTable;
	private ColorTable colorTable;

	// an empty model, for a filter to fill
	public CCDocument() {
		workbook = new HSSFWorkbook();
		styleSheet = new StyleSheet(this);
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
		textFormatTable = null;
		styleTable = null;
		colorTable = null;
	}

	public boolean isDate1904() {
		return workbook.getInternalWorkbook().isUsing1904DateWindowing();
	}

	public StyleSheet getStyleSheet() {
		return styleSheet;
	}

	// the font table
	public TextFormatTable getTextFormatTable() {
		if (textFormatTable == null) {
			textFormatTable = new TextFormatTable(workbook);
		}
		return textFormatTable;
	}

	// the number-format list
	public StyleTable getStyleTable() {
		if (styleTable == null) {
			styleTable = new StyleTable(workbook);
		}
		return styleTable;
	}

	// the palette
	public ColorTable getColorTable() {
		if (colorTable == null) {
			colorTable = new ColorTable(workbook);
		}
		return colorTable;
	}

	// the font table (the suite's scrambled name)
	public TextFormatTable getNumberFormatter() {
		return getTextFormatTable();
	}

	// the number-format list (the suite's scrambled name)
	public StyleTable getDateFormatter() {
		return getStyleTable();
	}

	// the palette (the suite's scrambled name)
	public ColorTable getTextFormatter() {
		return getColorTable();
	}

	public DocumentState getDocumentState() {
		return new DocumentState(isDate1904());
	}

	public static class DocumentState {

		private boolean modified;

		public DocumentState(boolean modified) {
			this.modified = modified;
		}

		// every caller (ChartView2.isDirty) takes this as the 1904 date flag, so it gives that
		public boolean isModified() {
			return modified;
		}
	}
}
