package com.tf.chartview.view2;

import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartSet;

public class SeriesGroupView2 extends ChartGroupView {
	private static ArrayList visibleItems = new ArrayList();

	public SeriesGroupView2(ChartModelBase model, ChartElementView parentView) {
		super(model, parentView);
	}

	/**
	 * Rebuilds the children from scratch: one ChartItemLayout per chart set item, each laid out
	 * before empty ones are removed and the rest sorted.
	 */
	public void layoutChildren() {
		clearChildren();
		// the model is the parent chart set
		ChartSet csRec = (ChartSet) getModel();
		ChartItemLayout ciLayout = null;

		int size = csRec.getItems().size();
		for (int i = 0; i < size; i++) {
			ciLayout = new ChartItemLayout(csRec.getItem(i), this);
			addChild(ciLayout);
			ciLayout.layoutChildren();
		}

		// remove the empty nodes
		layoutVisible();
		// sort the children of this group view by item type
		sortChildren();
	}
	
	private void layoutVisible() {
		int ctLn = getChildCount();
		visibleItems.clear();
		ChartItemLayout ciLayout = null;
		
		// Matches are collected first and removed afterwards, so child indexes stay valid during
		// the scan; the shared list is cleared on each call.
		for (int i = 0; i < ctLn; i++) {
			ciLayout = (ChartItemLayout) getChild(i);

			if (ciLayout.isEmpty3()) {
				visibleItems.add(ciLayout);
			}
		}
		
		for (int i = 0; i < visibleItems.size(); i++) {
			removeChild((ChartItemLayout)visibleItems.get(i));
		}
	}

	/**
	 * Sorts the children by item type in ascending order.
	 */
	private void sortChildren() {
		int ctLn = getChildCount();
		ChartItemLayout aciLayout = null;
		ChartItemLayout bciLayout = null;
		
		// Exchange sort that keeps the smallest type found so far at position i. Equal types are
		// never swapped, but a swap can carry one past another of the same type, so their relative
		// order may change.
		for (int i = 0; i < ctLn; i++) {
			aciLayout = (ChartItemLayout) getChild(i);

			for (int j = i + 1; j < ctLn; j++) {
				bciLayout = (ChartItemLayout) getChild(j);

				if (aciLayout.getItemType() > bciLayout.getItemType()) {
					children.set(j, aciLayout);
					children.set(i, bciLayout);
					aciLayout = bciLayout;
				} 
			}
		}
	}
	
	/**
	 * @return the view type
	 */
	public byte getType() {
		return 108;
	}
	
}
