/*
 * Draws bars that span between two values of each data point, the primary point and the secondary
 * point, instead of reaching from the axis base. It overrides both draw loops of BarRenderer and
 * keeps the parent's paint, so barWidth is set before either loop runs. Each point pair is
 * converted to screen coordinates. The bar starts at the smaller coordinate and its length is the
 * distance between the two. The private rect helpers repeat the parent's edge rule: bars wholly
 * outside the series root bounds are skipped, and bars crossing an edge get half thickness.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class RangeBarRenderer extends BarRenderer {


	public RangeBarRenderer(ChartView plot) {
		super(plot);
	}

	protected void drawHorizontalBars() {
		CoordinateConverter converter = getCoordinateSystem();
		int rowCount = getRowCount();
		int columnCount = getColumnCount();
		// The base x only seeds leftX, which is replaced below by the smaller of the two x
		// coordinates.
		Point2D baseLocation =  getBaseLocation();
		for (int column = 0; column < columnCount; column++) {
			for (int row = 0; row < rowCount; row++) {
				double leftX  = baseLocation.getX();
				PlotPoint point = getPoint(row, column);
				if (point == null) {
					continue;
				}
				// The secondary point for the same row and column gives the bar's other end.
				PlotPoint extrapoint = getSecondaryPoint(row, column);
				Point2D screenPoint = converter.toScreenPoint(point);
				Point2D extreen = converter.toScreenPoint(extrapoint);
			 		
				double centerY = screenPoint.getY();
				// Example: x values 150 and 80 give width 70 and leftX 80, whichever point is the
				// primary one.
				double width = (float) Math.abs(extreen.getX() - screenPoint.getX());
			 	leftX = Math.min(screenPoint.getX(), extreen.getX());
				// Equal values give zero width and no view.
				if (width > 0) {
					Rectangle2D rect = createHorizontalRangeRect(leftX, centerY, width);
					if (rect != null) {
						ShapeView barView = new ShapeView(getChart().findSeriesFormat(row, column), getView());
						barView.setPosition(row, column, rect);
						getView().addChild(barView);						
					}
				}
			}
		}
	}

	protected void drawVerticalBars() {
		CoordinateConverter converter = getCoordinateSystem();
		int rowCount = getRowCount();
		int columnCount = getColumnCount();
		for (int column = 0; column < columnCount; column++) {
			for (int row = 0; row < rowCount; row++) {
				PlotPoint point = getPoint(row, column);
				if (point == null) {
					continue;
				}
				PlotPoint extrapoint = getSecondaryPoint(row, column);
				Point2D screenPoint = converter.toScreenPoint(point);
				Point2D extreen = converter.toScreenPoint(extrapoint);
			 		
				double centerX = screenPoint.getX();
			 	// Taking the smaller y lets the rect grow downward from the higher end. Example: y
			 	// values 120 and 200 give topY 120 and height 80.
			 	double topY = Math.min(screenPoint.getY(), extreen.getY());
				double height = (float)Math.abs(extreen.getY() - screenPoint.getY());
				if (height > 0) {
					Rectangle2D rect = createVerticalRangeRect(centerX, topY, height);
					if (rect != null) {
						ShapeView barView = new ShapeView(getChart().findSeriesFormat(row, column), getView());
						barView.setPosition(row, column, rect);
						getView().addChild(barView);						
					}
				}
			}
		}
	}

	private Rectangle2D createHorizontalRangeRect(double leftX, double centerY, double width) {
		double height = getBarWidth();
		int maxHeight = getPlot().getSeriesRoot().getBounds2().height;
		// Rejects a rect spanning centerY - height to centerY when it lies wholly outside 0 to
		// maxHeight.
		if (centerY - height >= maxHeight || centerY <= 0) {
			return null;
		} else {
			// A bar past the lower edge is pulled back to it. A bar over the upper edge keeps its
			// position; in both cases the thickness is halved.
			if (centerY > maxHeight) {
				centerY = maxHeight;
				height = height / 2.0;
			} else if (centerY - height < 0) {
				height = height / 2.0;
			} 
		}
		return new Rectangle2D.Double(leftX, centerY - height, width, height);
	}

	private Rectangle2D createVerticalRangeRect(double centerX, double topY, double height) {
		double width = getBarWidth();
		int maxWidth = getPlot().getSeriesRoot().getBounds2().width;
		// The rect spans centerX to centerX + width. A negative centerX is clamped to 0, and any
		// bar crossing either side gets half width.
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

}
