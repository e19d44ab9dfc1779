/*
 * Sizes stacked-bar cells according to the sign that Bar3DRenderer stored in bars. getXPosition
 * and getYPosition choose the linear or logarithmic path depending on whether data point 1 uses a
 * log scale. Both paths return half the unit width or height, scaled by a per-cell offset over a
 * reference height. With overlap the reference comes from the whole data set's extremes; otherwise
 * it comes from the column's.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.util.ChartMath;

public class StackedBar3DRenderer extends Bar3DRenderer {

    public StackedBar3DRenderer(ChartView view) {
        super(view);
    }

    @Override
    protected void createCell(final int r, final int c) {
        // Sign 1 gets gapSize + 1 vertices and any other sign gets gapSize * 2. This works only
        // because initShapes has filled bars before initGrid calls createCell.
        if (getSign(r, c) == 1) {
            cells[r][c] = new VertexArray(gapSize + 1);
        } else {
            cells[r][c] = new VertexArray(gapSize * 2);
        }
    }

    protected double getXPosition(int r, int c) {
        if (getPlot().getDataPoint((byte) 1).isLogScale()) {
            return computeScaledWidth(r, c, true);
        } else {
            return computeWidth(r, c, true);
        }
    }

    protected double getYPosition(int r, int c) {
        if (getPlot().getDataPoint((byte) 1).isLogScale()) {
            return computeScaledWidth(r, c, false);
        } else {
            return computeWidth(r, c, false);
        }
    }

    private double computeWidth(int r, int c, boolean isSide) {
        double wh = isSide ? getUnitWidth() : getUnitHeight();
        double value = getDataSet().getDoubleValue(r, c, false);
        double md = computeOffset(r, c, isSide);
        double h;

        if (hasOverlap()) {
            h = getBaseValue(value);
        } else {
            h = getHeightOffset(c, value);
        }

        // Example: wh = 20, md = 3 and h = 6 give |20 * 3 / 6 / 2| = 5. Under double arithmetic,
        // an h of 0 makes the quotient infinite or NaN.
        return Math.abs(wh * md / h / 2.0);
    }

    /**
     * compute widths for a logarithmic value axis
     * @param r
     * @param c
     * @param isSide
     * @return width
     */
    private double computeScaledWidth(int r, int c, boolean isSide) {

        double wh = isSide ? getUnitWidth() : getUnitHeight();

        double value;

        value = getDataSet().getDoubleValue(r, c, false);
        double gap = computeGap(r, c, isSide);
        double h;

        if (hasOverlap()) {
            h = getBaseValue(value);
        } else {
            h = getHeightOffset(c, value);
        }

        // Same as computeWidth except the divisor is safeLog10(h), and the offset comes from
        // computeGap.
        return Math.abs(wh * gap / ChartMath.safeLog10(h) / 2.0);
    }

    private double computeGap(int r, int c, boolean isSide) {
        // Takes the log of the absolute cell value. Zero counts as positive in the sign test
        // below.
        double value = ChartMath.safeLog10(Math.abs(getDataSet().getDoubleValue(r, c)));
        double factor;
        double max_min;      // high or low side
        double gap;

        if (getDataSet().getDoubleValue(r, c, false) >= 0.0) {
            max_min = Math.abs(getPlot().getDataPoint((byte) 1).getMax());
            factor = ChartMath.safeLog10(Math.abs(getDataSet().getColumnMax(c)));
        } else {
            max_min = Math.abs(getPlot().getDataPoint((byte) 1).getMin());
            factor = ChartMath.safeLog10(Math.abs(getDataSet().getColumnMin(c)));
        }

        // When the logged value reaches the limit, the gap is the limit minus the log of the
        // stacked value, clamped at 0. Otherwise it is the distance to the limit with overlap, or
        // to the logged column extreme without overlap.
        if (value >= max_min) {
            gap = max_min - ChartMath.safeLog10(Math.abs(getDataSet().getStackedValue(r, c).doubleValue()));
            if (gap <= 0.0) {
                gap = 0.0;
            }
        } else {
            if (hasOverlap()) {
                gap = max_min - value;
            } else {
                gap = factor - value;
            }
        }

        return gap;
    }

    /**
     * compute offset for stack pillars.
     * @param r
     * @param c
     * @param isSide
     * @return offset value
     */
    private double computeOffset(int r, int c, boolean isSide) {
        // current value
        double value = Math.abs(getDataSet().getDoubleValue(r, c));
        double high_low;        // high or low side
        double md_factor;
        double md;

        // A value of zero counts as positive and takes the maximum side.
        if (getDataSet().getDoubleValue(r, c, false) >= 0.0) {
            high_low = Math.abs(getPlot().getDataPoint((byte) 1).getMax());
            md_factor = Math.abs(getDataSet().getColumnMax(c));
        } else {
            high_low = Math.abs(getPlot().getDataPoint((byte) 1).getMin());
            md_factor = Math.abs(getDataSet().getColumnMin(c));
        }

        // Example: high_low 10, value 4 and column maximum 7 give md = 3 without overlap and 6
        // with overlap. A value of 12 with a stacked value of 15 gives -5, which is clamped to 0.
        if (value >= high_low) {
            md = high_low - Math.abs(getDataSet().getStackedValue(r, c).doubleValue());
            if (md <= 0.0) {
                md = 0.0;
            }
        } else {
            if (hasOverlap()) {
                md = high_low - value;
            } else {
                md = md_factor - value;
            }
        }
        return md;
    }

    /**
     * Column-level reference, used by both width methods when there is no overlap. A value of zero
     * counts as positive.
     */
    private double getHeightOffset(int c, double value) {
        double h;

        if (value >= 0.0) {
            h = getDataSet().getColumnMax(c);
        } else {
            h = Math.abs(getDataSet().getColumnMin(c));
        }
        return h;
    }

    /**
     * Data-set-wide reference, used by both width methods when overlap is on.
     */
    private double getBaseValue(double value) {
        double bv;
        if (value >= 0.0) {
            bv = getDataSet().getMax((byte) 0);
        } else {
            bv = Math.abs(getDataSet().getMin((byte) 0));
        }
        return bv;
    }
}
