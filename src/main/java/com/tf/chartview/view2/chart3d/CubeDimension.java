/*
 * Computes the size of a 3D chart cube in model units from the series view's chart settings and
 * the screen bounds, and derives its corners and a screen scale from that size. extent holds
 * half-sizes along x, y and z, so the full cube spans twice each value. setBounds should come
 * before updateScale, which reads the bounds' aspect ratio. getDiagonal and getCorners then use
 * the extent that updateScale stored.
 */
package com.tf.chartview.view2.chart3d;

import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

import java.awt.Rectangle;

public class CubeDimension {
	private Rectangle bounds = new Rectangle();
	private static final float GOLDEN_RATIO = 0.618f;
	private SeriesView view;
	private PlotPoint3D extent = new PlotPoint3D();

	private CubeDimension() {
	}
	
	public CubeDimension(SeriesView view) {
		this();
		this.view = view;
	}

	public void setExtent(double x, double y, double z) {
		extent.setCoordinates(x, y, z);
	}
	
	/**
	 * Screen length per unit of the cube's space diagonal. Example: extent (1, 1, 1) gives full
	 * sides 2, 2, 2 and a diagonal of sqrt(12), about 3.46; with 400 by 300 bounds and largest
	 * true the result is 400 / 3.46, about 115.5.
	 */
	public double getDiagonal(boolean largest) {
		return (largest? Math.max(bounds.width,bounds.height): Math.min(bounds.width, bounds.height))
				/
			Math.sqrt((fullWidthSquared() + fullHeightSquared() + fullDepthSquared()));
	}

	/**
	 * Each corner is a new point, so negating its fields leaves extent unchanged; a false flag
	 * gives the negative half-size on that axis.
	 */
	private PlotPoint3D signedCorner(final boolean signX, final boolean signY, final boolean signZ) {
		final PlotPoint3D corner = new PlotPoint3D(extent);
		if (!signX) corner.x = -corner.x;
		if (!signY) corner.y = -corner.y;
		if (!signZ) corner.z = -corner.z;
		return corner;
	}
	
	// returns the eight corners of the cube
	public PlotPoint3D[] getCorners() {
		// Indices 0 to 3 lie at negative y and 4 to 7 at positive y; within each group the order
		// is (-x,+z), (+x,+z), (+x,-z), (-x,-z), so corners i and i+4 line up vertically.
		final PlotPoint3D[] corners = new PlotPoint3D[8];
		corners[0] = signedCorner(false, false, true);
		corners[1] = signedCorner(true,  false, true);
		corners[2] = signedCorner(true,  false, false);
		corners[3] = signedCorner(false, false, false);
		corners[4] = signedCorner(false, true,  true);
		corners[5] = signedCorner(true,  true,  true);
		corners[6] = signedCorner(true,  true,  false);
		corners[7] = signedCorner(false, true,  false);
		return corners;
	}
	
	public void updateScale() {
		final SeriesView model = getChartModel();
		// When data point 0 reports its label not shown, all levels count; otherwise one fewer is
		// counted.
		final int numberOfDataPoints = model.getDataPoint((byte) 0).isLabelNotShown()?
					model.getMaxLevel() : model.getMaxLevel()-1;
		final int numberOfSets = model.getTotalCount();
		// Both settings are percentages in the first chart item's 3D record, scaled here to
		// fractions; the rotation value serves as the gap width.
		final double gapWidth = ((ChartSet)view.getModel()).getItem(0).getChart3d().getRotation() / 100.f,
				depthPercent = ((ChartSet)view.getModel()).getItem(0).getChart3d().getNumFormat() / 100.f;
		final double width = 1;
		final double length = view.getPointAt(0).getSeriesLayout().getLeftOffset();
		// Width is fixed at 1. Example for a line chart with rotation 150 and 4 data points:
		// gapWidth is 1.5 and depth is 1.5 / 4 = 0.375; for other chart types depth grows with the
		// first point's left offset and with the depth percent.
		double depth =  (view.isArea() || view.isLine() ?
		                          ((1.0 / numberOfDataPoints) * gapWidth)
		                : (length * gapWidth * (1.0f + depthPercent)));		
		if (hasAnnotation()) {
			depth *= numberOfSets;
		}
		// Height is the larger of a golden-ratio term and the bounds' height-to-width ratio.
		// Continuing the example: (1 + 0.375) / 2 * 0.618 / 1.5 is about 0.283, and 400 by 300
		// bounds give 0.75, so y becomes 0.75. With the initial empty bounds the ratio is 0/0,
		// which is NaN, and Math.max then returns NaN.
		setExtent(width, Math.max(((width + depth) / 2) * GOLDEN_RATIO / gapWidth, bounds.height / (double) bounds.width), depth);
	}
	
	public double getX() {
		return extent.x;
	}
	public double getY() {
		return extent.y;
	}
	public double getZ() {
		return extent.z;
	}
	
	public final double getFullWidth() {
		return getX() * 2;
	}
	
	public final double getFullHeight() {
		return getY() * 2;
	}
	
	public final double getFullDepth() {
		return getZ() * 2;
	}
	
	private double fullWidthSquared() {
		return getFullWidth() * getFullWidth();
	}
	
	private double fullHeightSquared() {
		return getFullHeight() * getFullHeight();
	}
	
	private double fullDepthSquared() {
		return getFullDepth() * getFullDepth();
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(int x, int y, int w, int h) {
		bounds.setBounds(x, y, w, h);
	}

	private boolean hasAnnotation() {
		return getChartModel().getDataPoint((byte) 2) != null;
	}

	private boolean isAxisTitleMissing() {
		return ((ChartSet) view.getModel()).getItem(0).getBar() == null;
	}

	private LayoutRecord getAxisTitle() {
		return ((ChartSet) view.getModel()).getItem(0).getBar();
	}

	private SeriesView getChartModel() {
		return view;
	}
	
	public String toString()	{
		return new String("CubeDimension " + "X : " + extent.x + ", Y : " + extent.y + ", Z : " + extent.z);
	}
}
