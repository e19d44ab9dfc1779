/*
 * Lays out one ChartSet as ordered children: an info view, the axis group, an optional trendline
 * and grid collection, the points group, an optional title and extras collection, and up to three
 * axis labels. Each child's position from addChild is kept in a handle field so typed getters can
 * fetch it again. Handles are -1 until layoutChildren and are reset by onClear. The two
 * collections read views already made, so the axis group and the points must be laid out before
 * them. Value, count and level queries aggregate over the points group's ChartItemLayout children,
 * and chart-kind checks delegate to ChartUtil on the model.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.util.ChartUtil;

/**
 *  A set of series in the chart doc.
 */
public class SeriesView extends ChartGroupView {
	/**
	 * Each handle holds what addChild returned, or -1 while that child is absent. The getters pass
	 * it straight to getChild.
	 */
	private int rootHandle = -1;
	private int pointsHandle = -1;
	private int dataHandle = -1;
	private int label0Handle = -1;
	private int label1Handle = -1;
	private int label2Handle = -1;
	private int trendlines0Handle = -1;
	private int trendlines1Handle = -1;

	/**
	 * Rebuilt at the end of every layoutChildren; setCoordinates can replace it.
	 */
	private CoordinateConverter coordinates;

	public SeriesView(ChartModelBase model, ChartElementView parent) {
		super(model, parent);
	}

	/**
	 * Clears everything first and rebuilds in a fixed order. The info view is added before the
	 * others, so getSeriesRoot uses its handle.
	 */
	public void layoutChildren() {
		clearChildren();

		ChartSet series = (ChartSet) getModel();

		rootHandle = addChild(new SeriesInfoView(series, this));

		AxisGroupView dataGroup = new AxisGroupView(series, this);
		dataHandle = addChild(dataGroup);

		// Must run before buildTrendlines and buildErrorLines: both return null for an empty data
		// group and read its axis views.
		dataGroup.layoutChildren();

		PlainView trendlines0 = buildTrendlines();
		if (trendlines0 != null) {
			trendlines0Handle = addChild(trendlines0);
		}

		SeriesGroupView2 pointsView = new SeriesGroupView2(series, this);
		pointsHandle = addChild(pointsView);
		// Laid out before buildErrorLines because collectLines reads each point's layouts.
		pointsView.layoutChildren();

		PlainView trendlines1 = buildErrorLines();
		if (trendlines1 != null) {
			trendlines1Handle = addChild(trendlines1);
		}

		// Labels for axes 0, 1 and 2 use the primary, secondary and tertiary outlines with types
		// 9, 10 and 11. updateText runs before adding, so each label's text objects exist before
		// rendering.
		if (hasLabel((byte) 0)) {
			LabelView label = new LabelView(series.getPrimaryOutline(), this);
			label.setLabelType((byte) 9);
			label.updateText();
			label0Handle = addChild(label);
		}
		if (hasLabel((byte) 1)) {
			LabelView label = new LabelView(series.getSecondaryOutline(), this);
			label.setLabelType((byte) 10);
			label.updateText();
			label1Handle = addChild(label);
		}
		if (hasLabel((byte) 2)) {
			LabelView label = new LabelView(series.getTertiaryOutline(), this);
			label.setLabelType((byte) 11);
			label.updateText();
			label2Handle = addChild(label);
		}
		// Built last, so the converter sees the complete set of children.
		coordinates = new CoordinateConverter(this);
	}

	public boolean isEmpty2() {
		return (getPoints().getChildCount() == 0);
	}

	/**
	 * Needs both the axis and its outline, and is always false for radar charts.
	 */
	private boolean hasLabel(byte axisIndex) {
		ChartSet series = (ChartSet) getModel();
		return (series.getAxis(axisIndex) != null) && (series.getOutline(axisIndex) != null) && !isRadar();
	}

	/**
	 * Moves both collections to the data group's origin, then moves each child whose parent view
	 * is one of the three axis views to that axis's origin. The comparison is by identity. Line
	 * and grid wrappers are created with the axis view as parent, so they move; wrappers whose
	 * parent is this view stay put.
	 */
	public void updateTrendlinePoints() {
		PlainView trendlines0 = (PlainView) getChild(trendlines0Handle);
		PlainView trendlines1 = (PlainView) getChild(trendlines1Handle);
		if (trendlines0 != null) {
			trendlines0.setLocation2(getDataGroup().getBounds2().x, getDataGroup().getBounds2().y);
			AxisView catPt = this.getDataPoint((byte) 0);
			AxisView valuePt = this.getDataPoint((byte) 1);
			AxisView sizePt = this.getDataPoint((byte) 2);
			for (int i = 0; i < trendlines0.getChildCount(); i++) {
				if (trendlines0.getChild(i).getParentView() == catPt) {
					trendlines0.getChild(i).setLocation2(catPt.getBounds2().x, catPt.getBounds2().y);
				} else if (trendlines0.getChild(i).getParentView() == valuePt) {
					trendlines0.getChild(i).setLocation2(valuePt.getBounds2().x, valuePt.getBounds2().y);
				} else if (trendlines0.getChild(i).getParentView() == sizePt) {
					trendlines0.getChild(i).setLocation2(sizePt.getBounds2().x, sizePt.getBounds2().y);
				}
			}
		}
		if (trendlines1 != null) {
			trendlines1.setLocation2(getDataGroup().getBounds2().x, getDataGroup().getBounds2().y);
			AxisView catPt = this.getDataPoint((byte) 0);
			AxisView valuePt = this.getDataPoint((byte) 1);
			AxisView sizePt = this.getDataPoint((byte) 2);
			for (int i = 0; i < trendlines1.getChildCount(); i++) {
				if (trendlines1.getChild(i).getParentView() == catPt) {
					trendlines1.getChild(i).setLocation2(catPt.getBounds2().x, catPt.getBounds2().y);
				} else if (trendlines1.getChild(i).getParentView() == valuePt) {
					trendlines1.getChild(i).setLocation2(valuePt.getBounds2().x, valuePt.getBounds2().y);
				} else if (trendlines1.getChild(i).getParentView() == sizePt) {
					trendlines1.getChild(i).setLocation2(sizePt.getBounds2().x, sizePt.getBounds2().y);
				}
			}
		}
	}

	/**
	 *  Collects the axis line and grid line views of all axes.
	 */
	private PlainView buildTrendlines() {
		// No axes means no collection.
		if (getDataGroup().getChildCount() == 0) {
			return null;
		}

		PlainView trendlines = new PlainView(null, this);

		AxisView catPt = this.getDataPoint((byte) 0);
		AxisView valuePt = this.getDataPoint((byte) 1);
		AxisView sizePt = this.getDataPoint((byte) 2);

		// Category and value line wrappers are always added, even when empty; the size axis is
		// added only when present. Grid wrappers follow, and only for axes with grids. Example:
		// two axes with major grids give lineCat, lineVal, gridCat, gridVal.
		PlainView lineCat = buildLineView(catPt, trendlines);
		PlainView lineVal = buildLineView(valuePt, trendlines);
		trendlines.addChild(lineCat);
		trendlines.addChild(lineVal);
		if (sizePt != null) {
			PlainView lineSize = buildLineView(sizePt, trendlines);
			trendlines.addChild(lineSize);
		}

		PlainView gridCat = buildGridLines(catPt);
		PlainView gridVal = buildGridLines(valuePt);
		if (gridCat != null) {
			trendlines.addChild(gridCat);
		}
		if (gridVal != null) {
			trendlines.addChild(gridVal);
		}
		if (sizePt != null) {
			PlainView gridSize = buildGridLines(sizePt);
			if (gridSize != null) {
				trendlines.addChild(gridSize);
			}
		}

		return trendlines;
	}

	/**
	 *  Build grid lines for one axis
	 */
	private PlainView buildGridLines(AxisView axisPoint) {
		// Returns null when the axis has neither grid; otherwise one wrapper holding the major
		// grid before the minor.
		PlainView gridView = null;
		if (axisPoint.getMajorGridView() != null) {
			gridView = new PlainView(null, axisPoint);
			gridView.addChild(axisPoint.getMajorGridView());
		}
		if (axisPoint.getMinorGridView() != null) {
			if (gridView == null) {
				gridView = new PlainView(null, axisPoint);
			}
			gridView.addChild(axisPoint.getMinorGridView());
		}
		return gridView;
	}

	/**
	 *  Build line for one axis
	 */
	private PlainView buildLineView(AxisView axisPoint, PlainView parent) {
		// Always returns a wrapper, empty when the axis has no line view.
		PlainView lineView = new PlainView(null, axisPoint);
		if (axisPoint.getLineView() != null) {
			lineView.addChild(axisPoint.getLineView());
		}
		return lineView;
	}

	/**
	 *  Build title lines for one axis
	 */
	private PlainView buildTitleLines(AxisView axisPoint, PlainView parent) {
		// The title view is optional, but the length view is always added.
		PlainView linesView = new PlainView(null, axisPoint);
		if (axisPoint.getTitleView() != null) {
			linesView.addChild(axisPoint.getTitleView());
		}
		linesView.addChild(axisPoint.getLengthView());
		return linesView;
	}

	/**
	 *  Collects the extra views of all series points.
	 */
	private PlainView collectLines() {
		// Creates the single wrapper only when the first item is found, so it returns null if no
		// point contributes.
		SeriesGroupView2 points = getPoints();

		int n = points.getChildCount();
		PlainView view = null;
		for (int i = 0; i < n; i++) {
			ChartItemLayout layout = (ChartItemLayout) points.getChild(i);

			DataLabelView seriesView = layout.getOptionalLayout();
			DataLabelView labelsView = layout.getLabelLayout();
			ChartView trendlines = layout.getSeriesLayout();

			// Per point, the series layout is added only with an axis format outside 3D. The
			// optional layout is added when non-null, and the label and group layouts when they
			// have children. getLabelLayout must not return null.
			if (layout.hasAxisFormat() && !is3D()) {
				if (view == null) {
					view = new PlainView(null, this);
				}
				view.addChild(trendlines);
			}

			if (seriesView != null) {
				if (view == null) {
					view = new PlainView(null, this);
				}
				view.addChild(seriesView);
			}
			if (labelsView.getChildCount() > 0) {
				if (view == null) {
					view = new PlainView(null, this);
				}
				view.addChild(labelsView);
			}
			if ((layout.getGroupLayout()).getChildCount() > 0) {
				if (view == null) {
					view = new PlainView(null, this);
				}
				view.addChild(layout.getGroupLayout());
			}
		}
		return view;
	}

	/**
	 *  Collects the axis title views and the extra views of all series.
	 */
	private PlainView buildErrorLines() {
		// Children go in this order: category titles, value titles, collected point views, then
		// size-axis titles when that axis exists.
		if (getDataGroup().getChildCount() == 0) {
			return null;
		}

		PlainView errorLines = new PlainView(null, this);

		AxisView catPt = getDataPoint((byte) 0);
		AxisView valuePt = getDataPoint((byte) 1);
		AxisView sizePt = getDataPoint((byte) 2);

		PlainView categoryLines = buildTitleLines(catPt, errorLines);
		PlainView valueLines = buildTitleLines(valuePt, errorLines);
		errorLines.addChild(categoryLines);
		errorLines.addChild(valueLines);

		PlainView lineView1 = collectLines();
		if (lineView1 != null) {
			errorLines.addChild(lineView1);
		}

		if (sizePt != null) {
			PlainView sizeLines = buildTitleLines(sizePt, errorLines);
			errorLines.addChild(sizeLines);
		}

		return errorLines;
	}

	/**
	 * These getters are valid only after layoutChildren has set the handles.
	 */
	public AxisGroupView getDataGroup() {
		return (AxisGroupView) getChild(dataHandle);
	}

	public AxisView getDataPoint(byte axisIndex) {
		return getDataGroup().getAxisView(axisIndex);
	}

	public SeriesGroupView2 getPoints() {
		return (SeriesGroupView2) getChild(pointsHandle);
	}

	public ChartItemLayout getPointAt(int i) {
		return (ChartItemLayout) getPoints().getChild(i);
	}

	public SeriesInfoView getSeriesRoot() {
		return (SeriesInfoView) getChild(rootHandle);
	}

	public PlainView getTrendlines() {
		return (PlainView) getChild(trendlines0Handle);
	}

	public PlainView getErrorBars() {
		return (PlainView) getChild(trendlines1Handle);
	}

	/**
	 * Any index other than 0, 1 or 2 returns null.
	 */
	public LabelView getLabel(byte axisIndex) {
		switch (axisIndex) {
			case 0:
				return (LabelView) getChild(label0Handle);
			case 1:
				return (LabelView) getChild(label1Handle);
			case 2:
				return (LabelView) getChild(label2Handle);
			default:
				break;
		}
		return null;
	}

	/**
	 * Highest getKind2 over all points, starting from 0, so it returns 0 with no points.
	 */
	public int getMaxLevel() {
		SeriesGroupView2 points = getPoints();
		ChartItemLayout pointAt = null;
		int n = points.getChildCount();
		int level = 0;
		for (int i = 0; i < n; i++) {
			pointAt = (ChartItemLayout) points.getChild(i);
			if (level < pointAt.getKind2()) {
				level = pointAt.getKind2();
			}
		}
		return level;
	}

	/**
	 *  Count all items in this series.
	 */
	public int getTotalCount() {
		SeriesGroupView2 points = getPoints();
		ChartItemLayout pointAt = null;
		int n = points.getChildCount();
		int count = 0;
		for (int i = 0; i < n; i++) {
			pointAt = (ChartItemLayout) points.getChild(i);
			count += pointAt.getGroupCount();
		}
		return count;
	}

	/**
	 * Returns positive infinity when there are no points.
	 */
	public double getMinValue(byte axis) {
		SeriesGroupView2 points = getPoints();
		ChartItemLayout pointAt = null;
		int n = points.getChildCount();
		double vmin = Double.POSITIVE_INFINITY;
		double value = 0;
		for (int i = 0; i < n; i++) {
			pointAt = (ChartItemLayout) points.getChild(i);
			if (vmin > (value = pointAt.getMinValue(axis))) {
				vmin = value;
			}
		}
		return vmin;
	}

	/**
	 * Returns negative infinity when there are no points.
	 */
	public double getMaxValue(byte axis) {
		SeriesGroupView2 points = getPoints();
		ChartItemLayout pointAt = null;
		int n = points.getChildCount();
		double vmax = Double.NEGATIVE_INFINITY;
		double value = 0;
		for (int i = 0; i < n; i++) {
			pointAt = (ChartItemLayout) points.getChild(i);
			if (vmax < (value = pointAt.getMaxValue(axis))) {
				vmax = value;
			}
		}
		return vmax;
	}

	public final boolean isPercentStacked() {
		return ChartUtil.isPercentStacked(getChartSet());
	}

	public final boolean isStacked() {
		return ChartUtil.isStacked(getChartSet());
	}

	private ChartSet getChartSet() {
		return (ChartSet) getModel();
	}

	public final boolean isBubble() {
		return ChartUtil.isBubble(getChartSet());
	}

	/**
	 * True for a 3D first item unless the chart type is 10 or 4.
	 */
	public final boolean isSingleValue() {
		return getChartSet().getItem(0).is3D() && getChartSet().getChartType() != 10 && getChartSet().getChartType() != 4;
	}

	public final boolean is3D() {
		return getChartSet().getItem(0).is3D();
	}

	public final boolean hasLeaderLine() {
		ChartDocument2 document = getChartSet().getItem(0);
	    return document.is3D() && document.getChart3d().isShowValue();
	}

	/**
	 * True with more than one point or more than one sibling series; the parent must be an
	 * AxisGroup.
	 */
	public final boolean hasMultipleSeries() {
		return getPoints().getChildCount() > 1 || ((AxisGroup) getParentView()).getChildCount() > 1;
	}

	public final boolean isPie() {
		return ChartUtil.isPie(getChartSet());
	}

	public final boolean isDoughnut() {
		return ChartUtil.isDoughnut(getChartSet());
	}

	public final boolean isArea() {
		return ChartUtil.isArea(getChartSet());
	}

	public final boolean isRadar() {
		return ChartUtil.isRadar(getChartSet());
	}

	public final boolean isPieOfPie() {
		return ChartUtil.isPieOfPie(getChartSet());
	}

	public final boolean isLine() {
		return ChartUtil.isLine(getChartSet());
	}

	public final boolean isScatter() {
		return ChartUtil.isScatter(getChartSet());
	}

	public final boolean isSurface() {
		return ChartUtil.isSurface(getChartSet());
	}

	/**
	 * Requires chart type 0. With sibling series, it also requires that the first child's data
	 * group is not empty, and that first child may be this view itself.
	 */
	public boolean shouldShowOnFirstIndex() {
		short type = getChartType();
		AxisGroup parent = (AxisGroup) getParentView();
		if (parent.getChildCount() > 1) {
			SeriesView prevSeries = (SeriesView) parent.getChild(0);
			return type == 0 && !prevSeries.getDataGroup().isEmpty();
		}
		return type == 0;
	}

	/**
	 * Position by identity among the parent's children, or -1 when not found.
	 */
	private short getIndexInParent() {
		AxisGroup parent = (AxisGroup) getParentView();
		int n = parent.getChildCount();
		for (short i = 0; i < n; i++) {
			if (parent.getChild(i) == this) {
				return i;
			}
		}
		return -1;
	}

	public short getChartType() {
		return ((ChartSet) getModel()).getSheetInfo().getKind();
	}

	public CoordinateConverter getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(CoordinateConverter coordinates) {
		this.coordinates = coordinates;
	}

	/**
	 * True when every point's kind is 0, 1, 2, 3, 6 or 7, and also when there are no points.
	 */
	public final boolean isSimpleChart() {
		ChartItemLayout item = null;
		SeriesGroupView2 points = getPoints();
		for (int i = 0; i < points.getChildCount(); i++) {
			item = (ChartItemLayout) points.getChild(i);
			if (item.getKind() != 0 && item.getKind() != 1 && item.getKind() != 6 && item.getKind() != 7 && item.getKind() != 2 && item.getKind() != 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Resets every handle to -1 so no getter reaches a stale child position after the children are
	 * cleared.
	 */
	public void onClear() {
		rootHandle = -1;
		pointsHandle = -1;
		dataHandle = -1;
		label0Handle = -1;
		label1Handle = -1;
		label2Handle = -1;
		trendlines0Handle = -1;
		trendlines1Handle = -1;
	}

	public byte getType() {
		return 106;
	}

}
