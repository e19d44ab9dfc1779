/*
 * Builds the child labels of a series-label group, choosing the layout from the parent
 * SeriesLabelView's style. Each label is a DataLabelView2 keyed by a SeriesEntry. It gets a
 * numeric id through setRotation, its text, is added as a child and is laid out at once. Style 0
 * makes one label per series, style 1 one per category of the first series, and both can append
 * series titles through layoutRemaining. Style 2 leaves the group empty in layoutChildren and is
 * filled by layoutCategories from a value-axis range. getLabelAt finds a child again by its id.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartExtra;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.ChartLabelUtil;
import com.tf.chartview.view2.util.ChartUtil;

import java.util.ArrayList;

/**
 *  A group of labels for the series of the chart doc.
 */
public class DataLabelsView extends ChartGroupView {

	public DataLabelsView(ChartModelBase model, ChartElementView parent) {
		super(model, parent);
	}

	/**
	 * Clears the old children first, so repeated layout passes do not stack duplicates. Style 2
	 * adds nothing here, and any other style value leaves the group empty.
	 */
	public void layoutChildren() {
		clearChildren();
		switch (((SeriesLabelView) getParentView()).getStyle()) {
			case 0:
				layoutSeriesLabels();
				break;
			case 1:
				layoutValues();
				break;
			case 2:
				noop();
				break;
		}
	}

	/**
	 * Does anything only in style 2. It makes one range label per major unit of the first series'
	 * axis view (byte 1), from the top range down. Example: min 0, max 100, major unit 20 gives
	 * labelId 4 and loop values 100, 80, 60, 40, 20, so the labels are "80-100" to "0-20" with ids
	 * 4 down to 0.
	 */
	public void layoutCategories() {
		if (((SeriesLabelView) getParentView()).getStyle() != 2) {
			return;
		}

		clearChildren();
		ChartView2 root = getRootView();
		SeriesGroupView fe = root.getViewFormat();
		com.tf.ccdoc.CCDocument doc = root.getCcDoc().getDocument();
		AxisView valueAxisView = fe.getBarView().getSeries(0).getDataPoint((byte) 1);
		AxisView cat = valueAxisView;
		double min = cat.getMin();
		// Raising max to at least the major unit keeps one range for short axes. Example: min 0,
		// max 5, unit 10 makes max 10, labelId 0, and one label "0-10".
		double max = Math.max(cat.getMax(), cat.getMajorUnit());
		double step = cat.getMajorUnit();
		double start = min + step;

		int labelId = (int) (Math.abs(max - min) / step) - 1;
		DataLabelView2 labelView = null;
		ChartBody body = (ChartBody) fe.getModel();
		SheetDocument point = body.getSeries(0);
		for (double i = max; i >= start; i -= step) {
			labelView = createLabelView(labelId, new SeriesEntry(labelId, point), formatRange(doc, i - step, i));
			addChild(labelView);
			labelView.layoutChildren();
			labelId--;
		}
	}

	/**
	 * Joins the two numbers, each formatted by NumberFormatter.formatDouble, with a hyphen between
	 * them.
	 */
	private String formatRange(com.tf.ccdoc.CCDocument doc, double a, double b) {
		new com.tf.xcom.format.NumberFormatter();
		String format1 = com.tf.xcom.format.NumberFormatter.formatDouble(a, false);
		String format2 = com.tf.xcom.format.NumberFormatter.formatDouble(b, false);
		return new StringBuffer().append(format1).append("-").append(format2).toString();
	}

	/**
	 * Makes one label per category of the first series, skipping categories whose own data label
	 * is visible. The category count comes from getLineColor() of that series' sheet settings.
	 */
	private void layoutValues() {
		ChartBody body = (ChartBody) getModel();
		if (body.getSeriesCount() == 0) {
			return;
		}

		SheetDocument aDef = body.getSeries(0);
		short nCategories = aDef.getSheetSettings().getLineColor();
		// Texts come from the root's formatLabels. A category past the end of the array, or a null
		// array, gets empty text.
		String[] format = getRootView().formatLabels(0, true);

		DataLabelView2 labelView = null;
		// The id grows only when a label is made, so ids stay dense while the SeriesEntry keeps
		// the real category. Example: categories 0 to 3 with category 1 visible give ids 0, 1, 2
		// for categories 0, 2, 3.
		int labelId = 0;
		for (int i = 0; i < nCategories; i++) {
			if (!hasVisibleLabel(aDef, i)) {
				String labelText = "";// NOI18N
				if ((format != null) && (format.length - 1 >= i)) {
					labelText = format[i];
				}
				labelView = createLabelView(labelId++, new SeriesEntry(i, aDef), labelText);
				addChild(labelView);
				labelView.layoutChildren();
			}
		}

		layoutRemaining();
	}



	private void noop() {}

	/**
	 * Makes one label per series that has no visible series-level label, with text from
	 * getCategoryText(i). Ids follow creation order, so in reversed order id 0 belongs to the last
	 * series.
	 */
	private void layoutSeriesLabels() {
		ChartBody body = (ChartBody) getModel();
		ArrayList list = body.getSeriesList();
		SheetDocument point = null;
		DataLabelView2 labelView = null;

		int nLegends = list.size();
		int labelId = 0;
		if (isReversed()) {
			for (int i = nLegends - 1; i >= 0; i--) {
				point = ((SheetDocument) list.get(i));
				if (!hasVisibleLabel(point, -1)) {
					labelView = createLabelView(labelId++, new SeriesEntry(i, point), getCategoryText(i));
					addChild(labelView);
					labelView.layoutChildren();
				}
			}
			// Series-title labels are appended only when the parent does not show series names.
			if (!((SeriesLabelView) getParentView()).isShowSeriesName()) {
				layoutRemaining();
			}
		} else {
			for (int i = 0; i < nLegends; i++) {
				point = (SheetDocument) list.get(i);
				if (!hasVisibleLabel(point, -1)) {
					labelView = createLabelView(labelId++, new SeriesEntry(i, point), getCategoryText(i));
					addChild(labelView);
					labelView.layoutChildren();
				}
			}
			if (!((SeriesLabelView) getParentView()).isShowSeriesName()) {
				layoutRemaining();
			}
		}
	}

	/**
	 * The result is an exclusive or: reversed when the first group is stacked or its first item's
	 * bar is transposed, but not both. Stacked and transposed together gives false.
	 */
	public boolean isReversed() {
		ChartSet series = ((ChartBody) getModel()).getSeriesGroup(0);
		return (ChartUtil.isStacked(series)) ^ (series.getItem(0).getBar() != null && series.getItem(0).getBar().isTransposed());
	}

	/**
	 * Callers pass -1 for the series-level label and a category index otherwise. The label counts
	 * as visible only if a record exists and its title's isRounded() is true.
	 */
	private boolean hasVisibleLabel(SheetDocument aDef, int categoryId) {
		ChartExtra label = aDef.findDataLabel(categoryId);
		return (label != null) && label.getTitle().isRounded();
	}

	/**
	 * Appends a title label for each primary series. It is skipped for a 3D first group or one
	 * without an axis at byte 1.
	 */
	private void layoutRemaining() {
		ChartBody body = ((ChartBody) getModel());
		ArrayList list = body.getPrimarySeries();
		SheetDocument point = null;
		DataLabelView2 labelView = null;
		int nLegends = list.size();
		ChartSet primMain = body.getSeriesGroup(0);
		if (primMain.is3D() || primMain.getAxis((byte) 1) == null) {
			return;
		}
		// Ids carry on from the current child count, so they follow the labels already added.
		int labelId = getChildCount();

		for (int i = 0; i < nLegends; i++) {
			point = (SheetDocument) list.get(i);
			if (!hasVisibleLabel(point, -1)) {
				labelView = createLabelView(labelId++, new SeriesEntry(labelId + i, point), getSeriesTitle(point));
				addChild(labelView);
				labelView.layoutChildren();
			}
		}
	}

	/**
	 * The label is not added here; callers add it and then lay it out. getLabelAt reads the id
	 * back through getRotation.
	 */
	private DataLabelView2 createLabelView(int i, SeriesEntry key, String currentLabelText) {
		DataLabelView2 newView = new DataLabelView2(key, this);
		newView.setRotation(i);
		newView.setText(currentLabelText);
		return newView;
	}

	private String getCategoryText(int categoryId) {
		return getRootView().formatValue(categoryId, true);
	}

	/**
	 * Text from the data source wins when there is one. Otherwise it is built from the protection
	 * value and the layout-options value minus 1.
	 */
	private String getSeriesTitle(SheetDocument point) {
		int format = point.getLayoutOptions().getValue() - 1;
		if (point.getDataSource() != null) {
			return point.getDataSource().getText();
		}
		return ChartLabelUtil.buildLabelText(getRootView(), point.getProtection(), format);
	}

	/**
	 * Linear search over the children, each cast to DataLabelView2. Returns null when no child has
	 * that id.
	 */
	public DataLabelView2 getLabelAt(int labelId) {
		int nChildren = getChildCount();
		for (int i = 0; i < nChildren; i++) {
			DataLabelView2 childView = (DataLabelView2) getChild(i);
			if (childView.getRotation() == labelId) {
				return childView;
			}
		}
		return null;
	}

	public byte getType() {
		return 107;
	}

}
