package com.tf.chartview.view2.layout;

import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.util.ChartMath;

/**
 * Computes axis scale values for a single axis.
 *
 * <p>Reads declared min/max/increment values from the
 * model and applies them to the view.</p>
 *
 */
public class AxisScaleLayout extends AxisLayout {
	/**
	 * Creates a scale layout for the given axis view.
	 * 
	 * @param view the axis view whose scale properties are adjusted
	 */
    public AxisScaleLayout(AxisView view) {
        super(view);
    }

    /**
     * Copies the declared minimum, maximum and increments from the model to the view as they are,
     * with no log conversion.
     */
    protected void prepareValues() {
        AxisScaleRecord scale = getAxisModel().getSheetInfo();
        AxisView axisView = getView();

        axisView.setMin(scale.getMinimum());
        axisView.setMax(scale.getMaximum());
        axisView.setMajorUnit(scale.getMajorIncrement());
        axisView.setMinorUnit(scale.getMinorIncrement());
    }

    protected void computeLayout() {
        AxisView axisView = getView();
        // The minimum is capped at 1 before the log is taken, so the lower exponent is never above
        // 0. For example, a data minimum of 0.05 gives about -1.3.
        double minimum = normalizeValue(Math.min(getMinValue(getDirection()), 1.0));
        double maximum = normalizeValue(getMaxValue(getDirection()));

        // Each bound is written only when its flag is set. Otherwise the view keeps the value that
        // prepareValues copied.
        if (axisView.isLabelVisible()) {
            axisView.setMin(minimum);
        }
        if (axisView.isCrossVisible()) {
            axisView.setMax(maximum);
        }

        applyTicks(axisView);
        applyTickSpacing(axisView);
        adjustScale(STANDARD_TICK_COUNT);
    }

    /**
     * Rounds the computed bounds outward to whole exponents.
     */
    private void applyTicks(AxisView axisView) {
        // These are the same values computeLayout derived. Here they are rounded outward. For
        // example, data from 0.05 to 350 gives logs -1.30 and 2.54, so the bounds become -2 and 3.
        double minValue = normalizeValue(Math.min(getMinValue(getDirection()), 1.0));
        double maxValue = normalizeValue(getMaxValue(getDirection()));

        if (axisView.isCrossVisible() && axisView.isLabelVisible()) {
            int floor = floorValue(minValue);
            int ceil = ceilValue(maxValue);

            axisView.setMin(floor);
            axisView.setMax(ceil);
        } else if (axisView.isCrossVisible()) {
            axisView.setMax(ceilValue(maxValue));
        } else if (axisView.isLabelVisible()) {
            axisView.setMin(floorValue(minValue));
        }
    }

    private void applyTickSpacing(AxisView axisView) {
        // The casts truncate toward zero. The bounds are already whole exponents after applyTicks,
        // so nothing is lost.
        int step = computeStep((int) axisView.getMin(), (int) axisView.getMax(), 20);

        if (axisView.isTickVisible()) {
            axisView.setMajorUnit(step);
        }
        if (axisView.isMinorTickVisible()) {
            // The minor unit is set equal to the major unit, not to a finer step.
            axisView.setMinorUnit(axisView.getMajorUnit());
        }
    }

    /**
     * Returns the base-10 logarithm of the value, treating non-positive values as 1.
     */
    private double normalizeValue(double value) {
        if (value <= 0) {
            value = 1;
        }
        return ChartMath.log10(value);
    }

    static int floorValue(double value) {
        return (int) Math.floor(value);
    }

    static int ceilValue(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Returns the smallest divisor that splits the span into at most {@code limit} parts.
     */
    static int computeStep(double minimum, double maximum, int limit) {
        // This returns the smallest count n of at least 1 for which (int)(span / n) is at most
        // limit. For example, span 45 with limit 20 gives 3, and a span of 0 gives 1.
        double span = Math.abs(maximum - minimum);
        int ticks = 1;
        int step = (int) (span / ticks);

        while (step > limit) {
            ticks++;
            step = (int) (span / ticks);
        }
        return ticks;
    }

    /**
     * Returns 10^i from min to max in steps of step. For example, (-2, 3, 1) gives 0.01 up to
     * 1000, six values. A step of 0 fails on the division by zero.
     */
    static double[] powersOfTen(int min, int max, int step) {
        double[] values = new double[Math.abs(max - min) / step + 1];
        int index = 0;

        for (int i = min; i <= max; i += step) {
            values[index++] = Math.pow(10, i);
        }
        return values;
    }

    /**
     * Returns the values j^step * 10^i for j = 1..9 at each exponent,
     * stopping once 10^max has been reached.
     */
    static double[] multiplesOfPowersOfTen(int min, int max, int step) {
        int baseCount = Math.abs(max - min) / step + 1;
        // Allows nine values per exponent but only one at the last, because the inner loop stops
        // once current reaches 10^max. For example, (0, 2, 1) gives 19 values: 1..9, 10..90, then
        // 100.
        double[] values = new double[baseCount + (baseCount - 1) * 8];
        double current = 0;

        int index = 0;
        double limit = Math.pow(10, max);

        for (int i = min; i <= max; i += step) {
            for (int j = 1; j < 10 && current < limit; j++) {
                current = Math.pow(j, step) * Math.pow(10, i);
                values[index++] = current;
            }
        }
        return values;
    }

    public static final int STANDARD_TICK_COUNT = 20;

    public void adjustScale(int targetTicks) {
    }

    /**
     * Maps a value to its 0..1 position between the axis minimum and maximum.
     */
    public double valueToRatio(double value) {
        if (value <= 0) {
            value = 1;
        }
        double maxV = getView().getMax();
        double minV = getView().getMin();
        double logValue = normalizeValue(value);

        // The view bounds are exponents, so the value is compared in log form. Clamping keeps the
        // result within 0..1.
        if (logValue > maxV) {
            logValue = maxV;
        }
        if (logValue < minV) {
            logValue = minV;
        }

        double denom = maxV - minV;
        // For example, with min 0 and max 3, the value 100 has log 2 and maps to 2/3.
        double result = (1.0 / denom) * Math.abs(logValue - minV);

        if (getView().isAutoMin()) {
            result = 1 - result;
        }
        return result;
    }
}
