/*
 * Builds a per-series overlay of short segments for a chart. The constructor reads the series'
 * value array and its category array, creating categories 0..n-1 when the data set has none. It
 * then shifts one of these arrays by an amount the series format selects and records the axis and
 * data ranges. computePoints must run after construction and before any drawing or hit test. It
 * fills categoryPoints before valuePoints, because each value point borrows one coordinate from
 * its category point. renderOverlay draws a segment from each category point to its value point,
 * draw puts handles on this series and its paired opposite series, and hitTest checks how close a
 * point is to the segments.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.AlignmentRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.constant.TextConstants;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.data.IndexedSeriesEntry;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.ChartMath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class LineSeriesView extends ChartElementView implements TextConstants {
	
	/**
	 * Raw category values, one per data column; the values 0, 1, 2, … when the data set holds no
	 * categories.
	 */
	private double[] categoryValues;
	private double[] seriesValues;
	/**
	 * categoryValues (types 1 and 2) or seriesValues (types 3 and 4) after the shift; left null
	 * for any other chart type.
	 */
	private double[] adjustedValues;
	private double dataMin;
	private double dataMax;
	private double axisMin;
	private double axisMax;
	private Point2D.Float[] valuePoints;
	private Point2D.Float[] categoryPoints;

	public LineSeriesView(ChartModelBase entry, ChartElementView parent) {
		super(entry, parent);
		loadData();
		computeValues();
	}

	/**
	 * Direction 1 of the data set holds the category values and direction 0 holds the series
	 * values.
	 */
	private void loadData() {
		int seriesIndex = getSeriesIndex();
		ChartItemLayout chartArea = (ChartItemLayout) getParentView()
				.getParentView();
		ChartData data = chartArea.getDataSet();
		Double[] catData = data.getValues((byte) 1, seriesIndex);
		if (catData == null) {
			// must create the data
			categoryValues = new double[data.getColumnLength(seriesIndex)];
			for (int i = 0; i < categoryValues.length; i++) {
				categoryValues[i] = i;
			}
		} else {
			categoryValues = ChartMath.unboxArray(catData);
		}
		seriesValues = ChartMath.unboxArray(data.getValues((byte) 0,
				seriesIndex));
	}

	/**
	 * Types 1 and 3 add the computed shift and types 2 and 4 subtract it, so the two members of
	 * each pair draw on opposite sides of the data.
	 */
	private void computeValues() {
		if (seriesValues == null || categoryValues == null) {
			return;
		}
		switch (getChartType()) {
		case 1:
			adjustedValues = adjustValues(categoryValues, false);
			break;
		case 2:
			adjustedValues = adjustValues(categoryValues, true);
			break;
		case 3:
			adjustedValues = adjustValues(seriesValues, false);
			break;
		case 4:
			adjustedValues = adjustValues(seriesValues, true);
			break;
		default:
			break;
		}
		computeRange();
	}

	/**
	 * The adjusted array gives the range on its own side, and the data set's overall min and max
	 * give the other side. For example, type 1 takes its data range from the shifted categories
	 * and its axis range from direction 0 of the data set.
	 */
	private void computeRange() {
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (int i = 0; i < adjustedValues.length; i++) {
			if (minY > adjustedValues[i]) {
				minY = adjustedValues[i];
			}
			if (maxY < adjustedValues[i]) {
				maxY = adjustedValues[i];
			}
		}
		ChartData data = ((ChartItemLayout) getParentView().getParentView()).getDataSet();
		switch (getChartType()) { // update ranges
		case 1:
		case 2:
			axisMin = data.getMin((byte) 0);
			axisMax = data.getMax((byte) 0);
			dataMin = minY;
			dataMax = maxY;
			break;
		case 3:
		case 4:
			dataMin = data.getMin((byte) 1);
			dataMax = data.getMax((byte) 1);
			axisMin = minY;
			axisMax = maxY;
			break;
		default:
			break;
		}
	}

	/**
	 * The format's vertical-align byte picks the shift method; any value outside 1..5 returns
	 * null. The flag argument is passed along, but none of the methods shown reads it.
	 */
	private double[] adjustValues(double[] source, boolean sum) {
		boolean flag = ((ChartItemLayout) getParentView().getParentView()).hasShowValue();
		byte type = getSeriesFormat().getVerticalAlign();
		switch (type) {
		case 1:
			return adjustByPercent(source, sum, flag);
		case 2:
			return adjustByFixed(source, sum, flag);
		case 3:
			return adjustByStdDev(source, sum, flag);
		case 4:
			return adjustByStep(source, sum, flag);
		case 5:
			return adjustByMeanSquare(source, sum, flag);
		}
		return null;
	}

	/**
	 * The rotation value is a percentage of each entry: with 10 and an entry of 50, subtracting
	 * gives 45 and adding gives 55.
	 */
	private double[] adjustByPercent(double[] source, boolean sum,
			boolean flag) {
		double[] result = new double[source.length];
		double percent = getSeriesFormat().getRotation();
		for (int i = 0; i < source.length; i++) {
			if (sum) {
				result[i] = source[i] - source[i] * (percent / 100.0);
			} else {
				result[i] = source[i] + source[i] * (percent / 100.0);
			}
		}
		return result;
	}

	private double[] adjustByFixed(double[] source, boolean sum, boolean flag) {
		double[] result = new double[source.length];
		double shift = getSeriesFormat().getRotation();
		for (int i = 0; i < source.length; i++) {
			if (sum) {
				result[i] = source[i] - shift;
			} else {
				result[i] = source[i] + shift;
			}
		}
		return result;
	}

	/**
	 * Every entry gets the same result, the mean plus or minus rotation times the sample standard
	 * deviation. For 2, 4, 6 the mean is 4, the squared deviations sum to 8, sqrt(8/2) = 2, and
	 * with a rotation of 1 every result is 6 or 2.
	 */
	private double[] adjustByStdDev(double[] source, boolean sum, boolean flag) {
		double[] result = new double[source.length];
		double times = getSeriesFormat().getRotation();
		double avg = mean(source);
		double stdDev = 0;
		double sq = 0.0;
		for (int i = 0; i < source.length; i++) {
			sq += Math.pow(source[i] - avg, 2);
		}
		stdDev = times * Math.sqrt(sq / (source.length - 1));
		for (int i = 0; i < source.length; i++) {
			if (sum) {
				result[i] = avg - stdDev;
			} else {
				result[i] = avg + stdDev;
			}
		}
		return result;
	}

	/**
	 * The indent sets how many entries are moved: 1 moves all of them, 3 moves indexes 0 to 2, and
	 * 0 or a negative value moves none.
	 */
	private double[] adjustByStep(double[] source, boolean sum, boolean flag) {
		double[] result = new double[source.length];
		double step = getSeriesFormat().getRotation();
		short shift = getSeriesFormat().getIndent();
		for (int i = 0; i < source.length; i++) {
			// only the first "shift" entries are moved (all of them when shift is 1)
			boolean cond = (shift == 1) || ((shift > 1) && (i < shift));
			if (cond) {
				if (sum) {
					result[i] = source[i] - step;
				} else {
					result[i] = source[i] + step;
				}
			} else {
				result[i] = source[i];
			}
		}
		return result;
	}

	/**
	 * The shift is half of sqrt(sum of squares / (n(n-1))). For 3 and 4: sqrt(25 / 2) ≈ 3.536,
	 * halved ≈ 1.768, and that amount is added to or subtracted from every entry.
	 */
	private double[] adjustByMeanSquare(double[] source, boolean sum,
			boolean flag) {
		double[] result = new double[source.length];
		double sq = 0.0;
		double shift = 0.0;
		for (int i = 0; i < source.length; i++) {
			sq += Math.pow(source[i], 2);
		}
		shift = Math.sqrt(sq / ((source.length - 1) * source.length)) / 2;
		for (int i = 0; i < source.length; i++) {
			if (sum) {
				result[i] = source[i] - shift;
			} else {
				result[i] = source[i] + shift;
			}
		}
		return result;
	}

	/**
	 * An empty array gives 0/0, which is NaN.
	 */
	private double mean(double[] source) {
		double sum = 0.0;
		for (int i = 0; i < source.length; i++) {
			sum += source[i];
		}
		return sum / source.length;
	}

	public void computePoints() {
		computeCategoryPoints();
		computeValuePoints();
	}

	/**
	 * Horizontal align 1 or 2 places points by category value on direction 0, and any other value
	 * places them by series value on direction 1. Vertical align 3 replaces every value with the
	 * array's mean. The coordinate across that axis comes from the series layout at this series
	 * and column.
	 */
	private void computeCategoryPoints() {
		categoryPoints = new Point2D.Float[seriesValues.length];
		CoordinateConverter coords = ((SeriesView) getParentView().getParentView()
				.getParentView().getParentView()).getCoordinates();
		float x = 0f, y = 0f;
		ChartItemLayout parent = (ChartItemLayout) getParentView().getParentView();
		ChartView seriesLayout = parent.getSeriesLayout();
		AlignmentRecord align = getSeriesFormat();
		boolean regular = align.getHorizontalAlign() == 2
				|| align.getHorizontalAlign() == 1;
		boolean horizontal = align.getVerticalAlign() == 3;
		PlotPoint pp;
		double base = mean(regular ? categoryValues : seriesValues);
		int seriesIndex = ((SeriesEntry) getModel()).getIndex();
		for (int i = 0; i < categoryValues.length; i++) {
			if (regular) {
				pp = coords.toPlotPoint((byte) 0, horizontal ? base
						: categoryValues[i]);
			} else {
				pp = coords.toPlotPoint((byte) 1, horizontal ? base
						: seriesValues[i]);
			}
			PlotPoint lp = seriesLayout.getCoordinateAt(seriesIndex, i);
			// these kinds are shifted by half of the layout offset
			if (parent.getKind() == 0
					|| parent.getKind() == 1) {
				// When percent bars are active the shifted coordinate is y, and otherwise it is x.
				double offset = seriesLayout.getLeftOffset();
				if (isReversed()) {
					pp.y = lp.y + (offset / 2.0);
				} else {
					pp.x = lp.x + (offset / 2.0);
				}
			} else {
				if (regular) {
					pp.y = lp.y;
				} else {
					pp.x = lp.x;
				}
			}
			Point2D p = coords.toScreenPoint(pp);
			x = (float) p.getX();
			y = (float) p.getY();
			categoryPoints[i] = new Point2D.Float(x, y);
		}
	}

	private boolean isReversed() {
		return (((ChartDocument2) getParentView().getModel()).getBar() != null)
				&& ((ChartDocument2) getParentView().getModel()).getBar().isPercent();
	}

	/**
	 * Types 1 and 2 put the adjusted value on the category coordinate and keep the raw series
	 * value; other types do the reverse. One screen coordinate is then copied from the category
	 * point, so each segment stays parallel to one axis.
	 */
	private void computeValuePoints() {
		valuePoints = new Point2D.Float[seriesValues.length];
		CoordinateConverter coords = ((SeriesView) getParentView().getParentView()
				.getParentView().getParentView()).getCoordinates();
		float x = 0f, y = 0f;
		PlotPoint pp;
		for (int i = 0; i < adjustedValues.length; i++) {
			if (getChartType() != 2
					&& getChartType() != 1) {
				pp = coords.toPlotPoint(categoryValues[i], 0, adjustedValues[i],
						true, false);
			} else {
				pp = coords.toPlotPoint(adjustedValues[i], 0, seriesValues[i],
						true, false);
			}
			Point2D p = coords.toScreenPoint(pp);
			switch (getChartType()) {
			case 1:
			case 2:
				if (isReversed()) {
					x = categoryPoints[i].x;
					y = (float) p.getY();
				} else {
					x = (float) p.getX();
					y = categoryPoints[i].y;
				}
				break;
			case 3:
			case 4:
				if (isReversed()) {
					x = (float) p.getX();
					y = categoryPoints[i].y;
				} else {
					x = categoryPoints[i].x;
					y = (float) p.getY();
				}
				break;
			}
			valuePoints[i] = new Point2D.Float(x, y);
		}
	}

	public boolean hasMarkers() {
		AlignmentRecord item = getSeriesFormat();
		return item.isWrapText();
	}

	public byte getChartType() {
		return getSeriesFormat().getHorizontalAlign();
	}

	private AlignmentRecord getSeriesFormat() {
		return ((SeriesEntry) getModel()).getDoc().getPrintSettings();
	}

	public double getMax(byte direction) {
		switch (direction) {
		case 0:
			return axisMax;
		case 1:
			return dataMax;
		}
		return axisMax;
	}

	public double getMin(byte direction) {
		switch (direction) {
		case 0:
			return axisMin;
		case 1:
			return dataMin;
		}
		return axisMin;
	}

	/**
	 * Markers are 7-pixel ticks from -3 to +4 around the value point. They are vertical when
	 * percent bars are active or the type is 1 or 2, and horizontal otherwise.
	 */
	public void renderOverlay(ChartPainter p) {
		LineFormatRec lineFmt = ((SeriesEntry) getModel()).getDoc().getChart().getSeriesLabel();
		p.setLineColorIndex(0);
		p.setStrokeWidth((short) 0);
		p.setFillRecord(lineFmt);
		for (int i = 0; i < valuePoints.length; i++) {
			p.drawLineCoords(categoryPoints[i].x, categoryPoints[i]
					.y, valuePoints[i].x, valuePoints[i].y);
			if (hasMarkers()) {
				if (isReversed()) {
					if (getChartType() != 2
							&& getChartType() != 1) {
						p.drawLineCoords(valuePoints[i].x, valuePoints[i]
								.y
								- 3.0F, valuePoints[i].x, valuePoints[i]
								.y
								+ 4.0F);
					} else {
						p.drawLineCoords(valuePoints[i].x, valuePoints[i]
								.y
								- 3.0F, valuePoints[i].x, valuePoints[i]
								.y
								+ 4.0F);
					}
				} else if (getChartType() != 2
						&& getChartType() != 1) {
					p.drawLineCoords(valuePoints[i].x - 3.0F, valuePoints[i]
							.y, valuePoints[i].x + 4.0F,
							valuePoints[i].y);
				} else {
					p.drawLineCoords(valuePoints[i].x, valuePoints[i]
							.y
							- 3.0F, valuePoints[i].x, valuePoints[i].y
							+ 4.0F);
				}
			}
		}
	}

	/**
	 * The translation is undone afterward, so the painter's origin is the same as before the call.
	 */
	public void draw(ChartPainter p, ChartItemSelection selection) {
		int ox = getAbsoluteX();
		int oy = getAbsoluteY();
		p.translate(ox, oy);
		drawPolyline(p, getValuePoints());
		renderSecondary(p);
		p.translate(-ox, -oy);
	}
	
	private void renderSecondary(ChartPainter p) {
		LineSeriesView second = getOppositeSeries();
		if (second != null) {
			drawPolyline(p, second.getValuePoints());
		}

	}
	
	/**
	 * Pairs type 1 with 2 and type 3 with 4, which finds the series drawn with the opposite shift.
	 */
	public LineSeriesView getOppositeSeries() {
		switch (getChartType()) {
		case 1:
			return ((DataItemsView)getParentView()).findItem(getSeriesIndex(),
					(byte) 2);
		case 2:
			return ((DataItemsView)getParentView()).findItem(getSeriesIndex(),
					(byte) 1);
		case 3:
			return ((DataItemsView)getParentView()).findItem(getSeriesIndex(),
					(byte) 4);
		case 4:
			return ((DataItemsView)getParentView()).findItem(getSeriesIndex(),
					(byte) 3);
		}
		return null;
	}

	private void drawPolyline(ChartPainter painter, Point2D.Float[] points) {
		for (int i = 0; i < valuePoints.length; i++) {
			painter.drawHandle(points[i].x, points[i].y);
		}
	}

	/**
	 * A squared distance of 3 or less means the point lies within about 1.73 pixels of a segment.
	 */
	public ChartElementView hitTest(int x2, int y2) {
		for (int i = 0; i < valuePoints.length; i++) {
			if (Line2D.ptSegDistSq(categoryPoints[i].getX(),
					categoryPoints[i].getY(), valuePoints[i].getX(),
					valuePoints[i].getY(), x2, y2) <= 3) {
				return this;
			}
		}
		return null;
	}

	public Point2D.Float[] getValuePoints() {
		return valuePoints;
	}

	public Point2D.Float[] getCategoryPoints() {
		return categoryPoints;
	}
	
	public byte getType() {
		return 21;
	}

	public int getSeriesIndex() {
		return ((IndexedSeriesEntry)getModel()).getIndex();
	}
	
	public int getSeriesCount() {
		return ((IndexedSeriesEntry)getModel()).getSeriesIndex();
	}

}
