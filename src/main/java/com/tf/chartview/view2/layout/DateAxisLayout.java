package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartView2;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.constant.AxisConstants;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.view2.util.ChartDateUtil;
import com.tf.xcom.format.FormatException;
import com.tf.xcom.format.CellFormat;

public class DateAxisLayout extends AxisLayout implements AxisConstants {

	public DateAxisLayout(AxisView view) {
		super(view);
	}

	/**
	 * The tick-count limit used by computeLayout; adjustScale passes its own limit instead.
	 */
	private static final byte DEFAULT_TICKS = 20;

	/**
	 * Gather the value and min/max and Increment for layout calculation.
	 * Every setting that is not automatic is taken from the frame format record.
	 */
	protected void prepareValues() {

		// Every setting whose flag is false is copied from the frame format record, so that record
		// must be non-null whenever any flag is false.
		ChartDocument model = getAxisModel();
		AxisView view = getView();
		ChartLayoutRec frameFormat = model.getFrameFormat();

		// new view to control axis layout
		if (!view.isFlagO()) {
			// When flag O is false, the base unit comes from the record; otherwise applyStartDate
			// computes it later.
			view.setDataStart(frameFormat.getSpacing());
		}

		if( !view.isLabelVisible() ) {
			view.setMin(frameFormat.getRowIndex());
		}
		if( !view.isCrossVisible() ) {
			view.setMax(frameFormat.getColumnIndex());
		}
		if( !view.isTickVisible() ) {
			view.setDataEnd(frameFormat.getStyle());
			view.setMajorUnit(frameFormat.getScale());
		}
		if( !view.isMinorTickVisible() ) {
			view.setDataSpan(frameFormat.getWeight());
			view.setMinorUnit(frameFormat.getLineWidth());
		}
	}

	public void adjustScale( int maxAmount ) {
        AxisView view = getView();
        double span = Math.abs(view.getMax() - view.getMin());
        // Rescales only when both tick flags are set and the major ticks exceed the limit.
        // Example: a span of 400 with unit 10 gives 40 ticks, more than 20.
        if( view.isTickVisible() && view.isMinorTickVisible() ) {
            if(span / view.getMajorUnit() > maxAmount) {
                applyTickStep(maxAmount);
                alignBounds();
            }
        }
    }
    
	protected void computeLayout() {
		// The base unit must be set first, because the bound rounding reads getDataStart(). The
		// step must be set before the bounds are aligned.
		applyStartDate();
		applyTickStep(DEFAULT_TICKS);
		alignBounds();
	}

	/**
	 * Computes the base unit from the data when it is automatic.
	 */
	private void applyStartDate() {
		
		AxisView view = getView();
		if(view.isFlagO()){
			view.setDataStart(chooseDateUnit());
		}
	}

	private void applyTickStep(int maxTickCount) {
		AxisView view = getView();
		if (view.isTickVisible()) {
			if (view.isMinorTickVisible()) {
				computeMajorStep(maxTickCount);
			} else {
				// recover old value
				view.setMajorUnit(view.getMinorUnit());
				view.setDataEnd(view.getDataSpan());
			}
		}
		if( view.isMinorTickVisible() ) adjustUnit();
	}

	/**
	 * @return true if current scale is linear scale
	 */
	private boolean isLinearScale() {
		ChartView2 chartView = getView().getRootView();
		return chartView.isDirty();
	}

	/**
	 * On a FormatException the bound becomes 0.
	 */
	private int roundWithFormat(double serial, short format, boolean is1904date) {
		try {
			return ChartDateUtil.serialToUnits(serial, format, is1904date);
		} catch (FormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private void computeMajorStep(int maxTickCount) {

        AxisView view = getView();
		double max = view.getMax();
		double min = view.getMin();

		if( view.isCrossVisible() ) max = getMaxBound();
		if( view.isLabelVisible() ) min = getMinBound();
		// Adds the same extra unit as alignBounds, so the step covers the range that is finally
		// set.
		if( view.isLabelNotShown() || isAutoFit() ) max += 1;

		double step = Math.abs(max - min) / maxTickCount;

		// Example: a range of 0 to 95 over 20 ticks gives 4.75, rounded up to a step of 5.
		step = Math.ceil(step);
		view.setDataEnd(view.getDataStart());
		view.setMajorUnit(step);
	}

	private void adjustUnit() {

		AxisView view = getView();
		// Example: major 4 gives minor 2, while major 3 or major 1 gives minor 1. With data end 2
		// and a half below 1, the minor unit becomes 6 with data span 1. A data end outside 0 to 2
		// leaves the minor settings untouched.
		double adjustedUnit = view.getMajorUnit() / 2;
		boolean isEvenUnit = (int) view.getMajorUnit() % 2 == 0;
		
		switch (view.getDataEnd()) {
		case 0:
			view.setDataSpan((short) 0);
			if(adjustedUnit < 1 || !isEvenUnit) view.setMinorUnit(1);
			else 								view.setMinorUnit(adjustedUnit);
			break;
		case 1:
			view.setDataSpan((short) 1);
			if(adjustedUnit < 1 || !isEvenUnit) view.setMinorUnit(1);
			else 								view.setMinorUnit(adjustedUnit);
			break;
			
		case 2:
			if(adjustedUnit < 1) 		{
                view.setMinorUnit(6);
                view.setDataSpan((short) 1);
            }
			else if(!isEvenUnit)      {
                view.setMinorUnit(1);
                view.setDataSpan((short) 2);
            }
			else                      {
                view.setMinorUnit(adjustedUnit);
                view.setDataSpan((short) 2);
            }
			break;
		}
	}

	/**
	 * If scale min is auto, the min bound is not same as raw data's min value. It's because the
	 * axis will round min value with current scale and then we can get it.
	 * 
	 * @return axis min bound
	 */
	private double getMinBound() {
		double rawMin = getMinValue((byte) 1);
		int roundMin = roundWithFormat(rawMin, getView().getDataStart(), isLinearScale());
		return roundMin;
	}

	/**
	 * If scale max is auto, the max bound is not same as raw data's max value. It's because the
	 * axis will round max value with current scale and then we can get it.
	 * 
	 * @return axis max bound
	 */
	private double getMaxBound() {
		double rawMax = getMaxValue((byte) 1);
		int roundMax = roundWithFormat(rawMax, getView().getDataStart(), isLinearScale());
		return roundMax;
	}

	private void alignBounds() {
		AxisView view = getView();
        double min = view.getMin();
		double max = view.getMax();
		// Only bounds whose flag is set are replaced; the others keep the values read from the
		// record.
		if (view.isCrossVisible()) max = getMaxBound();
		if (view.isLabelVisible()) min = getMinBound();
		if (view.isLabelNotShown() || isAutoFit()) max += 1;
		
		if (view.isLabelVisible() && view.isCrossVisible()) {
			view.setMin(min);
			view.setMax(max);
		} else if (view.isLabelVisible()) {
			view.setMin(min);
		} else if (view.isCrossVisible()) {
			view.setMax(max);
		}
	}
	
	private short chooseDateUnit() {
		AxisView view = getView();
		SeriesView seriesView = (SeriesView)view.getParentView().getParentView();
		// The series must have a point at index 0.
		ChartItemLayout itemLayout = seriesView.getPointAt(0);
		ChartView2 chartView2 = itemLayout.getRootView(); 
		short dateFormat = itemLayout.getEndFlag();

		CellFormat nf = (CellFormat)(chartView2.getDateFormat().getFormat(dateFormat));
		// A non-date format on the first point always gives base unit 0.
		if(!nf.isDateFormat()){
			return 0;
		}
	
		// Choose the unit from the gap between the two closest dates
		Double[] xFormatValues = findClosestDates();
		int gapUnit;
		// Example: the closest dates are 30 apart, so the gap is at least 28 but below 365, giving
		// unit 1.
		double gap = Math.abs(xFormatValues[0] - xFormatValues[1]);
		
		if(gap < 28) {
	    		gapUnit = 0;
	    	} else if (gap < 365) {
	    		gapUnit = 1;
	    	} else {
	    		gapUnit = 2;
	    }
	
		// set min/maxstep
		if (!(view.isTickVisible() && view.isMinorTickVisible())) {
			switch (view.isTickVisible() ? view.getDataSpan() : view.getDataEnd()) {
				case 0:
					gapUnit = 0;
					break;
			
				case 1:
					if (gapUnit == 2) {
						gapUnit = 1;
					}
			}
		}
		
		return (short) gapUnit;
	}
	
	private Double[] findClosestDates() {
		SeriesView seriesView = (SeriesView)getView().getParentView().getParentView();
    	Double[] xDatas = seriesView.getPointAt(0).getDataSet().getValues((byte)1, 0);
		Double[] rtn = new Double[2];
		Double a =null, b = null;
		double differ = Double.MAX_VALUE;
		// Compares every pair, quadratic in the point count. Null values are skipped, and on a tie
		// the first pair found wins.
		for (int i = 0; i < xDatas.length; i++) {
			if (xDatas[i] != null) {
				for (int j = i + 1; j < xDatas.length; j++) {
					if (xDatas[j] != null) {
						if (differ > Math.abs(xDatas[i] - xDatas[j])) {
							differ = Math.abs(xDatas[i] - xDatas[j]);
							a = xDatas[i];
							b = xDatas[j];
						}
					}
				}
			}
		}

        // With fewer than two non-null values, both dates become 0, so the gap is 0 and the unit
        // is 0.
        if (a == null) {
            a = new Double(0);
        }
        if (b == null) { 
            b = new Double(0);
        }
        
        rtn[0] = new Double(a.doubleValue());
        rtn[1] = new Double(b.doubleValue());
		return rtn;
	}
}
