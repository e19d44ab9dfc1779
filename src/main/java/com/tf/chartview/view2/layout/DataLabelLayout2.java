/*
 * Sizes and places the group's title label and each series' labels for axes 0, 1 and 2.
 * layoutChart measures the title against the title bounds and each axis label against its axis
 * bounds. refreshChart then puts auto-positioned labels at computed spots and keeps manually
 * positioned ones inside the group view. Labels of single-value series are projected onto a point
 * on their axis through the series' coordinate converter and 3D view. Other labels go to one side
 * of the series bounds, chosen by the axis placement.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.ChartView2;
import com.tf.chartview.view2.LabelView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Layout for titles and axis labels of a chart.
 */
public class DataLabelLayout2 extends ChartLayoutBase {

    /**
     * Creates a new instance.
     *
     * @param view parent view
     */
    public DataLabelLayout2(LayoutHost view) {
        super(view);
    }

    /** {@inheritDoc} */
    public void refreshChart(SeriesGroupView view) {
        // The group title is handled first, then the labels of every series.
        layoutAxisLabels(view);
        layoutValueLabels(view);
    }

    /** {@inheritDoc} */
    public void layoutChart(SeriesGroupView view) {
        layoutTitleBox(view);
        layoutSeriesItems(view);
    }

    private void layoutTitleBox(SeriesGroupView view) {

        // A group without a title label has nothing to measure.
        if (view.getLabelView() != null) {
            layoutLabelBounds(view.getLabelView(), LayoutRects.getTitleBounds(view));
        }
    }

    private void layoutSeriesItems(SeriesGroupView view) {

        AxisGroup list = view.getBarView().getSeriesList();
        int n = list.getChildCount();
        SeriesView series = null;

        for (int i = 0; i < n; i++) {
            series = (SeriesView) list.getChild(i);

            // Each series arranges its axis placement before its labels are measured against the
            // axis bounds.
            series.getDataGroup().arrangeAxisPlacement();

            // Axes 0, 1 and 2 are treated the same way; a missing axis or label skips only that
            // axis.
            if (hasLabelAt(view, series, (byte) 0)) {
                layoutLabelBounds(
                        series.getLabel((byte) 0),
                        LayoutRects.getAxisBounds(view, series.getDataPoint((byte) 0)));
            }
            if (hasLabelAt(view, series, (byte) 1)) {
                layoutLabelBounds(
                        series.getLabel((byte) 1),
                        LayoutRects.getAxisBounds(view, series.getDataPoint((byte) 1)));
            }
            if (hasLabelAt(view, series, (byte) 2)) {
                layoutLabelBounds(
                        series.getLabel((byte) 2),
                        LayoutRects.getAxisBounds(view, series.getDataPoint((byte) 2)));
            }
        }
    }

    private boolean hasLabelAt(SeriesGroupView view, SeriesView series, byte axis) {
        // True only when the series has both the axis and its label for the given index.
        if (series.getDataPoint(axis) == null || series.getLabel(axis) == null) {
            return false;
        }
        return series.getLabel(axis) != null;
    }

    /**
     * calculates bounds for label and implants its handlers. It applies formatting
     * and orientation.
     */
    protected void layoutLabelBounds(LabelView view, Rectangle groupbounds) {
        ChartView2 root = view.getRootView();
        Rectangle labelBounds =
                measureLabel(view, view.computeFontIndex(), view.getText());
        // A 3-unit margin is added on every side, e.g. text 60x14 with a 4-pixel margin becomes
        // 68x22.
        final int MARGIN = toPixels(3.0);
        labelBounds.width += MARGIN * 2;
        labelBounds.height += MARGIN * 2;

        ChartPainter paint = root.getWriter();
        // When the label's format uses automatic color, one extra font ascent is added to the
        // height.
        boolean autoColor =
                ((TextFormat) (Object) root.getNumberFormat().getFormat(view.computeFontIndex())).isAutoColor();
        labelBounds.height += autoColor ? paint.getFontMetrics(view.computeFontIndex()).getAscent() : 0;

        // The padded size is clamped into the given bounds before it is stored.
        fitInside(labelBounds, groupbounds);
        view.setBounds(labelBounds);
    }

    /* places axis titles at the bounds of panel. */
    protected void layoutAxisLabels(SeriesGroupView view) {
        LabelView label = view.getLabelView();
        if (label != null) {
            // An auto-positioned title is centred horizontally and placed 12 units plus one pixel
            // from the top; a manual one is only kept inside the group view.
            if (isAutoPosition(label)) {
                Rectangle viewBounds = view.getBounds2();
                Rectangle labelBounds = label.getBounds2();
                label.setLocation2(
                        (viewBounds.width - labelBounds.width) / 2,
                        toPixels(12.0, true) + 1);
            } else {
                keepInBounds(label, view);
            }
        }
    }

    protected void layoutValueLabels(SeriesGroupView view) {

        AxisGroup list = view.getBarView().getSeriesList();
        int n = list.getChildCount();
        SeriesView series = null;
        boolean single = false;
        // When the bar view has trend lines, their height becomes the push that placeLabelAtSide
        // adds below the series for placement 1.
        boolean legendAt = view.getBarView().hasTrendLines();
        int pushPixels = legendAt ? view.getBarView().getTrendLines().getBounds2().height : 0;

        for (int i = 0; i < n; i++) {
            series = (SeriesView) list.getChild(i);
            // Single-value series are passed on as the bubble flag, which selects point placement.
            single = series.isSingleValue();

            // once a series has a leader line, no later series is pushed either
            if (series.hasLeaderLine()) {
                pushPixels = 0;
            }

            if (hasLabelAt(view, series, (byte) 0)) {
                layoutLabel(
                        view,
                        series.getDataPoint((byte) 0),
                        series.getLabel((byte) 0),
                        series.getDataPoint((byte) 0).getPlacement(),
                        pushPixels,
                        single);
            }
            if (hasLabelAt(view, series, (byte) 1)) {
                layoutLabel(
                        view,
                        series.getDataPoint((byte) 1),
                        series.getLabel((byte) 1),
                        series.getDataPoint((byte) 1).getPlacement(),
                        pushPixels,
                        single);
            }
            if (hasLabelAt(view, series, (byte) 2)) {
                layoutLabel(
                        view,
                        series.getDataPoint((byte) 2),
                        series.getLabel((byte) 2),
                        series.getDataPoint((byte) 2).getPlacement(),
                        pushPixels,
                        single);
            }
        }
    }

    /* calculates metrics and apply them to the label view object */
    protected void layoutLabel(
            SeriesGroupView view,
            AxisView axis,
            LabelView label,
            byte placement,
            int pushPixels,
            boolean bubble) {

        SeriesView series = (SeriesView) label.getParentView();

        // Manually positioned labels are not recomputed, only kept inside the group view.
        if (isAutoPosition(label)) {
            // a single value series places the label at the axis point
            if (bubble) {
                placeLabelAtPoint(series, label, axis, pushPixels);
            } else {
                placeLabelAtSide(series, label, placement, pushPixels);
            }
        } else {
            keepInBounds(label, view);
        }
    }

    /* places a label at one of sides of bar element */
    protected void placeLabelAtSide(
            SeriesView series, LabelView label, byte placement, int pushPixels) {

        // group is the series' own bounds, used for the side offsets; bounds is the series root's
        // rectangle, whose centre sets the coordinate along that side.
        Rectangle group = series.getBounds2();
        Rectangle bounds = series.getSeriesRoot().getBounds2();
        Rectangle labelBounds = label.getBounds2();
        int centerX = bounds.width / 2 + bounds.x;
        int centerY = bounds.height / 2 + bounds.y;
        int posX = centerX - labelBounds.width / 2;
        int posY = centerY - labelBounds.height / 2;

        // After mirroring, placement 0 puts the label left, 1 below, 2 and 4 right, and 3 above;
        // any other value leaves the label where it was. Example: for placement 1 with a group 200
        // high and a push of 30, y is 230 plus toPixels(0).
        switch (mirrorPosition(series, placement)) {
            case 0:
                if (series.isSurface()) {
                    // A surface series puts the label left of the root rectangle, with its centre
                    // on the root's bottom edge.
                    label.setLocation2(
                            -toPixels(0) - labelBounds.width + bounds.x,
                            bounds.height - labelBounds.height / 2 + bounds.y);
                } else {
                    label.setLocation2(-toPixels(0) - labelBounds.width, posY);
                }
                break;
            case 1:
                label.setLocation2(
                        posX, group.height + toPixels(0) + pushPixels);
                break;
            case 2:
                label.setLocation2(group.width + toPixels(0), posY);
                break;
            case 3:
                label.setLocation2(posX, - toPixels(0) - labelBounds.height);
                break;
            case 4:
                label.setLocation2(group.width + toPixels(0), posY);
                break;
        }
    }

    /*
     * places a label at defined axis point. Uses 3d corrections, if necessary.
     */
    protected void placeLabelAtPoint(
            SeriesView series, LabelView label, AxisView axis, int pushPixels) {
        // The cast requires the series to sit two levels below a ChartGroupView2.
        ChartGroupView2 groupView = (ChartGroupView2) series.getParentView().getParentView();

        CoordinateConverter view = series.getCoordinates();
        Chart3DView view3D = view.getChart3D();
        Rectangle item = label.getBounds2();
        // The labelled axis is placed at the middle of its range, e.g. min 0 and span 100 give 50.
        double mean = axis.getMin() + axis.getSpan() / 2.0;
        int xCorrection = 0;
        int yCorrection = 0;
        boolean hasPosition = axis.getTitleView().isLabelsDrawn();

        double x = 0;
        double y = 0;
        double z = 0;
        int trendBias = toPixels(15);
        PlotPoint point = null;

        // The labelled axis takes the mean, and each other axis takes an edge value: through
        // axisValue, or for the y axis its max when auto-min is set and its min otherwise. When
        // isFixedLabel is set that y value is raised as a power of ten, e.g. 2 becomes 100.
        if (axis.getAxisIndex() == 0) {
            AxisView zAxis = series.getDataPoint((byte) 2);
            AxisView yAxis = series.getDataPoint((byte) 1);
            x = axisValue(zAxis, view.getChart3D().isBottomFace());
            z = yAxis.isAutoMin() ? yAxis.getMax() : yAxis.getMin();
            z = yAxis.isFixedLabel() ? Math.pow(10.0, z) : z;
            point = view.toPlotPoint(mean, x, z, false, false);
        } else if (axis.getAxisIndex() == 1) {
            AxisView xAxis = series.getDataPoint((byte) 0);
            AxisView zAxis = series.getDataPoint((byte) 2);
            boolean[] flags = view.getChart3D().axisVisibility();
            x = axisValue(xAxis, flags[0]);
            y = axisValue(zAxis, flags[1]);
            point = view.toPlotPoint(x, y, mean, false, false);
        } else {
            AxisView xAxis = series.getDataPoint((byte) 0);
            AxisView yAxis = series.getDataPoint((byte) 1);
            x = axisValue(xAxis, view.getChart3D().isCornerVisible());
            z = yAxis.isAutoMin() ? yAxis.getMax() : yAxis.getMin();
            z = yAxis.isFixedLabel() ? Math.pow(10.0, z) : z;
            point = view.toPlotPoint(x, mean, z, false, false);
        }

        // When the axis title draws its labels, their size is added as a correction scaled by the
        // 3D factors below.
        if (hasPosition) {
            yCorrection = axis.getTitleView().getLabelHeight();
            xCorrection = axis.getTitleView().getLabelWidth();
        }
        Point2D screen = view.toScreenPoint(point);
        double screenX = screen.getX();
        double screenY = screen.getY();

        // side labels get an extra horizontal distance of trendBias
        switch (axis.getPlacement()) {
            case 0:
            case 2:
                x = view3D.sideOffsetZ();
                y = view3D.sinOrientation();
                z = view3D.sideOffsetX();
                double w = view3D.sideOffsetY();
                screenX = screenX + (item.width + trendBias) * z + xCorrection * x;
                screenY = screenY + item.height * w + yCorrection * y;
                break;
            case 1:
            case 3:
                x = view3D.heightOffset();
                y = view3D.absCos();
                z = view3D.depthOffset();
                screenX = screenX + (item.width + trendBias) * z + xCorrection * x;
                // For placements 1 and 3 with trend lines, reverse order, and an axis with neither
                // its own format nor extended properties, only the trend lines' height is added to
                // y, without the correction and bias.
                if (groupView.hasTrendLines() && view3D.needsReverseOrder()
                        && !axis.hasOwnFormat() && !axis.hasExtendedProps()) {
                    screenY += (double) groupView.getTrendLines().getBounds2().height;
                    break;
                }
                screenY = screenY + yCorrection * y + trendBias;
                break;
            case 4:
                x = view3D.signedCos();
                y = view3D.absSin();
                z = view3D.backOffset();
                double h = view3D.cosOffset();
                screenX = screenX + (item.width + trendBias) * z + xCorrection * x;
                screenY = screenY + item.height * h + yCorrection * y;
                break;
        }
        // The clamp compares absolute coordinates. A label passing the zoom bounds, less 5 units
        // at the right, is pulled back, and one at 0 or less is pushed in by 5 units. Example:
        // width 500, 5 units being 5 pixels, absX 10, label 80 wide and screenX 420 give 510 >=
        // 495, so screenX becomes 405.
        int absX = label.getParentView().getAbsoluteX();
        int absY = label.getParentView().getAbsoluteY();
        Rectangle zoomBounds = series.getRootView().getViewFormat().getBounds2();
        if (screenX + absX + item.width  >= zoomBounds.width - toPixels(5) ) {
            screenX -= Math.abs(screenX + absX + item.width - (zoomBounds.width  - toPixels(5)));
        } if ( screenY + absY + item.height  >= zoomBounds.height ) {
            screenY -= Math.abs (screenY + absY + item.height - (zoomBounds.height - toPixels(5)));
        } if (screenX + absX <= 0) {
            screenX += Math.abs(screenX + absX) + toPixels(5);
        } if (screenY + absY <= 0) {
            screenY += Math.abs(screenY + absY) + toPixels(5);
        }

        // Screen coordinates are truncated to whole pixels.
        label.setLocation2((int)screenX, (int)screenY);
   }

    private double axisValue(AxisView axis, boolean zsens) {

        // A null axis gives 9999 or -9999 by the flag. Otherwise the XOR picks the max when
        // exactly one of auto-min and the flag is true, e.g. auto-min with the flag false gives
        // the max.
        return axis == null
                ? zsens ? 9999 : -9999
                : axis.isAutoMin() ^ zsens ? axis.getMax() : axis.getMin();
    }
}
