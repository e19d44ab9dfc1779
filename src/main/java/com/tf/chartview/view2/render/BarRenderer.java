/*
 * Builds one rectangle view for each non-null data point, reaching from the value base location to
 * the point's screen position, and adds it as a child of the chart's view. paint first sets
 * barWidth from the length of the axis view at index 0 times the unit width. It then draws
 * horizontal bars when the series options are transposed, and vertical bars otherwise. Both loops
 * walk columns in the outer loop and rows in the inner one. The rect helpers return null for a bar
 * lying wholly outside the series root bounds, and halve the thickness of a bar that crosses an
 * edge.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class BarRenderer extends ChartRenderer {

	/**
	 * Bar thickness in pixels. It stays zero until computeBarWidth runs, so both rect helpers rely
	 * on paint calling that first.
	 */
	private double barWidth = 0;
	
	protected LayoutRecord getSeriesOptions() {
		return getChartDocument().getBar();
	}

	protected boolean isHorizontal() {	
		return getSeriesOptions().isTransposed();
	}

	protected boolean isStackedOrPercent() {
		return getSeriesOptions().isPercent() || getSeriesOptions().isStacked();
	}
	
	protected boolean isReversed() {
		return getPlot().getDataPoint((byte) 1).isAutoMin();
	}

	public BarRenderer(ChartView plot) {
		super(plot);
	}
	
	public void paint() {
		computeBarWidth();
		if (isHorizontal()) {
			drawHorizontalBars();
		} else {
			drawVerticalBars();
		}
	}
	
	protected void drawHorizontalBars() {
		CoordinateConverter converter = getCoordinateSystem();
		int rowCount = getRowCount();
		int columnCount = getColumnCount();
		Point2D baseLocation =  getValueLocation();
		for (int column = 0; column < columnCount; column++) {
			for (int row = 0; row < rowCount; row++) {
				// Reset for each point; it moves to the point's x only when the point lies left of
				// the base.
				double leftX  = baseLocation.getX();
				PlotPoint point = getPoint(row, column);
				if (point == null) {
					continue;
				}
				Point2D screenPoint = converter.toScreenPoint(point);
				double centerY = screenPoint.getY();				
				// Example: base x 100 and point x 60 give width 40 and leftX 60, so the bar runs
				// from the point right to the base. The float cast drops precision before the zero
				// check.
				double width = (float) Math.abs(baseLocation.getX() - screenPoint.getX());
				if (screenPoint.getX() < baseLocation.getX()) {
					leftX = screenPoint.getX();
				}
				// A point sitting exactly on the base yields no view.
				if (width > 0) {
					Rectangle2D rect = createHorizontalBarRect(leftX, centerY, width);
					if (rect != null) {
						ShapeView barView = new ShapeView(getChart().findSeriesFormat(row, column), getView());
						barView.setPosition(row, column, rect);
						getView().addChild(barView);						
					}
				}
			}
		}
	}

	private Rectangle2D createHorizontalBarRect(double leftX, double centerY, double width) {
		double height = getBarWidth();
		int maxHeight = getPlot().getSeriesRoot().getBounds2().height;
		// The rect spans centerY - height to centerY. It is skipped when it lies wholly at or
		// below maxHeight, or when its lower edge is at or above 0.
		if (centerY - height >= maxHeight || centerY <= 0) {
			return null;
		} else {
			// Example: height 20, maxHeight 300 and centerY 310 give centerY 300 and height 10, so
			// the rect covers y 290 to 300.
			if (centerY > maxHeight) {
				centerY = maxHeight;
				height = height / 2.0;
			} else if (centerY - height < 0) {
				height = height / 2.0;
			} 
		}
		return new Rectangle2D.Double(leftX, centerY - height, width, height);
	}

	private Rectangle2D createVerticalBarRect(double centerX, double topY, double height) {
		double width = getBarWidth();
		int maxWidth = getPlot().getSeriesRoot().getBounds2().width;
		// The rect spans centerX to centerX + width. Example: width 20 and centerX -5 give centerX
		// 0 and width 10.
		if (centerX + width <= 0 || centerX >= maxWidth) {
			return null;
		} else {
			if (centerX < 0) {
				centerX = 0;
				width = width / 2.0;
			} else if (centerX + width > maxWidth) {
				width = width / 2.0;
			} 
		}
		return new Rectangle2D.Double(centerX, topY, width, height);
	}
	
	protected void drawVerticalBars() {
		CoordinateConverter converter = getCoordinateSystem();
		int rowCount = getRowCount();
		int columnCount = getColumnCount();
		Point2D baseLocation =  getValueLocation();
		for (int column = 0; column < columnCount; column++) {
			for (int row = 0; row < rowCount; row++) {
				PlotPoint point = getPoint(row, column);
				if (point == null) {
					continue;
				}
				Point2D screenPoint = converter.toScreenPoint(point);
				double centerX = screenPoint.getX();
				double topY = screenPoint.getY();
				// Screen y grows downward. Example: base y 200 and point y 250 give height 50 and
				// topY 200, so a point below the base hangs down from it.
				double height = (float) Math.abs(baseLocation.getY() - topY);
				if (screenPoint.getY() > baseLocation.getY()) {
					topY = baseLocation.getY();
				}
				if (height > 0) {
					Rectangle2D rect = createVerticalBarRect(centerX, topY, height);
					if (rect != null) {
						ShapeView barView = new ShapeView(getChart().findSeriesFormat(row, column), getView());
						barView.setPosition(row, column, rect);
						getView().addChild(barView);						
					}
				}
			}
		}
	}

	protected void computeBarWidth() {
		AxisView groupTimer = getPlot().getDataPoint((byte) 0);
		double xScale = getUnitWidth();
		// Example: length 0.8 and unit width 50 give bars 40 pixels thick.
		barWidth = groupTimer.getLength() * xScale;
	}
	
	protected final double getBarWidth() {
		return barWidth;
	}	
}
