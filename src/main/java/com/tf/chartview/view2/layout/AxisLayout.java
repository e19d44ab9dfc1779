package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.SeriesView;

/**
 * An abstract class that represents layout policy for an axis of chart, subclasses
 * ( such as DateAxisLayout ) will give relative implementations of those methods
 * 
 */
public abstract class AxisLayout {

	/**
	 * Assigned once by the constructor and replaceable through setView(); every layout step reads
	 * the axis through getView().
	 */
	private AxisView view; // view of axis to be layout
	
	boolean done = false;

	public AxisLayout(AxisView view) {
		this.view = view;
	}

    /**
     * Returns the maximum value of PI data map to its axis.
     * 
     * @param axiscode
     *            code of axis ( primary or secondary axis )
     * @return the maximum value of PI data map to its axis
     */
    protected double getMaxValue(byte axiscode) {
		// The axis view's grandparent must be a SeriesView, or this cast fails.
		SeriesView seriesView = (SeriesView) getView().getParentView()
				.getParentView();
    	double maxValue = seriesView.getMaxValue(axiscode);
        // The range is merged only when the axis group holds more than one series view. The
        // partner is the node with value 1 when this chart type is 0, and the node with value 0
        // for any other type.
        if (((AxisGroup)seriesView.getParentView()).getChildCount() > 1) {
            SeriesView anotherSeriesView;
            // With more than one child, the lookup must return a node, or the next line fails.
            if (seriesView.getChartType() == 0) {
                anotherSeriesView = ((AxisGroup)seriesView.getParentView()).findNodeByValue(1);
            } else {
                anotherSeriesView = ((AxisGroup)seriesView.getParentView()).findNodeByValue(0);
            }
            // A partner group with no data points leaves this group's own maximum unchanged.
            if ((anotherSeriesView.getDataGroup().getChildCount() == 0)) {
                return maxValue;
            }
            AxisView seriesAxis, anotherSeriesAxis;
            // Axis code 1 compares the data point 0 axes of both groups, and any other code
            // compares their data point 1 axes.
            if (axiscode == 1) {
                seriesAxis = seriesView.getDataPoint((byte) 0);
                anotherSeriesAxis = anotherSeriesView.getDataPoint((byte) 0);
            } else {
                seriesAxis = seriesView.getDataPoint((byte) 1);
                anotherSeriesAxis = anotherSeriesView.getDataPoint((byte) 1);
            }
            // the other series group shares this range unless both crossing axes are drawn
            if (!seriesAxis.shouldDraw() || !anotherSeriesAxis.shouldDraw()) {
                maxValue = Math.max(anotherSeriesView.getMaxValue(axiscode), maxValue);
            }
        }
		return maxValue;
	}
    /**
     * Returns the minimum value of PI data map to its axis.
     * 
     * @param axiscode
     *            code of axis ( primary or secondary axis )
     * @return the minimum value of PI data map to its axis
     */
    protected double getMinValue(byte axiscode) {
    	SeriesView seriesView = (SeriesView) getView().getParentView()
				.getParentView();
        double minValue = seriesView.getMinValue(axiscode);
        
        if (((AxisGroup)seriesView.getParentView()).getChildCount() > 1) {
            SeriesView anotherSeriesView;
            if (seriesView.getChartType() == 0) {
                anotherSeriesView = ((AxisGroup)seriesView.getParentView()).findNodeByValue(1);
            } else {
                anotherSeriesView = ((AxisGroup)seriesView.getParentView()).findNodeByValue(0);
            }
            if ((anotherSeriesView.getDataGroup().getChildCount() == 0)) {
                return minValue;
            }
            AxisView seriesAxis, anotherSeriesAxis;
            if (axiscode == 1) {
                seriesAxis = seriesView.getDataPoint((byte) 0);
                anotherSeriesAxis = anotherSeriesView.getDataPoint((byte) 0);
            } else {
                seriesAxis = seriesView.getDataPoint((byte) 1);
                anotherSeriesAxis = anotherSeriesView.getDataPoint((byte) 1);
            }
            // the other series group shares this range unless both crossing axes are drawn
            if (!seriesAxis.shouldDraw() || !anotherSeriesAxis.shouldDraw()) {
                minValue = Math.min(anotherSeriesView.getMinValue(axiscode), minValue);
            }
        }
        return minValue;
    }
    /**
	 * Create an AxisLayout according to data of axisView.
	 * 
	 * @param viewAxis
	 *            an AxisView
	 */
	public static AxisLayout createLayout(AxisView viewAxis) {
		ChartDocument modelAxis = (ChartDocument)viewAxis.getModel();
		// The first match wins, so order matters. hasAxisRecord is true whenever a sheet info
		// record exists, so the log-scale test must run before it, or log-scale axes would get a
		// ValueAxisLayout.
		if (isDateAxis(modelAxis)) {
            return new AxisScaleLayout(viewAxis);
		} else if (viewAxis.hasOwnFormat()) {
			return new DateAxisLayout(viewAxis);
		} else if (hasAxisRecord(modelAxis)) {
		    return new ValueAxisLayout(viewAxis);
		}
		
	    return new CategoryAxisLayout(viewAxis);
	}
	/**
	 * Return true if current axis displays as date
	 */
	private static boolean isDateAxis(ChartDocument categoryAxis) {
		AxisScaleRecord axisRec = categoryAxis.getSheetInfo();
		return (axisRec != null && axisRec.isLogScale());
	}
	/**
	 * Return true if current axis displays as text
	 */
	private static boolean isTextAxis(ChartDocument categoryAxis) {
		ChartLayoutRec chartLayoutRec = categoryAxis.getFrameFormat();
		return (chartLayoutRec != null && chartLayoutRec.isEnabled());
	}
	
	private static boolean hasAxisRecord(ChartDocument categoryAxis) {
		return categoryAxis.getSheetInfo() != null;
	}
	/**
	 * Apply value to axis and update the axis view automatically
	 */
	public void apply() {
		// prepareValues must run before computeLayout. done becomes true only after both return,
		// so a throw in either leaves isDone() false.
		prepareValues(); // gather the value and min/max and Increment for layout calculation
		computeLayout(); // now the AxisLayout can calculate the value of min/max and Increment of axis.
		done = true;
	}
	
	public boolean isDone()
	{
		return done;
	}

	/**
	 * Reads the axis settings from the model. Called first by apply().
	 */
	protected abstract void prepareValues();

	/**
	 * Calculates min/max and increments of the axis. Called by apply() after prepareValues().
	 */
	protected abstract void computeLayout();

    /**
     * Adjust the scale of the axis.
     * 
     * @param maxAmount
     *            the suggested maximum number of the tick and mintick.
     */
    public abstract void adjustScale( int maxAmount );

	/**
	 * Calculate a relative ratio value of a value to current axis range
	 * @param value
	 *            a data's value
	 * @return a relative value 0~1 of value to current axis range
	 */
	public double valueToRatio(double value) {
		double max = getView().getMax();
		double min = getView().getMin();

		// adjust value to base of axis
		if (value > max)
			value = max;
		if (value < min)
			value = min;

		// fix data according to axis direction
		double result = (1 / (max - min)) * Math.abs(min - value);
		if (getView().isAutoMin()) {
			result = 1 - result;
		}

		return result;
	}

	/**
	 * Return the model of the axis
	 * @see com.tf.chartview.view2.layout.AxisLayout#getView()
	 */
	protected ChartDocument getAxisModel() {
		return (ChartDocument)getView().getModel();
	}

	/**
	 * @return 
	 * view of axis to be set the layout
	 */
	public AxisView getView() {
		return view;
	}

	/**
	 * view of axis to be set the layout
	 */
	public void setView(AxisView view) {
		this.view = view;
	}

	protected byte getDirection() {
		// Axis index 0 maps to direction 1, and any other index maps to 0. ValueAxisLayout passes
		// this as the axis code to getMinValue and getMaxValue.
		byte direction = getView().getAxisIndex() == 0 ? (byte) 1
				: (byte) 0;
		return direction;
	}

	protected boolean isAutoFit() {
		// The view four levels above the axis must be a ChartGroupView2. Its trend-line flag alone
		// decides auto-fit.
		ChartGroupView2 chartGroupView = (ChartGroupView2)getView().getParentView().getParentView().getParentView().getParentView();
		return chartGroupView.hasTrendLines();
	}
}
