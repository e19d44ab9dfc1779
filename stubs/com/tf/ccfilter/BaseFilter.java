// Replacement for the suite module com.tf.ccfilter.BaseFilter, written from this project's calls:
// reads a workbook file into the CCDocument (POI's HSSFWorkbook) and runs the chart reader on every
// chart substream (BOF type 0x0020: a chart sheet, or a chart embedded after an OBJ in a worksheet).
package com.tf.ccfilter;

import com.tf.ccdoc.CCDocument;
import com.tf.chartview.model.doc.ChartBody;

import java.io.IOException;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public abstract class BaseFilter {

	private static final int BOF = 0x0809;
	private static final int EOF = 0x000A;
	private static final int CHART = 0x0020;

	private CCDocument document;
	protected FileSource source;
	// the reader that read() runs on each chart substream, made by createReader()
	protected RecordReader reader;
	// the workbook stream
	protected byte[] input;

	public BaseFilter(CCDocument document) {
		this.document = document;
	}

	public CCDocument getCCDocument() {
		return document;
	}

	public void setSource(FileSource source) {
		this.source = source;
	}

	// true for a BIFF8 ("Workbook") stream, false for BIFF5 ("Book")
	public boolean isBiff8() {
		return source != null && source.isBiff8();
	}

	protected abstract void createReader();

	// called with the result of each chart substream read
	protected void chartRead(ChartBody body) {
	}

	public void read() throws IOException {
		try {
			input = source.getData();
			if (source.isBiff8()) {
				document.setWorkbook(new HSSFWorkbook(source.getFileSystem().getRoot(), false));
			}
			createReader();
			int pos = 0;
			while (pos + 4 <= input.length) {
				int id = getShort(input, pos);
				int size = getShort(input, pos + 2);
				if (id == BOF && size >= 4 && pos + 8 <= input.length && getShort(input, pos + 6) == CHART) {
					int end = findEnd(input, pos);
					if (reader != null) {
						chartRead(reader.readChartBody(source.getStorage(), Arrays.copyOfRange(input, pos, end)));
					}
					pos = end;
				} else {
					pos += 4 + size;
				}
			}
		} finally {
			source.close();
		}
	}

	// the position after the EOF that closes the substream starting at pos
	private static int findEnd(byte[] data, int pos) {
		int depth = 0;
		while (pos + 4 <= data.length) {
			int id = getShort(data, pos);
			pos += 4 + getShort(data, pos + 2);
			if (id == BOF) {
				depth++;
			} else if (id == EOF && --depth == 0) {
				break;
			}
		}
		return Math.min(pos, data.length);
	}

	private static int getShort(byte[] data, int pos) {
		return (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
	}
}
