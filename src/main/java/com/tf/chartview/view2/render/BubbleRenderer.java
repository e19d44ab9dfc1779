/*
 * Sizes and places one circular shape per data point of a bubble chart. paint first derives
 * maxRadius from the largest bubble value and the shorter plot axis, then walks every series and
 * item, turns each value into a diameter with computeSize, and adds a RectView holding an ellipse
 * centred on the point's screen position. The size mode, the sign handling and the scale are read
 * from the scatter settings once, when the instance is built, and both steps share them.
 * computeRadius must run before drawBubbleShapes, because every diameter is scaled by maxRadius.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.RectView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class BubbleRenderer
    extends ChartRenderer
{

    /**
     * Field initializers run after super(rootView) returns, so these three values are read from
     * the chart document once per renderer; later changes to the scatter settings are not seen by
     * this instance.
     */
    private boolean           sizeByArea     = getChartDocument().getScatter().getBubbleSizeType() == 1;
    private boolean           absoluteValues = getChartDocument().getScatter().isShowNegativeBubbles();
    private double            sizeScale      = computeScale();
    private double            maxRadius;

    public static final float BUBBLE_SCALE   = 0.24F;

    public BubbleRenderer(ChartView rootView)
    {
        super(rootView);
    }

    private double computeScale()
    {
        // The ratio is divided by 100 as a percentage, and the square root turns it into a linear
        // factor: 100 gives 1.0 and 25 gives 0.5.
        double scale = Math.sqrt(getChartDocument().getScatter().getBubbleSizeRatio() / 100.);
        return scale;
    }

    public void paint()
    {
        computeRadius();
        drawBubbleShapes();
    }

    private void computeRadius()
    {
        double maxValue = getMaxValue();

        applyRadius(maxValue);
    }

    private double getMaxValue()
    {
        double maxPos = getChart().getDataSet().getMax((byte) 2);
        double max = maxPos;

        // With negative bubbles shown, the largest magnitude on either side sets the scale, so a
        // minimum of -40 wins over a maximum of 30.
        if (isAbsolute())
        {
            double maxNeg = Math.abs(getChart().getDataSet().getMin((byte) 2));

            if (maxNeg > maxPos)
            {
                max = maxNeg;
            }
        }

        return max;
    }

    private void applyRadius(double maxValue)
    {
        if (isAreaBased())
        {
            setAreaRadius(maxValue);
        } else
        {
            setLinearRadius(maxValue);
        }
    }

    private void setAreaRadius(double maxValue)
    {
        // maxRadius holds a per-unit factor rather than a radius. With a shorter axis of 500 and a
        // maximum of 10 it is (0.12 * 500)^2 / 10 = 360, so computeSize gives the largest value a
        // diameter of 2 * sqrt(10 * 360) = 120, which is 0.24 of the axis at scale and ratio 1.
        maxRadius = areaSize(Math.min(getPlot().getDataPoint((byte) 1).getLength(), getPlot().getDataPoint((byte) 0).getLength()), maxValue);
    }

    private void setLinearRadius(double maxValue)
    {
        // In linear mode the factor is 0.24 * 500 / 10 = 12 per unit, so the maximum of 10 again
        // gets 10 * 12 = 120.
        maxRadius = linearSize(Math.min(getPlot().getDataPoint((byte) 1).getLength(), getPlot().getDataPoint((byte) 0).getLength()), maxValue);
    }

    private double computeBubbleSize(double value)
    {
        float radiusMultiplier = getChart().getRootView().getViewFormat().getRatio();
        double radius = computeSize(value, getScale(), maxRadius, isAreaBased(), radiusMultiplier);

        return radius;
    }

    public static double linearSize(int interval, double value)
    {
        return BUBBLE_SCALE * interval / value;
    }

    public static double areaSize(int interval, double value)
    {
        return Math.pow((BUBBLE_SCALE / 2) * interval, 2) / value;
    }

    public static double computeSize(double value, double bubbleScale, double maxRadius, boolean isAreaBased, float radiusMultiplier)
    {
        if (isAreaBased)
        {
            // In area mode the diameter grows with the square root of the value, so a value of 2.5
            // with the factor 360 gets 2 * sqrt(900) = 60: half the diameter and a quarter of the
            // area of the value 10.
            return bubbleScale * Math.sqrt(value * maxRadius) * 2 * radiusMultiplier;
        } else
        {
            return bubbleScale * value * maxRadius * radiusMultiplier;
        }
    }

    protected void drawBubbleShapes()
    {
        CoordinateConverter cs = getCoordinateSystem();
        ChartData data = getChart().getDataSet();
        PlotPoint pos = null;
        double radius;

        for (int series = 0; series < getRowCount(); series++)
        {
            for (int item = 0; item < getColumnCount(); item++)
            {
                // Null cells, and missing or null entries in the series' value row, are skipped,
                // so only points with a real bubble value get a shape.
                if (!data.isNull(series, item))
                {
                    Double[] row = getSeriesValues(series);

                    if (!((row == null) || (item > (row.length - 1)) || (row[item] == null)))
                    {
                        double value = getValue(series, item);

                        if (isAbsolute())
                        {
                            value = Math.abs(value);
                        }

                        // A zero value, or a negative one when values are not made absolute, gets
                        // a zero-size ellipse, but that ellipse is still added as a child at its
                        // position.
                        if (value > 0.)
                        {
                            radius = computeBubbleSize(value);
                        } else
                        {
                            radius = 0.;
                        }

                        pos = getPoint(series, item);

                        if (pos != null)
                        {
                            Point2D vertex = cs.toScreenPoint(pos);

                            // The computed size is used as both width and height, so the corner is
                            // moved up and left by half of it to centre the ellipse on the point;
                            // all four numbers are rounded to whole pixels.
                            Ellipse2D.Double ellipsis = new Ellipse2D.Double(Math.round(vertex.getX() - radius / 2), Math.round(vertex.getY() - radius / 2), Math.round(radius), Math.round(radius));
                            SeriesDocument seriesDocument = getChart().findSeriesFormat(series, item);
                            RectView shape = new RectView(seriesDocument, getView());

                            shape.setPosition(series, item, ellipsis);

                            getView().addChild(shape);
                        }
                    }
                }
            }
        }
    }

    private boolean isAreaBased()
    {
        return sizeByArea;
    }

    private boolean isAbsolute()
    {
        return absoluteValues;
    }

    private boolean isNonPositive(int column, int row)
    {
        return getValue(column, row) > 0 ? false : true;
    }

    private double getScale()
    {
        return sizeScale;
    }

    private double getValue(int series, int item)
    {
        return getChart().getDataSet().getValue((byte) 2, series, item);
    }

    private Double[] getSeriesValues(int series)
    {
        Double[] row = getChart().getDataSet().getValues((byte) 2, series, false);

        return row;
    }
}
