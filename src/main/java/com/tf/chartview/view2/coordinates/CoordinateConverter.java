/*
 * Maps chart model values to normalized plot points, and plot points to screen positions, for one
 * series view. It takes a 2D path or a 3D path depending on the series' isSingleValue result. Each
 * value becomes a ratio from its axis layout and goes into the coordinate slot that matches the
 * axis side index; in 3D it is then scaled through a Chart3DView. toPlotPoint produces the points
 * that toScreenPoint reads back, and in 3D toScreenPoint casts its input to the PlotPoint3D that
 * toPlotPoint builds there.
 */
package com.tf.chartview.view2.coordinates;

import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ChartMath;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class CoordinateConverter {
	private SeriesView chart;
	/**
	 * Created only when the series is 3D at construction time, so it stays null for 2D series; the
	 * 3D paths read it through getChart3D.
	 */
	private Chart3DView chart3D;
	
	public CoordinateConverter(SeriesView chart) {
		this.chart = chart;
		if(is3D()) {
			chart3D = new Chart3DView(chart);
		}
	}
	
	public Chart3DView getChart3D() {
		return chart3D;
	}
	
	/**
	 * Converts model values to a plot point.
	 */
	public PlotPoint toPlotPoint(double x, double z, double y, boolean hasHalfOffset, boolean hasZPlacement) {
		if(is3D()) {
			// X is shifted by half a unit when asked. In 3D, Z is shifted by the Z axis minor unit
			// when asked; the 2D path always passes z unshifted.
			return plotPointToScreen3D((hasHalfOffset ? addHalfOffset(x) : x), (hasZPlacement ? addZOffset(z) : z), y);
		} else {
			return screenToPlotPoint((hasHalfOffset ? addHalfOffset(x) : x), z, y);
		}
	}
	
	private double addHalfOffset(double x) {
		// Example: with x = 2 and the X axis label hidden, or trend lines present, the result is
		// 2.5; otherwise x is returned unchanged.
		double toAdd = (getAxis(ChartData.DIM_X).isLabelNotShown() || isOffsetRequired() ? 0.5d : 0);
		return x + toAdd;
	}
	
	private double addZOffset(double z) {
		AxisView mAxis = getAxis(ChartData.DIM_Z);
		// Without a Z axis the value passes through unchanged.
		if (mAxis != null) {
			return z + mAxis.getMinorUnit();
		} else {
			return z;
		}
	}
	
	private boolean isOffsetRequired() {
		// Casts the series' grandparent view to ChartGroupView2, so any other type there throws
		// ClassCastException.
		return ((ChartGroupView2) chart.getParentView().getParentView()).hasTrendLines();
	}

	/**
	 * Approximates a plot point based on given model-space coordinate.
	 */
	public PlotPoint toPlotPoint(byte dimIndex, double value) {
		return toPlotPoint(getAxis(dimIndex), value);
	}
	
	/**
	 * Approximates a plot point based on given value.
	 */
	public PlotPoint toPlotPoint(AxisView valueAxis, double value) {
		AxisView axis = AxisView.resolveOverlapAxis(valueAxis);
		// The side index decides which component receives the ratio: 0 fills x, 1 fills y and 2
		// fills z.
		double coord = axis.getLayout().valueToRatio(value);
		PlotPoint point = null;
		if(is3D()) {
			if(axis.getSideIndex() == 0) {
				point = new PlotPoint3D(coord, 0, 0);
			} else if(axis.getSideIndex() == 1) {
				point = new PlotPoint3D(0, coord, 0);
			} else if (axis.getSideIndex() == 2){
				point = new PlotPoint3D(0, 0, coord);
			}
			// In 3D the unit-space point is scaled into the 3D layout before it is returned.
			point = getChart3D().scaleVertex((PlotPoint3D)point);
		} else {
			if(axis.getSideIndex() == 0) {
				point = new PlotPoint(coord, 0);
			} else if(axis.getSideIndex() == 1) {
				point = new PlotPoint(0, coord);
			} else if (axis.getSideIndex() == 2){
				// Side 2 yields a PlotPoint3D even in 2D, because screenToPlotPoint reads its z
				// for surface charts.
				point = new PlotPoint3D(0, 0, coord);
			}
		}
		return point;
	}
	
	/**
	 * Approximates a screen point from a plot point.
	 */
	public Point2D toScreenPoint(PlotPoint point) {
		if(is3D()) {
			return toScreenPoint3D(point);
		} else {
			return toScreenPoint2D(point);
		}
	}
	
	private Point2D toScreenPoint2D(PlotPoint point) {
		Rectangle rect = chart.getSeriesRoot().getBounds2().getBounds();
		Point2D point2D = new Point2D.Double();
		// A null point maps to the origin (0, 0) rather than throwing.
		if(point == null) {
			return point2D;
		}
	    
		if(chart.isRadar()) {
			// rotate around the center for a circular layout
			AxisView centerAxis = chart.getDataGroup().getOneSideAxis();
			// Example: with height 200, y = 0 gives distance 100 and y = 1 gives 0. rect.height /
			// 2 is integer division, so a height of 201 also gives 100.
			double distance = rect.height / 2 * (1.0d - point.y);
			// Each level gets an equal share of 360 degrees; with 4 levels, x = 1 turns 90
			// degrees.
			double angle = 360.0d / chart.getMaxLevel() * point.x;
			point2D.setLocation(0, distance);
			point2D = ChartMath.rotatePoint(angle, point2D, rect.height / 2);
			// The rotated offset is placed relative to the origin of the center axis bounds.
			point2D.setLocation(centerAxis.getBounds2().x + point2D.getX(),
					centerAxis.getBounds2().y + point2D.getY());
		} else {
			if (chart.isSurface()) {
				AxisView dimAxisX = chart.getDataPoint(ChartData.DIM_X);
				AxisView axisZ = chart.getDataPoint(ChartData.DIM_Z);
				// Surface charts take the width from the X axis bounds and the height from the Z
				// axis bounds, and read z instead of y, so the point must be a PlotPoint3D here.
				point2D.setLocation(dimAxisX.getBounds2().width * point.x, axisZ.getBounds2().height
						* (1.0d - ((PlotPoint3D)point).z));
			} else {
				// y is flipped because screen y grows downward. In a 400 by 300 area, (0.25, 0.5)
				// maps to (100, 150), relative to the area's origin rather than offset by rect.x
				// or rect.y.
				point2D.setLocation(rect.width * point.x, rect.height * (1.0d - point.y));
			}
		}
		
		return point2D;
	}
	
	private Point2D toScreenPoint3D(PlotPoint point) {
		PlotPoint3D point3D = (PlotPoint3D)point;
		return getChart3D().toScreen(point3D);
	}
	
	/**
	 * Converts model values to a plot point for 2D charts.
	 */
	private PlotPoint screenToPlotPoint(double x, double z, double y) {
		PlotPoint3D ret = new PlotPoint3D();

		PlotPoint dimAxisX = null;
		if (chart.isRadar()) {
			// Radar keeps the raw X value instead of an axis ratio; toScreenPoint2D then divides
			// the circle by the max level using it.
			dimAxisX = new PlotPoint(x, 0);
		} else {
			dimAxisX = toPlotPoint(ChartData.DIM_X, x);
		}
		PlotPoint dimAxisY = toPlotPoint(ChartData.DIM_Y, y);
		// When the X axis sits on side 1 its ratio lands in y, and the Y axis ratio lands in x, so
		// the two are taken crosswise. Example: an X ratio of 0.3 and a Y ratio of 0.8 give (0.8,
		// 0.3).
		if (this.isReversed()) {
			ret.x = dimAxisY.x;
			ret.y = dimAxisX.y;
		} else {
			ret.x = dimAxisX.x;
			ret.y = dimAxisY.y;
		}
		if (chart.isSurface()) {
			PlotPoint dimAxisZ = toPlotPoint(ChartData.DIM_Z, z);
			ret.z = ((PlotPoint3D)dimAxisZ).z;
		}
		return ret;
	}
	
	private PlotPoint3D plotPointToScreen3D(double x, double z, double y) {
		PlotPoint3D ret = new PlotPoint3D();
		if (this.isReversed()) {
			ret.x = toPlotPoint(ChartData.DIM_Y, y).getX();
			ret.y = toPlotPoint(ChartData.DIM_X, x).getY();
		} else {
			ret.x = toPlotPoint(ChartData.DIM_X, x).getX();
			ret.y = toPlotPoint(ChartData.DIM_Y, y).getY();
		}
		if (getAxis(ChartData.DIM_Z) != null) {
			// Depth is negated, so larger Z values end up at more negative z in 3D space.
			ret.z = -((PlotPoint3D)toPlotPoint(ChartData.DIM_Z, z)).getZ();
		} else if (z == 9999.) {
			ret.z = -getChart3D().scaleVertex(new PlotPoint3D(0, 0, 1)).getZ();
		} else if (z == -9999.) {
			ret.z = -getChart3D().scaleVertex(new PlotPoint3D(0, 0, 0)).getZ();
		} else {
			ret.z = -0.5d * getChart3D().getLayout().getFullDepth();
		}
		return ret;
	}
	
	private boolean is3D() {
		return chart.isSingleValue();
	}
	
	private boolean isReversed() {
		return getAxis(ChartData.DIM_X).getSideIndex() == 1;
	}
	
	private AxisView getAxis(byte dimIndex) {
		return chart.getDataPoint(dimIndex);
	}
}
