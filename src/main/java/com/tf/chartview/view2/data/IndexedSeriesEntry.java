/*
 * Extends SeriesEntry with a settable series index kept beside the data index and sheet document.
 * clone copies both indexes and clones the document, cast back to SheetDocument.
 */
package com.tf.chartview.view2.data;

import com.tf.chartview.model.doc.SheetDocument;

public class IndexedSeriesEntry extends SeriesEntry {
	//---------------------------------------
	// Fields
	//---------------------------------------
	private int seriesIndex;

	//---------------------------------------
	// Constructors
	//---------------------------------------
	public IndexedSeriesEntry(int pDataIndex, int pSeriesIndex, SheetDocument ad) {
		super(pDataIndex, ad);
		this.seriesIndex = pSeriesIndex;
	}

	//---------------------------------------
	// Methods
	//---------------------------------------
	public int getSeriesIndex() {
		return seriesIndex;
	}
	
	public void setSeriesIndex(int index) {
		this.seriesIndex = index;
	}
	
	@Override
	public Object clone() {
		return new IndexedSeriesEntry(this.getIndex(), this.getSeriesIndex(), (SheetDocument) this.getDoc().clone());
	}
}
