/*
 * Pairs a data index with a sheet document, both fixed at construction. clone creates a new entry
 * with the same index and the result of the document's clone, cast to SheetDocument.
 */
package com.tf.chartview.view2.data;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.SheetDocument;

public class SeriesEntry extends ChartModelBase {
	//---------------------------------------
	// Fields
	//---------------------------------------
	private int index;
	private SheetDocument doc;
	
	public SeriesEntry(int dataIndex, SheetDocument doc) {
		this.index = dataIndex;
		this.doc = doc;
	}
	//---------------------------------------
	// Getters/Setters
	//---------------------------------------
	public SheetDocument getDoc() {
		return doc;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public Object clone() {
		return new SeriesEntry(this.getIndex(), (SheetDocument) this.getDoc().clone());
	}
}
