/*
 * Computes the bounds and tick units of a value axis and writes them into its AxisView.
 * prepareValues copies the scale record's minimum, maximum and increments into the view.
 * computeLayout then replaces only the settings whose flags are true: min when isLabelVisible, max
 * when isCrossVisible, major unit when isTickVisible, minor unit when isMinorTickVisible. Bounds
 * come from the data range, units from a 1-2-5 step of a tenth of the span. layoutAxisBounds snaps
 * the bounds to that step, and adjustScale moves the step along the 1-2-5 ladder until the tick
 * count fits.
 */
package com.tf.chartview.view2.layout;

import static java.lang.Math.abs;
import static java.lang.Math.ceil;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;

import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.SeriesGroupView2;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.util.ChartMath;

public class ValueAxisLayout extends AxisLayout {

    /**
     * Extra fraction of the span added beyond the data, so 0..100 data gets a computed top of 105.
     */
    private static final float PADDING_RATIO = 0.05f;
    /**
     * A range is treated as narrow when its span is at most a sixth of the reference bound's
     * magnitude.
     */
    private static final float SNAP_RATIO = 1 / 6f;

    /**
     * Caps the requested tick count in adjustScale, and is the count computeLayout asks for.
     */
    private static final int MAX_TICK_COUNT = 10;

    public ValueAxisLayout(AxisView view) {
        super(view);
    }

    /**
     * Does nothing unless both tick flags are set and maxAmount is positive. Example: span 100,
     * major 20, maxAmount 10 gives count 5, so the step drops to 10 and count becomes 10 if the
     * span stays at 100.
     */
    public void adjustScale(int maxAmount) {
        AxisView axis = getView();

        if (!axis.isTickVisible() || !axis.isMinorTickVisible() || maxAmount <= 0)
            return; // if major tick or minor tick is not visible, don't adjust axis

        double count = (axis.getSpan()) / axis.getMajorUnit();
        maxAmount = (maxAmount > MAX_TICK_COUNT) ? MAX_TICK_COUNT : maxAmount;

        if (count > maxAmount) {
            while (count > maxAmount) {
                // increase major unit to reduce the tick count
                axis.setMajorUnit(nextNiceStep(axis.getMajorUnit(), true));
                if (axis.isMinorTickVisible()) {
                    axis.setMinorUnit(axis.getMajorUnit() / 5);
                }

                // The bounds are re-snapped to each new step, so the span, and with it the count,
                // can change on every pass.
                layoutAxisBounds(axis);
                count = (axis.getSpan()) / axis.getMajorUnit();
            }
        } 
        else if (count < maxAmount) {
            while (count < maxAmount) {
                axis.setMajorUnit(nextNiceStep(axis.getMajorUnit(), false));
                if (axis.isMinorTickVisible()) {
                    axis.setMinorUnit(axis.getMajorUnit() / 5);
                }

                layoutAxisBounds(axis);
                count = (axis.getSpan()) / axis.getMajorUnit();
            }
            // The downward loop can overshoot, for example 20 to 10 to 5 doubling the count, so
            // one step back up restores a count within maxAmount.
            count = (axis.getSpan()) / axis.getMajorUnit();
            if (count > maxAmount) {
                axis.setMajorUnit(nextNiceStep(axis.getMajorUnit(), true));
                if (axis.isMinorTickVisible()) {
                    axis.setMinorUnit(axis.getMajorUnit() / 5);
                }

                layoutAxisBounds(axis);
            }
        }
    }

    protected void prepareValues() {
        ChartDocument model = getAxisModel();
        // Non-null when built through AxisLayout.createLayout, which only picks this class when
        // the model has this record.
        AxisScaleRecord scale = model.getSheetInfo();
        AxisView axis = getView();

        axis.setMin(scale.getMinimum());
        axis.setMax(scale.getMaximum());
        axis.setMajorUnit(scale.getMajorIncrement());
        axis.setMinorUnit(scale.getMinorIncrement());
    }

    protected void computeLayout() {
        AxisView axis = getView();
        boolean isStacked = isStacked(axis);
        double minValue = getMinValue(getDirection());
        double maxValue = getMaxValue(getDirection());

        // A flat range is widened so the span is never zero: 0..0 becomes 0..1, -5..-5 becomes
        // -5..0, and 5..5 becomes 0..5.
        if (minValue == maxValue) {
            if (minValue == 0) {
                maxValue = 1;
            } else if (minValue < 0) {
                maxValue = 0;
            } else if (minValue > 0) {
                minValue = 0;
            }
        }

        double min = computeMinFloor(
                axis.isLabelVisible() ? minValue : axis.getMin(),
                axis.isCrossVisible() ? maxValue : axis.getMax(), isStacked);
        // Takes the already floored min, so the floor has to be computed first.
        double max = computeMaxCeil(min, axis.isCrossVisible() ? maxValue : axis.getMax(), isStacked);
        if (axis.isLabelVisible())
            axis.setMin(min);
        if (axis.isCrossVisible())
            axis.setMax(max);

        // The step is derived from the bounds just set, and the bounds are then snapped to that
        // step, so this order matters.
        updateStep(axis);
        layoutAxisBounds(axis);
        adjustScale(MAX_TICK_COUNT);
    }

    /**
     * Decides whether a snapped min that is still above the padded target from computeMin should
     * drop one more step. Fixed bounds replace the data values where the axis is not automatic.
     */
    private boolean shouldExtendMin(AxisView axis, double minValue, double maxValue) {
        if (isDateMarked(axis) || isInvalid(axis) || isAutoFitSeries(axis))
            return false;
        if (axis.getMin() == 0)
            return false;
        if (isReversed(axis) || isNumericCategory(axis))
            return false;
        if (!axis.isLabelVisible()) {
            minValue = axis.getMin();
        }
        if (!axis.isCrossVisible()) {
            maxValue = axis.getMax();
        }
        return axis.getMin() > computeMin(minValue, maxValue, isStacked(axis));
    }
    
    /**
     * Returns the child with the smallest getMinValue((byte) 0), keeping the first one on ties, or
     * null when the group has no children.
     */
    public ChartItemLayout findMinSeries(AxisView axis) {
        SeriesGroupView2 seriesGroupView = ((SeriesView) axis.getParentView().getParentView()).getPoints();

        ChartItemLayout chartItemLayout = null;
        double minValue = Double.POSITIVE_INFINITY;
        int count = seriesGroupView.getChildCount();
        for (int i = 0; i < count; i++) {
            ChartItemLayout candidate = (ChartItemLayout) seriesGroupView.getChild(i);
            if (minValue > candidate.getMinValue((byte) 0)) {
                minValue = candidate.getMinValue((byte) 0);
                chartItemLayout = candidate;
            }
        }

        return chartItemLayout;
    }

    private boolean shouldExtendMax(AxisView axis, double minValue, double maxValue) {
        if (isReversed(axis) || isNumericCategory(axis) || isDateMarked(axis) || isInvalid(axis) || isAutoFitSeries(axis))
            return false;
        if (axis.getMax() == 0)
            return false;
        if (!axis.isLabelVisible()) {
            minValue = axis.getMin();
        }
        if (!axis.isCrossVisible()) {
            maxValue = axis.getMax();
        }
        return axis.getMax() < computeMax(minValue, maxValue, isStacked(axis));
    }

    /**
     * Gives the padded lower target. Examples: -10..0 gives -10.5, -10..10 gives -11, and 90..100
     * (unstacked) gives 85.
     */
    private double computeMin(double minValue, double maxValue, boolean isStacked) {
        AxisView axis = getView();
        double threshold = Math.abs(
                maxValue * SNAP_RATIO
        );
        // A wide range is anchored at zero, so positive data starts from 0 and all-negative data
        // ends at 0.
        if (threshold < Math.abs(maxValue - minValue)) {
            if (minValue > 0 && axis.isLabelVisible())
                minValue = 0;
            else if (maxValue < 0 && axis.isCrossVisible())
                maxValue = 0;
        }

        if (minValue < 0) {
            // All-negative data is mirrored: the values are negated, padded as positives, and
            // negated back.
            if (maxValue < 0) {
                minValue = -minValue;
                maxValue = -maxValue;
                return -shrinkMax(minValue, maxValue, isStacked);
            } else if (maxValue == 0) {
                minValue = -minValue;
                return -extendUp(minValue);
            }

            return padMaxSpan(minValue, maxValue);

        } else if (minValue == 0) {
            return 0;
        }

        return shrinkMax(minValue, maxValue, isStacked);
    }

    /**
     * Gives the padded upper target. Examples: 90..100 gives 100.5, 0..100 gives 105, and -10..-2
     * gives -1.6.
     */
    private double computeMax(double minValue, double maxValue, boolean isStacked) {
        AxisView axis = getView();

        double threshold = Math.abs(
                maxValue * SNAP_RATIO
        );
        if (threshold < Math.abs(maxValue - minValue)) {
            if (minValue > 0 && axis.isLabelVisible())
                minValue = 0;
            else if (maxValue < 0 && axis.isCrossVisible())
                maxValue = 0;
        }

        if (minValue < 0) {

            if (maxValue < 0) {
                minValue = -minValue;
                maxValue = -maxValue;
                return -padRange(minValue, maxValue, isStacked);
            } else if (maxValue == 0) {
                return 0;
            }

            return padMinSpan(minValue, maxValue);

        } else if (minValue == 0) {
            return extendUp(maxValue);
        }

        return padRange(minValue, maxValue, isStacked);
    }

    private double extendUp(double maxValue) {
        return maxValue + maxValue * PADDING_RATIO;
    }

    private double padMinSpan(double minValue, double maxValue) {
        double span = maxValue - minValue;
        return minValue + span + span * PADDING_RATIO;
    }

    /**
     * Same as max + span/20. PADDING_RATIO is also 1/20, so the result matches padMinSpan.
     */
    private double padRange(double minValue, double maxValue, boolean isStacked) {
        double span = maxValue - minValue;
        return minValue + (span + span / 20);
    }

    /**
     * Works out to min - 5% of the span, for example -10..10 gives -11.
     */
    private double padMaxSpan(double minValue, double maxValue) {
        double span = maxValue - minValue;
        return -(span + span * PADDING_RATIO - maxValue);
    }

    private double shrinkMax(double minValue, double maxValue, boolean isStacked) {
        double span = maxValue - minValue;
        // Stacked data gets min - 5% of the span, other data gets min - 50% of it. For example,
        // 90..100 gives 99.5 or 85.
        return isStacked ? maxValue - (span + span / 20) : maxValue - (span + span / 2);
    }

    /**
     * Each predicate below reads one flag of the item at index 0 of the series view two levels
     * above the axis.
     */
    private boolean isInvalid(AxisView axis) {
        return ((SeriesView) axis.getParentView().getParentView()).getPointAt(0).needsBorder();
    }

    private boolean isStacked(AxisView axis) {
        return ((SeriesView) axis.getParentView().getParentView()).getPointAt(0).isStackedType();
    }

    private boolean isAutoFitSeries(AxisView axis) {
        return axis.isSurface();
    }

    private boolean isReversed(AxisView axis) {
        return ((SeriesView) axis.getParentView().getParentView()).getPointAt(0).getDataSet().isInverted();
    }

    private boolean isNumericCategory(AxisView axis) {
        return ((SeriesView) axis.getParentView().getParentView()).getPointAt(0).hasPointFlags();
    }

    private boolean isDateMarked(AxisView axis) {
        return ((SeriesView) axis.getParentView().getParentView()).getPointAt(0).hasShowValue();
    }

    /**
     * When the minor tick flag is off, the major unit takes the minor increment read in
     * prepareValues. Example: span 37 gives a major of roundUpNice(3.7) = 5 and a minor of 1.
     */
    private void updateStep(AxisView axis) {
        double span = Math.abs(axis.getMax() - axis.getMin());
        if (axis.isTickVisible()) {
            if (axis.isMinorTickVisible())
                axis.setMajorUnit(roundUpNice(scaleDownTen(span)));
            else
                axis.setMajorUnit(axis.getMinorUnit());
        }

        if (axis.isMinorTickVisible()) {
            axis.setMinorUnit(axis.getMajorUnit() / 5);
        }
    }

    private double scaleDownTen(double span) {
        return span / 10;
    }

    /**
     * Narrow ranges keep the data near the bottom. For example, 90..100 (span 10, threshold 16.7)
     * gives 85 unstacked, while wide ranges start at min(minValue, 0).
     */
    private double computeMinFloor(double minValue, double maxValue, boolean isStacked) {

        double span = Math.abs(minValue - maxValue);
        double threshold = Math.abs(
                maxValue * SNAP_RATIO
        );
        if (span <= threshold) {
            return isStacked ? minValue : minValue - span * 0.5;
        } else {
            // if positive values, then the minimum just is "0".
            return min(minValue, 0);
        }
    }

    /**
     * Both narrow branches return maxValue unchanged. A wide range is capped below by 0, so an
     * all-negative range ends at 0.
     */
    private double computeMaxCeil(double minValue, double maxValue, boolean isStacked) {
        double span = Math.abs(minValue - maxValue);
        double threshold = Math.abs(
                minValue * SNAP_RATIO
        );
        if (span <= threshold) {
            return isStacked ? maxValue : maxValue;
        } else {
            // if negative values, then the maximum just is "0"
            return max(maxValue, 0);
        }
    }

    /**
     * Repeats the range calculation from computeLayout, so it stays correct when called again from
     * adjustScale with a new step.
     */
    private void layoutAxisBounds(AxisView axis) {
        boolean isStacked = isStacked(axis);
        double minValue = getMinValue(getDirection());
        double maxValue = getMaxValue(getDirection());

        if (minValue == maxValue) {
            if (minValue == 0) {
                maxValue = 1;
            } else if (minValue < 0) {
                maxValue = 0;
            } else if (minValue > 0) {
                minValue = 0;
            }
        }

        double min = computeMinFloor(
                axis.isLabelVisible() ? minValue : axis.getMin(),
                axis.isCrossVisible() ? maxValue : axis.getMax(), isStacked);
        double max = computeMaxCeil(min, axis.isCrossVisible() ? maxValue : axis.getMax(), isStacked);

        double currentMin = axis.getMin();
        double currentMax = axis.getMax();
        double majorStep = axis.getMajorUnit();

        if (axis.isCrossVisible() && axis.isLabelVisible()) {
            double snappedMin = snapToStep(min, majorStep, true);
            double snappedMax = snapToStep(max, majorStep, false);
            axis.setMin(snappedMin);
            axis.setMax(snappedMax);
            // Called after setMax because shouldExtendMax reads the snapped max back from the
            // view.
            if (shouldExtendMax(axis, minValue, maxValue))
                axis.setMax(snappedMax + majorStep);
            if (shouldExtendMin(axis, minValue, maxValue))
                axis.setMin(snappedMin - majorStep);
        } else if (axis.isCrossVisible()) {
            // When only max is automatic, max is put on the step grid that starts at the fixed
            // min. For example, min 0, step 20 and target 95 give 100.
            double snappedMax = snapUp(currentMin, majorStep, max);
            axis.setMax(snappedMax);
            if (shouldExtendMax(axis, minValue, maxValue))
                axis.setMax(snappedMax + majorStep);
        } else if (axis.isLabelVisible()) {
            // When only min is automatic, min is put on the step grid that ends at the fixed max.
            double snappedMin = snapDown(currentMax, majorStep, min);
            axis.setMin(snappedMin);
            if (shouldExtendMin(axis, minValue, maxValue))
                axis.setMin(snappedMin - majorStep);
        }
    }

    /**
     * Picks the first of 1, 2 or 5 times a power of ten that is at least span, starting at the
     * decade exponent from ChartMath.log10. Example: 3.7 with e = 0 gives 5, and 7 goes past 5 to
     * 10.
     */
    private double roundUpNice(double span) {
        int e = (int) floor(ChartMath.log10(span));
        int base = 1;
        double step = base * pow(10, e);
        while (step < span) {
            if (1 * step >= span) {
                step = 1 * step;
                break;
            }

            if (2 * step >= span) {
                step = 2 * step;
                break;
            }

            if (5 * step >= span) {
                step = 5 * step;
                break;
            }

            e += 1;
            step = base * pow(10, e);
        }

        return step;
    }

    /**
     * Moves one rung on the 1-2-5 ladder using the leading digit. Going up, 20 becomes 50 and 50
     * becomes 100. Going down, 20 becomes 10 and 10 becomes 5.
     */
    private double nextNiceStep(double currentStep, boolean isIncrement) {
        // The small epsilon keeps exact powers of ten such as 1000 in their own decade when the
        // logarithm comes out slightly low.
        int e = (int) floor(ChartMath.log10(currentStep) + 0.000000005);
        double c = pow(10, e);
        // 1.x, 2.x, or 5.x
        double step = floor(currentStep / c);
        double nextStep = 0;

        if (isIncrement) {
            if (step == 1)
                nextStep = 2 * c;
            else if (step == 2)
                nextStep = 5 * c;
            else if (step == 5)
                nextStep = pow(10, e + 1);

        } else {
            if (step == 1)
                nextStep = 5 * pow(10, e - 1);
            else if (step == 5)
                nextStep = 2 * c;
            else if (step == 2)
                nextStep = 1 * c;
        }

        return nextStep;
    }

    /**
     * Rounds to a multiple of step. For example, 85 with step 10 goes down to 80, and 103 goes up
     * to 110.
     */
    private static double snapToStep(double value, double step, boolean isDown) {
        double n = value / step;
        n = isDown ? floor(n) : ceil(n);
        return n * step;
    }

    /**
     * Steps down from value by whole steps until the result is at or below base. Example: value
     * 100, step 15, base 12 gives i = 6 and a result of 10.
     */
    private static double snapDown(double value, double step, double base) {
        int i = (int) (abs(value - base) / step);
        if (value - i * step > base) {
            i++;
        }
        return value - step * i;
    }

    /**
     * Mirror of snapDown. For example, value 0, step 20, base 95 gives i = 4, which is bumped to 5
     * for a result of 100.
     */
    private static double snapUp(double value, double step, double base) {
        int i = (int) (abs(value - base) / step);
        if (value + i * step < base) {
            i++;
        }
        return value + step * i;
    }

}
