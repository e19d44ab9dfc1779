// Replacement for the suite module com.tf.ccdoc.CalcDocument (also called CcDocument in this project),
// written from this project's calls: a plain stand-in for the Calc window's document, wrapping the
// workbook model.
package com.tf.ccdoc;

public class CalcDocument {

	private CCDocument book;

	public CalcDocument(CCDocument book) {
		this.book = book;
	}

	public CCDocument getBook() {
		return book;
	}

	public CCDocument getDocument() {
		return book;
	}

	// 0 = 1900, 1 = 1904 date system
	public byte getDateSystem() {
		return (byte)(book.isDate1904() ? 1 : 0);
	}

	// zoom factor of the sheet (1.0 = 100%); the samples set no zoom
	public float getZoom() {
		return 1.0f;
	}

	// the document format code; 2 would make unfilled chart backgrounds paint white
	public int getFormatType() {
		return 0;
	}
}
