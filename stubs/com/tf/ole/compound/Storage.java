// Replacement for the suite module com.tf.ole.compound.Storage, written from this project's calls:
// the OLE2 storage of an opened file, over POI's POIFS.
package com.tf.ole.compound;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class Storage {

	private POIFSFileSystem fileSystem;

	public Storage(POIFSFileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}
}
