// Replacement for the suite module com.tf.ccformula.FormulaParser (also called Formula in this project),
// written from this project's calls: evaluates a series' AI formula (cce u16, then BIFF8 ptgs, as
// BlobReader gives it) to the cells it refers to, with POI's ptg parser and HSSF cells.
package com.tf.ccformula;

import com.tf.ccdoc.CCDocument;

import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.formula.ExternSheetReferenceToken;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.Ptg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.util.LittleEndianByteArrayInputStream;

public class FormulaParser {

	private CCDocument document;
	private DataFormatter formatter = new DataFormatter();

	public FormulaParser(CCDocument document) {
		this.document = document;
	}

	// the referenced cells' numbers in cell order; empty and text cells give null
	public Double[] evaluateNumbers(byte[] ptgs) {
		ArrayList cells = getCells(ptgs, false);
		if (cells == null) {
			return null;
		}
		Double[] values = new Double[cells.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = getNumber((Cell)cells.get(i));
		}
		return values;
	}

	// the referenced cells' texts as the cells show them ("" for an empty cell)
	public String[] evaluateTexts(byte[] ptgs, boolean isBinaryData) {
		ArrayList cells = getCells(ptgs, false);
		if (cells == null) {
			return null;
		}
		String[] texts = new String[cells.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = getText((Cell)cells.get(i));
		}
		return texts;
	}

	// category values as numbers (x values); null when a cell holds text, as the caller then numbers
	// the points 1, 2, 3...; firstOnly takes the first area of a list only
	public Double[] evaluateSeriesNumbers(byte[] ptgs, boolean firstOnly) {
		ArrayList cells = getCells(ptgs, firstOnly);
		if (cells == null) {
			return null;
		}
		Double[] values = new Double[cells.size()];
		for (int i = 0; i < values.length; i++) {
			Cell cell = (Cell)cells.get(i);
			values[i] = getNumber(cell);
			if (values[i] == null && cell != null && getText(cell).length() > 0) {
				return null;
			}
		}
		return values;
	}

	// the number format (ifmt) of the pos-th referenced cell, 0 (General) for none or for a FORMAT
	// record that is General itself (LibreOffice writes one): the format an axis takes from its
	// source data (view2/ChartItemLayout.readFlags, AxisView.getBaseWidth)
	public short readShort(byte[] buf, int pos) {
		ArrayList cells = getCells(buf, false);
		if (cells == null || pos >= cells.size() || cells.get(pos) == null) {
			return 0;
		}
		CellStyle style = ((Cell)cells.get(pos)).getCellStyle();
		return "General".equalsIgnoreCase(style.getDataFormatString()) ? 0 : style.getDataFormat();
	}

	// the cells referred to, row by row within each area, null entries for missing cells
	private ArrayList getCells(byte[] data, boolean firstOnly) {
		if (data == null || data.length < 2) {
			return null;
		}
		int cce = Math.min(((data[0] & 0xFF) | ((data[1] & 0xFF) << 8)), data.length - 2);
		Ptg[] tokens;
		try {
			tokens = Ptg.readTokens(cce, new LittleEndianByteArrayInputStream(data, 2, cce));
		} catch (RuntimeException e) {
			return null;
		}
		ArrayList cells = new ArrayList();
		addCells(tokens, cells, firstOnly);
		return cells;
	}

	private void addCells(Ptg[] tokens, ArrayList cells, boolean firstOnly) {
		HSSFWorkbook workbook = document.getWorkbook();
		for (int i = 0; i < tokens.length; i++) {
			Ptg ptg = tokens[i];
			if (ptg instanceof NamePtg) {
				int index = ((NamePtg)ptg).getIndex();
				if (index < workbook.getInternalWorkbook().getNumNames()) {
					addCells(workbook.getInternalWorkbook().getNameRecord(index).getNameDefinition(), cells, firstOnly);
				}
			} else if (ptg instanceof AreaPtgBase || ptg instanceof RefPtgBase) {
				// a 2D reference has no sheet of its own in a chart: take the first sheet
				int sheetIndex = 0;
				if (ptg instanceof ExternSheetReferenceToken) {
					int ixti = ((ExternSheetReferenceToken)ptg).getExternSheetIndex();
					sheetIndex = workbook.getInternalWorkbook().getFirstSheetIndexFromExternSheetIndex(ixti);
				}
				if (sheetIndex < 0 || sheetIndex >= workbook.getNumberOfSheets()) {
					continue;
				}
				Sheet sheet = workbook.getSheetAt(sheetIndex);
				if (ptg instanceof AreaPtgBase) {
					AreaPtgBase area = (AreaPtgBase)ptg;
					for (int row = area.getFirstRow(); row <= area.getLastRow(); row++) {
						for (int col = area.getFirstColumn(); col <= area.getLastColumn(); col++) {
							cells.add(getCell(sheet, row, col));
						}
					}
				} else {
					RefPtgBase ref = (RefPtgBase)ptg;
					cells.add(getCell(sheet, ref.getRow(), ref.getColumn()));
				}
			} else {
				continue;
			}
			if (firstOnly && cells.size() > 0) {
				return;
			}
		}
	}

	private static Cell getCell(Sheet sheet, int row, int col) {
		Row r = sheet.getRow(row);
		return r == null ? null : r.getCell(col);
	}

	private static Double getNumber(Cell cell) {
		if (cell == null) {
			return null;
		}
		CellType type = cell.getCellType();
		if (type == CellType.FORMULA) {
			type = cell.getCachedFormulaResultType();
		}
		return type == CellType.NUMERIC ? Double.valueOf(cell.getNumericCellValue()) : null;
	}

	private String getText(Cell cell) {
		if (cell == null) {
			return "";
		}
		if (cell.getCellType() != CellType.FORMULA) {
			return formatter.formatCellValue(cell);
		}
		// a formula cell shows its cached result
		switch (cell.getCachedFormulaResultType()) {
			case NUMERIC:
				return formatter.formatRawCellContents(cell.getNumericCellValue(),
						cell.getCellStyle().getDataFormat(), cell.getCellStyle().getDataFormatString(),
						document.isDate1904());
			case STRING:
				return cell.getStringCellValue();
			case BOOLEAN:
				return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
			default:
				return "";
		}
	}
}
