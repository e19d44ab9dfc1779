// Replacement for the suite module com.tf.ccfilter.RecordReader, written from this project's calls:
// a little-endian BIFF record reader over the bytes of one substream. CONTINUE (0x003C) stays a
// record of its own.
package com.tf.ccfilter;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.ole.compound.Storage;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RecordReader {

	// id and body length of the current record
	protected int recordId;
	protected int recordSize;
	// read cursor into buffer; the body starts at 4, after the record header
	protected int offset;
	// the current record, header and body
	protected byte[] buffer = new byte[8228];
	protected Storage storage;
	// the substream being read, from its BOF
	protected byte[] streamData;

	// streamData as last seen by nextRecord, and the position of the next record in it
	private byte[] currentStream;
	private int streamPosition;

	// reads the chart of one chart substream (BOF 0x0020 .. EOF); a chart reader overrides it
	public ChartBody readChartBody(Storage chartStg, byte[] wbStream) {
		storage = chartStg;
		streamData = wbStream;
		return null;
	}

	// loads the next record of streamData into buffer; a new streamData starts again at its first record
	public void nextRecord() throws IOException {
		if (streamData != currentStream) {
			currentStream = streamData;
			streamPosition = 0;
		}
		if (currentStream == null || streamPosition + 4 > currentStream.length) {
			throw new EOFException("no record left in the stream");
		}
		int id = getShort(currentStream, streamPosition);
		int size = getShort(currentStream, streamPosition + 2);
		int length = Math.min(4 + size, currentStream.length - streamPosition);
		if (buffer == null || buffer.length < 4 + size) {
			buffer = new byte[4 + size];
		}
		System.arraycopy(currentStream, streamPosition, buffer, 0, length);
		streamPosition += 4 + size;
		recordId = id;
		recordSize = size;
		offset = 4;
	}

	public int readByte() {
		return buffer[offset++] & 0xFF;
	}

	// unsigned 16 bits
	public int readShort() {
		int value = getShort(buffer, offset);
		offset += 2;
		return value;
	}

	public int readInt() {
		int value = getShort(buffer, offset) | (getShort(buffer, offset + 2) << 16);
		offset += 4;
		return value;
	}

	public double readDouble() {
		long low = readInt() & 0xFFFFFFFFL;
		long high = readInt() & 0xFFFFFFFFL;
		return Double.longBitsToDouble((high << 32) | low);
	}

	// LongRGB (red, green, blue, reserved) as 0x00RRGGBB
	public int readColor() {
		int red = readByte();
		int green = readByte();
		int blue = readByte();
		readByte();
		return (red << 16) | (green << 8) | blue;
	}

	public void skipBytes(int count) {
		offset += count;
	}

	// the u16 at pos of the current record (the AI formula length cce); the cursor stays where it is
	public int readTypeAt(int pos) {
		return getShort(buffer, pos);
	}

	// BIFF8 ShortXLUnicodeString: cch (u8), flags (u8), then the characters
	public String readUnicodeString() {
		int count = readByte();
		return readWideText(count);
	}

	// BIFF5 string: cch (u8), then 8-bit characters
	public String readByteString() {
		int count = readByte();
		return readNarrowText(count);
	}

	// BIFF8 string body after its cch: flags (bit 0: UTF-16LE, else 8-bit), then count characters
	public String readWideText(int count) {
		int flags = readByte();
		if ((flags & 0x01) == 0) {
			return readNarrowText(count);
		}
		int length = Math.max(0, Math.min(count * 2, buffer.length - offset));
		String text = new String(buffer, offset, length, StandardCharsets.UTF_16LE);
		offset += count * 2;
		return text;
	}

	public String readNarrowText(int count) {
		int length = Math.max(0, Math.min(count, buffer.length - offset));
		String text = new String(buffer, offset, length, StandardCharsets.ISO_8859_1);
		offset += count;
		return text;
	}

	private static int getShort(byte[] data, int pos) {
		return (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
	}
}
