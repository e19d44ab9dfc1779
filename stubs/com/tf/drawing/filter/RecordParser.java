// Replacement for the suite module com.tf.drawing.filter.RecordParser, written from this project's calls:
// parses the bytes of a GELFRAME (OfficeArtFOPT, OfficeArtTertiaryFOPT, joined across CONTINUEs) with
// POI's ddf.
package com.tf.drawing.filter;

import com.tf.drawing.filter.record.ContainerRecord;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherRecord;

public class RecordParser {

	private byte[] data;

	public RecordParser(byte[] data) {
		this.data = data;
	}

	// a ContainerRecord of the records read; reading stops at the first that does not parse
	public Object parse() {
		ContainerRecord container = new ContainerRecord();
		DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();
		int offset = 0;
		try {
			while (data != null && offset + 8 <= data.length) {
				EscherRecord record = factory.createRecord(data, offset);
				int size = record.fillFields(data, offset, factory);
				if (size <= 0) {
					break;
				}
				offset += size;
				container.add(record);
			}
		} catch (RuntimeException e) {
			// a truncated or unknown record ends the list
		}
		return container;
	}
}
