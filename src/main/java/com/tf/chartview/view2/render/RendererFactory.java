/*
 * Chooses a ChartRenderer subclass for a chart view from three inputs: the model's state byte,
 * whether a 3D record exists, and the style and enabled flag of a shape toggle. The toggle comes
 * from the plot options when they exist. Otherwise it comes from the parent layout's first series
 * format when selection items exist, and otherwise it stays null. States 2, 3 and 5 share the
 * stacked helper, and states 4, 8, 9, 10, 11, 14 and 15 map straight to fixed classes. Every other
 * state, including 12 and 13, falls to the primary helper.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.rec.ToggleRecord;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartView;

public class RendererFactory {


	public static final ChartRenderer createRenderer(ChartView chartView) {
		// The model must be a ChartDocument2, or the cast throws ClassCastException.
		ChartDocument2 chartModel = (ChartDocument2) chartView.getModel();
		byte chartType = chartModel.getState();

		ToggleRecord toggle = null;
		if (chartModel.getPlotOptions() != null) {
			toggle = chartModel.getPlotOptions().getSeriesFormat();
		} else if (((ChartItemLayout) chartView.getParentView()).getSelectionItems().size() != 0) {
			// no shape for the chart group: the first series' shape (3D column sheets keep it per series)
			toggle = ((ChartItemLayout) chartView.getParentView()).findSeriesFormat(0, -1).getSeriesFormat();
		}
		
		// True whenever the model has a 3D record. Every helper below uses it to pick a 3D class
		// over a flat one.
		boolean hasTrendlines = chartModel.getChart3d() != null;

		switch (chartType) {
			case 0 : {
				return createPrimaryRenderer(chartView, toggle, hasTrendlines);
			}

			case 1 : {
				return createSecondaryRenderer(chartView, toggle, hasTrendlines);
			}

			case 2 : {
				return createStackedRenderer(chartView, hasTrendlines);
			}

			case 3 : {
				return createStackedRenderer(chartView, hasTrendlines);
			}
			case 4 : {
				return new PieRenderer(chartView);
			}

			case 5 : {
				return createStackedRenderer(chartView, hasTrendlines);
			}

			case 6 : {
				return createSimpleRenderer(chartView, hasTrendlines);
			}

			case 7 : {
				return createOverlayRenderer(chartView, hasTrendlines);
			}
			case 8 : {
				return new PieChartRenderer2(chartView);
			}			
			case 9 : {
				return new AltLineRenderer(chartView);
			}			
			case 10 : {
				return new SurfaceRenderer(chartView);
			}
			case 11 : {
				return new BubbleRenderer(chartView);
			}
			case 14 : {
				return new PolygonRenderer(chartView);
			}			
			case 15 : {
				return new PieChartRenderer(chartView);
			}				
			// Unlisted states are treated like state 0.
			default : {
				return createPrimaryRenderer(chartView, toggle, hasTrendlines);
			}
		}
	}

	private static ChartRenderer createPrimaryRenderer(ChartView chartView, ToggleRecord toggle,  boolean hasTrendlines) {
		// With no toggle, the only choice left is 3D box or flat bar.
		if (toggle == null) {
			if (hasTrendlines) {
				return new Box3DRenderer(chartView);
			}
			return new BarRenderer(chartView);			
		}
		// Example: with a 3D record, style 1 gives Cone3DRenderer when enabled and
		// Pyramid3DRenderer when not, and any style other than 0 or 1 gives Box3DRenderer. Without
		// a 3D record, the style is ignored.
		byte style = toggle.getStyle();
		boolean enabled = toggle.isEnabled();
		if (hasTrendlines) {
			if (style == 0) {
				if (enabled) {
					return new Cylinder3DRenderer(chartView);
				}
				return new Box3DRenderer(chartView);
			} else if (style == 1) {
				if (enabled) {
					return new Cone3DRenderer(chartView);
				}
				return new Pyramid3DRenderer(chartView);
			}
			return new Box3DRenderer(chartView);
		}
		return new BarRenderer(chartView);
	}

	private static ChartRenderer createSecondaryRenderer(ChartView chartView, ToggleRecord toggle,
			boolean hasTrendlines) {
		// Mirrors the primary helper, but with range-bar classes and with styles 1 and 2 sharing a
		// branch.
		if (toggle == null) {
			if (hasTrendlines) {
				return new Block3DRenderer(chartView);
			}
			return new RangeBarRenderer(chartView);				
		}
		byte style = toggle.getStyle();
		boolean enabled = toggle.isEnabled();
		if (hasTrendlines) {
			if (style == 0) {
				if (enabled) {
					return new Ring3DRenderer(chartView);
				}
				return new Block3DRenderer(chartView);
			} else if (style == 1 || style == 2) {
				if (enabled) {
					return new CylinderRenderer(chartView);
				}
				return new BoxRenderer(chartView);
			}
			return new Block3DRenderer(chartView);
		}
		// A flat chart always gets RangeBarRenderer, whatever the toggle holds.
		return new RangeBarRenderer(chartView);
	}

	private static ChartRenderer createSimpleRenderer(ChartView chartView, boolean hasTrendlines) {
		if (hasTrendlines) {
			return new SurfaceWall3DRenderer(chartView);
		}
		return new AreaRenderer(chartView);
	}
	
	private static ChartRenderer createOverlayRenderer(ChartView chartView, boolean hasTrendlines) {
		if (hasTrendlines) {
			return new FrontFace3DRenderer(chartView);
		}
		return new LineRenderer2(chartView);
	}

	/**
	 * Serves states 2, 3 and 5 alike, without reading the toggle.
	 */
	private static ChartRenderer createStackedRenderer(ChartView chartView, boolean hasTrendlines) {
		if (hasTrendlines) {
			return new Line3DRenderer(chartView);
		}
		return new LineRenderer(chartView);
	}
}
