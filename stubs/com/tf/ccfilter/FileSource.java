// Replacement for the suite module com.tf.ccfilter.FileSource, written from this project's calls:
// opens an OLE2 file with POI's POIFS and gives its workbook stream ("Workbook" BIFF8, "Book" BIFF5).
package com.tf.ccfilter;

import com.tf.ole.compound.Storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class FileSource {

	private static final String[] STREAM_NAMES = { "Workbook", "WORKBOOK", "workbook", "Book", "BOOK" };

	private POIFSFileSystem fileSystem;
	private Storage storage;
	private byte[] data;
	private boolean biff8;

	// throws for a file that is not an OLE2 container (POI's NotOLE2FileException) or has no workbook stream
	public FileSource(String fileName) throws IOException {
		fileSystem = new POIFSFileSystem(new File(fileName), true);
		storage = new Storage(fileSystem);
		DirectoryNode root = fileSystem.getRoot();
		for (int i = 0; i < STREAM_NAMES.length; i++) {
			if (root.hasEntry(STREAM_NAMES[i])) {
				InputStream in = root.createDocumentInputStream(STREAM_NAMES[i]);
				try {
					data = in.readAllBytes();
				} finally {
					in.close();
				}
				biff8 = i < 3;
				return;
			}
		}
		fileSystem.close();
		throw new FileNotFoundException("no Workbook stream in " + fileName);
	}

	public POIFSFileSystem getFileSystem() {
		return fileSystem;
	}

	public Storage getStorage() {
		return storage;
	}

	// the workbook stream
	public byte[] getData() {
		return data;
	}

	public boolean isBiff8() {
		return biff8;
	}

	public void close() throws IOException {
		fileSystem.close();
	}
}
