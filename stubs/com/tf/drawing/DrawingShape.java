// Replacement for the suite module com.tf.drawing.DrawingShape (also called ShapeFormat in this project),
// written from this project's calls: the OfficeArt properties of a GELFRAME and the workbook whose
// palette they refer to.
package com.tf.drawing;

import com.tf.ccdoc.CCDocument;

import java.util.Hashtable;

public class DrawingShape {

	private Hashtable properties = new Hashtable();
	private CCDocument document;
	private FillFormat fillFormat;

	public void setProperties(Hashtable properties) {
		this.properties = properties;
		fillFormat = null;
	}

	public void setDocument(CCDocument document) {
		this.document = document;
	}

	public DrawingShape duplicate() {
		DrawingShape copy = new DrawingShape();
		copy.setProperties((Hashtable)properties.clone());
		copy.setDocument(document);
		return copy;
	}

	// the same object on every call, so that a caller's change to it is seen by the painter
	public FillFormat getFillFormat() {
		if (fillFormat == null) {
			fillFormat = new FillFormat(properties);
		}
		return fillFormat;
	}

	CCDocument getDocument() {
		return document;
	}
}
