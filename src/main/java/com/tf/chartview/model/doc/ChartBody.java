/*
 * Keeps a chart's series and everything attached to them. Series live in a main list of
 * SheetDocument objects and in two side lists (primary and secondary); side-list entries point at
 * a main series through a 1-based layout-options value. Annotations and label series point at a
 * main series through a 0-based legend Y. Removing or inserting a main series runs detachSeriesAt,
 * shiftRowIndexes and shiftAnnotationIndexes so those back-references stay matched to positions,
 * and reindexSeries then rewrites each series' own position. It also holds the plot layout, axes,
 * grid settings and series groups (ChartSet, searched by header flags), and clone makes a deep
 * copy of all of it.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.CellGrid;
import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.FlagsByteRec;
import com.tf.chartview.model.rec.Point3DRecord;
import com.tf.chartview.model.rec.SizeRec;

import java.util.ArrayList;

public class ChartBody extends ChartModelBase {

	private PlotDocument chartLayout;
	//ArrayList of SheetDocument
	private ArrayList seriesList;

	//ArrayList of primaryseries List
	private ArrayList primarySeries;

	//ArrayList of secondaryseries List
	private ArrayList secondarySeries;

	private FlagsByteRec gridSettings;

	private AxisDocument xAxis;

	private AxisDocument yAxis;

	private SizeRec seriesStyles;

	//ArrayList of ChartSet
	private ArrayList seriesGroups;

	/**
	 * Holds the object that setAxisTitle stores and getAxisTitle returns, whatever the field name
	 * suggests.
	 */
	private SeriesDocument2 gridlines;

	/**
	 * Holds the object that setGridlines stores and getGridlines returns.
	 */
	private TitleDocument axisTitle;

	//ArrayList of SeriesDocument2
	private ArrayList annotations;

	//ArrayList of LegendDocument
	private ArrayList labelSeries;

	private CellGrid extraInfo;

	/**
	 * Creates every list and the layout, grid-settings and style records, so clone can copy these
	 * without null checks. The axes, gridlines, axis title and extraInfo stay null until they are
	 * set.
	 */
	public ChartBody() {
		seriesList = new ArrayList();
		primarySeries = new ArrayList();
		secondarySeries = new ArrayList();
		// A capacity of 2 is only a starting size; addSeriesGroup still grows the list past two.
		seriesGroups = new ArrayList(2);
		chartLayout = new PlotDocument();
		gridSettings = new FlagsByteRec();
		seriesStyles = new SizeRec();
		annotations = new ArrayList();
		labelSeries = new ArrayList();
	}

	public final void setChartLayout(PlotDocument chartLayout) {
		this.chartLayout = chartLayout;
	}

	public final PlotDocument getChartLayout() {
		return chartLayout;
	}

	/**
	 * Stores the given list itself, not a copy, so the caller and this body share it from then on.
	 */
	public final void setSeriesList(ArrayList serieslist) {
		this.seriesList = serieslist;
	}

	public final ArrayList getSeriesList() {
		return seriesList;
	}

	/**
	 * The order of steps matters. The attached objects of series i are detached first so the shift
	 * does not renumber them onto series i-1. Both shifts run before seriesList.remove because
	 * they loop up to getSeriesCount, which must still include the removed entry for the last
	 * series to be moved. reindexSeries runs last. Example with three series, removing index 1:
	 * objects of series 2 (layout value 3, legend Y 2) become value 2 and Y 1.
	 */
	public final void removeSeriesAt(int i) {
		detachSeriesAt(i);

		shiftRowIndexes(i, -1);
		shiftAnnotationIndexes(i, -1);

		seriesList.remove(i);

		reindexSeries();
	}

	/**
	 * Removes every entry attached to series i from the primary, secondary, annotation and
	 * label-series lists, using the same lookups the shifts use. ArrayList.remove(Object) finds
	 * each entry by equals.
	 */
	private void detachSeriesAt(int i) {
		ArrayList prim = getPrimarySeriesAt(i);
		for (int j = 0; j < prim.size(); j++) {
			getPrimarySeries().remove(prim.get(j));
		}

		ArrayList sec = getSecondarySeriesAt(i);
		for (int j = 0; j < sec.size(); j++) {
			getSecondarySeries().remove(sec.get(j));
		}

		ArrayList ann = getAnnotationsAt(i);
		for (int j = 0; j < ann.size(); j++) {
			annotations.remove(ann.get(j));
		}

		ArrayList lab = getLabelSeriesAt(i);
		for (int j = 0; j < lab.size(); j++) {
			labelSeries.remove(lab.get(j));
		}

	}

	/**
	 * Moves the layout-options value of primary and secondary series attached to series i and
	 * above by direction. All matches are collected first and written afterwards. Writing in the
	 * same pass would let a later lookup find entries already moved: with direction +1, entries at
	 * j=2 get value 4 and would be found again when j=3 is scanned. The value j+direction+1 keeps
	 * the 1-based form, e.g. j=2 with direction -1 gives 2, which getPrimarySeriesAt(1) matches.
	 */
	private void shiftRowIndexes(int i, int direction) {
		int seriesCount = getSeriesCount();
		// Nothing to shift when i equals the count, for example when inserting at the end.
		if (seriesCount - i == 0) {
			return;
		}
		ArrayList[] origPrim = new ArrayList[seriesCount - i];
		ArrayList[] origSec = new ArrayList[seriesCount - i];

		for (int j = i; j < seriesCount; j++) {
			ArrayList prim = getPrimarySeriesAt(j);
			ArrayList sec = getSecondarySeriesAt(j);

			if (prim.size() > 0) {
				origPrim[j - i] = prim;
			}

			if (sec.size() > 0) {
				origSec[j - i] = sec;
			}
		}

		for (int j = i; j < seriesCount; j++) {
			ArrayList prim = origPrim[j - i];
			ArrayList sec = origSec[j - i];

			// A null slot means no entries were attached to that position when it was scanned.
			for (int k = 0; prim != null && k < prim.size(); k++) {
				((SheetDocument) prim.get(k)).getLayoutOptions().setValue(
						(short) (j + direction + 1));
			}

			for (int k = 0; sec != null && k < sec.size(); k++) {
				((SheetDocument) sec.get(k)).getLayoutOptions().setValue(
						(short) (j + direction + 1));
			}

		}
	}

	/**
	 * Does the same two-pass renumbering for label series (through their outline's legend) and
	 * annotations. The legend Y is 0-based, so the new value is just j+direction. Here ann
	 * collects label series and label collects annotations.
	 */
	private void shiftAnnotationIndexes(int i, int direction) {
		int seriesCount = getSeriesCount();
		if (seriesCount - i == 0) {
			return;
		}
		ArrayList[] origLabel = new ArrayList[seriesCount - i];
		ArrayList[] origAnn = new ArrayList[seriesCount - i];

		for (int j = i; j < seriesCount; j++) {
			ArrayList ann = getLabelSeriesAt(j);
			ArrayList label = getAnnotationsAt(j);

			if (ann.size() > 0) {
				origLabel[j - i] = ann;
			}

			if (label.size() > 0) {
				origAnn[j - i] = label;
			}
		}

		for (int j = i; j < seriesCount; j++) {
			ArrayList ann = origLabel[j - i];
			ArrayList label = origAnn[j - i];

			for (int k = 0; ann != null && k < ann.size(); k++) {
				((LegendDocument) ann.get(k)).getOutline().getLegend().setY(
						(short) (j + direction));
			}

			for (int k = 0; label != null && k < label.size(); k++) {
				((SeriesDocument2) label.get(k)).getLegend().setY(
						(short) (j + direction));
			}

		}
	}

	/**
	 * Writes each main series' position i into the top of its chart's series info and into that of
	 * each of its sub-series. After a removal the positions read 0 to count-1 again.
	 */
	private void reindexSeries() {
		int seriesCount = getSeriesCount();
		int nIndex = 0;
		for (int i = 0; i < seriesCount; i++) {
			SheetDocument sheetdoc = getSeries(i);
			sheetdoc.getChart().getSeriesInfo().setTop((short) i);

			int numseries = sheetdoc.getSeries().size();
			for (int j = 0; j < numseries; j++) {
				sheetdoc.getSeriesAt(j).getSeriesInfo()
						.setTop((short) i);
			}
		}
	}

	/**
	 * indexOf compares with equals; nothing happens when c is absent.
	 */
	public final void removeSeries(SheetDocument c) {
		int i = seriesList.indexOf(c);
		if (i < 0) {
			return;
		}
		removeSeriesAt(i);
	}

	/**
	 * Routes c by its own fields. A non-null print setting sends it to the secondary list;
	 * otherwise a non-null protection sends it to the primary list; otherwise it becomes a main
	 * series. Only main series hold a position and are counted by getSeriesCount.
	 */
	public final void addSeries(SheetDocument c) {
		if (c.getPrintSettings() != null) {
			secondarySeries.add(c);
		} else {
			if (c.getProtection() != null) {
				primarySeries.add(c);
			} else {
				seriesList.add(c);
			}
		}
	}

	/**
	 * Uses the same routing as addSeries. For the side lists, i is a position in that list and
	 * nothing is renumbered. For a main series, attached objects at i and above are shifted up
	 * first, while getSeriesCount still excludes c, and then c is placed at i.
	 */
	public final void insertSeries(int i, SheetDocument c) {
		if (c.getPrintSettings() != null) {
			secondarySeries.add(i, c);
		} else {
			if (c.getProtection() != null) {
				primarySeries.add(i, c);
			} else {
				shiftRowIndexes(i, 1);
				shiftAnnotationIndexes(i, 1);

				seriesList.add(i, c);
			}
		}
	}

	public final void appendSeries(SheetDocument c) {
		addSeries(c);
	}

	/**
	 * Returns null for an empty list whatever i is; otherwise an out-of-range i throws
	 * IndexOutOfBoundsException from ArrayList.
	 */
	public final SheetDocument getSeries(int i) {
		if (seriesList.size() == 0) {
			return null;
		}
		return (SheetDocument) seriesList.get(i);
	}

	/**
	 * Builds a new list of the secondary series whose layout-options value equals i+1, i.e. those
	 * attached to main series i; the list is empty when none match.
	 */
	public final ArrayList getSecondarySeriesAt(int i) {
		ArrayList vec = new ArrayList();
		for (int j = 0; j < secondarySeries.size(); j++) {
			if (((SheetDocument) secondarySeries.get(j)).getLayoutOptions()
					.getValue() == i + 1) {
				vec.add((SheetDocument) secondarySeries.get(j));
			}
		}

		return vec;
	}

	/**
	 * Uses the same 1-based match as getSecondarySeriesAt, over the primary list.
	 */
	public final ArrayList getPrimarySeriesAt(int i) {
		ArrayList vec = new ArrayList();
		for (int j = 0; j < primarySeries.size(); j++) {
			if (((SheetDocument) primarySeries.get(j)).getLayoutOptions().getValue() == i + 1) {
				vec.add((SheetDocument) primarySeries.get(j));
			}
		}

		return vec;
	}

	/**
	 * i indexes the primary list itself, not a main-series position.
	 */
	public final SheetDocument getPrimarySeriesItem(int i) {
		return (SheetDocument) primarySeries.get(i);
	}

	public final SheetDocument getSecondarySeriesItem(int i) {
		return (SheetDocument) secondarySeries.get(i);
	}

	public final void setGridSettings(FlagsByteRec gridsettings) {
		this.gridSettings = gridsettings;
	}

	public final FlagsByteRec getGridSettings() {
		return gridSettings;
	}

	public final void setXAxis(AxisDocument axis2) {
		this.xAxis = axis2;
	}

	public final AxisDocument getXAxis() {
		return xAxis;
	}

	public final void setYAxis(AxisDocument axis2) {
		this.yAxis = axis2;
	}

	public final AxisDocument getYAxis() {
		return yAxis;
	}

	public final void setSeriesStyles(SizeRec serieslavel) {
		this.seriesStyles = serieslavel;
	}

	public final SizeRec getSeriesStyles() {
		return seriesStyles;
	}

	public final void setSeriesGroups(ArrayList seriesgroup) {
		this.seriesGroups = seriesgroup;
	}

	public final ArrayList getSeriesGroups() {
		return seriesGroups;
	}

	public final void addSeriesGroup(ChartSet seriesgroup) {
		seriesGroups.add(seriesgroup);
	}

	public final ChartSet getSeriesGroup(int i) {
		return (ChartSet) seriesGroups.get(i);
	}

	public final void setAxisTitle(SeriesDocument2 seriestext) {
		this.gridlines = seriestext;
	}

	public final SeriesDocument2 getAxisTitle() {
		return gridlines;
	}

	public final void setGridlines(TitleDocument title) {
		this.axisTitle = title;
	}

	public final TitleDocument getGridlines() {
		return axisTitle;
	}

	public final void setAnnotations(ArrayList annotations) {
		this.annotations = annotations;
	}

	public final ArrayList getAnnotations() {
		return annotations;
	}

	/**
	 * Looks up both a label series and an existing annotation at the new annotation's legend Y and
	 * Z. If the match is the outline of that label series, the label series is dropped and the
	 * annotation appended. If the match is a plain annotation, it is replaced in place and keeps
	 * its position. With no match the annotation is appended. With a negative Z, findAnnotation
	 * matches only a Z of -1.
	 */
	public final void addAnnotation(SeriesDocument2 annotation) {
		LegendDocument ld = findLabelSeries(
				annotation.getLegend().getY(),
				annotation.getLegend().getZ());

		SeriesDocument2 sdoc2 = findAnnotation(
				annotation.getLegend().getY(),
				annotation.getLegend().getZ());

		if (sdoc2 != null) {
			if (ld != null && ld.getOutline() == sdoc2) {
				labelSeries.remove(ld);
				annotations.add(annotation);
			} else {
				int index = annotations.indexOf(sdoc2);
				annotations.set(index, annotation);
			}
		} else {
			annotations.add(annotation);
		}
	}

	public final SeriesDocument2 getAnnotation(int i) {
		return (SeriesDocument2) annotations.get(i);
	}

	/**
	 * Replaces in place a label series whose outline has the same legend Y and Z as the new one's;
	 * otherwise appends. The new entry's outline must be non-null.
	 */
	public final void addLabelSeries(LegendDocument labelsery) {
		LegendDocument sldoc = findLabelSeries(labelsery.getOutline().getLegend().getY(), labelsery.getOutline().getLegend().getZ());
		if (sldoc != null) {
			int i = labelSeries.indexOf(sldoc);
			labelSeries.set(i, labelsery);
		} else {
			labelSeries.add(labelsery);
		}
	}

	public final LegendDocument getLabelSeries(int i) {
		return (LegendDocument) labelSeries.get(i);
	}

	/**
	 * Returns the first label series whose outline legend has Y i and Z j, skipping entries
	 * without an outline; returns null when none match.
	 */
	public final LegendDocument findLabelSeries(int i, int j) {
		int length = getLabelSeriesList().size();

		LegendDocument doc = null;
		SeriesDocument2 outline = null;

		for (int k = 0; k < length; k++) {
			doc = getLabelSeries(k);
			outline = doc.getOutline();

			if (outline == null) {
				continue;
			}
			Point3DRecord align = outline.getLegend();
			if (align.getY() == i && align.getZ() == j) {
				return doc;
			}
		}
		return null;
	}

	/**
	 * Scans every ChartSet's items for the first one whose header flags equal i and returns its
	 * state. It returns 0 when none match, which cannot be told apart from a found state of 0.
	 */
	public final byte findSeriesByteValue(short i) {
		for (int j = 0; j < seriesGroups.size(); j++) {
			ChartSet chartset = getSeriesGroup(j);
			for (int k = 0; k < chartset.getItems().size(); k++) {
				if (chartset.getItem(k).getHeader().getFlags() == i) {
					return chartset.getItem(k).getState();
				}
			}

		}
		return 0;
	}

	/**
	 * Runs the same search as findSeriesByteValue but returns the matched item, or null.
	 */
	public final ChartDocument2 findSeriesItem(short i) {
		for (int j = 0; j < seriesGroups.size(); j++) {
			ChartSet chartset = getSeriesGroup(j);
			for (int k = 0; k < chartset.getItems().size(); k++) {
				if (chartset.getItem(k).getHeader().getFlags() == i) {
					return chartset.getItem(k);
				}
			}

		}
		return null;
	}

	/**
	 * Runs the same search but returns the ChartSet that holds the match, or null.
	 */
	public final ChartSet findSeriesGroup(short i) {
		for (int j = 0; j < seriesGroups.size(); j++) {
			ChartSet chartset = getSeriesGroup(j);
			for (int k = 0; k < chartset.getItems().size(); k++) {
				if (chartset.getItem(k).getHeader().getFlags() == i) {
					return chartset;
				}
			}

		}
		return null;
	}

	public CellGrid getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(CellGrid extraInfo) {
		this.extraInfo = extraInfo;
	}

	public ArrayList getPrimarySeries() {
		return primarySeries;
	}

	public void setSecondarySeries(ArrayList secondarySeries) {
		this.secondarySeries = secondarySeries;
	}

	public void setPrimarySeries(ArrayList primarySeries) {
		this.primarySeries = primarySeries;
	}

	/**
	 * Compares by reference, unlike removeSeries, which finds its index with equals; returns -1
	 * when doc is absent.
	 */
	public int indexOfSeries(SheetDocument doc) {
		int numSeries = getSeriesCount();
		for (int i = 0; i < numSeries; ++i) {
			if (doc == getSeries(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Throws NullPointerException when there are no series, since getSeries then returns null.
	 */
	public short getSeriesIdAt(int i) {
		return (getSeries(i)).getOptions().getCount();
	}

	public int getSeriesCount() {
		return seriesList.size();
	}

	/**
	 * Returns the largest sheet-settings line color among the main series. It starts from 0, so an
	 * empty list or all-negative values give 0.
	 */
	public int getMaxSeriesId() {
		int count = getSeriesCount();
		short i = 0;
		for (int j = 0; j < count; j++) {
			if (i < getSeries(j).getSheetSettings().getLineColor())
				i = getSeries(j).getSheetSettings().getLineColor();
		}

		return i;
	}

	/**
	 * Makes a deep copy. Each series is cloned and passed through addSeries, so it lands in the
	 * list its own fields select. chartLayout, gridSettings and seriesStyles are cloned without a
	 * null check and must be non-null. Annotations and label series go through addAnnotation and
	 * addLabelSeries, so in the copy a later entry with the same legend Y and Z replaces an
	 * earlier one.
	 */
	public Object clone() {
		ChartBody newbody = new ChartBody();
		newbody.chartLayout = (PlotDocument) chartLayout.clone();

		for (int i = 0; i < seriesList.size(); i++) {
			newbody.addSeries((SheetDocument) ((SheetDocument) seriesList
					.get(i)).clone());
		}

		for (int i = 0; i < primarySeries.size(); i++) {
			newbody.addSeries((SheetDocument) ((SheetDocument) primarySeries
					.get(i)).clone());
		}

		for (int i = 0; i < secondarySeries.size(); i++) {
			newbody.addSeries((SheetDocument) ((SheetDocument) secondarySeries
					.get(i)).clone());
		}

		newbody.gridSettings = (FlagsByteRec) gridSettings.clone();
		if (xAxis != null)
			newbody.xAxis = (AxisDocument) xAxis.clone();
		if (yAxis != null)
			newbody.yAxis = (AxisDocument) yAxis.clone();
		newbody.seriesStyles = (SizeRec) seriesStyles.clone();

		for (int i = 0; i < seriesGroups.size(); i++) {
			newbody.addSeriesGroup((ChartSet) ((ChartSet) seriesGroups
					.get(i)).clone());
		}

		if (gridlines != null)
			newbody.gridlines = (SeriesDocument2) gridlines.clone();
		if (axisTitle != null)
			newbody.axisTitle = (TitleDocument) axisTitle.clone();

		for (int i = 0; i < annotations.size(); i++)
			newbody.addAnnotation((SeriesDocument2) ((SeriesDocument2) annotations
					.get(i)).clone());

		for (int i = 0; i < labelSeries.size(); i++)
			newbody.addLabelSeries((LegendDocument) ((LegendDocument) labelSeries
					.get(i)).clone());

		if (extraInfo != null)
			newbody.extraInfo = (CellGrid) extraInfo.clone();

		return newbody;
	}

	public ArrayList getSecondarySeries() {
		return secondarySeries;
	}

	/**
	 * Counts main, secondary and primary series together, whereas getSeriesCount counts only main
	 * ones.
	 */
	public int getTotalSeriesCount() {
		return seriesList.size() + secondarySeries.size() + primarySeries.size();
	}

	/**
	 * Searches the annotations first, then the label-series outlines, for a legend with Y i and Z
	 * -1. The first match wins, so an annotation hides a label series at the same place.
	 */
	public SeriesDocument2 findLabelByIndex(int i) {
		int max = getAnnotations().size();
		SeriesDocument2 doc = null;
		Point3DRecord align = null;

		for (int j = 0; j < max; j++) {
			doc = getAnnotation(j);
			align = doc.getLegend();
			if (align.getY() == i && align.getZ() == -1) {
				return doc;
			}
		}

		int length = getLabelSeriesList().size();
		LegendDocument ldoc = null;
		doc = null;

		for (int k = 0; k < length; k++) {
			ldoc = getLabelSeries(k);
			doc = ldoc.getOutline();
			if(doc == null){
				continue;
			}

			align = doc.getLegend();
			if (align.getY() == i && align.getZ() == -1) {
				return doc;
			}
		}

		return null;
	}

	public void removeAnnotation(SeriesDocument2 s) {
		annotations.remove(s);
	}

	public void removeLabelSeries(LegendDocument s) {
		labelSeries.remove(s);
	}

	/**
	 * A negative row goes to findLabelByIndex, which matches only a Z of -1. Otherwise the same
	 * annotation-then-outline search runs with Z equal to row.
	 */
	public SeriesDocument2 findAnnotation(int col, int row) {
		if (row < 0) {
			return findLabelByIndex(col);
		}

		int max = getAnnotations().size();
		SeriesDocument2 doc = null;
		Point3DRecord align = null;

		for (int j = 0; j < max; j++) {
			doc = getAnnotation(j);
			align = doc.getLegend();
			if (align.getY() == col && align.getZ() == row) {
				return doc;
			}
		}

		int length = getLabelSeriesList().size();
		LegendDocument ldoc = null;
		doc = null;

		for (int k = 0; k < length; k++) {
			ldoc = getLabelSeries(k);
			doc = ldoc.getOutline();
			if(doc == null){
				continue;
			}

			align = doc.getLegend();
			if (align.getY() == col && align.getZ() == row) {
				return doc;
			}
		}

		return null;
	}

	/**
	 * Clears only the main list. The primary and secondary lists and the annotations keep their
	 * entries and index values.
	 */
	public void clearSeries() {
		seriesList.clear();
	}

	public void clearAnnotations() {
		annotations.clear();
		labelSeries.clear();
	}

	public void clearPrimarySeries() {
		primarySeries.clear();
	}

	public void clearSecondarySeries() {
		secondarySeries.clear();
	}

	public void removeSecondarySeries(SheetDocument s) {
		secondarySeries.remove(s);
	}

	public void removePrimarySeries(SheetDocument s) {
		primarySeries.remove(s);
	}

	public void removeSecondarySeriesAt(int i) {
		secondarySeries.remove(i);
	}

	public void removePrimarySeriesAt(int i) {
		primarySeries.remove(i);
	}

	public ArrayList getLabelSeriesList() {
		return labelSeries;
	}

	public void setLabelSeriesList(ArrayList labelSeries) {
		this.labelSeries = labelSeries;
	}

	/**
	 * Collects the annotations whose legend Y is i, whatever their Z.
	 */
	public ArrayList getAnnotationsAt(int i) {
		ArrayList vec = new ArrayList();

		int max = getAnnotations().size();
		SeriesDocument2 doc = null;
		for (int j = 0; j < max; j++) {
			doc = getAnnotation(j);
			if(doc.getLegend().getY() == i){
			vec.add(doc);
			}
		}

		return vec;
	}

	/**
	 * Collects the label series whose outline legend Y is i; entries without an outline are never
	 * included.
	 */
	public ArrayList getLabelSeriesAt(int i) {
		ArrayList vec = new ArrayList();

		int max = getLabelSeriesList().size();
		LegendDocument ldoc = null;
		SeriesDocument2 doc = null;
		for (int j = 0; j < max; j++) {
			ldoc = getLabelSeries(j);
			doc = ldoc.getOutline();
			if(doc != null && doc.getLegend().getY() == i){
				vec.add(ldoc);
			}
		}

		return vec;
	}
}
