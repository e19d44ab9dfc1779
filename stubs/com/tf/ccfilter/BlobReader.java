// Replacement for the suite module com.tf.ccfilter.BlobReader, written from this project's calls:
// gives the parsed formula of an AI record (0x1051) as cce (u16) followed by the rgce, the layout
// FormulaParser reads.
package com.tf.ccfilter;

import com.tf.ccdoc.CCDocument;

public class BlobReader {

	protected CCDocument document;
	protected boolean newFormat;

	public BlobReader(CCDocument document, boolean newFormat) {
		this.document = document;
		this.newFormat = newFormat;
	}

	// buffer holds the record with its 4-byte header, offset points at cce; null when no formula is there
	public byte[] readData(byte[] buffer, int offset, int recordSize) {
		int end = Math.min(4 + recordSize, buffer.length);
		if (offset + 2 > end) {
			return null;
		}
		int cce = (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
		int length = Math.min(2 + cce, end - offset);
		byte[] data = new byte[length];
		System.arraycopy(buffer, offset, data, 0, length);
		return data;
	}
}
