package com.tf.chartview.view2.util;

import com.tf.ccdoc.CCChart;
import com.tf.ccdoc.CCDocument;
import com.tf.chartview.exception.ChartLabelException;
import com.tf.chartview.exception.ChartLayoutException;
import com.tf.chartview.model.doc.AxisDocument;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartExtra;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.ChartSeriesData;
import com.tf.chartview.model.doc.LegendDocument;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.doc.TitleDocument;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.model.rec.AxisFormatRec;
import com.tf.chartview.model.rec.AxisPositionRecord;
import com.tf.chartview.model.rec.AxisUnitRecord;
import com.tf.chartview.model.rec.ChartTextRecord;
import com.tf.chartview.model.rec.DataLabelRecord;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.DropLinesRecord;
import com.tf.chartview.model.rec.ErrorBarRecord;
import com.tf.chartview.model.rec.IndexRangeRecord;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.MarkerOptionsRecord;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.Point3DRecord;
import com.tf.chartview.model.rec.SeriesFormatRecord;
import com.tf.chartview.model.rec.SeriesLinkRecord;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.model.rec.StringRec;
import com.tf.chartview.model.rec.StyleFlagsRec;
import com.tf.chartview.model.rec.TrendlineRecord;
import com.tf.chartview.model.rec.WordRec;
import com.tf.chartview.view2.ChartItemNames;
import com.tf.chartview.view2.ChartItemSelection;
import com.tf.chartview.view2.ChartView2;
import com.tf.xcom.format.NumberFormatter;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Utility methods for chart data labels.
 */
public class ChartLabelUtil {
	/**
	 * A new instance is not required, default constructor is hidden.
	 */
	private ChartLabelUtil() {
	}

	/**
	 * Get whether the first entry of the first series' binary data is flagged.
	 * 
	 * @param ccDoc The document used to read the binary data.
	 * @param chart Chart data.
	 * @return true if the first entry of the binary data is flagged.
	 */
	public static boolean hasBinaryData(CCDocument ccDoc, ChartBody chart) {
		// With no series there is no binary data to inspect, so false is returned before
		// getSeries(0) is called.
		if (chart.getSeriesCount() == 0) {
			return false;
		}

		SheetDocument series = chart.getSeries(0);
		// Only the first series' series-axis data is examined; a null byte array counts as not
		// flagged.
		byte[] binCloneary = series.getSeriesAxis().getData();
		if (binCloneary == null) {
			return false;
		}

		// A null result from CCChart.read counts as not flagged; a non-null result must hold at
		// least one item, since getItem(0) is called without a size check.
		CCChart bw = CCChart.read(ccDoc, binCloneary);

		return bw != null && bw.getItem(0).isEnabled();
	}

	// ==================== Data Label methods ==============================//

	/**
	 * Get the text of a series item for data label.
	 * 
	 * @param item Series Item
	 * @param window Object which draw component for chart
	 */
	public static String getDisplayText(SeriesDocument2 item, ChartView2 window) {
		// An explicit label record takes priority and its stored text is returned unformatted; the
		// legend point is used only when there is no label record.
		if (item.getLabel() != null) {
			return item.getLabel().getText();
		}
		else if (item.getLegend() != null) {
			// With no label text, the legend point is turned into text through the view; the
			// method returns an empty string when neither record exists.
			return formatValue(item.getLegend(), window);
		}

		return "";
	}

	/**
	 * Format the value or the series text the point refers to.
	 * 
	 * @param point Point3DRecord
	 * @param window Object which draw component for chart.
	 * @return String formatted value.
	 */
	private static String formatValue(Point3DRecord point,
			ChartView2 window) {
		// The point record carries the series index in Y and the point index in Z, the same layout
		// that createPointLabel writes.
		short series_index = point.getY();
		short point_index = point.getZ();
		// When X is 4 the label shows one point's numeric value from the view; any other X asks
		// the view for series-level text instead.
		if (point.getX() == 4 /* value index */) {
			Double[] valAry = window.getValues(series_index);

			// A negative Z, a Z past the end of the array or a null entry each give an empty
			// string. For example, with a value array of length 3 and Z = 3 the test 3 - 1 >= 3
			// fails and "" is returned.
			if (valAry != null && point_index >= 0 && valAry.length - 1 >= point_index
					&& valAry[point_index] != null) {
				return NumberFormatter.format(valAry[point_index], false);
			}

			return "";
		}

		// A null text from the view is replaced by an empty string, so this branch returns a
		// non-null string.
		String valStr = window.formatValue(series_index, true);

		return valStr == null ? "" : valStr;
	}

	// ==================== Data Label Display Setting Methods
	// ==========================//

	/**
	 * Get the data label type of the given chart.
	 */
	public static byte getDataLabelType(ChartView2 window, ChartDocument2 rootChart,
			int targetLabel, boolean makeIfNotFound) {
		// The header's typed flag decides between 1 and 0 in the point-label case and in the final
		// fall-through case.
		final boolean showValue = rootChart.getHeader().isTyped();

		// A pie record with a positive maximum counts as point labels; a pie with maximum 0, or
		// any BopPop record, counts as default labels. Because && binds tighter than ||, the
		// BopPop test stands on its own.
		final boolean hasPointLabel = rootChart.getPie() != null
				&& rootChart.getPie().getMaximum() > 0;
		final boolean hasDefaultLabel = rootChart.getPie() != null
				&& rootChart.getPie().getMaximum() == 0
				|| rootChart.getBopPop() != null;
		final boolean isSurface = rootChart.getSurface() != null;

		// The checks below run in a fixed priority: more than one series group gives 0 before any
		// other flag is consulted, then default labels give 1, surface gives 2, and point labels
		// give 1 or 0.
		final int total_group = window.getDocument().getSeriesGroups().size();

		if (total_group > 1) {
			// multi group is not supported.
			return 0;
		}
		else if (hasDefaultLabel) {
			return 1;
		}
		else if (isSurface) {
			return 2;
		}
		else if (hasPointLabel) {
			return showValue ? (byte) 1 : (byte) 0;
		}

		// The result is 1 only when the caller targets label 1, does not ask for one to be created
		// and the header is typed. For example, targetLabel 1, makeIfNotFound false and typed true
		// give 1; any other mix gives 0.
		return targetLabel == 1 && !makeIfNotFound && showValue ? (byte) 1 : (byte) 0;
	}

	/**
	 * Builds a label series whose layout value is referId + 1, with a format whose top and right
	 * hold the chart's total series count and whose left holds -1. For example, referId 2 on a
	 * chart with 5 series gives layout value 3 and a format with top 5, right 5, left -1.
	 */
	public static SheetDocument createSeriesLabel(ChartBody chart, int referId, byte style) {
		SheetDocument series = new SheetDocument();
		WordRec layout = new WordRec();
		AxisUnitRecord position = new AxisUnitRecord();
		setLabelStyle(position, style);
		// The sum is cast to short, so a referId at the top of the short range wraps to a negative
		// value.
		layout.setValue((short) (referId + 1));
		series.setChart(createDataLabelFormatDefault((short) chart.getTotalSeriesCount(),
				(short) -1));
		series.setLayoutOptions(layout);
		series.setProtection(position);

		return series;
	}

	/**
	 * Maps a style from 0 to 5 onto a unit-type and scale-type pair; any other style leaves the
	 * record as it was. buildLabelText reads the same pair back, so style 4 (unit 1, scale 1)
	 * gives trend-line name 2, and style 5 (unit 4, scale 2) gives name 5 with a period of 2.
	 */
	public static void setLabelStyle(AxisUnitRecord position, byte style) {
		switch (style) {
			case 0:
				position.setUnitType((byte) 0);
				position.setScaleType((byte) 1);
				break;

			case 1:
				position.setUnitType((byte) 2);
				position.setScaleType((byte) 2);
				break;

			case 2:
				position.setUnitType((byte) 0);
				position.setScaleType((byte) 3);
				break;

			case 3:
				position.setUnitType((byte) 3);
				position.setScaleType((byte) 1);
				break;

			case 4:
				position.setUnitType((byte) 1);
				position.setScaleType((byte) 1);
				break;

			case 5:
				position.setUnitType((byte) 4);
				position.setScaleType((byte) 2);
				break;

			default:
				break;
		}
	}

	/**
	 * Picks a trend-line name from the unit type and appends the trimmed series text in
	 * parentheses. For example, unit 0 gives name 1 when scale is 1 and name 0 for any other
	 * scale.
	 */
	public static String buildLabelText(ChartView2 window,
			AxisUnitRecord position, int series_index) {
		byte type = position.getUnitType();
		String msgTrend = "";

		switch (type) {
			case 0:
				if (position.getScaleType() == 1) {
					msgTrend = ChartItemNames.getTrendlineName1();
				}
				else {
					msgTrend = ChartItemNames.getTrendlineName0();
				}
				break;
			case 1:
				msgTrend = ChartItemNames.getTrendlineName2();
				break;
			case 2:
				msgTrend = ChartItemNames.getTrendlineName3();
				break;
			case 3:
				msgTrend = ChartItemNames.getTrendlineName4();
				break;
			// For unit type 4 the scale type is reused as the period, and every %period% in the
			// name is replaced by its decimal text.
			case 4: {
				byte period = position.getScaleType();
				msgTrend = ChartItemNames.getTrendlineName5().replaceAll(
						"%period%", String.valueOf(period));
				break;
			}
			// An unknown unit type leaves the name empty, so the result begins with " (".
			default:
				break;
		}
		// The view's text is trimmed without a null check, so the view must return non-null text
		// for this series index.
		return msgTrend
				+ " (" + window.formatValue(series_index, true).trim() + ")";
	}

	/**
	 * Returns a new ChartExtra whose title line style holds referId, narrowed to a short.
	 */
	public static ChartExtra createLayoutInfo(int referId) {
		ChartExtra layout = new ChartExtra();
		layout.getTitle().setLineStyle((short) referId);
		return layout;
	}

	/**
	 * Show data label of current series or point.
	 * 
	 * @param chart ChartBody
	 * @param series_index Series index
	 * @param point_index Point index
	 */
	public static void showDataLabel(ChartBody chart, int series_index,
			int point_index) {
		// An existing label is looked for first as an annotation at this exact series and point,
		// then as the outline of a label series at the same place.
		SeriesDocument2 item = chart.findAnnotation(series_index, point_index);
		LegendDocument sct = chart.findLabelSeries(series_index, point_index);

		if (item == null && sct != null && sct.getOutline() != null) {
			item = sct.getOutline();
		}

		// With no existing label a new one is made with X = 4 and added as an annotation, so later
		// lookups with the same indexes find it.
		if (item == null) {
			item = createPointLabel(null, (short) 4,
					(short) series_index, (short) point_index);
			chart.addAnnotation(item);
		}

		// The resolved label gets its auto-minor flag set and its text attributes replaced by a
		// fresh default document; the previous attribute document is not merged.
		item.getChartText().setAutoMinor(true);
		item.setDocument(createDefaultTextAttributes());

		// A negative point index stands for the whole series, so the same reset is applied to
		// every annotation and label-series outline whose legend Y equals the series index.
		if (point_index < 0) {
			int totalLabels = chart.getAnnotations().size();
			SeriesDocument2 label_item = null;

			for (int label_i = 0; label_i < totalLabels; label_i++) {
				label_item = chart.getAnnotation(label_i);
				// getLegend() is used without a null check, so every annotation in the chart must
				// carry a legend point when this branch runs.
				if (label_item.getLegend().getY() == series_index) {
					label_item.getChartText().setAutoMinor(true);
					label_item.setDocument(createDefaultTextAttributes());
				}
			}

			int series_total = chart.getLabelSeriesList().size();
			for (int series_i = 0; series_i < series_total; series_i++) {
				sct = chart.getLabelSeries(series_i);
				if (sct != null
						&& sct.getOutline() != null
						&& sct.getOutline().getLegend().getY() == series_index) {
					sct.getOutline().getChartText().setAutoMinor(true);
					sct.getOutline().setDocument(createDefaultTextAttributes());
				}
			}
		}
	}

	// ----------------------------------------------
	// <series format.
	// ----------------------------------------------

	/**
	 * Create a line format with the given position values.
	 */
	public static SeriesDocument createDataLabelFormat(short referId, short default_id,
			short action) {
		// The three shorts go into the series-info position: action into left, referId into top
		// and default_id into right.
		SeriesDocument format = new SeriesDocument();

		format.getSeriesInfo().setLeft(action);
		format.getSeriesInfo().setTop(referId);
		format.getSeriesInfo().setRight(default_id);
		
		return format;
	}

	/**
	 * Make new line format for drawing label.
	 */
	public static SeriesDocument createDataLabelFormatDefault(short referId,
			short default_id) {
		// referId is passed twice, so top and right both hold it and the second parameter lands in
		// left. For example, (5, -1) gives top 5, right 5, left -1.
		return createDataLabelFormat(referId, referId, default_id);
	}

	/**
	 * Make new line format for drawing label.
	 */
	public static SeriesDocument cloneDataLabelFormat(SeriesDocument other,
			short referId, short default_id) {
		// The new format starts with an empty StyleFlagsRec, so the flag setters always find a
		// style record to write into.
		SeriesDocument format = createDataLabelFormatDefault(referId, default_id);
		format.setTrendData(new StyleFlagsRec());

		LineFormatRec markerData = new LineFormatRec();
		AreaFormatRec fillData = new AreaFormatRec();
		IndexRecord errorData = new IndexRecord();
		AreaFormatRec2 borderData = new AreaFormatRec2();

		// With a source format, each of the four records is a clone() of the source record of the
		// same type, and a null source record is replaced by a fresh one; with no source all four
		// stay fresh.
		if (other != null) {
			markerData = other.getSeriesLabel() == null ? new LineFormatRec()
					: (LineFormatRec) other.getSeriesLabel().clone();

			fillData = other.getMarkerData() == null ? new AreaFormatRec()
					: (AreaFormatRec) other.getMarkerData().clone();

			errorData = other.getFillData() == null ? new IndexRecord()
					: (IndexRecord) other.getFillData().clone();

			borderData = other.getErrorData() == null ? new AreaFormatRec2()
					: (AreaFormatRec2) other.getErrorData().clone();
		}

		format.setSeriesLabel(markerData);
		format.setMarkerData(fillData);
		format.setFillData(errorData);
		format.setErrorData(borderData);

		return format;
	}

	/**
	 * Make new line format for drawing label.
	 */
	public static void copyMissingFormat(SeriesDocument dstLineFmt,
			SeriesDocument srcLineFmt) {
		// The destination's StyleFlagsRec is replaced with an empty one whether or not it had one,
		// so getTrendData() is non-null after this call; callers read it straight afterwards.
		dstLineFmt.setTrendData(new StyleFlagsRec());

		LineFormatRec markerData = new LineFormatRec();
		AreaFormatRec fillData = new AreaFormatRec();
		IndexRecord errorData = new IndexRecord();
		AreaFormatRec2 borderData = new AreaFormatRec2();

		// Replacement records come from clones of the source's records when a source is given,
		// otherwise from fresh defaults.
		if (srcLineFmt != null) {
			markerData = srcLineFmt.getSeriesLabel() == null ? new LineFormatRec()
					: (LineFormatRec) srcLineFmt.getSeriesLabel().clone();
			fillData = srcLineFmt.getMarkerData() == null ? new AreaFormatRec()
					: (AreaFormatRec) srcLineFmt.getMarkerData().clone();
			errorData = srcLineFmt.getFillData() == null ? new IndexRecord()
					: (IndexRecord) srcLineFmt.getFillData().clone();
			borderData = srcLineFmt.getErrorData() == null ? new AreaFormatRec2()
					: (AreaFormatRec2) srcLineFmt.getErrorData().clone();

		}

		// The other four records are filled in only where the destination has null; records it
		// already holds are kept.
		if (dstLineFmt.getSeriesLabel() == null) {
			dstLineFmt.setSeriesLabel(markerData);
		}
		if (dstLineFmt.getMarkerData() == null) {
			dstLineFmt.setMarkerData(fillData);
		}
		if (dstLineFmt.getFillData() == null) {
			dstLineFmt.setFillData(errorData);
		}
		if (dstLineFmt.getErrorData() == null) {
			dstLineFmt.setErrorData(borderData);
		}
	}

	// <label format.
	/**
	 * Make default data string for drawing label.
	 */
	public static AxisDocument createDefaultLabel(short family) {
		// Builds an axis document for the default labels of the given family, with fixed tick,
		// crossing and unit values, a fresh index record and layout kind 2.
		AxisDocument label = new AxisDocument();
		SeriesDocument2 item = label.getAxisOutline();
		AxisFormatRec ft = item.getChartText();

		label.getAxisSettings().setIndex(family);
		ft.setMajorTick((byte) 2);
		ft.setMinorTick((byte) 2);
		ft.setCrossing((short) 1);
		ft.setMajorUnit(0);

		item.setIndex(new IndexRec());
		item.getLayout().setKind((short) 2);

		// Only family 1 receives a legend point here, with X set to 4; its Y and Z keep the values
		// of a new Point3DRecord.
		if (family == 1) {
			Point3DRecord point = new Point3DRecord();
			point.setX((short) 4);
			item.setLegend(point);
		}

		return label;
	}

	/**
	 * Make default data string for drawing label.
	 */
	public static AxisDocument createLabelCopy(short family, SeriesDocument2 sourceItem) {
		// Same shape as createDefaultLabel, but tick, crossing, unit and offset settings are
		// copied from sourceItem's chart text. The setShow* methods call it with family 0 for the
		// primary axes and family 1 for the secondary axes, passing the X axis outline when there
		// is one.
		AxisDocument label = new AxisDocument();
		SeriesDocument2 item = label.getAxisOutline();
		AxisFormatRec ft = item.getChartText();

		label.getAxisSettings().setIndex(family);

		// With a null sourceItem none of these settings are copied and no index record is
		// attached, unlike createDefaultLabel.
		if (sourceItem != null) {
			ft.setMajorTick(sourceItem.getChartText().getMajorTick());
			ft.setMinorTick(sourceItem.getChartText().getMinorTick());
			ft.setCrossing(sourceItem.getChartText().getCrossing());
			ft.setMajorUnit(sourceItem.getChartText().getMajorUnit());
			ft.setLabelOffset(sourceItem.getChartText().getLabelOffset());

			// A missing source index is replaced by a new one, so a copy made from a source has an
			// index record.
			if (sourceItem.getIndex() != null) {
				item.setIndex((IndexRec) sourceItem.getIndex().clone());
			}
			else {
				item.setIndex(new IndexRec());
			}
		}

		item.getLayout().setKind((short) 2);

		if (family == 1) {
			Point3DRecord point = new Point3DRecord();
			point.setX((short) 4);
			item.setLegend(point);
		}

		return label;
	}

	/**
	 * Create default attributes.
	 */
	public static ChartDocument3 createDefaultTextAttributes() {
		// Fills a new attribute document with automatic area fill, an automatic plot-area line at
		// index 0 in black, and a visible, locked frame; the dark and plain variants start from
		// this.
		ChartDocument3 doc = new ChartDocument3();

		doc.getAreaFormat().setAutoFill(true);
		// Colors are packed ARGB ints, so 0xFF000000 is opaque black and 0xFFFFFFFF opaque white;
		// each is set together with its own index field.
		doc.getAreaFormat().setBackColor(0xFF000000);
		doc.getAreaFormat().setBackIndex((short) 0);
		doc.getAreaFormat().setForeColor(0xFFFFFFFF);
		doc.getAreaFormat().setForeIndex((short) 39);
		doc.getAreaFormat().setInvertNegative(false);
		doc.getAreaFormat().setIndex((short) 1);

		doc.getPlotArea().setColor(Color.BLACK.getRGB());
		doc.getPlotArea().setColorIndex((short) 0);
		doc.getPlotArea().setPattern((short) 0);
		doc.getPlotArea().setWeight((short) 0);
		doc.getPlotArea().setAuto(true);

		doc.getFrame().setFlags((short) 0);
		doc.getFrame().setVisible(true);
		doc.getFrame().setLocked(true);

		return doc;
	}

	public static ChartDocument3 createDarkTextAttributes() {
		// Starts from the defaults and sets the plot-area line to dark gray and the area
		// foreground to light gray, clearing the automatic flag of both.
		ChartDocument3 doc = createDefaultTextAttributes();

		doc.getPlotArea().setColorIndex((short) 15);
		doc.getPlotArea().setColor(Color.DARK_GRAY.getRGB());
		doc.getPlotArea().setAuto(false);

		doc.getAreaFormat().setForeIndex((short) 31);
		doc.getAreaFormat().setForeColor(Color.LIGHT_GRAY.getRGB());
		doc.getAreaFormat().setAutoFill(false);

		return doc;
	}

	public static ChartDocument3 createPlainTextAttributes() {
		// Starts from the defaults, sets plot-area pattern 5, clears the automatic flags of the
		// plot area and the fill, and sets the area index to 0.
		ChartDocument3 doc = createDefaultTextAttributes();

		doc.getPlotArea().setPattern((short) 5);
		doc.getPlotArea().setAuto(false);
		doc.getAreaFormat().setAutoFill(false);
		doc.getAreaFormat().setIndex((short) 0);

		return doc;
	}

	// ==================== Chart Information methods ====================================//
	/**
	 * Copy the selection and set the group, chart format and series index of the
	 * given series.
	 */
	public static ChartItemSelection createLabelIndexInfo(
			ChartItemSelection sourceItem, ChartBody chartDocument,
			int series_index) {
		// The caller's selection is copied, so it stays unchanged; a negative series index returns
		// the plain copy.
		ChartItemSelection taskInfo = sourceItem.copy();

		if (series_index < 0) {
			return taskInfo;
		}

		SheetDocument series = chartDocument.getSeries(series_index);
		// The series' options count identifies its chart format, and the group index is the kind
		// of the series group that owns that format; findSeriesGroup must find a group, since its
		// result is dereferenced.
		short chartformat_index = series.getOptions().getCount();

		taskInfo.setGroupIndex(chartDocument.findSeriesGroup(chartformat_index)
				.getSheetInfo().getKind());
		taskInfo.setChartFormatIndex(chartformat_index);

		int totalSeries = chartDocument.getSeriesCount(), groupSeriesIndex = 0;
		SheetDocument groupSeries = null;

		// Counts the earlier series that share the same chart format, which gives the series'
		// position inside its group. For example, with formats [0, 1, 0, 0] and series_index 3,
		// series 0 and 2 match before series 3 is reached, so the group index is 2.
		for (int seriesIndex = 0; seriesIndex < totalSeries; seriesIndex++) {
			groupSeries = chartDocument.getSeries(seriesIndex);

			short option_id = groupSeries.getOptions().getCount();
			if (option_id == chartformat_index) {
				// This is an identity test, so the loop stops at the very object fetched above.
				if (groupSeries == series) {
					break;
				}
				groupSeriesIndex++;
			}
		}

		taskInfo.setSeriesIndex(groupSeriesIndex);
		return taskInfo;
	}

	// ==================== Whole Label methods ==============================//
	/**
	 * Get whether the default labels show values.
	 */
	public static boolean isShowingLabels(ChartBody chart) {
		// The value flag is looked for in three places in order: the extra holder, then the
		// primary axes' point info, then the secondary axes'. The first place found decides.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// An extra holder that has a primary axis and a visible text format reports true without
		// consulting any other flag.
		if (root.getExtra() != null && root.getExtra().getPrimaryAxis() != null
				&& root.getExtra().getTextFormat() != null
				&& root.getExtra().getTextFormat().isVisible()) {
			return true;
		}
		else if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat().isVisible()) {

			// When the value flag comes from the primary axes, it counts only if at least one of
			// legend key, category, percent or series name is also on; a value flag with no other
			// flag reports false.
			if (isShowingLegendKey(chart) || isShowingCategory(chart)
					|| isShowingPercent(chart) || isShowingSeriesName(chart)) {
				return true;

			}
			return false;
		}
		else if (secondaryDescribe != null
				&& root.getSecondaryAxes().getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isVisible()) {
			// The secondary axes follow the same rule: a visible value flag reports true only
			// together with another flag.
			if (isShowingLegendKey(chart) || isShowingCategory(chart)
					|| isShowingPercent(chart) || isShowingSeriesName(chart)) {
				return true;

			}
			return false;
		}

		return false;
	}

	/**
	 * Get whether the label for the given point has show value flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isValueShown(ChartBody chart, int seriesIndex,
			int pointIndex) {
		// Both lookups use is_usable true, so a point without its own label falls back to the
		// series-wide label and holder.
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);

		// A label with auto-minor set reports false before any stored flag is read; resetLabelAt
		// and showDataLabel set this bit on labels that they keep.
		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getOutline() != null
				&& sct.getOutline().getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getTextFormat() != null) {
			return sct.getTextFormat().isVisible();
		}
		else if (item != null && item.getPointInfo() != null) {
			// The point info's text format is used without a null check, so point info attached to
			// a label must carry a text format.
			return item.getPointInfo().getTextFormat().isVisible();
		}
		else if (sct != null || item != null) {
			return false;
		}

		return isShowingLabels(chart); // default
	}

	/**
	 * Get whether the default labels have the show category flag.
	 */
	public static boolean isShowingCategory(ChartBody chart) {
		// Category is stored as three bits: the hidden style bit of the plot-options format, the
		// locked bit of a text format and the labelsHidden bit of a chart text. setShowCategory
		// and applyLabelSettings write the same set.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		SeriesDocument chartLineFmt = root.getPlotOptions();
		StyleFlagsRec linkedFmt = chartLineFmt == null ? null
				: chartLineFmt.getTrendData();
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// When the style bit is set, the locked bit of the primary or else the secondary text
		// format decides if one exists, and true is returned if neither exists.
		if (linkedFmt != null && linkedFmt.isHidden()) {
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return primaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isLocked();
			}
			else if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return secondaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isLocked();
			}
			return true;
		}

		// Without the style bit, category is on only when a primary or secondary text format is
		// locked.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isLocked()) {
			return true;

		}
		else if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isLocked()) {
			return true;
		}

		return false;
	}

	/**
	 * Get whether the label for the given point has show category flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isCategoryNameShown(ChartBody chart,
			int seriesIndex, int pointIndex) {
		// findLabelFormat with isUsable true falls back to the series format, which is used here
		// without a null check, so the series must exist.
		SeriesDocument format = findLabelFormat(chart, seriesIndex, pointIndex, true);
		StyleFlagsRec linkedFmt = format.getTrendData();
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);

		// The resolution order is: auto-minor forces false, then the holder's text format, then
		// the style bit of the point or series format, then the label's point info, then the
		// label's chart-text bit, then false if any record exists, and only then the chart
		// default.
		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getTextFormat() != null) {
			return sct.getTextFormat().isLocked();
		}
		else if (linkedFmt != null && linkedFmt.isHidden()) {

			return true;
		}
		else if (item != null && item.getPointInfo() != null) {

			return item.getPointInfo().getTextFormat().isLocked();
		}
		else if (item != null && item.getChartText().isLabelsHidden()) {

			return true;
		}
		else if (sct != null || item != null) {

			return false;
		}

		return isShowingCategory(chart);
	}

	/**
	 * Get whether the default labels have the show series name flag.
	 */
	public static boolean isShowingSeriesName(ChartBody chart) {
		// Series name is stored as the shown style bit, the hidden bit of a text format and the
		// reversed bit of a chart text.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		SeriesDocument chartLineFmt = root.getPlotOptions();
		StyleFlagsRec linkedFmt = chartLineFmt == null ? null
				: chartLineFmt.getTrendData();
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// When the style bit is set, the hidden bit of the primary or else the secondary text
		// format decides if one exists, and true is returned if neither exists.
		if (linkedFmt != null && linkedFmt.isShown()) {
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return primaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isHidden();
			}
			else if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo()
							.getTextFormat() != null) {

				return secondaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isHidden();
			}

			return true;
		}

		// Without the style bit, series name is on only when a primary or secondary text format
		// has its hidden bit set.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isHidden()) {
			return true;

		}
		else if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isHidden()) {
			return true;
		}

		return false;
	}

	/**
	 * Get whether the label for the given point has show series name flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isSeriesNameShownAt(ChartBody chart,
			int seriesIndex, int pointIndex) {
		// The per-point check follows the same order as isCategoryNameShown, using the shown style
		// bit, the text format's hidden bit and the chart text's reversed bit.
		SeriesDocument format = findLabelFormat(chart, seriesIndex, pointIndex, true);
		StyleFlagsRec linkedFmt = format.getTrendData();
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);

		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getTextFormat() != null) {
			return sct.getTextFormat().isHidden();
		}
		else if (linkedFmt != null && linkedFmt.isShown()) {

			return true;
		}
		else if (item != null && item.getPointInfo() != null) {

			return item.getPointInfo().getTextFormat().isHidden();
		}
		else if (item != null && item.getChartText().isReversed()) {

			return true;
		}
		else if (sct != null || item != null) {

			return false;
		}

		return isShowingSeriesName(chart);
	}

	/**
	 * Get whether the default labels have the show percent flag.
	 */
	public static boolean isShowingPercent(ChartBody chart) {
		// Percent is stored as the highlighted style bit, the selected bit of a text format and
		// the logScale bit of a chart text.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		SeriesDocument chartLineFmt = root.getPlotOptions();
		StyleFlagsRec linkedFmt = chartLineFmt == null ? null
				: chartLineFmt.getTrendData();
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// When the style bit is set, the selected bit of the primary or else the secondary text
		// format decides if one exists, and true is returned if neither exists.
		if (linkedFmt != null && linkedFmt.isHighlighted()) {
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return primaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isSelected();
			}
			else if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return secondaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isSelected();
			}

			return true;
		}

		// Without the style bit, percent is on only when a primary or secondary text format is
		// selected.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isSelected()) {
			return true;
		}
		else if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isSelected()) {
			return true;
		}

		return false;
	}

	/**
	 * Get whether the label for the given point has show percent flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isPercentShownAt(ChartBody chart, int seriesIndex,
			int pointIndex) {
		// The per-point check follows the same order as isCategoryNameShown, using the highlighted
		// style bit, the selected bit and the logScale bit.
		SeriesDocument format = findLabelFormat(chart, seriesIndex, pointIndex, true);
		StyleFlagsRec linkedFmt = format.getTrendData();
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);

		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getTextFormat() != null) {
			return sct.getTextFormat().isSelected();
		}
		else if (linkedFmt != null && linkedFmt.isHighlighted()) {

			return true;
		}
		else if (item != null && item.getPointInfo() != null) {

			return item.getPointInfo().getTextFormat().isSelected();
		}
		else if (item != null && item.getChartText().isLogScale()) {

			return true;
		}
		else if (sct != null || item != null) {

			return false;
		}

		return isShowingPercent(chart);
	}

	/**
	 * Get whether the default labels have the legend key flag.
	 */
	public static boolean isShowingLegendKey(ChartBody chart) {
		// Legend key is stored as the collapsed style bit, the fixed bit of a text format and the
		// multiLevel bit of a chart text; setShowBubbleSize and setPointShowBubbleSize write these
		// same bits.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		SeriesDocument chartLineFmt = root.getPlotOptions();
		StyleFlagsRec linkedFmt = chartLineFmt == null ? null
				: chartLineFmt.getTrendData();
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// When the style bit is set, the fixed bit of the primary or else the secondary text
		// format decides if one exists, and true is returned if neither exists.
		if (linkedFmt != null && linkedFmt.isCollapsed()) {
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return primaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isFixed();
			}
			else if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				return secondaryDescribe.getAxisOutline().getPointInfo()
						.getTextFormat().isFixed();
			}

			return true;
		}

		// Without the style bit, legend key is on only when a primary or secondary text format is
		// fixed.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isFixed()) {
			return true;
		}
		else if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.isFixed()) {
			return true;
		}

		return false;
	}

	/**
	 * Get whether any show data label flag is displayed.
	 * 
	 * @param chart ChartBody that contains data label.
	 */
	public static boolean hasAnyShowFlag(ChartBody chart) {
		// The checks short-circuit from left to right, so isShowingLabels, which itself calls the
		// other four, runs only when legend key, category and percent are all off.
		return isShowingLegendKey(chart) || isShowingCategory(chart)
				|| isShowingPercent(chart) || isShowingLabels(chart)
				|| isShowingSeriesName(chart);
	}

	// ==================== Point Label methods ==============================//
	/**
	 * Get whether legend key is shown for the given point.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isLegendKeyShownAt(ChartBody chart,
			int seriesIndex, int pointIndex) {
		// The per-point check follows the same order as isCategoryNameShown, using the collapsed
		// style bit, the fixed bit and the multiLevel bit.
		SeriesDocument format = findLabelFormat(chart, seriesIndex, pointIndex, true);
		StyleFlagsRec linkedFmt = format.getTrendData();
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);

		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (sct != null && sct.getTextFormat() != null) {
			return sct.getTextFormat().isFixed();
		}
		else if (linkedFmt != null && linkedFmt.isCollapsed()) {

			return true;
		}
		else if (item != null && item.getPointInfo() != null) {
			return item.getPointInfo().getTextFormat().isFixed();
		}
		else if (item != null && item.getChartText().isMultiLevel()) {
			return true;
		}
		else if (sct != null || item != null) {
			return false;
		}

		return isShowingLegendKey(chart);
	}

	/**
	 * Get whether the default labels have the auto fill flag while any show flag
	 * is set.
	 * 
	 * @param chart ChartBody that contains data label.
	 */
	public static boolean hasAnyLabelShown(ChartBody chart) {
		// The showLabels bit counts only while some chart-wide flag is on; with no flag the result
		// is false whatever the bits hold.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		if (hasAnyShowFlag(chart)) {
			// The primary axes are checked before the secondary; either one with showLabels set
			// gives true.
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getChartText().isShowLabels()) {
				return true;
			}
			if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getChartText().isShowLabels()) {
				return true;
			}
			// The extra holder's primary axis decides, true or false, only when neither axes
			// document reported true.
			if (root.getExtra() != null && root.getExtra().getPrimaryAxis() != null) {
				return root.getExtra().getPrimaryAxis().getAxisOutline().getChartText()
						.isShowLabels();
			}
			return false;
		}

		return false;
	}

	/**
	 * Get whether the label for the given point has the auto fill flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	public static boolean isLabelShownAt(ChartBody chart, int seriesIndex,
			int pointIndex) {
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);

		// Auto-minor forces false before anything else, as in the other per-point getters.
		if (item != null && item.getChartText().isAutoMinor()) {
			return false;
		}
		else if (hasAnyShowFlagAt(chart, seriesIndex, pointIndex)) {
			// When the point has any flag, the holder's outline decides first, then the label
			// itself; with neither, and also when the point has no flag, the chart default from
			// hasAnyLabelShown applies.
			if (sct != null && sct.getOutline() != null) {
				return sct.getOutline().getChartText().isShowLabels();
			}
			else if (item != null) {
				return item.getChartText().isShowLabels();
			}

			return hasAnyLabelShown(chart);
		}

		return hasAnyLabelShown(chart);
	}

	/**
	 * Get Separator string of label.
	 */
	public static String getSeparator(ChartBody chart) {
		// Separator sources are tried in order: the extra holder's text format, the extra's
		// primary axis point info, then the primary axes' and the secondary axes' point info.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();
		ChartTextRecord ft = null;
		String def_separator = ",";

		if (root.getExtra() != null) {
			if (root.getExtra().getTextFormat() != null) {
				ft = root.getExtra().getTextFormat();
			}
			else if (root.getExtra().getPrimaryAxis() != null) {
				// The extra's primary axis point info is used without a null check, so an extra
				// primary axis reached here must carry point info.
				ft = root.getExtra().getPrimaryAxis().getAxisOutline().getPointInfo()
						.getTextFormat();
			}
		}

		if (ft == null) {
			// The axes documents are consulted only when the extra holder gave no text format.
			if (primaryDescribe != null
					&& primaryDescribe.getAxisOutline().getPointInfo() != null) {
				ft = primaryDescribe.getAxisOutline().getPointInfo().getTextFormat();
			}
			else if (secondaryDescribe != null
					&& secondaryDescribe.getAxisOutline().getPointInfo() != null) {
				ft = secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat();
			}
		}

		// A missing text format, null text or empty text all give the comma. For example, stored
		// text "" gives ",", while "; " is returned unchanged.
		String separator = ft == null ||
				ft.getText() == null ||
				ft.getText().equals("") ? def_separator : ft.getText();

		return separator == null ? ","/* comma */: separator;
	}

	/**
	 * Get separator string of label for the given point.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 * @return String separator.
	 */
	public static String getSeparatorAt(ChartBody chart,
			int seriesIndex, int pointIndex) {
		// The holder's text is taken first and is then overwritten by the label's point-info text,
		// so the label wins when both exist.
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, true);
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, true);
		String separator = ",";

		if (sct != null && sct.getTextFormat() != null) {
			separator = sct.getTextFormat().getText();
		}

		if (item != null && item.getPointInfo() != null
				&& item.getPointInfo().getTextFormat() != null) {
			separator = item.getPointInfo().getTextFormat().getText();
		}

		// A null text becomes a comma, but an empty string is returned as it is, unlike in
		// getSeparator; the chart separator is used only when neither record exists.
		if (sct != null || item != null) {
			return separator == null ? ","/* comma */: separator;
		}

		return getSeparator(chart);
	}

	/**
	 * Get whether the label for the given point has any 'show label' flag.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 * @return true if any show flag is set for the point.
	 */
	public static boolean hasAnyShowFlagAt(ChartBody chart,
			int seriesIndex, int pointIndex) {
		// Each check resolves the point through the series and chart fallbacks, so a point with no
		// label of its own reports the inherited flags.
		return isLegendKeyShownAt(chart, seriesIndex, pointIndex)
				|| isCategoryNameShown(chart, seriesIndex, pointIndex)
				|| isPercentShownAt(chart, seriesIndex, pointIndex)
				|| isValueShown(chart, seriesIndex, pointIndex)
				|| isSeriesNameShownAt(chart, seriesIndex, pointIndex);
	}

	/**
	 * Apply label text properties to the object that supports label.
	 * 
	 * @param chart ChartBody that has label information.
	 * @param ft TextRec to set text of label.
	 * @param item AxisFormatRec to set label settings of chart item
	 */
	public static void applyLabelSettings(ChartBody chart,
			ChartTextRecord ft, AxisFormatRec item) {
		// The five chart-wide flags are copied into the text record first; the chart-text bits
		// below are then derived from the text record.
		ft.setVisible(isShowingLabels(chart));
		ft.setLocked(isShowingCategory(chart));
		ft.setHidden(isShowingSeriesName(chart));
		ft.setSelected(isShowingPercent(chart));
		ft.setFixed(isShowingLegendKey(chart));

		// separator
		ft.setText(getSeparator(chart));

		// The bits mirror the flags: labelsHidden for category, reversed for series name, logScale
		// for percent and multiLevel for legend key; crossesBetween is set only when percent and
		// category are both on.
		item.setLabelsHidden(ft.isLocked());
		item.setReversed(ft.isHidden());
		item.setCrossesBetween(ft.isSelected() && ft.isLocked());
		item.setLogScale(ft.isSelected());
		item.setMultiLevel(ft.isFixed());
		// showLabels is read from the chart's current default documents, not from ft.
		item.setShowLabels(hasAnyLabelShown(chart));
	}

	// ==================== Family Label methods ====================================//
	/**
	 * Remove the default label properties of the chart.
	 * 
	 * @param chart ChartBody that has label information.
	 */
	private static void clearLabelState(ChartBody chart) {
		// Drops the extra holder, the bar record and the secondary axes and clears the
		// plot-options style bits; the primary axes document is kept. The setters call this once
		// no chart-wide flag remains on.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		root.setExtra(null);
		root.setBar(null);
		root.setSecondaryAxes(null);

		if (root.getPlotOptions() != null) {
			root.getPlotOptions().setTrendData(null);
		}
	}

	/**
	 * Apply label text properties to the object that supports label.
	 * 
	 * @param chart ChartBody that has label information.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 * @param text TextRec to set text properties of label.
	 * @param item AxisFormatRec to set label properties of item.
	 */
	public static void applyLabelSettingsAt(ChartBody chart,
			int seriesIndex, int pointIndex, ChartTextRecord text,
			AxisFormatRec item) {
		// Each getter resolves the point's label chain on its own, so the six values reflect the
		// chart as it is before this record is changed.
		text.setVisible(isValueShown(chart, seriesIndex, pointIndex));
		text.setLocked(isCategoryNameShown(chart, seriesIndex, pointIndex));
		text.setHidden(isSeriesNameShownAt(chart, seriesIndex, pointIndex));
		text.setSelected(isPercentShownAt(chart, seriesIndex, pointIndex));
		text.setFixed(isLegendKeyShownAt(chart, seriesIndex, pointIndex));
		text.setText(getSeparatorAt(chart, seriesIndex, pointIndex));

		// The chart-text bits are derived from the text record in the same way as in
		// applyLabelSettings.
		item.setLabelsHidden(text.isLocked());
		item.setReversed(text.isHidden());
		item.setCrossesBetween(text.isSelected() && text.isLocked());
		item.setLogScale(text.isSelected());
		item.setMultiLevel(text.isFixed());
		item.setShowLabels(isLabelShownAt(chart, seriesIndex, pointIndex));
	}

	/**
	 * Clear label properties of the given series or point. While any default
	 * label flag is shown the labels are only marked, otherwise they are removed.
	 * 
	 * @param chart ChartBody that has label information.
	 * @param seriesIndex Index of series.
	 * @param pointIndex Index of point.
	 */
	private static void resetLabelAt(ChartBody chart, int seriesIndex,
			int pointIndex) {
		// All three lookups use is_usable false, so only records that belong to this exact point
		// are touched and the series-wide fallbacks are left alone.
		LegendDocument sct = findLabelHolder(chart, seriesIndex, pointIndex, false);
		SeriesDocument2 item = findDataLabel(chart, seriesIndex, pointIndex, false);
		SeriesDocument format = findLabelFormat(chart, seriesIndex, pointIndex, false);

		// While a chart-wide flag is on, removing the point's records would let the point fall
		// back to the defaults and show again, so they are kept and marked with auto-minor, which
		// the per-point getters read as hidden.
		if (hasAnyShowFlag(chart)) {
			if (sct != null && sct.getOutline() != null) {
				sct.getOutline().getChartText().setAutoMinor(true);
			}

			if (item != null) {
				item.getChartText().setAutoMinor(true);
			}
		}
		else {
			// With no chart-wide flag the point's holder and annotation are removed from the chart
			// instead.
			if (sct != null) {
				chart.removeLabelSeries(sct);
			}

			if (item != null) {
				chart.removeAnnotation(item);
			}
		}

		// The point format's style bits are cleared in both cases.
		if (format != null) {
			format.setTrendData((StyleFlagsRec) null);
		}
	}

	/**
	 * Get the label document of the first chart of the first series group.
	 * 
	 * @param chart ChartBody that has label information.
	 */
	private static ChartDocument2 getDefaultSeriesLabels(ChartBody chart) {
		// All chart-wide label state lives on this one document, so the chart must have at least
		// one series group holding at least one item.
		return chart.getSeriesGroup(0).getItem(0);
	}

	/**
	 * Set whether the default labels show values.
	 * 
	 * @param chart ChartBody that has label information.
	 * @param show if true show label.
	 */
	public static void setShowValue(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// The value flag is first written into any existing primary and secondary point-info text
		// formats.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

			primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
					.setVisible(show);
		}

		if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

			secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
					.setVisible(show);
		}

		// Where the defaults are stored depends on the other flags: with none of legend key,
		// percent or series name on, the value goes to the primary axes when category is on and to
		// a new extra holder otherwise; with any of them on, it goes to the secondary axes.
		if (!isShowingLegendKey(chart) && !isShowingPercent(chart)
				&& !isShowingSeriesName(chart)) {

			if (isShowingCategory(chart)) {
				if (primaryDescribe == null) {
					// A primary axes document made here is a family 0 copy of the X axis outline;
					// it is attached to the root only after its point info is prepared.
					primaryDescribe = createLabelCopy((short) 0,
							chart.getXAxis() == null ? null : chart.getXAxis().getAxisOutline());
				}

				LegendDocument sct = primaryDescribe.getAxisOutline().getPointInfo();

				// A new copy may have no point info, so a four-entry holder is made for it.
				if (sct == null) {
					sct = createLabelHolder(4);
				}

				// applyLabelSettings copies all current chart flags into the holder before the
				// value flag is forced, because isShowingLabels may still read the old value.
				applyLabelSettings(chart, sct.getTextFormat(), primaryDescribe.getAxisOutline()
						.getChartText());

				sct.getTextFormat().setVisible(show);

				// Only missing records are attached, so an existing primary axes document and its
				// point info are updated in place.
				if (root.getPrimaryAxes() == null) {
					root.setPrimaryAxes(primaryDescribe);
				}

				if (root.getPrimaryAxes().getAxisOutline().getPointInfo() == null) {
					root.getPrimaryAxes().getAxisOutline().setPointInfo(sct);
				}

				// The extra holder is dropped because isShowingLabels and getSeparator read it
				// before the primary axes.
				root.setExtra(null);
			}
			else {
				// When no other flag is on, the value flag is kept on a new extra holder with
				// three entries and a primary axis, whose layout and plot records both carry
				// reference 18.
				LegendDocument sct = createLabelHolderFor((short) 18, true, 3);
				sct.getTextFormat().setVisible(show);
				root.setExtra(sct);
			}
		}
		else {
			// A missing secondary axes document is made as a family 1 copy of the X axis outline.
			if (secondaryDescribe == null) {
				secondaryDescribe = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());

			}

			LegendDocument sct = secondaryDescribe.getAxisOutline().getPointInfo();

			if (sct == null) {
				sct = createLabelHolder(4);
			}

			applyLabelSettings(chart, sct.getTextFormat(),
					secondaryDescribe.getAxisOutline().getChartText());

			sct.getTextFormat().setVisible(show);

			if (root.getSecondaryAxes() == null) {
				root.setSecondaryAxes(secondaryDescribe);
			}

			if (root.getSecondaryAxes().getAxisOutline().getPointInfo() == null) {
				root.getSecondaryAxes().getAxisOutline().setPointInfo(sct);
			}

			// The bar record and the extra holder are dropped so the secondary axes are the only
			// default source.
			root.setBar(null);
			root.setExtra(null);
		}

		// When every flag is now off, the chart-wide label records are dropped altogether.
		if (!hasAnyShowFlag(chart)) {
			clearLabelState(chart);
		}

		// Conflicting bits are cleared before the value is pushed down to the point labels.
		normalizeLabelFlags(chart);

		// set label of point that contains in series.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowValue(chart, point.getY(), point.getZ(), show);
			}
		}

		// Label-series outlines with a legend point get the same value; holders without an outline
		// are skipped.
		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowValue(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	// ==================== Point Label Format methods ==============================//
	/**
	 * Make new label holder with the entries of the given family.
	 * 
	 * @param rootFamily - family index.
	 */
	public static LegendDocument createLabelHolder(int rootFamily) {
		// Builds a holder with an empty text format and up to four drop-line entries chosen by
		// rootFamily: 1 gives references [13], 2 gives [13, 2], 3 gives [13, 0, 5] and 4 gives
		// [13, 0, 5, 2]; any other value gives no entries.
		LegendDocument sct = new LegendDocument();
		sct.setTextFormat(new ChartTextRecord());

		DropLinesRecord log = null;
		DropLinesRecord log2 = null;
		DropLinesRecord log3 = null;
		DropLinesRecord log4 = null;

		log = new DropLinesRecord();
		log.setRefId((short) 13);

		log2 = new DropLinesRecord();
		log2.setRefId((short) 0);

		log3 = new DropLinesRecord();
		log3.setRefId((short) 5);

		log4 = new DropLinesRecord();
		log4.setRefId((short) 2);

		if (rootFamily == 1) {

			sct.addEntry(log);

		}
		else if (rootFamily == 2) {

			sct.addEntry(log);
			sct.addEntry(log4);

		}
		else if (rootFamily == 3) {

			sct.addEntry(log);
			sct.addEntry(log2);
			sct.addEntry(log3);

		}
		else if (rootFamily == 4) {
			sct.addEntry(log);
			sct.addEntry(log2);
			sct.addEntry(log3);
			sct.addEntry(log4);
		}

		return sct;
	}

	/**
	 * Wraps createLabelHolder with a trend-line record plus layout and plot records that both
	 * carry referId. is_series_format selects a primary axis document, as setShowValue uses for
	 * the extra holder, or an outline label, as setPointShowValue uses for a per-point holder.
	 */
	private static LegendDocument createLabelHolderFor(short referId,
			boolean is_series_format, int rootFamily) {
		LegendDocument holder = createLabelHolder(rootFamily);
		holder.setLegendInfo(new TrendlineRecord());

		DataLabelRecord layout = new DataLabelRecord();
		layout.setRefId(referId);
		holder.setLayoutInfo(layout);

		ErrorBarRecord serie_format = new ErrorBarRecord();
		serie_format.setRefId(referId);
		holder.setPlotInfo(serie_format);

		if (is_series_format) {
			holder.setPrimaryAxis(new AxisDocument());
		}
		else {
			holder.setOutline(new SeriesDocument2());
		}

		return holder;
	}

	// ==================== Private methods for labeling ==============================//

	/**
	 * Clear flags of the default labels that conflict with the shown flags.
	 * 
	 * @param chart label information of current chart.
	 */
	private static void normalizeLabelFlags(ChartBody chart) {

		// The three flags are read before any bit is changed, so the edits below do not change
		// each other's conditions.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		boolean labelName = isShowingCategory(chart);
		boolean isShowingSeriesName = isShowingSeriesName(chart);
		boolean percent = isShowingPercent(chart);

		// With category on, the multiLevel bit of the primary axes is cleared.
		if (primaryDescribe != null && labelName) {
			primaryDescribe.getAxisOutline().getChartText().setMultiLevel(false);
		}

		// With series name on, the labelsHidden and multiLevel bits of the secondary axes are
		// cleared, and with percent also on so are reversed and crossesBetween.
		if (secondaryDescribe != null && isShowingSeriesName) {
			secondaryDescribe.getAxisOutline().getChartText().setLabelsHidden(false);
			secondaryDescribe.getAxisOutline().getChartText().setMultiLevel(false);

			if (percent) {
				secondaryDescribe.getAxisOutline().getChartText().setReversed(false);
				secondaryDescribe.getAxisOutline().getChartText().setCrossesBetween(false);
			}
		}
	}

	/**
	 * Refresh state of data label.
	 * 
	 * @param chart ChartBody which show or hide label.
	 * @param isShowValue value flag to apply again.
	 */
	private static void refreshLabels(ChartBody chart, boolean isShowValue) {

		// Normalizes first and then reapplies the value flag that the caller captured before its
		// change; setShowValue then places the defaults again and pushes the value down to each
		// point label.
		normalizeLabelFlags(chart);

		setShowValue(chart, isShowValue);
	}

	// ==================== methods for point level ==============================//

	/**
	 * Clear flags of the point label that conflict with the shown flags.
	 */
	private static void resetPointLabel(ChartBody gugeseif,
			int series_index, int point_index) {

		// The per-point version of normalizeLabelFlags: only the point's own annotation is edited,
		// but the flags are read through the fallbacks.
		SeriesDocument2 item = findDataLabel(gugeseif, series_index, point_index, false);
		
		boolean has_category = isCategoryNameShown(gugeseif, series_index, point_index);
		boolean has_series_name = isSeriesNameShownAt(gugeseif, series_index, point_index);
		boolean isShowingPercent = isPercentShownAt(gugeseif, series_index,	point_index);

		if (item != null) {
			// The same conflict rules as normalizeLabelFlags, applied to the one label.
			if (has_category) {
				item.getChartText().setMultiLevel(false);
			}

			if (has_series_name) {
				item.getChartText().setLabelsHidden(false);
				item.getChartText().setMultiLevel(false);

				if (isShowingPercent) {
					item.getChartText().setReversed(false);
					item.getChartText().setCrossesBetween(false);
				}
			}
		}
	}

	/**
	 * Refresh state of data label.
	 * 
	 * @param chart ChartBody which show or hide label.
	 * @param isShowValue value flag to apply again.
	 */
	private static void refreshPointLabel(ChartBody chart,
			int series_index, int point_index, boolean isShowValue) {

		// Conflicting bits are cleared before the value flag captured by the caller is written
		// back to the point.
		resetPointLabel(chart, series_index, point_index);
		setPointShowValue(chart, series_index, point_index, isShowValue);
	}

	// ------------------------------------------
	/**
	 * Set whether the default labels show the category.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param show flag value.
	 */
	public static void setShowCategory(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);

		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		SeriesDocument format = null;

		// has_val is captured before any change, so refreshLabels can reapply the value flag
		// afterwards.
		boolean has_val = isShowingLabels(chart);

		if (primaryDescribe != null) {
			// The primary crossesBetween bit follows category only while percent is on, matching
			// applyLabelSettings.
			if (isShowingPercent(chart)) {
				primaryDescribe.getAxisOutline().getChartText().setCrossesBetween(show);
			}

			primaryDescribe.getAxisOutline().getChartText().setLabelsHidden(show);

			if (primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setLocked(show);
			}
		}

		if (secondaryDescribe != null) {
			secondaryDescribe.getAxisOutline().getChartText().setLabelsHidden(show);
			if (secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setLocked(show);
			}
		}

		// The style bit is written here only if the record already exists; a missing record is
		// created further down.
		if (root.getPlotOptions() != null && root.getPlotOptions().getTrendData() != null) {
			root.getPlotOptions().getTrendData().setHidden(show);
		}

		// With neither legend key nor series name on, the primary axes hold the defaults, and only
		// if percent or value is on; with category alone no axes record is created here. Otherwise
		// the secondary axes hold them.
		if (!isShowingLegendKey(chart) && !isShowingSeriesName(chart)) {

			if (isShowingPercent(chart) || isShowingLabels(chart)) {
				if (primaryDescribe == null) {
					primaryDescribe = createLabelCopy((short) 0,
							chart.getXAxis() == null ? null : chart.getXAxis()
									.getAxisOutline());
				}

				LegendDocument sct = primaryDescribe.getAxisOutline().getPointInfo();

				if (sct == null) {
					sct = createLabelHolder(4);
				}

				// Current flags are copied into the holder before the category bits are forced to
				// the new value.
				applyLabelSettings(chart, sct.getTextFormat(), primaryDescribe.getAxisOutline()
						.getChartText());

				primaryDescribe.getAxisOutline().getChartText().setLabelsHidden(show);
				sct.getTextFormat().setLocked(show);

				if (isShowingPercent(chart)) {
					primaryDescribe.getAxisOutline().getChartText().setCrossesBetween(true);
				}

				if (root.getPrimaryAxes() == null) {
					root.setPrimaryAxes(primaryDescribe);
				}

				if (root.getPrimaryAxes().getAxisOutline().getPointInfo() == null) {
					root.getPrimaryAxes().getAxisOutline().setPointInfo(sct);
				}

				// The secondary axes and the extra holder are dropped, so the primary axes are the
				// only default source.
				root.setSecondaryAxes(null);
				root.setExtra(null);
			}
		}
		else {

			if (secondaryDescribe == null) {
				secondaryDescribe = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());

			}

			LegendDocument sct = secondaryDescribe.getAxisOutline().getPointInfo();

			if (sct == null) {
				sct = createLabelHolder(4);
			}

			applyLabelSettings(chart, sct.getTextFormat(),
					secondaryDescribe.getAxisOutline().getChartText());

			sct.getTextFormat().setLocked(show);
			// On the secondary axes labelsHidden is cleared whatever show is, while the category
			// flag is kept in the text format's locked bit.
			secondaryDescribe.getAxisOutline().getChartText().setLabelsHidden(false);

			if (root.getSecondaryAxes() == null) {
				root.setSecondaryAxes(secondaryDescribe);
			}

			if (root.getSecondaryAxes().getAxisOutline().getPointInfo() == null) {
				root.getSecondaryAxes().getAxisOutline().setPointInfo(sct);
			}

			root.setBar(null);
			root.setExtra(null);
		}

		// The plot-options format is created on demand; cloneDataLabelFormat with no source gives
		// top and right -1 and left 0.
		format = root.getPlotOptions();

		if (format == null) {
			format = cloneDataLabelFormat(null, (short) -1, (short) 0);
			root.setPlotOptions(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		// copyMissingFormat guarantees a style record, so the hidden bit can be set without a null
		// check.
		if (linkedFmt == null) {
			copyMissingFormat(format, null);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setHidden(show);

		// With every flag off, the chart-wide label records are dropped before the refresh.
		if (!hasAnyShowFlag(chart)) {
			clearLabelState(chart);
		}

		// Reapplies the value flag captured before the change and clears conflicting bits.
		refreshLabels(chart, has_val);

		// Each annotation and label-series outline with a legend point gets the same category
		// value; the size is read on every pass because the point setter can add labels.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowCategory(chart, point.getY(), point.getZ(), show);
			}
		}

		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowCategory(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	/**
	 * Set whether the default labels show the series name.
	 * 
	 * @param chart Chart Document2 of chart.
	 * @param show flag value.
	 */
	public static void setShowSeriesName(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);

		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// has_val is captured before any change, so refreshLabels can reapply the value flag
		// afterwards.
		boolean has_val = isShowingLabels(chart);

		// Existing primary and secondary records get the series-name bits directly, as reversed on
		// the chart text and hidden on the text format.
		if (primaryDescribe != null) {
			primaryDescribe.getAxisOutline().getChartText().setReversed(show);

			if (primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setHidden(show);
			}
		}

		if (secondaryDescribe != null) {
			secondaryDescribe.getAxisOutline().getChartText().setReversed(show);

			if (secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setHidden(show);
			}
		}

		// The shown style bit is written here only if the record already exists; a missing record
		// is created further down.
		if (root.getPlotOptions() != null && root.getPlotOptions().getTrendData() != null) {
			root.getPlotOptions().getTrendData().setShown(show);
		}

		// With any other flag on, the defaults move to the secondary axes; with series name alone
		// no axes record is created here.
		if (isShowingLegendKey(chart) || isShowingCategory(chart)
				|| isShowingPercent(chart) || isShowingLabels(chart)) {

			if (secondaryDescribe == null) {
				secondaryDescribe = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());

			}

			LegendDocument sct = secondaryDescribe.getAxisOutline().getPointInfo();

			if (sct == null) {
				sct = createLabelHolder(4);
			}

			applyLabelSettings(chart, sct.getTextFormat(),
					secondaryDescribe.getAxisOutline().getChartText());

			sct.getTextFormat().setHidden(show);
			secondaryDescribe.getAxisOutline().getChartText().setReversed(show);
			// labelsHidden is cleared on the secondary axes, so category is carried only by the
			// text format's locked bit there.
			secondaryDescribe.getAxisOutline().getChartText().setLabelsHidden(false);

			if (root.getSecondaryAxes() == null) {
				root.setSecondaryAxes(secondaryDescribe);
			}

			// secondaryDescribe is the same object as the root's secondary axes once it has been
			// attached above, so the point info lands on the root's record.
			if (secondaryDescribe.getAxisOutline().getPointInfo() == null) {
				secondaryDescribe.getAxisOutline().setPointInfo(sct);
			}

			root.setExtra(null);
		}

		// The plot-options format and its style record are created on demand, as in
		// setShowCategory.
		SeriesDocument format = root.getPlotOptions();

		if (format == null) {
			format = cloneDataLabelFormat(null, (short) -1, (short) 0);
			root.setPlotOptions(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, null);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setShown(show);

		// With every flag off, the chart-wide label records are dropped before the refresh.
		if (!hasAnyShowFlag(chart)) {
			clearLabelState(chart);
		}

		refreshLabels(chart, has_val);

		// Each annotation and label-series outline with a legend point gets the same series-name
		// value.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowSeriesName(chart, point.getY(), point.getZ(), show);
			}
		}

		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowSeriesName(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	/**
	 * Set whether the default labels show the percentage.
	 */
	public static void setShowPercent(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);

		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		SeriesDocument format = null;

		// has_val is captured before any change, so refreshLabels can reapply the value flag
		// afterwards.
		boolean has_val = isShowingLabels(chart);

		if (primaryDescribe != null) {
			primaryDescribe.getAxisOutline().getChartText().setLogScale(show);

			// The primary crossesBetween bit follows percent only while category is on, matching
			// applyLabelSettings.
			if (isShowingCategory(chart)) {
				primaryDescribe.getAxisOutline().getChartText().setCrossesBetween(show);
			}

			if (primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setSelected(show);
			}
		}

		if (secondaryDescribe != null) {
			secondaryDescribe.getAxisOutline().getChartText().setLogScale(show);

			if (secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setSelected(show);
			}
		}

		// The highlighted style bit is written here only if the record already exists.
		if (root.getPlotOptions() != null && root.getPlotOptions().getTrendData() != null) {
			root.getPlotOptions().getTrendData().setHighlighted(show);
		}

		// With neither value nor series name on, category decides: on puts the defaults on the
		// primary axes; off leaves a secondary axes document with logScale set to true and no
		// point info attached.
		if (!isShowingLabels(chart) && !isShowingSeriesName(chart)) {

			if (isShowingCategory(chart)) {

				if (primaryDescribe == null) {
					primaryDescribe = createLabelCopy((short) 0,
							chart.getXAxis() == null ? null : chart.getXAxis().getAxisOutline());
				}

				LegendDocument sct = primaryDescribe.getAxisOutline().getPointInfo();

				if (sct == null) {
					sct = createLabelHolder(4);
				}

				// Current flags are copied into the holder before percent, category and
				// crossesBetween bits are forced to the new value.
				applyLabelSettings(chart, sct.getTextFormat(), primaryDescribe.getAxisOutline()
						.getChartText());

				sct.getTextFormat().setSelected(show);
				primaryDescribe.getAxisOutline().getChartText().setLabelsHidden(show);
				primaryDescribe.getAxisOutline().getChartText().setCrossesBetween(show);
				primaryDescribe.getAxisOutline().getChartText().setLogScale(show);

				if (root.getPrimaryAxes() == null) {
					root.setPrimaryAxes(primaryDescribe);
				}

				if (root.getPrimaryAxes().getAxisOutline().getPointInfo() == null) {
					root.getPrimaryAxes().getAxisOutline().setPointInfo(sct);
				}

				root.setExtra(null);
			}
			else {

				if (secondaryDescribe == null) {
					secondaryDescribe = createLabelCopy((short) 1,
							chart.getXAxis() == null ? null : chart.getXAxis()
									.getAxisOutline());

				}

				secondaryDescribe.getAxisOutline().getChartText().setLogScale(true);

				if (root.getSecondaryAxes() == null) {
					root.setSecondaryAxes(secondaryDescribe);
				}
			}
		}
		else {

			// With value or series name on, the secondary axes hold the defaults, with
			// labelsHidden cleared and logScale following show.
			if (secondaryDescribe == null) {
				secondaryDescribe = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());

			}

			LegendDocument sct = secondaryDescribe.getAxisOutline().getPointInfo();

			if (sct == null) {
				sct = createLabelHolder(4);
			}

			applyLabelSettings(chart, sct.getTextFormat(),
					secondaryDescribe.getAxisOutline().getChartText());

			sct.getTextFormat().setSelected(show);
			secondaryDescribe.getAxisOutline().getChartText().setLabelsHidden(false);
			secondaryDescribe.getAxisOutline().getChartText().setLogScale(show);

			if (root.getSecondaryAxes() == null) {
				root.setSecondaryAxes(secondaryDescribe);
			}

			if (root.getSecondaryAxes().getAxisOutline().getPointInfo() == null) {
				root.getSecondaryAxes().getAxisOutline().setPointInfo(sct);
			}

			root.setBar(null);
			root.setExtra(null);
		}

		// The plot-options format and its style record are created on demand before the
		// highlighted bit is set.
		format = root.getPlotOptions();

		if (format == null) {
			format = cloneDataLabelFormat(null, (short) -1, (short) 0);
			root.setPlotOptions(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, null);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setHighlighted(show);

		// With every flag off, the chart-wide label records are dropped before the refresh.
		if (!hasAnyShowFlag(chart)) {
			clearLabelState(chart);
		}

		refreshLabels(chart, has_val);

		// Each annotation and label-series outline with a legend point gets the same percent
		// value.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowPercent(chart, point.getY(), point.getZ(), show);
			}
		}

		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowPercent(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	/**
	 * Set whether the default labels show the bubble size.
	 */
	public static void setShowBubbleSize(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);

		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// has_val is captured before any change, so refreshLabels can reapply the value flag
		// afterwards.
		boolean has_val = isShowingLabels(chart);

		// Bubble size is written into the same bits as legend key (multiLevel, fixed and
		// collapsed), so isShowingLegendKey reports it.
		if (primaryDescribe != null) {
			primaryDescribe.getAxisOutline().getChartText().setMultiLevel(show);
			if (primaryDescribe.getAxisOutline().getPointInfo() != null
					&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				primaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setFixed(show);
			}
		}

		if (secondaryDescribe != null) {
			secondaryDescribe.getAxisOutline().getChartText().setMultiLevel(show);

			if (secondaryDescribe.getAxisOutline().getPointInfo() != null
					&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {

				secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat()
						.setFixed(show);
			}
		}

		if (root.getPlotOptions() != null && root.getPlotOptions().getTrendData() != null) {
			root.getPlotOptions().getTrendData().setCollapsed(show);
		}

		// With neither value nor series name on, category decides: on puts the defaults on the
		// primary axes; off leaves a secondary axes document with multiLevel set to true and no
		// point info attached.
		if (!isShowingLabels(chart) && !isShowingSeriesName(chart)) {

			if (isShowingCategory(chart)) {
				if (primaryDescribe == null) {
					primaryDescribe = createLabelCopy((short) 0,
							chart.getXAxis() == null ? null : chart.getXAxis()
									.getAxisOutline());
				}

				LegendDocument sct = primaryDescribe.getAxisOutline().getPointInfo();

				if (sct == null) {
					sct = createLabelHolder(4);
				}

				applyLabelSettings(chart, sct.getTextFormat(), primaryDescribe.getAxisOutline()
						.getChartText());

				sct.getTextFormat().setFixed(show);
				primaryDescribe.getAxisOutline().getChartText().setLabelsHidden(show);

				if (root.getPrimaryAxes() == null) {
					root.setPrimaryAxes(primaryDescribe);
				}

				if (root.getPrimaryAxes().getAxisOutline().getPointInfo() == null) {
					root.getPrimaryAxes().getAxisOutline().setPointInfo(sct);
				}

				root.setExtra(null);
			}
			else {
				if (secondaryDescribe == null) {
					secondaryDescribe = createLabelCopy((short) 1,
							chart.getXAxis() == null ? null : chart.getXAxis()
									.getAxisOutline());
				}

				secondaryDescribe.getAxisOutline().getChartText().setMultiLevel(true);

				if (root.getSecondaryAxes() == null) {
					root.setSecondaryAxes(secondaryDescribe);
				}
			}
		}
		else {
			// With value or series name on, the secondary axes hold the defaults, with multiLevel
			// following show.
			if (secondaryDescribe == null) {
				secondaryDescribe = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());
			}

			LegendDocument sct = secondaryDescribe.getAxisOutline().getPointInfo();

			if (sct == null) {
				sct = createLabelHolder(4);
			}

			applyLabelSettings(chart, sct.getTextFormat(),
					secondaryDescribe.getAxisOutline().getChartText());

			sct.getTextFormat().setFixed(show);
			secondaryDescribe.getAxisOutline().getChartText().setMultiLevel(show);

			if (root.getSecondaryAxes() == null) {
				root.setSecondaryAxes(secondaryDescribe);
			}

			if (root.getSecondaryAxes().getAxisOutline().getPointInfo() == null) {
				root.getSecondaryAxes().getAxisOutline().setPointInfo(sct);
			}

			root.setBar(null);
			root.setExtra(null);
		}

		// The plot-options format and its style record are created on demand before the collapsed
		// bit is set.
		SeriesDocument format = root.getPlotOptions();

		if (format == null) {
			format = cloneDataLabelFormat(null, (short) -1, (short) 0);
			root.setPlotOptions(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, null);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setCollapsed(show);

		if (!hasAnyShowFlag(chart)) {
			clearLabelState(chart);
		}

		refreshLabels(chart, has_val);

		// Each annotation and label-series outline with a legend point gets the same value through
		// setPointShowBubbleSize.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowBubbleSize(chart, point.getY(), point.getZ(), show);
			}
		}

		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowBubbleSize(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	/**
	 * Set the auto fill flag of the default labels.
	 */
	public static void setShowLegendKey(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);

		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();

		// This setter writes the showLabels bit, which hasAnyLabelShown reads; it does nothing
		// while no chart-wide flag is on.
		if (!hasAnyShowFlag(chart)) {
			return;
		}

		// Every existing default record gets the showLabels bit: the extra's primary axis, the
		// primary axes and the secondary axes.
		if (root.getExtra() != null && root.getExtra().getPrimaryAxis() != null) {
			root.getExtra().getPrimaryAxis().getAxisOutline().getChartText().setShowLabels(show);
		}

		if (primaryDescribe != null) {
			primaryDescribe.getAxisOutline().getChartText().setShowLabels(show);
		}

		if (secondaryDescribe != null) {
			secondaryDescribe.getAxisOutline().getChartText().setShowLabels(show);
		}

		// onlyPos means category is the only flag on, and onlyVal means series name is the only
		// flag on.
		boolean onlyPos = isShowingCategory(chart) && !isShowingLegendKey(chart)
				&& !isShowingPercent(chart) && !isShowingLabels(chart)
				&& !isShowingSeriesName(chart);
		boolean onlyVal = isShowingSeriesName(chart) && !isShowingLegendKey(chart)
				&& !isShowingPercent(chart) && !isShowingLabels(chart)
				&& !isShowingCategory(chart);

		if (show) {
			// When turned on with a single category or series-name flag, a missing primary axes
			// document is created with labelsHidden and showLabels set.
			if (primaryDescribe == null && (onlyPos || onlyVal)) {
				AxisDocument axis = createLabelCopy((short) 0,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());
				axis.getAxisOutline().getChartText().setLabelsHidden(true);
				axis.getAxisOutline().getChartText().setShowLabels(true);
				root.setPrimaryAxes(axis);
			}

			// When turned on, a missing secondary axes document is created with reversed and
			// showLabels set and with multiLevel and logScale copied from the legend-key and
			// percent flags.
			if (secondaryDescribe == null) {
				AxisDocument axis = createLabelCopy((short) 1,
						chart.getXAxis() == null ? null : chart.getXAxis()
								.getAxisOutline());
				axis.getAxisOutline().getChartText().setReversed(true);
				axis.getAxisOutline().getChartText().setShowLabels(true);
				axis.getAxisOutline().getChartText().setMultiLevel(isShowingLegendKey(chart));
				axis.getAxisOutline().getChartText().setLogScale(isShowingPercent(chart));
				root.setSecondaryAxes(axis);
			}
		}

		// Each annotation and label-series outline with a legend point gets the same showLabels
		// value.
		for (int label_i = 0; label_i < chart.getAnnotations().size(); label_i++) {
			Point3DRecord point = chart.getAnnotation(label_i).getLegend();

			if (point != null) {
				setPointShowLegendKey(chart, point.getY(), point.getZ(), show);
			}
		}

		for (int label_i = 0; label_i < chart.getLabelSeriesList().size(); label_i++) {
			SeriesDocument2 item = chart.getLabelSeries(label_i).getOutline();

			if (item != null && item.getLegend() != null) {
				Point3DRecord point = item.getLegend();
				setPointShowLegendKey(chart, point.getY(), point.getZ(), show);
			}
		}
	}

	/**
	 * Set Chart, Axis, and Point Separator.
	 */
	public static void setSeparator(ChartBody chart, String text) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		AxisDocument primaryDescribe = root.getPrimaryAxes();
		AxisDocument secondaryDescribe = root.getSecondaryAxes();
		String separator = text;

		// The text is written only into existing primary and secondary point-info formats; the
		// extra holder's text format, which getSeparator reads first, is not changed here.
		if (primaryDescribe != null
				&& primaryDescribe.getAxisOutline().getPointInfo() != null
				&& primaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {
			primaryDescribe.getAxisOutline().getPointInfo().getTextFormat().setText(separator);
		}

		if (secondaryDescribe != null
				&& secondaryDescribe.getAxisOutline().getPointInfo() != null
				&& secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat() != null) {
			secondaryDescribe.getAxisOutline().getPointInfo().getTextFormat().setText(separator);
		}

		int totalLabels = 0, label_i = 0;

		SeriesDocument2 item = null;
		Point3DRecord point = null;

		// Annotation and holder counts are read once before their loops, so labels added by
		// setPointSeparator during a loop are not visited.
		totalLabels = chart.getAnnotations().size();
		for (label_i = 0; label_i < totalLabels; label_i++) {
			point = chart.getAnnotation(label_i).getLegend();

			if (point == null) {
				continue;
			}

			setPointSeparator(chart, point.getY(), point.getZ(), separator);
		}

		int holderTotal = chart.getLabelSeriesList().size();
		for (label_i = 0; label_i < holderTotal; label_i++) {
			item = chart.getLabelSeries(label_i).getOutline();

			if (item == null || item.getLegend() == null) {
				continue;
			}

			point = item.getLegend();

			setPointSeparator(chart, point.getY(), point.getZ(), separator);
		}
	}

	/**
	 * Get whether points for the given chart have leader line.
	 * 
	 * @param chart A ChartBody that contains data label.
	 */
	public static boolean hasLeaderLines(ChartBody chart) {
		// Leader lines are the locked bit of the plot-options style record; any missing record in
		// the chain gives false.
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		return root.getPlotOptions() != null
				&& root.getPlotOptions().getTrendData() != null
				&& root.getPlotOptions().getTrendData().isLocked();
	}

	/**
	 * Set whether points for the given chart have leader line.
	 * 
	 * @param chart A ChartBody that contains data label.
	 * @param show A boolean that determines whether points has leader line or not.
	 */
	public static void setLeaderLines(ChartBody chart, boolean show) {
		ChartDocument2 root = getDefaultSeriesLabels(chart);
		SeriesDocument format = root.getPlotOptions();

		// The format and style record are created on demand, so turning leader lines off also
		// leaves these records in place.
		if (format == null) {
			format = cloneDataLabelFormat(null, (short) -1, (short) 0);
			root.setPlotOptions(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, null);
			linkedFmt = format.getTrendData();
		}
		linkedFmt.setLocked(show);
	}

	/**
	 * Set whether the point label can be shown value flag or not.
	 * 
	 * @param chart Series style set that contains point having label style.
	 * @param series_index Index of series that contains point label.
	 * @param point_index Index of Point that to be shown label.
	 */
	public static void setPointShowValue(ChartBody chart, int series_index,
			int point_index, boolean show) {
		// is_point_labeled is computed before any change; it selects whether the value goes into
		// an annotation's point info or into a new label series.
		boolean is_point_labeled = hasAnyShowFlagAt(chart, series_index, point_index);
		// is_usable false finds only an annotation at this exact point that is not also a holder's
		// outline.
		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		// isSeriesLabel remembers that no annotation existed, so a label created below is added to
		// the chart once.
		boolean isSeriesLabel = item == null;
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		// chartRoot is the series-level format, with fallback, and is the clone source for new
		// point formats.
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);

		if (item != null && item.getPointInfo() != null
				&& item.getPointInfo().getTextFormat() != null) {
			item.getPointInfo().getTextFormat().setVisible(show);
		}

		// Turning the value on clears auto-minor, so the getters no longer force this label to
		// false.
		if (show && item != null) {
			item.getChartText().setAutoMinor(false);
		}

		// Path for a point that already has some flag: the value goes into the point info of an
		// annotation, which is created if needed.
		if (is_point_labeled) {
			if (item == null) {
				item = createPointLabel(null, (short) 4,
						(short) series_index, (short) point_index);

				// A point-level label (point_index of 0 or more) takes a copy of the series
				// label's text attributes.
				if (point_index > -1) {
					copyPointFormat(chart, series_index, item, null);
				}
			}

			LegendDocument sct = item.getPointInfo();

			if (sct == null) {
				// A two-entry holder, references [13, 2], is created when the label has no point
				// info.
				sct = createLabelHolder(2);
			}

			// The holder and the label's chart text are first filled with the point's current
			// resolved flags, and the value is then forced to show.
			applyLabelSettingsAt(chart, series_index, point_index,
					sct.getTextFormat(), item.getChartText());

			sct.getTextFormat().setVisible(show);

			if (item.getPointInfo() == null) {
				item.setPointInfo(sct);
			}

			if (isSeriesLabel) {
				chart.addAnnotation(item);
			}
		}
		else {
			// Path for a point with no flag yet: a new label series is made whose outline carries
			// a legend point with X 4, the series and the point.
			LegendDocument sct = createLabelHolderFor((short) 18, false, 1);

			sct.getTextFormat().setVisible(show);

			Point3DRecord point = new Point3DRecord();

			point.setX((short) 4);
			point.setY((short) series_index);
			point.setZ((short) point_index);
			sct.getOutline().setLegend(point);

			if (point_index > -1) {
				copyPointFormat(chart, series_index, null, sct);
			}

			chart.addLabelSeries(sct);

			// A missing point format is cloned from the series format and added to the series.
			if (format == null) {
				format = cloneDataLabelFormat(chartRoot,
						(short) series_index, (short) point_index);
				chart.getSeries(series_index).addSeries(format);

			}

			// copyMissingFormat fills the other records, but the style record it adds is removed
			// again, so this path leaves no style bits on the point format.
			if (format.getTrendData() == null) {
				copyMissingFormat(format, chartRoot);
				format.setTrendData((StyleFlagsRec) null);
			}
		}

		// If the point now has no flag, resetLabelAt removes its records, or marks them hidden
		// while chart-wide flags remain.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			resetLabelAt(chart, series_index, point_index);
		}

		resetPointLabel(chart, series_index, point_index);

		// A series-wide call (negative point index) repeats the change for every annotation and
		// label series of this series with a point index of 0 or more; those nested calls have
		// non-negative indexes and so go no deeper.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			// The annotation count is read once, so labels added by the nested calls are not
			// visited.
			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowValue(chart, series_index, p_point_index,
						show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowValue(chart, series_index, p_point_index,
						show);
			}
		}

	}

	/**
	 * Set whether the point label can be shown Category flag or not.
	 * 
	 * @param chart Series style set that contains point having label style.
	 * @param series_index Index of series that contains point label.
	 * @param point_index Index of Point that to be shown label.
	 */
	public static void setPointShowCategory(ChartBody chart,
			int series_index, int point_index, boolean show) {

		// is_point_labeled and has_val are read before any change; has_val is reapplied by
		// refreshPointLabel at the end.
		boolean is_point_labeled = hasAnyShowFlagAt(chart, series_index, point_index);
		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);
		boolean isSeriesLabel = item == null;
		boolean has_val = isValueShown(chart, series_index, point_index);

		// An existing annotation gets the category bits directly, and turning category on clears
		// its auto-minor mark.
		if (item != null) {
			item.getChartText().setLabelsHidden(show);

			if (show) {
				item.getChartText().setAutoMinor(false);
			}

			if (item.getPointInfo() != null
					&& item.getPointInfo().getTextFormat() != null) {
				item.getPointInfo().getTextFormat().setLocked(show);
			}
		}

		// The style bit of an existing point format is written here; a missing format is created
		// further down.
		if (format != null && format.getTrendData() != null) {
			format.getTrendData().setHidden(show);
		}

		// Unlike setPointShowValue, an annotation is created here whatever flags the point had,
		// with the category bit already set.
		if (item == null) {
			item = createPointLabel(null, (short) 4,
					(short) series_index, (short) point_index);
			item.getChartText().setLabelsHidden(show);

			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, null);
			}
		}

		// When the point already had a flag and the label lacks point info, a holder is filled
		// from the resolved flags and attached, and any label series at the same point is removed
		// so the annotation is the only per-point record.
		if (is_point_labeled && item.getPointInfo() == null) {
			LegendDocument sct = createLabelHolder(2);
			applyLabelSettingsAt(chart, series_index, point_index,
					sct.getTextFormat(), item.getChartText());

			item.getChartText().setLabelsHidden(show);
			sct.getTextFormat().setLocked(show);
			item.setPointInfo(sct);

			LegendDocument holder = chart.findLabelSeries(series_index, point_index);
			if (holder != null) {
				chart.removeLabelSeries(holder);
			}
		}

		if (isSeriesLabel) {
			chart.addAnnotation(item);
		}

		// A missing point format is cloned from the series format, and copyMissingFormat
		// guarantees its style record before the hidden bit is set.
		if (format == null) {
			format = cloneDataLabelFormat(chartRoot, (short) series_index,
					(short) point_index);
			chart.getSeries(series_index).addSeries(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, chartRoot);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setHidden(show);

		// If the point now has no flag, resetLabelAt removes its records, or marks them hidden
		// while chart-wide flags remain.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			resetLabelAt(chart, series_index, point_index);
		}

		// Clears conflicting bits and writes back the value flag captured at the start.
		refreshPointLabel(chart, series_index, point_index, has_val);

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more; counts are read once per loop.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowCategory(chart, series_index, p_point_index, show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowCategory(chart, series_index, p_point_index,
						show);
			}
		}
	}

	/**
	 * Set whether the point label can be shown SeriesName flag or not.
	 * 
	 * @param chart Series style set that contains point having label style.
	 * @param series_index Index of series that contains point label.
	 * @param point_index Index of Point that to be shown label.
	 */
	public static void setPointShowSeriesName(ChartBody chart,
			int series_index, int point_index, boolean show) {

		// Same flow as setPointShowCategory, using the reversed chart-text bit, the hidden
		// text-format bit and the shown style bit.
		boolean is_point_labeled = hasAnyShowFlagAt(chart, series_index, point_index);
		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		boolean isSeriesLabel = item == null;
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);
		boolean has_val = isValueShown(chart, series_index, point_index);

		if (item != null) {
			item.getChartText().setReversed(show);

			if (show) {
				item.getChartText().setAutoMinor(false);
			}

			if (item.getPointInfo() != null
					&& item.getPointInfo().getTextFormat() != null) {
				item.getPointInfo().getTextFormat().setHidden(show);
			}
		}

		if (format != null && format.getTrendData() != null) {
			format.getTrendData().setShown(show);
		}

		// A new annotation is created with its reversed bit already set to show.
		if (item == null) {
			item = createPointLabel(null, (short) 4,
					(short) series_index, (short) point_index);
			item.getChartText().setReversed(show);

			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, null);
			}
		}

		// An existing point flag plus missing point info gives a new holder filled from the
		// resolved flags, and any label series at the same point is removed.
		if (is_point_labeled && item.getPointInfo() == null) {
			LegendDocument sct = createLabelHolder(2);
			applyLabelSettingsAt(chart, series_index, point_index,
					sct.getTextFormat(), item.getChartText());

			item.getChartText().setReversed(show);
			sct.getTextFormat().setHidden(show);
			item.setPointInfo(sct);

			LegendDocument holder = chart.findLabelSeries(series_index, point_index);
			if (holder != null) {
				chart.removeLabelSeries(holder);
			}
		}

		if (isSeriesLabel) {
			chart.addAnnotation(item);
		}

		// A missing point format is cloned from the series format and guaranteed a style record
		// before the shown bit is set.
		if (format == null) {
			format = cloneDataLabelFormat(chartRoot, (short) series_index,
					(short) point_index);
			chart.getSeries(series_index).addSeries(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, chartRoot);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setShown(show);

		// If the point now has no flag, resetLabelAt removes or marks its records.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			resetLabelAt(chart, series_index, point_index);
		}

		refreshPointLabel(chart, series_index, point_index, has_val);

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowSeriesName(chart, series_index, p_point_index, show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowSeriesName(chart, series_index, p_point_index,
						show);
			}
		}
	}

	/**
	 * Set whether the point label can be shown Percent flag or not.
	 * 
	 * @param chart Series style set that contains point having label style.
	 * @param series_index Index of series that contains point label.
	 * @param point_index Index of Point that to be shown label.
	 */
	public static void setPointShowPercent(ChartBody chart,
			int series_index, int point_index, boolean show) {

		// Same flow as setPointShowCategory, using the logScale chart-text bit, the selected
		// text-format bit and the highlighted style bit.
		boolean is_point_labeled = hasAnyShowFlagAt(chart, series_index, point_index);
		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		boolean isSeriesLabel = item == null;
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);
		boolean has_val = isValueShown(chart, series_index, point_index);

		if (item != null) {
			item.getChartText().setLogScale(show);

			if (show) {
				item.getChartText().setAutoMinor(false);
			}

			if (item.getPointInfo() != null
					&& item.getPointInfo().getTextFormat() != null) {
				item.getPointInfo().getTextFormat().setSelected(show);
			}
		}

		if (format != null && format.getTrendData() != null) {
			format.getTrendData().setHighlighted(show);
		}

		// A new annotation is created with its logScale bit already set to show.
		if (item == null) {
			item = createPointLabel(null, (short) 4,
					(short) series_index, (short) point_index);
			item.getChartText().setLogScale(show);

			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, null);
			}
		}

		// An existing point flag plus missing point info gives a new holder filled from the
		// resolved flags, and any label series at the same point is removed.
		if (is_point_labeled && item.getPointInfo() == null) {
			LegendDocument sct = createLabelHolder(2);
			applyLabelSettingsAt(chart, series_index, point_index,
					sct.getTextFormat(), item.getChartText());

			item.getChartText().setLogScale(show);
			sct.getTextFormat().setSelected(show);
			item.setPointInfo(sct);

			LegendDocument holder = chart.findLabelSeries(series_index, point_index);
			if (holder != null) {
				chart.removeLabelSeries(holder);
			}
		}

		if (isSeriesLabel) {
			chart.addAnnotation(item);
		}

		// A missing point format is cloned from the series format and guaranteed a style record
		// before the highlighted bit is set.
		if (format == null) {
			format = cloneDataLabelFormat(chartRoot, (short) series_index,
					(short) point_index);
			chart.getSeries(series_index).addSeries(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		if (linkedFmt == null) {
			copyMissingFormat(format, chartRoot);
			linkedFmt = format.getTrendData();
		}

		linkedFmt.setHighlighted(show);

		// If the point now has no flag, resetLabelAt removes or marks its records.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			resetLabelAt(chart, series_index, point_index);
		}

		refreshPointLabel(chart, series_index, point_index, has_val);

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowPercent(chart, series_index, p_point_index, show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowPercent(chart, series_index, p_point_index,
						show);
			}
		}
	}

	/**
	 * Set whether the point label can be shown BubbleSize flag or not.
	 * 
	 * @param chart Series style set that contains point having label style.
	 * @param series_index Index of series that contains point label.
	 * @param point_index Index of Point that to be shown label.
	 */
	public static void setPointShowBubbleSize(ChartBody chart,
			int series_index, int point_index, boolean show) {

		// Same flow as setPointShowCategory, using the multiLevel chart-text bit, the fixed
		// text-format bit and the collapsed style bit shared with legend key.
		boolean is_point_labeled = hasAnyShowFlagAt(chart, series_index, point_index);
		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		boolean isSeriesLabel = item == null;
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);
		boolean has_val = isValueShown(chart, series_index, point_index);

		if (item != null) {
			item.getChartText().setMultiLevel(show);

			if (show) {
				item.getChartText().setAutoMinor(false);

			}

			if (item.getPointInfo() != null
					&& item.getPointInfo().getTextFormat() != null) {
				item.getPointInfo().getTextFormat().setFixed(show);
			}
		}

		if (format != null && format.getTrendData() != null) {
			format.getTrendData().setCollapsed(show);
		}

		// A new annotation is created with its multiLevel bit already set to show.
		if (item == null) {
			item = createPointLabel(null, (short) 4,
					(short) series_index, (short) point_index);
			item.getChartText().setMultiLevel(show);

			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, null);
			}
		}

		// An existing point flag plus missing point info gives a new holder filled from the
		// resolved flags, and any label series at the same point is removed.
		if (is_point_labeled && item.getPointInfo() == null) {
			LegendDocument sct = createLabelHolder(2);
			applyLabelSettingsAt(chart, series_index, point_index,
					sct.getTextFormat(), item.getChartText());

			item.getChartText().setMultiLevel(show);
			sct.getTextFormat().setFixed(show);
			item.setPointInfo(sct);

			LegendDocument holder = chart.findLabelSeries(series_index, point_index);
			if (holder != null) {
				chart.removeLabelSeries(holder);
			}

		}

		if (isSeriesLabel) {
			chart.addAnnotation(item);
		}

		if (format == null) {
			format = cloneDataLabelFormat(chartRoot, (short) series_index,
					(short) point_index);
			chart.getSeries(series_index).addSeries(format);
		}

		StyleFlagsRec linkedFmt = format.getTrendData();

		// Unlike the other point setters, a fresh style record is attached first, and
		// copyMissingFormat, which swaps in another fresh one, runs only when the format also
		// lacks marker data; the collapsed bit is then set on whichever record is current.
		if (linkedFmt == null) {
			linkedFmt = new StyleFlagsRec();
			format.setTrendData(linkedFmt);

			if (format.getMarkerData() == null) {
				copyMissingFormat(format, chartRoot);
				linkedFmt = format.getTrendData();
			}
		}

		linkedFmt.setCollapsed(show);

		// If the point now has no flag, resetLabelAt removes or marks its records.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			resetLabelAt(chart, series_index, point_index);
		}

		refreshPointLabel(chart, series_index, point_index, has_val);

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowBubbleSize(chart, series_index, p_point_index,
						show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowBubbleSize(chart, series_index, p_point_index,
						show);
			}
		}

	}

	/** Set the auto fill flag of the point label. */
	public static void setPointShowLegendKey(ChartBody chart, int series_index,
			int point_index, boolean show) {
		// A point with no flag at all is left untouched.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			return;
		}

		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		LegendDocument sct = findLabelHolder(chart, series_index, point_index, false);

		// An existing annotation gets the showLabels bit first; failing that, the outline of a
		// holder at the same point.
		if (item != null) {
			item.getChartText().setShowLabels(show);

		}
		else if (sct != null && sct.getOutline() != null) {
			sct.getOutline().getChartText().setShowLabels(show);

		}
		else {

			// make new point label for series.
			boolean isShowingLegendKey = isLegendKeyShownAt(chart, series_index, point_index);
			// The resolved flags are read before any setter runs, so each setter below writes back
			// the value the point had inherited.
			boolean isShowingCategory = isCategoryNameShown(chart, series_index, point_index);
			boolean isShowingPercent = isPercentShownAt(chart, series_index, point_index);
			boolean has_val = isValueShown(chart, series_index, point_index);
			boolean has_series_name = isSeriesNameShownAt(chart, series_index, point_index);

			// Writing each inherited flag back through its point setter creates per-point records
			// that hold the current values, after which the new label or holder can take the
			// showLabels bit.
			setPointShowBubbleSize(chart, series_index, point_index, isShowingLegendKey);
			setPointShowCategory(chart, series_index, point_index, isShowingCategory);
			setPointShowPercent(chart, series_index, point_index, isShowingPercent);
			setPointShowValue(chart, series_index, point_index, has_val);
			setPointShowSeriesName(chart, series_index, point_index, has_series_name);

			item = findDataLabel(chart, series_index, point_index, false);
			sct = findLabelHolder(chart, series_index, point_index, false);

			if (item != null) {
				item.getChartText().setShowLabels(show);
			}
			else if (sct != null) {
				// The holder's outline is used without a null check; holders made by
				// setPointShowValue get an outline from createLabelHolderFor.
				sct.getOutline().getChartText().setShowLabels(show);
			}

			// Point-level records take a copy of the series label's text attributes.
			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, sct);
			}
		}

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowLegendKey(chart, series_index, p_point_index,
						show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointShowLegendKey(chart, series_index, p_point_index,
						show);
			}
		}
	}

	/**
	 * Set whether the point has leader lines.
	 */
	public static void setPointLeaderLines(ChartBody chart,
			int series_index, int point_index, boolean show) {
		// Turning leader lines off only clears an existing bit; turning them on creates the point
		// format and its style record when missing.
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, false);
		SeriesDocument chartRoot = findLabelFormat(chart, series_index, -1, true);

		if (format != null && format.getTrendData() != null) {
			format.getTrendData().setLocked(show);
		}

		if (show) {
			if (format == null) {
				format = cloneDataLabelFormat(chartRoot, (short) series_index,
						(short) point_index);
				chart.getSeries(series_index).addSeries(format);
			}

			StyleFlagsRec linkedFmt = format.getTrendData();

			if (linkedFmt == null) {
				copyMissingFormat(format, chartRoot);
				linkedFmt = format.getTrendData();
			}

			linkedFmt.setLocked(true);
		}

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointLeaderLines(chart, series_index, p_point_index, show);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointLeaderLines(chart, series_index, p_point_index,
						show);
			}
		}
	}

	/** Set the separator of the point label. */
	public static void setPointSeparator(ChartBody chart, int series_index,
			int point_index, String text) {

		// A point with no flag at all is left untouched.
		if (!hasAnyShowFlagAt(chart, series_index, point_index)) {
			return;
		}

		SeriesDocument2 item = findDataLabel(chart, series_index, point_index, false);
		LegendDocument sct = findLabelHolder(chart, series_index, point_index, false);

		String separator = text;

		// The annotation's point-info text format is preferred over the holder's.
		if (item != null && item.getPointInfo() != null
				&& item.getPointInfo().getTextFormat() != null) {
			item.getPointInfo().getTextFormat().setText(separator);

		}
		else if (sct != null && sct.getTextFormat() != null) {
			sct.getTextFormat().setText(separator);

		}
		else {
			// make new point label for series.
			boolean isShowingLegendKey = isLegendKeyShownAt(chart, series_index, point_index);
			boolean isShowingCategory = isCategoryNameShown(chart, series_index, point_index);
			boolean isShowingPercent = isPercentShownAt(chart, series_index, point_index);
			boolean has_val = isValueShown(chart, series_index, point_index);
			boolean has_series_name = isSeriesNameShownAt(chart, series_index, point_index);

			// Writing each inherited flag back through its point setter creates per-point records,
			// into which the separator is then written.
			setPointShowBubbleSize(chart, series_index, point_index, isShowingLegendKey);
			setPointShowCategory(chart, series_index, point_index, isShowingCategory);
			setPointShowPercent(chart, series_index, point_index, isShowingPercent);
			setPointShowValue(chart, series_index, point_index, has_val);
			setPointShowSeriesName(chart, series_index, point_index, has_series_name);

			item = findDataLabel(chart, series_index, point_index, false);
			sct = findLabelHolder(chart, series_index, point_index, false);

			if (item != null && item.getPointInfo() != null
					&& item.getPointInfo().getTextFormat() != null) {
				item.getPointInfo().getTextFormat().setText(separator);

			}
			else if (sct != null && sct.getTextFormat() != null) {
				sct.getTextFormat().setText(separator);
			}

			if (point_index > -1) {
				copyPointFormat(chart, series_index, item, sct);
			}
		}

		// A series-wide call repeats the change for each of the series' point labels with a point
		// index of 0 or more, passing the original text.
		if (point_index < 0) {
			int totalLabels = 0, label_i = 0, p_series_index = 0, p_point_index = 0;
			Point3DRecord point = null;

			totalLabels = chart.getAnnotations().size();
			for (label_i = 0; label_i < totalLabels; label_i++) {
				point = chart.getAnnotation(label_i).getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointSeparator(chart, series_index, p_point_index, text);
			}

			int holderTotal = chart.getLabelSeriesList().size();
			for (label_i = 0; label_i < holderTotal; label_i++) {
				SeriesDocument2 outline = chart.getLabelSeries(label_i).getOutline();
				point = outline == null ? null : outline.getLegend();

				if (point == null) {
					continue;
				}
				p_series_index = point.getY();
				p_point_index = point.getZ();

				if (p_series_index != series_index
						|| p_point_index < 0) {
					continue;
				}

				setPointSeparator(chart, series_index, p_point_index, text);
			}
		}
	}

	/**
	 * Copies the series-level label's text attributes, found with point -1 and no fallback, to the
	 * given label and holder outline. When a series annotation and a series holder both carry
	 * attributes, the holder's clone is applied second and so is the one kept.
	 */
	private static void copyPointFormat(ChartBody chart, int series_index,
			SeriesDocument2 item, LegendDocument sct) {
		SeriesDocument2 o_item = findDataLabel(chart, series_index,
				-1, false);
		LegendDocument o_sct = findLabelHolder(chart, series_index, -1,
				false);

		if (o_item != null && o_item.getDocument() != null) {
			if (item != null) {
				item.setDocument((ChartDocument3) o_item.getDocument().clone());
			}
			if (sct != null && sct.getOutline() != null) {
				sct.getOutline().setDocument((ChartDocument3) o_item.getDocument().clone());
			}
		}

		if (o_sct != null && o_sct.getOutline() != null
				&& o_sct.getOutline().getDocument() != null) {
			if (item != null) {
				item.setDocument((ChartDocument3) o_sct.getOutline().getDocument().clone());
			}
			if (sct != null && sct.getOutline() != null) {
				sct.getOutline().setDocument((ChartDocument3) o_sct.getOutline().getDocument()
						.clone());
			}
		}

	}

	/**
	 * Get whether the point has leader lines.
	 */
	public static boolean isPointLeaderLines(ChartBody chart, int series_index,
			int point_index) {
		// Uses the fallback lookup, so a point without its own format reports the series format's
		// locked bit.
		SeriesDocument format = findLabelFormat(chart, series_index, point_index, true);
		return format != null && format.getTrendData() != null
				&& format.getTrendData().isLocked();
	}

	// ==================== methods for the series item level ==============================//
	/**
	 * Get the point label for the series and point index. If is_usable is true
	 * and there is none, the series label is returned; if is_usable is false, a
	 * label that is the outline of a label series is not returned.
	 */
	private static SeriesDocument2 findDataLabel(ChartBody chart, int series_index,
			int point_index, boolean is_usable) {
		// findLabelByIndex supplies the series-wide label used when is_usable is true and the
		// point has no annotation.
		SeriesDocument2 item = chart.findAnnotation(series_index, point_index);
		LegendDocument sct = chart.findLabelSeries(series_index, point_index);
		if (is_usable && item == null) {
			item = chart.findLabelByIndex(series_index);
		}

		// With is_usable false, an annotation that is the same object as the holder's outline is
		// not returned, so callers reach it through the holder.
		if (!is_usable && sct != null && sct.getOutline() == item) {
			item = null;
		}

		return item;
	}

	/**
	 * Get the label series for the series and point index. If is_usable is true
	 * and there is none, the label series of the whole series is returned.
	 */
	private static LegendDocument findLabelHolder(ChartBody chart, int series_index,
			int point_index, boolean is_usable) {
		LegendDocument sct = chart.findLabelSeries(series_index, point_index);

		// With is_usable true, a point without its own holder falls back to the holder for the
		// whole series.
		if (is_usable && sct == null) {
			sct = chart.findLabelSeries(series_index, -1);
		}

		return sct;
	}

	/** Get item appearance of series. */
	private static SeriesDocument findLabelFormat(ChartBody chart, int series_index,
			int point_index, boolean isUsable) {
		// The series must exist, since the result of getSeries is dereferenced.
		SheetDocument series = chart.getSeries(series_index);

		// At series level, the plot options of the series group item are returned only when
		// isUsable is true, the series' own format has no series-label record and the group's
		// format has one; otherwise the series' own format.
		if (point_index < 0) {
			// series label.
			SeriesDocument format = chart.findSeriesItem(
					series.getOptions().getCount()).getPlotOptions();

			if (isUsable && format != null
					&& series.getChart().getSeriesLabel() == null
					&& format.getSeriesLabel() != null) {
				return format;
			}

			return series.getChart();

		}
		else {
			// At point level the point's own format is returned, or with isUsable the series
			// format when the point has none.
			SeriesDocument format = series.findSeries(point_index);
			if (isUsable && format == null) {
				format = series.getChart();
			}

			return format;
		}
	}

	/**
	 * Create a label holder with entries for the given type and count.
	 */
	public static LegendDocument createLabelHolderWithTypes(int type, int count) {
		LegendDocument sct = new LegendDocument();

		DropLinesRecord log = null;
		DropLinesRecord log2 = null;
		DropLinesRecord log3 = null;
		DropLinesRecord log4 = null;

		// A type of 0 or more gives two entries, the second carrying format 5, the given count and
		// the type as flags; both are narrowed to short.
		if (type >= 0) {
			log = new DropLinesRecord();
			log.setRefId((short) 13);

			log2 = new DropLinesRecord();
			log2.setRefId((short) 2);
			log2.setFormatId((short) 5);
			log2.setCount((short) count);
			log2.setFlags((short) type);

			sct.addEntry(log);
			sct.addEntry(log2);

		}
		else {
			// A negative type gives the four-entry layout of createLabelHolder(4), with the last
			// entry carrying format 2 and count 1.
			log = new DropLinesRecord();
			log.setRefId((short) 13);

			log2 = new DropLinesRecord();
			log2.setRefId((short) 0);

			log3 = new DropLinesRecord();
			log3.setRefId((short) 5);

			log4 = new DropLinesRecord();
			log4.setRefId((short) 2);
			log4.setFormatId((short) 2);
			log4.setCount((short) 1);

			sct.addEntry(log);
			sct.addEntry(log2);
			sct.addEntry(log3);
			sct.addEntry(log4);
		}

		sct.setTextFormat(new ChartTextRecord());
		return sct;
	}

	/**
	 * Use the series axis of every odd series as the depth axis of the series
	 * before it and remove the odd series.
	 */
	public static void arrangeSeriesPairs(ChartBody chart) throws ChartLayoutException {

		// Reverses rebuildSeriesLabels: series are taken in pairs 0 and 1, 2 and 3, and so on, the
		// odd series' series-axis data becomes the even series' depth axis, and the odd series are
		// removed.
		SheetDocument series = null;
		DataRec caray = null;

		int totalSeries = chart.getSeriesList().size();

		// With fewer than two series, a null first series throws ChartLayoutException; a series
		// without depth data gets a clone of its value axis as depth axis, and one without value
		// data throws as well.
		if (totalSeries < 2) {
			series = chart.getSeries(0);

			if (series == null) {
				throw new ChartLayoutException();
			}

			if (series.getDepthAxis().getData() == null) {
				if (series.getValueAxis().getData() == null) {
					throw new ChartLayoutException();
				}

				caray = (DataRec) series.getValueAxis().clone();
				// The line-dash setting is stored in line cap, the slot that rebuildSeriesLabels
				// reads back.
				series.getSheetSettings().setLineCap(series.getSheetSettings().getLineDash());
				caray.setKind(DataRec.KIND_THREE);
				series.setDepthAxis(caray);

			}
			return;
		}

		int rootChartIndex = 0, series_index = 0;

		SheetDocument udSeries = null;
		SheetDocument item = null;

		ArrayList seriesList = new ArrayList();

		for (series_index = 0; series_index < totalSeries; series_index++) {
			item = chart.getSeries(series_index);

			// For example, with 5 series, series 0 takes series 1's axis, series 2 takes series
			// 3's, and series 4 has no partner; the even series get right values 0, 1 and 2 in
			// that order.
			if (series_index % 2 == 0) {
				if (series_index + 1 <= totalSeries - 1) {
					udSeries = chart.getSeries(series_index + 1);
					// The odd series' axis record itself, not a clone, becomes the depth axis and
					// is given kind three.
					caray = udSeries.getSeriesAxis();

					caray.setKind(DataRec.KIND_THREE);
					caray.setMode(caray.getMode());

					item.setDepthAxis(caray);

					// The partner's line width and line dash are kept on the even series as line
					// count and line cap.
					item.getSheetSettings().setLineCount(udSeries.getSheetSettings().getLineWidth());
					item.getSheetSettings().setLineCap(udSeries.getSheetSettings().getLineDash());

					seriesList.add(udSeries);
				}

				AxisPositionRecord position = item.getChart().getSeriesInfo();

				position.setRight((short) rootChartIndex++);

			}
		}

		// Removal waits until pairing is done, so the indexes passed to getSeries stay valid
		// during the loop.
		int totalList = seriesList.size();

		for (series_index = 0; series_index < totalList; series_index++) {
			chart.removeSeries((SheetDocument) seriesList.get(series_index));
		}
	}

	
	/**
	 * Insert a label series after every series that has depth axis data.
	 * 
	 * @param chart ChartBody
	 */
	public static void rebuildSeriesLabels(ChartBody chart) {
		// Splits each series that has depth-axis data into itself and a new series built from a
		// clone of that data, then replaces the chart's series list with the expanded list.
		int totalSeries = chart.getSeriesCount();
		SheetDocument series = null;
		SheetDocument labels = null;
		DataRec seriesAxis = null;
		ArrayList seriesList = new ArrayList();
		int series_i = 0, series_index = 0, null_series_index = 0;

		ArrayList dummySeriesList = null;

		for (series_i = 0; series_i < totalSeries; series_i++) {
			series = chart.getSeries(series_i);

			// Every original series is kept, in its original order.
			seriesList.add(series);// First add normal series

			if (series.getDepthAxis().getData() == null) {
				continue;
			}

			labels = new SheetDocument();

			// The new series' format refers to position series_i + 1, with left -1.
			labels.setChart(createDataLabelFormatDefault((short) (series_i + 1),
					(short) -1));

			// The depth data is cloned and given kind one so it serves as the new series' series
			// axis.
			seriesAxis = (DataRec) series.getDepthAxis().clone();
			seriesAxis.setKind(DataRec.KIND_ONE);

			labels.setSeriesAxis(seriesAxis);

			// Line cap goes back into line dash, the reverse of arrangeSeriesPairs.
			labels.getSheetSettings().setLineDash(series.getSheetSettings().getLineCap());
			labels.getSheetSettings().setLineColor(series.getSheetSettings().getLineColor());

			labels.setValueAxis((DataRec) series.getValueAxis().clone());

			// Depth data and line cap are cleared on the source series, which is kept in the new
			// list without them.
			series.getDepthAxis().setData(null);
			series.getSheetSettings().setLineCap((short) 0);

			// The new series' right is the source's right plus one; for example, a source with
			// right 2 gives 3.
			labels.getChart().getSeriesInfo().setRight((short) (series.getChart()
					.getSeriesInfo().getRight() + 1));

			seriesList.add(labels);

			// For series after this one, the layout value of the primary and secondary series at
			// the next position becomes series_i + 3 (3 for series_i 0), and each later series'
			// right is raised by one to make room for the inserted series.
			if (series_i + 1 <= totalSeries - 1) {

				dummySeriesList = chart.getPrimarySeriesAt(series_i + 1);

				null_series_index = 0;

				while (null_series_index < dummySeriesList.size()) {
					((SheetDocument) dummySeriesList.get(null_series_index))
							.getLayoutOptions().setValue((short) (series_i + 1 + 1 + 1));
					null_series_index++;
				}

				dummySeriesList = chart.getSecondarySeriesAt(series_i + 1);

				for (series_index = 0; series_index < dummySeriesList.size(); series_index++) {
					((SheetDocument) dummySeriesList.get(series_index))
							.getLayoutOptions().setValue((short) (series_i + 1 + 1 + 1));
				}

				// getSeries still reads the old list here, so a later series that is itself split
				// takes its label's right from the value already raised.
				for (series_index = series_i + 1; series_index < totalSeries; series_index++) {

					labels = chart.getSeries(series_index);

					labels.getChart().getSeriesInfo().setRight((short) (labels
							.getChart().getSeriesInfo().getRight() + 1));

				}
			}
		}

		// The old list is cleared and replaced in one step at the end, so getSeries inside the
		// loop sees only the original series.
		chart.clearSeries();
		chart.setSeriesList(seriesList);
	}

	/**
	 * Create a point label for the given series and point. A non-empty label
	 * becomes the text of the point label.
	 */
	public static SeriesDocument2 createPointLabel(String label,
			short node_level, short series_index, short point_index) {

		SeriesDocument2 item = new SeriesDocument2();
		AxisFormatRec ft = item.getChartText();

		// A negative series index leaves the label without a legend point.
		if (series_index >= 0) {
			Point3DRecord point = new Point3DRecord();
			point.setX(node_level);
			point.setY(series_index);
			point.setZ(point_index);
			item.setLegend(point);
		}

		// Null or empty text leaves the label without text. Non-empty text is stored in a
		// StringRec whose length is cast to byte, so lengths above 127 wrap to negative values.
		if (label != null && !label.equals("")) {
			StringRec coraSeq = new StringRec();
			coraSeq.setLength((byte) label.length());
			coraSeq.setText(label);
			item.setLabel(coraSeq);
			// With text present, auto max and auto major are cleared and the data record mode is
			// set to MODE_ONE.
			ft.setAutoMax(false);
			ft.setAutoMajor(false);
			item.getDataRec().setMode(DataRec.MODE_ONE);
		}
		return item;
	}

	public static SeriesDocument2 createPointLabelCopy(String label,
			short node_level, short series_index, short point_index,
			SeriesDocument2 sourceItem) {
		// Tick, crossing, unit, offset and index are copied from sourceItem; unlike
		// createLabelCopy, a missing source index is not replaced with a new one.
		SeriesDocument2 item = createPointLabel(label, node_level, series_index,
				point_index);

		if (sourceItem != null) {
			AxisFormatRec ft = item.getChartText();
			ft.setMajorTick(sourceItem.getChartText().getMajorTick());
			ft.setMinorTick(sourceItem.getChartText().getMinorTick());
			ft.setCrossing(sourceItem.getChartText().getCrossing());
			ft.setMajorUnit(sourceItem.getChartText().getMajorUnit());
			ft.setLabelOffset(sourceItem.getChartText().getLabelOffset());

			if (sourceItem.getIndex() != null) {
				item.setIndex((IndexRec) sourceItem.getIndex().clone());
			}
		}

		return item;
	}

	public static TitleDocument createDefaultChartSettings() {
		// Builds a title document whose chart record has line style 7, marker style 1 and six
		// boolean flags set, with layout kind 3 and level 2 and data kind 2.
		TitleDocument result = new TitleDocument();

		ChartRoot label = result.getTitleFormat();

		label.getChartRec().setLineStyle((byte) 7);
		label.getChartRec().setMarkerStyle((byte) 1);
		label.getChartRec().setShown(true);
		label.getChartRec().setHighlighted(true);
		label.getChartRec().setPrinted(true);
		label.getChartRec().setLocked(true);
		label.getChartRec().setHidden(true);
		label.getChartRec().setCollapsed(true);

		label.getLayout().setKind((short) 3);
		label.getLayout().setLevel((short) 2);

		label.getSeries().getDataRec().setKind((byte) 2);

		return result;
	}

	public static ChartRoot createStyledLabelSettings(byte labelFamily,
			boolean colorful) {
		// Builds a label root for the given family with marker style 1, default flags set and an
		// attribute document with automatic plot area and fill.
		ChartRoot result = new ChartRoot();

		result.getChartRec().setLineStyle(labelFamily);
		result.getChartRec().setMarkerStyle((byte) 1);
		result.getChartRec().setShown(true);
		result.getChartRec().setHighlighted(true);
		result.getChartRec().setPrinted(true);
		result.getChartRec().setLocked(true);
		// The hidden bit is set only for families 1, 3 and 4; for example, family 2 leaves it
		// false.
		result.getChartRec().setHidden(
				labelFamily == 1 || labelFamily == 3
						|| labelFamily == 4);

		ChartDocument3 doc = new ChartDocument3();
		doc.getFrame().setLocked(true);
		doc.getPlotArea().setWeight((short) 0);
		doc.getPlotArea().setAuto(true);
		doc.getAreaFormat().setIndex((short) 1);
		doc.getAreaFormat().setAutoFill(true);

		result.setChartDocument(doc);
		return result;
	}

	public static ChartSeriesData createDefaultChartRecords() {
		// Builds three drop-line items, of which only items 0 and 2 receive reference ids; item 1
		// keeps its default.
		ChartSeriesData result = new ChartSeriesData();

		result.setHeader(new SeriesFormatRecord());
		result.addItem(new DropLinesRecord());
		result.addItem(new DropLinesRecord());
		result.addItem(new DropLinesRecord());
		result.setLabelFormat(new IndexRangeRecord());
		result.setDataFormat(new SeriesLinkRecord());

		result.getItem(0).setRefId((short) 13);
		result.getItem(2).setRefId((short) 4);
		result.getLabelFormat().setStartIndex((short) 100);
		result.getLabelFormat().setEndIndex((short) 2);
		result.getLabelFormat().setInterval((short) -31976);

		result.getDataFormat().setRefId((short) 4);

		return result;
	}

	public static void validateChartDocument(ChartBody chart)
			throws ChartLayoutException, ChartLabelException {
		// Surface charts need at least two series, otherwise ChartLabelException is thrown; bubble
		// charts need at least one series and reject a single series whose depth axis mode is
		// MODE_ONE with ChartLayoutException. Other chart types pass unchecked.
		int totalSeries = chart.getSeriesCount();

		if (ChartUtil.isSurface(chart.getSeriesGroup(0))) {
			if (totalSeries < 2) {
				throw new ChartLabelException();
			}
		}
		else if (ChartUtil.isBubble(chart.getSeriesGroup(0))) {
			if (totalSeries < 1) {
				throw new ChartLayoutException();
			}
			else if (totalSeries == 1 &&
					chart.getSeries(0).getDepthAxis().getMode() == DataRec.MODE_ONE) {
				throw new ChartLayoutException();
			}
		}
	}

	public static void clearFormatRecords(SeriesDocument o_gugaseye) {
		// Nulls all eight format records of the given format, including the style record, so the
		// per-point getters skip its style bits afterwards.
		o_gugaseye.setTrendData((StyleFlagsRec) null);
		o_gugaseye.setMarkerData((AreaFormatRec) null);
		o_gugaseye.setFormatting((ShapeRecord) null);
		o_gugaseye.setSeriesLabel((LineFormatRec) null);
		o_gugaseye.setErrorData((AreaFormatRec2) null);
		o_gugaseye.setFillData((IndexRecord) null);
		o_gugaseye.setBorderData((MarkerOptionsRecord) null);
		o_gugaseye.setDataPoints((PlacementRecord) null);
	}
}
