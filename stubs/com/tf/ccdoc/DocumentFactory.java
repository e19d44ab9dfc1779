// Replacement for the suite module com.tf.ccdoc.DocumentFactory, written from this project's calls:
// a plain stand-in that makes an empty Calc document.
package com.tf.ccdoc;

public class DocumentFactory {

	public CalcDocument createDocument() {
		return new CalcDocument(new CCDocument());
	}
}
