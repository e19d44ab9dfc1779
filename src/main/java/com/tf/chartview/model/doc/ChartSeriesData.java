/*
 * Groups a series header record, an ordered list of drop-line items, an optional label-format
 * record and a data-format record. clone makes a copy in which each record is cloned.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.DropLinesRecord;
import com.tf.chartview.model.rec.IndexRangeRecord;
import com.tf.chartview.model.rec.SeriesFormatRecord;
import com.tf.chartview.model.rec.SeriesLinkRecord;

import java.util.ArrayList;

public class ChartSeriesData extends ChartModelBase {
	private SeriesFormatRecord header;
	private ArrayList items;
	private IndexRangeRecord labelFormat;
	private SeriesLinkRecord dataFormat;

	public ChartSeriesData() {
		items = new ArrayList();
	}

	/**
	 * header and dataFormat are cloned without a null check, so both must be set before cloning;
	 * labelFormat may be null. Items are copied in their original order.
	 */
	public Object clone() {
		ChartSeriesData chartSeriesData = new ChartSeriesData();
		chartSeriesData.header = (SeriesFormatRecord) header.clone();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			DropLinesRecord clonedDropLinesRecord = (DropLinesRecord) ((DropLinesRecord) items
					.get(i)).clone();
			chartSeriesData.addItem(clonedDropLinesRecord);
		}
		if (labelFormat != null) {
			chartSeriesData.labelFormat = (IndexRangeRecord) labelFormat
					.clone();
		}
		chartSeriesData.dataFormat = (SeriesLinkRecord) dataFormat.clone();

		return chartSeriesData;
	}

	public SeriesFormatRecord getHeader() {
		return header;
	}

	public void setHeader(SeriesFormatRecord seriesIDRec) {
		header = seriesIDRec;
	}

	/**
	 * Items can only be appended; getItem throws IndexOutOfBoundsException for an index outside 0
	 * to count-1.
	 */
	public void addItem(DropLinesRecord item) {
		items.add(item);
	}

	public DropLinesRecord getItem(int index) {
		return (DropLinesRecord) items.get(index);
	}

	public SeriesLinkRecord getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(SeriesLinkRecord dataFormatRec) {
		this.dataFormat = dataFormatRec;
	}

	public IndexRangeRecord getLabelFormat() {
		return labelFormat;
	}

	public void setLabelFormat(IndexRangeRecord sIndexRec) {
		this.labelFormat = sIndexRec;
	}
}
