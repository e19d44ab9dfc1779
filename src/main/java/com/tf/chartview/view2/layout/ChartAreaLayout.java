/*
 * Fits a chart's plot area around its axis labels, then draws the axes, tick labels and grids
 * inside it. layoutChart is the sizing pass: it sizes every series to the bar view, initializes
 * axis layouts, fits each series' plot rectangle (its series root), and moves the point containers
 * to their final origin. refreshChart is the drawing pass: it sets axis lines, tick steps, label
 * gaps and grids, then updates point items and trendline points. The drawing pass reads the root
 * bounds that the sizing pass leaves behind, and both hand off to a shared DataLabelLayout last.
 * One of three axis paths is taken: a 3D projection path when hasLegendOverlay holds, a surface
 * grid path, or a 2D path.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.AxisGroupView;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.DataLabelView;
import com.tf.chartview.view2.DataTableView;
import com.tf.chartview.view2.SeriesInfoView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesGroupView2;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.TickLabelsView;
import com.tf.chartview.view2.chart3d.CubeMargin;
import com.tf.chartview.view2.constant.AxisDirection;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.chartview.view2.coordinates.PlotPoint;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class ChartAreaLayout extends ChartLayoutBase {
    /**
     * Receives the final call of both passes. layoutCells also calls it early to lay out radar
     * data labels so that their sizes can be measured.
     */
    private DataLabelLayout coordinator;
    
    /**
     * The data-label layout is built on the same host as this layout.
     */
    public ChartAreaLayout(LayoutHost host) {
        super(host);
        coordinator = new DataLabelLayout(host);
    }
    
    /**
     * Steps run in order. The later steps read bounds that sizeCells and resetSeriesSizes write.
     * applyCellLayout comes after fitting, so that points take the origin of the final rectangles.
     */
    public void layoutChart(SeriesGroupView paramChartPlotGroupView) {
        sizeCells(paramChartPlotGroupView);
        resetSeriesSizes(paramChartPlotGroupView);
        layoutSeries(paramChartPlotGroupView);
        applyCellLayout(paramChartPlotGroupView);
        coordinator.layoutChart(paramChartPlotGroupView);
    }
    
    /**
     * layoutPoints must set axis lines and scales before layoutPairSizes updates the point items
     * that are positioned against those axes. Trendline points are refreshed after the points.
     */
    public void refreshChart(SeriesGroupView paramChartSeriesGroupView) {
        layoutPoints(paramChartSeriesGroupView);
        layoutPairSizes(paramChartSeriesGroupView);
        finishLayout(paramChartSeriesGroupView);
        coordinator.refreshChart(paramChartSeriesGroupView);
    }
    
    /**
     * Each child of the point container is cast to ChartItemLayout, so every child must implement
     * it.
     */
    private void applyCellLayout(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int i = axisGroup.getChildCount();
        for (int j = 0; j < i; j++) {
            SeriesView series = (SeriesView)axisGroup.getChild(j);
            SeriesGroupView2 seriesGroup = series.getPoints();
            // A series with no axes anchors its points at the plot rectangle's origin. Any other
            // series anchors them at the data group's origin.
            Rectangle rectangle = (series.getDataGroup().getChildCount() == 0) 
                    ? series.getSeriesRoot().getBounds2() : series.getDataGroup().getBounds2();
            seriesGroup.setLocation2(rectangle.x, rectangle.y);
            for (int m = 0; m < seriesGroup.getChildCount(); m++) {
                ((ChartItemLayout)seriesGroup.getChild(m)).applyLayout();
            }
        }
    }
    
    /**
     * Resets every series and its root to fill the series list, so that later fitting shrinks from
     * the full area rather than from the previous layout.
     */
    private void sizeCells(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int h = paramChartPlotGroupView.getBarView().getBounds2().height;
        
        // Trend lines take height from the bottom only when there is no secondary axis. For
        // example, a 400-pixel bar view with a 60-pixel trend-line view leaves 340 pixels for the
        // series list.
        if (paramChartPlotGroupView.getBarView().hasTrendLines() && !hasSecondaryAxis(paramChartPlotGroupView)) {
            h -= paramChartPlotGroupView.getBarView().getTrendLines().getBounds2().height;
        }
        
        axisGroup.setSize(paramChartPlotGroupView.getBarView().getBounds2().width, h);
        int count = axisGroup.getChildCount();
        for (int j = 0; j < count; j++) {
            SeriesView series = (SeriesView)axisGroup.getChild(j);
            SeriesInfoView barPlot = series.getSeriesRoot();
            series.setBounds(0, 0, axisGroup.getBounds2().width, axisGroup.getBounds2().height);
            barPlot.setBounds(0, 0, axisGroup.getBounds2().width, axisGroup.getBounds2().height);
        }
    }
    
    /**
     * On the overlay (3D) path only the tick labels are refreshed, because the plot is fitted
     * later by the projection margins. Otherwise each series is fitted, and then the first two are
     * made to coincide.
     */
    protected void layoutSeries(SeriesGroupView paramChartPlotGroupView) {
        if (hasLegendOverlay(paramChartPlotGroupView)) {
            resetLabels(paramChartPlotGroupView);
        } else {
            layoutSingle(paramChartPlotGroupView);
            alignPairs(paramChartPlotGroupView);
        }
    }
    
    /**
     * With a single series there is nothing to align. Only the series found for values 0 and 1
     * take part.
     */
    private void alignPairs(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        if (axisGroup.getChildCount() == 1) {
            return;
        }
        
        SeriesView series1 = axisGroup.findNodeByValue(0);
        SeriesView series2 = axisGroup.findNodeByValue(1);
        SeriesInfoView barPlot1 = series1.getSeriesRoot();
        SeriesInfoView barPlot2 = series2.getSeriesRoot();
        // Both series take the larger of the two origins and the smaller of the two sizes, for the
        // series view and separately for the root. For example, roots (10,20,300,200) and
        // (15,10,280,210) both become (15,20,280,200).
        int n = Math.max(series1.getBounds2().x, series2.getBounds2().x);
        int i1 = Math.max(series1.getBounds2().y, series2.getBounds2().y);
        int m = Math.min(series1.getBounds2().width, series2.getBounds2().width);
        int j = Math.min(series1.getBounds2().height, series2.getBounds2().height);
        int i2 = Math.max(barPlot1.getBounds2().x, barPlot2.getBounds2().x);
        int i3 = Math.max(barPlot1.getBounds2().y, barPlot2.getBounds2().y);
        int i4 = Math.min(barPlot1.getBounds2().width, barPlot2.getBounds2().width);
        int i5 = Math.min(barPlot1.getBounds2().height, barPlot2.getBounds2().height);
        
        series1.setBounds(n, i1, m, j);
        series2.setBounds(n, i1, m, j);
        series1.getSeriesRoot().setBounds(i2, i3, i4, i5);
        series2.getSeriesRoot().setBounds(i2, i3, i4, i5);
    }
    
    /**
     * Places every series root from the position and size stored on the first series group's view
     * info, then applies the overlay or surface adjustment.
     */
    protected void layoutPlotArea(SeriesGroupView paramChartPlotGroupView) {
        ChartSet chartSet = ((ChartBody)paramChartPlotGroupView.getModel()).getSeriesGroup(0);
        Rectangle bounds = paramChartPlotGroupView.getBounds2();
        
        // plot area position is stored in 1/4000 units of the chart size
        int left = (int)(chartSet.getViewInfo().getX() * bounds.width / 4000.0F);
        int top = (int)(chartSet.getViewInfo().getY() * bounds.height / 4000.0F);
        int width = (int)(chartSet.getViewInfo().getWidth() * bounds.width / 4000.0F);
        int height = (int)(chartSet.getViewInfo().getHeight() * bounds.height / 4000.0F);
        
        // Negative origins are pinned to 0. Then, if the rectangle reaches or passes the right or
        // bottom edge, it is shifted back by the overrun. For example, x 700 and width 200 in an
        // 800-wide group becomes x 600.
        int x = Math.max(left, 0);
        int y = Math.max(top, 0);
        if (x + width >= bounds.width) {
            x -= x + width - bounds.width;
        }
        
        if (y + height >= bounds.height) {
            y -= y + height - bounds.height;
        }
        
        // The roots are positioned relative to the bar view, so its origin is subtracted and the
        // result pinned at 0. The size is capped at the bar view's size.
        Rectangle displayBounds = paramChartPlotGroupView.getBarView().getBounds2();
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int count = axisGroup.getChildCount();
        for (int m = 0; m < count; m++) {
            SeriesView series = (SeriesView)axisGroup.getChild(m);
            series.getSeriesRoot().setBounds(Math.max(x - displayBounds.x, 0), 
                    Math.max(y - displayBounds.y, 0), 
                    Math.min(width, displayBounds.width), 
                    Math.min(height, displayBounds.height));
        }
        
        // A surface chart ignores the stored rectangle size and takes the whole size of its
        // grandparent group, for the first series only.
        if (hasLegendOverlay(paramChartPlotGroupView)) {
            resetLabels(paramChartPlotGroupView);
        } else {
            if (isSurface(paramChartPlotGroupView)) {
                sizeToGraphic(paramChartPlotGroupView, (SeriesView)axisGroup.getChild(0));
            }
        }
    }
    
    /**
     * Each data group rearranges its axis placement before its axes initialize and apply their
     * layouts.
     */
    private void resetSeriesSizes(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int j = axisGroup.getChildCount();
        for (int i = 0; i < j; i++) {
            AxisGroupView dataGroup = ((SeriesView)axisGroup.getChild(i)).getDataGroup();
            int m = dataGroup.getChildCount();
            
            dataGroup.arrangeAxisPlacement();
            for (int k = 0; k < m; k++) {
                AxisView axis = (AxisView)dataGroup.getChild(k);
                axis.initLayout();
                axis.getLayout().apply();
            }
        }
    }
    
    /**
     * Gap between an axis and its labels: the writer's ascent at the tick labels' default font
     * size, converted by toPixels. It also adds to the label space reserved in several fits.
     */
    private int measureLabel(AxisView axis) {
        return toPixels(axis.getRootView().getWriter().getAscent2((int)axis.getTitleView().getDefaultFontSize()));
    }
    
    /**
     * Chooses how each series is fitted from its first point's kind. Axis-aligned series are
     * fitted against axis labels in both directions; radar series are fitted as a centred square
     * around data labels; a lone surface series takes the full group size.
     */
    private void layoutSingle(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        SeriesView series1 = axisGroup.findNodeByValue(0);
        // For two series, an axis-aligned first series paired with a second that is not
        // axis-aligned is fitted alone and then squared. Two series that are neither axis-aligned
        // nor radar get no fitting here.
        if (hasMultipleGroups(axisGroup)) {
            SeriesView series2 = axisGroup.findNodeByValue(1);
            if (isAxisAligned(series1)) {
                if (isAxisAligned(series2)) {
                    layoutPair(series1, series2);
                } else {
                    if (isFlagged(series2)) {
                        layoutPair(series1, null);
                        layoutPairBars(series2, null);
                        centerSquare(series1);
                    } else {
                        layoutPair(series1, null);
                        centerSquare(series1);
                    }
                }
            } else {
                if (isFlagged(series1)) {
                    if (isAxisAligned(series2)) {
                        layoutPairBars(series1, null);
                        layoutPair(series2, null);
                    } else {
                        if (isFlagged(series2)) {
                            layoutPairBars(series1, series2);
                        } else {
                            layoutPairBars(series1, null);
                        }
                    } 
                } else {
                    if (isAxisAligned(series2)) {
                        layoutPair(series2, null);
                    } else {
                        if (isFlagged(series2))
                            layoutPairBars(series2, null); 
                    } 
                } 
            } 
        } else {
            if (isAxisAligned(series1)) {
                layoutPair(series1, null);
            } else if (isFlagged(series1)) {
                layoutPairBars(series1, null);
            } else if (isSurface(paramChartPlotGroupView)) {
                sizeToGraphic(paramChartPlotGroupView, series1);
            }
        }

    }
    
    /**
     * Shrinks the root to a square on its shorter side and centres it in the old rectangle. For
     * example, (0,0,300,200) becomes (50,0,200,200).
     */
    private void centerSquare(SeriesView series) {
        SeriesInfoView barPlot = series.getSeriesRoot();
        int width = barPlot.getBounds2().width;
        int height = barPlot.getBounds2().height;
        int min = Math.min(width, height);
        barPlot.setBounds(barPlot.getBounds2().x + (width - min) / 2, barPlot.getBounds2().y + (height - min) / 2, min, min);
    }
    
    /**
     * Only the first series' axes are refreshed. The third axis is optional; the two side axes are
     * dereferenced directly.
     */
    private void resetLabels(SeriesGroupView paramChartPlotGroupView) {
        SeriesView series = (SeriesView)paramChartPlotGroupView.getBarView().getSeriesList().getChild(0);
        AxisView axis = series.getDataGroup().getOneSideAxis();
        AxisView axis2 = series.getDataGroup().getZeroSideAxis();
        AxisView axis3 = series.getDataGroup().getAxisView((byte)2);
        axis.getTitleView().refresh3();
        axis2.getTitleView().refresh3();
        if (axis3 != null) {
            axis3.getTitleView().refresh3();
        }
    }
    
    /**
     * Runs the fit twice, first measuring along the one-side axis and then along the zero-side
     * axis. The second call swaps which axis is measured and which one supplies the label space.
     */
    private void layoutPair(SeriesView series1, SeriesView series2) {
        layoutPairDirection(series1, series2, false);
        layoutPairDirection(series1, series2, true);
    }
    
    private void layoutPairBars(SeriesView series1, SeriesView series2) {
        layoutCells(series1, series2);
    }
    
    /**
     * Sizes the surface grid for the first series. Label space is taken off the full bar-view
     * size, the remainder is divided into equal square cells, and the grid is centred in the full
     * bar view.
     */
    private Rectangle computeGridBounds(SeriesGroupView paramChartPlotGroupView) {
        SeriesView series = paramChartPlotGroupView.getBarView().getSeries(0);
        AxisView axis = series.getDataPoint((byte)0);
        AxisView axis2 = series.getDataPoint((byte)2);
        Rectangle bounds = paramChartPlotGroupView.getBarView().getBounds2();
        // Starts at (0,0) with the bar view's size. The full size is kept in offsetWidth and
        // offsetHeight for centring later.
        Rectangle gridBounds = new Rectangle(bounds.width, bounds.height);
        
        int offsetWidth = gridBounds.width;
        int offsetHeight = gridBounds.height;
        paramChartPlotGroupView.getRootView().getWriter();
        axis.getTitleView().getDefaultFontSize();
        axis2.getTitleView().getDefaultFontSize();
        axis.getTitleView().refresh3();
        axis2.getTitleView().refresh3();
        
        // The first axis's labels take their height plus the ascent gap off the height, and half
        // of each end label's width off the width.
        if (axis.shouldDraw() && axis.getTitleView().isLabelsDrawn()) {
            gridBounds.height -= measureLabelOffset(axis, false) + measureLabel(axis);
        
            int l = measureLabelSpace(axis, true, true) / 2;
            int r = measureLabelSpace(axis, true, false) / 2;
            gridBounds.width -= l + r;
        }
        
        // The second axis's labels take their widest label plus the ascent gap off the width, and
        // their tallest label off the height.
        if (axis2.shouldDraw() && axis2.getTitleView().isLabelsDrawn()) {
            gridBounds.width -= measureLabelOffset(axis2, true) + measureLabel(axis2);          
            gridBounds.height -= measureLabelOffset(axis2, false);
        }
        
        // k columns and r rows. Each divisor is at least 1, so a count of 0 cannot divide by zero,
        // but it then gives a zero grid extent. For example, width 500, height 300, k=4 and r=3
        // give cell min(125,100)=100, so the grid is 400x300 at x offset 50.
        int k = series.getMaxLevel() - 1;
        int r = series.getTotalCount() - 1;
        int m1 = Math.min(gridBounds.width / Math.max(k, 1), gridBounds.height / Math.max(r, 1));
        int n1 = m1 * k;
        int i1 = m1 * r;
           
        gridBounds.x = gridBounds.x + (offsetWidth - n1) / 2;
        gridBounds.y = gridBounds.y + (offsetHeight - i1) / 2;
        gridBounds.width = n1;
        gridBounds.height = i1;
        
        // The grid is checked in group coordinates, adding the bar view's origin. It is shifted
        // back when its far edge reaches or passes the group's edge.
        Rectangle parent = paramChartPlotGroupView.getBounds2();
        if (bounds.x + gridBounds.x + gridBounds.width >= parent.width) {
            gridBounds.x -= bounds.x + gridBounds.x + gridBounds.width - parent.width;
        }
        
        if (bounds.y + gridBounds.y + gridBounds.height >= parent.height) {
            gridBounds.y -= bounds.y + gridBounds.y + gridBounds.height - parent.height;
        }
        
        return gridBounds;
    }
    
    /**
     * Only the size changes; the root keeps its current location.
     */
    private void sizeToGraphic(SeriesGroupView paramChartPlotGroupView, SeriesView series) {
        ChartGroupView2 chartGroup = (ChartGroupView2)series.getParentView().getParentView();
        Rectangle bounds = chartGroup.getBounds2();
        series.getSeriesRoot().setSize(bounds.width, bounds.height);
    }
    
    private boolean hasMultipleGroups(AxisGroup paramChartBarGroupView) {
        return (paramChartBarGroupView.getChildCount() > 1);
    }
    
    private boolean isFlagged(SeriesView series) {
        return series.isRadar();
    }
    
    /**
     * Only the first point's kind decides. Kinds 0 to 3, 5 to 7 and 11 count as axis-aligned;
     * every other kind, including 4 and 8 to 10, does not.
     */
    private boolean isAxisAligned(SeriesView series) {
        switch (series.getPointAt(0).getKind()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 11:
                return true;
        } 
        return false;
    }
    
    /**
     * Works out how long series1's plot can be along one axis while leaving room for the crossing
     * axis's labels. The length also lets the part of the axis before the cross point overlap that
     * room. With series2, the limit must also satisfy its axes, and placeSeries then writes the
     * result.
     */
    private void layoutPairDirection(SeriesView series1, SeriesView series2, boolean reverse) {
        AxisView axis = null;
        AxisView axis2 = null;
        AxisView axis3 = null;
        AxisView axis4 = null;
        
        // In the reverse pass the zero-side axis is measured and the one-side axis supplies the
        // labels. Otherwise the roles are swapped. Either missing axis skips this direction
        // entirely.
        if (reverse) {
            axis = series1.getDataGroup().getZeroSideAxis();
            axis2 = series1.getDataGroup().getOneSideAxis();
        } else {
            axis = series1.getDataGroup().getOneSideAxis();
            axis2 = series1.getDataGroup().getZeroSideAxis();
        }
        
        if (axis == null || axis2 == null) {
            return;
        }
        
        // The trend-line view of the group four levels above the axis. It may be null, and its
        // presence is passed on to placeSeries.
        DataTableView chart3d = ((ChartGroupView2)axis.getParentView().getParentView()
                .getParentView().getParentView()).getTrendLines();
        
        axis.getTitleView().refresh3();
        axis2.getTitleView().refresh3();
        
        int otherLabelSize = 0;
        int labelSize = 0;
        double otherRange = 0.0D;
        double otherCross = 0.0D;

        // Extra padding of toPixels(4.0) is added after each label block.
        int gap = toPixels(4.0D);
        int axisLength = getAxisLength(axis);

        // Room for the crossing axis's labels is its widest label (reverse) or tallest label
        // (forward), plus the ascent gap and the padding.
        if (axis2.shouldDraw() && axis2.getTitleView().isLabelsDrawn()) {
            labelSize = measureLabelOffset(axis2, reverse) + measureLabel(axis2) + gap;
            
            if (chart3d != null && ((ChartGroupView2)axis.getParentView().getParentView()
                    .getParentView().getParentView()).hasTrendLines()) {
                // In the reverse pass with trend lines shown, at least the trend-line layout's
                // width is reserved. The forward pass keeps labelSize unchanged.
                labelSize = Math.max(labelSize, reverse ? chart3d.getChartLayout().getBounds2().width : labelSize);
            }
        }
        
        double range = axis.getSpan();
        double crossTo = computeRatio(axis, axis2);
        // The available length is scaled by range/(range−crossTo). The part of the axis before the
        // cross point sits beside the labels, so it needs no room of its own. For example, length
        // 400, labels 40, range 10: crossTo 0 gives 360; crossTo 5 gives 720, capped at 400. A
        // zero denominator makes the quotient infinite, the int cast gives Integer.MAX_VALUE, and
        // the cap keeps the axis length.
        int size = Math.min(axisLength, 
                (int)((axisLength - labelSize) * (range / (range - crossTo))));
        // When no label room was taken in the reverse pass and trend lines are shown, the
        // trend-line layout width is taken off instead.
        if (size == axisLength && reverse && chart3d != null && ((ChartGroupView2) axis
                .getParentView().getParentView().getParentView().getParentView()).hasTrendLines()) {
            size -= chart3d.getChartLayout().getBounds2().width;
        }
        
        // The second series' axes are taken from the same sides as the first's for this pass.
        if (series2 != null) {
            if (reverse) {
                axis3 = series2.getDataGroup().getZeroSideAxis();
                axis4 = series2.getDataGroup().getOneSideAxis();
            } else {
                axis3 = series2.getDataGroup().getOneSideAxis();
                axis4 = series2.getDataGroup().getZeroSideAxis();
            }
            
            if (axis3 != null && axis4 != null) {
                axis3.getTitleView().refresh3();
                axis4.getTitleView().refresh3();
                if (axis4.shouldDraw() && axis4.getTitleView().isLabelsDrawn()) {
                    otherLabelSize = measureLabelOffset(axis4, reverse) + measureLabel(axis4) + gap;
                }
                
                otherRange = axis3.getSpan();
                otherCross = computeRatio(axis3, axis4);
                // Each series' own limit applies, and so does a combined one. Dividing the
                // combined fraction by range·otherRange gives (L−a−b)/(1−c1/r1−c2/r2), so both
                // label blocks fit at once. For example, L=400, a=b=40 and no crossings gives 320.
                size = Math.min(size, Math.min(
                            (int)((axisLength - otherLabelSize) * (otherRange / (otherRange - otherCross))), (int)((axisLength - 
                            labelSize - otherLabelSize) * (range * otherRange / (range * otherRange - range * otherCross - otherRange * crossTo)))));
            }
        }
        
        // The last flag says whether a trend-line view exists.
        placeSeries(reverse, axis, axis2, axis3, axis4, labelSize, otherLabelSize, range, otherRange, crossTo, 
                otherCross, size, chart3d != null);
    }
    
    /**
     * Turns the fitted length into a start offset and a final size for the plot. The offset clears
     * the label block where it lies before the plot, and the size is trimmed by any half end-label
     * that would stick out. Both series get the same offset and size.
     */
    private void placeSeries(boolean reverse, AxisView axis1, 
            AxisView axis2, AxisView axis3, AxisView axis4, 
            int labelSize1, int labelSize2, double range1, double range2, double cross1, 
            double cross2, int size, boolean offset) {
        int startInset = 0;
        int endInset = 0;
        int labelOffset = 0;
        
        // Total room along this pass comes from the series view, not the root: width in the
        // reverse pass, height otherwise.
        int axisSpan = reverse ? (
                (SeriesView)axis1.getParentView().getParentView()).getBounds2().width : (
                (SeriesView)axis1.getParentView().getParentView())
                .getBounds2().height;
        
        if (axis1 != null && axis2 != null) {
            int i = 0;
            
            axis1.getTitleView().refresh3();
            // Label room left uncovered by the part of the axis before the cross point. For
            // example, labels 40, cross 2 of range 10 and size 300 give 40−60=−20, which the max
            // below turns into 0.
            i = (int)(labelSize1 - cross1 / range1 * size);
            if (needsLabelSpace(axis1)) {
                int j = measureLabelSpace(axis1, reverse, true) / 2;
                int k = measureLabelSpace(axis1, reverse, false) / 2;
                startInset = j;
                endInset = k;
            }
            
            // The start offset counts only when the crossing axis's labels lie on the start side.
            // In the reverse pass that is when AxisDirection says the two axes are opposite; in
            // the forward pass, when they are not.
            if (axis2.shouldDraw() && axis2.getTitleView().isLabelsDrawn() 
                    && (reverse && AxisDirection.isOpposite(axis2, axis1) || !reverse && 
                    !AxisDirection.isOpposite(axis2, axis1))) {
               labelOffset = Math.max(0, i);
            }
        }
        
        // A second series can only enlarge the insets and the offset, through max.
        if (axis3 != null && axis4 != null) {
            int i = 0;
            axis3.getTitleView().refresh3();
            i = (int)(labelSize2 - cross2 / range2 * size);
            if (needsLabelSpace(axis3)) {
                int k = measureLabelSpace(axis3, reverse, true) / 2;
                int j = measureLabelSpace(axis3, reverse, false) / 2;
                startInset = Math.max(startInset, k);
                endInset = Math.max(endInset, j);
            }
            
            if (axis4.shouldDraw() && axis4.getTitleView().isLabelsDrawn() 
                    && (reverse && AxisDirection.isOpposite(axis4, axis3) || !reverse && 
                    !AxisDirection.isOpposite(axis4, axis3)))
                labelOffset = Math.max(labelOffset, i);
        }
        
        // k is the room left after the offset and the plot. For example, span 400, size 340 and
        // offset 40 leave k=20. A start inset of 15 falls away because it is below 40; an end
        // inset of 25 stays, giving size 315.
        int k = axisSpan - (size + labelOffset);
        // A start inset already covered by the label offset is dropped.
        if (startInset < labelOffset) {
            startInset = 0;
        }
          
        // An end inset that fits in the leftover room is dropped. It is also dropped in the
        // forward pass whenever a trend-line view exists.
        if (endInset < k || (offset && !reverse)) {
            endInset = 0;
        }
        
        size -= startInset + endInset;
        if (axis1 != null && axis1.shouldDraw() && axis1.getTitleView().isLabelsDrawn()) {
            labelOffset = Math.max(labelOffset, startInset);
        }
        
        // In the reverse pass with a trend-line view and nothing yet before the plot, the plot
        // starts after the trend-line layout's width.
        if (reverse && offset && labelOffset == 0) {
            labelOffset = ((ChartGroupView2)axis1.getParentView().getParentView().getParentView()
                    .getParentView()).getTrendLines().getChartLayout().getBounds2().width;
        }
        
        // setBarBounds writes to the root of the series that owns each axis, so axis3 moves
        // series2's plot.
        setBarBounds(axis1, labelOffset, size);
        if (axis3 != null && axis4 != null) {        
            setBarBounds(axis3, labelOffset, size);
        }
    }
    
    /**
     * Radar fit: finds the widest and tallest data label of the one or two series, reserves that
     * on every side, and makes both series' plots the largest centred square left.
     */
    private void layoutCells(SeriesView series1, SeriesView series2) {
        ChartDocument2 model1 = (ChartDocument2)series1.getPointAt(0).getModel();
        ChartDocument2 model2 = (series2 != null) ? (ChartDocument2)series2.getPointAt(0).getModel() : null;
        Rectangle seriesBounds = series1.getSeriesRoot().getBounds2();
        
        AxisView otherPrimaryAxis = null;
        AxisView otherSecondaryAxis = null;
        int labelHeight = 0;
        int labelWidth = 0;
        // Each label is padded by toPixels(3.0) on both sides.
        int offset = toPixels(3.0D);
        
        AxisView primaryAxis = series1.getDataPoint((byte)0);
        AxisView secondaryAxis = series1.getDataPoint((byte)1);
        primaryAxis.getTitleView().refresh3();
        
        if (series2 != null) {
            otherPrimaryAxis = series2.getDataPoint((byte)0);
            otherSecondaryAxis = series2.getDataPoint((byte)1);
            otherPrimaryAxis.getTitleView().refresh3();
        }
        
        // Labels are laid out by the coordinator before they are measured. A series whose radar
        // label settings are not enabled reserves nothing.
        if (isVisible(model1)) {
            DataLabelView label = series1.getPointAt(0).getLabelLayout();
            coordinator.layoutSeries(label);
            labelWidth = label.getMaxLabelWidth() + offset * 2;
            labelHeight = label.getMaxLabelHeight() + offset * 2;
        }
        
        if (series2 != null && isVisible(model2)) {
            DataLabelView label = series2.getPointAt(0).getLabelLayout();
            coordinator.layoutSeries(label);
            labelWidth = Math.max(label.getMaxLabelWidth() + offset * 2, labelWidth);
            labelHeight = Math.max(label.getMaxLabelHeight() + offset * 2, labelHeight);
        }
        
        // For example, a 400x300 root with padded labels 30x20 gives min(340,260)=260, offsetX 70
        // and offsetY 20.
        int size = Math.min(seriesBounds.width - labelWidth * 2, seriesBounds.height - labelHeight * 2);
        int offsetX = (seriesBounds.width - size) / 2;
        int offsetY = (seriesBounds.height - size) / 2;
        
        // Each axis's side index decides whether its call sets the x extent or the y extent, so
        // the two calls set different dimensions.
        setBarBounds(secondaryAxis, offsetY, size);
        setBarBounds(primaryAxis, offsetX, size);
        if (series2 != null) {
            setBarBounds(otherSecondaryAxis, offsetY, size);
            setBarBounds(otherPrimaryAxis, offsetX, size);
        }
    }
    
    /**
     * Side index 0 sets x and width; any other side index sets y and height. The other dimension
     * is kept. Sizes below 5, including negative ones, become 5.
     */
    private void setBarBounds(AxisView axis1, int offset, int size) {
        SeriesInfoView barPlot = ((SeriesView) axis1.getParentView().getParentView()).getSeriesRoot();
        if (axis1.getSideIndex() == 0) {
            barPlot.setBounds(offset, barPlot.getBounds2().y, Math.max(size, 5), 
                    barPlot.getBounds2().height);
        } else {
            barPlot.setBounds(barPlot.getBounds2().x, offset, 
                    barPlot.getBounds2().width, 
                    Math.max(size, 5));
        }
    }
    
    /**
     * The radar settings, when present, decide even if the radar-area settings exist. With neither
     * setting, the labels count as hidden.
     */
    private boolean isVisible(ChartDocument2 model) {
        if (model.getRadar() != null) {
            return model.getRadar().isEnabled();
        } else if (model.getRadarArea() != null) {
            return model.getRadarArea().isEnabled();
        }
        
        return false;
    }
    
    /**
     * End labels need room when they are drawn and not suppressed, or, regardless of that, when
     * the root view's format is a surface.
     */
    private boolean needsLabelSpace(AxisView axis) {
        return (axis.shouldDraw() && axis.getTitleView()
                .isLabelsDrawn() && !axis.isLabelNotShown()) 
                || isSurface(axis.getRootView().getViewFormat());
    }
    
    /**
     * Returns 0 when there are no labels. The reverse form returns one end label's width: the
     * first label when offset and isAutoMin differ, otherwise the last. The other form returns the
     * writer's rounded text measure at the default font size.
     */
    private int measureLabelSpace(AxisView axis, boolean reverse, boolean offset) {
        ChartPainter coordinate = axis.getRootView().getWriter();
        TickLabelsView parent = axis.getTitleView();
        if (parent.getLabels().size() == 0) {
            return 0;
        }
        
        if (reverse) {
            int i = 0;
            if (offset ^ axis.isAutoMin()) {
                i = 0;
            } else {
                i = parent.getLabels().size() - 1;
            }
    
            return parent.getLabelWidthAt(i);
        } else {
            return (int)Math.round(coordinate.measureText(null, parent.getDefaultFontSize(), true, false));
        }
    }
    
    /**
     * Widest tick label when offset is true, otherwise the tallest.
     */
    private int measureLabelOffset(AxisView axis, boolean offset) {
        TickLabelsView parent = axis.getTitleView();
        if (offset) {
            return parent.getMaxWidth();
        }
        
        return parent.getMaxHeight();
    }
    
    /**
     * Length of the axis's own root: the width for side index 0, otherwise the height.
     */
    private int getAxisLength(AxisView axis) {
        Rectangle bounds = ((SeriesView)axis.getParentView().getParentView()).getSeriesRoot().getBounds2();
        if (axis != null) {
            if (axis.getSideIndex() == 0) {
                return bounds.width;
            } else {
                return bounds.height;
            }
        }
        
        return bounds.height;
    }
    
    /**
     * The reverse form spaces labels by how many label widths fit; the other form by how many text
     * measures fit. Labels are refreshed afterwards so that they match the new scale. A null axis
     * is skipped.
     */
    static void applyStep(AxisView axis, boolean reverse, int size) {
        if (axis == null) {
            return;
        }
        
        ChartPainter coordinate = axis.getRootView().getWriter();
        if (reverse) {
            applyStepByCount(coordinate, axis, size);
        } else {
            applyStepByValue(coordinate, axis, size);
        }
        
        axis.getTitleView().refresh3();
    }
    
    /**
     * Applies only to surface axes or axes with visible ticks. A measure of 0 or less is skipped,
     * which keeps the division defined.
     */
    private static void applyStepByValue(ChartPainter coordinate, AxisView axis, int size) {
        if (axis.isSurface() || axis.isTickVisible()) {
            double zoom = coordinate.measureText(null, axis.getTitleView()
                    .getDefaultFontSize(), true, false);
            if (zoom > 0.0D) {
                // Number of label rows that fit. For example, 300 pixels over a 12-pixel measure
                // gives 25.
                int j = (int)Math.round(size / zoom);
                axis.getLayout().adjustScale(j);
            }
        }
    }
    
    /**
     * Applies only to surface axes or axes with visible ticks, and only when some label has width.
     */
    private static void applyStepByCount(ChartPainter coordinate, AxisView axis, int size) {
        if (axis.isSurface() || axis.isTickVisible()) {
            TickLabelsView parent = axis.getTitleView();
            int width = parent.getMaxWidth();
            if (width > 0) {
                // With extended properties, the width becomes seven "0" widths rounded to a whole
                // number of major-unit label widths. For example, "0" at 6 and the unit at 10 give
                // round(4.2)=4, so 40.
                if (axis.hasExtendedProps()) {
                    int zeroWidth = coordinate.getStringWidth(parent.getDefaultFontSize(), "0");
                    int unitWidth = coordinate.getStringWidth(parent.getDefaultFontSize(), String.valueOf(axis.getMajorUnit()));
                    width = unitWidth * (int)Math.round(zeroWidth * 7.0D / unitWidth);
                }
                
                // For example, 300 pixels over 40-pixel labels gives 7. Integer division below 1
                // is raised to 1.
                int step = size / width;
                if (step == 0) {
                    step = 1;
                }
                axis.getLayout().adjustScale(step);
            }
        }
    }
    
    /**
     * Distance of axis1's cross point from its minimum, in axis units, used to shrink label room.
     * It is 0 unless axis2's label position is 3, and 0 when axis1's maximum is automatic.
     */
    private double computeRatio(AxisView axis1, AxisView axis2) {
        if (axis2.getTitleView().getLabelPosition() != 3) {
            return 0.0D;
        }
        
        // The cross point is clamped to [min, max]. For example, with min 0 and max 10, a cross of
        // 15 gives 10 and a cross of −3 gives 0.
        double cross = axis1.getCrossAt();
        if (cross < axis1.getMin()) {
            cross = axis1.getMin();
        } else if (cross > axis1.getMax()) {
            cross = axis1.getMax();
        }
        
        return (axis1.isAutoMax() ? 0.0D : Math.abs(cross - axis1.getMin()));
    }
    
    /**
     * The same three-way choice as the sizing pass: overlay (3D projection), surface grid, or 2D
     * axes.
     */
    protected void layoutPoints(SeriesGroupView paramChartPlotGroupView) {
        if (hasLegendOverlay(paramChartPlotGroupView)) {
            layoutHorizontalTitle(paramChartPlotGroupView);
            layoutVerticalTitle(paramChartPlotGroupView);
        } else if (isSurface(paramChartPlotGroupView)) {
            layoutSingleTitle(paramChartPlotGroupView);
        } else {
            layoutSingleTitleDefault(paramChartPlotGroupView);
        }
    }

    /**
     * A null axis yields −9999, or 9999 when reverse is set, so that it still gives a coordinate.
     */
    private double getAxisValue(AxisView axis, boolean reverse) {
        if (axis == null) {
            return 
                reverse ? 9999.0D : -9999.0D;
        }
        
        // The maximum is taken when exactly one of isAutoMin and reverse holds; otherwise the
        // minimum.
        double value = axis.isAutoMin() ^ reverse ? axis.getMax() : axis.getMin();
        // Fixed-label axes hold exponents, so the value is turned back into 10^value. For example,
        // 2 becomes 100.
        if (axis.isFixedLabel()) {
            value = Math.pow(10.0D, value);
        }
        
        return value;
    }
    
    /**
     * 3D placement: margins are built first, then the 3D model is updated, laid out inside the bar
     * view with those margins, and projected, in that order.
     */
    private void layoutHorizontalTitle(SeriesGroupView paramChartPlotGroupView) {
        SeriesView series = (SeriesView)paramChartPlotGroupView
                .getBarView().getSeriesList().getChild(0);
        CubeMargin margin = buildProjection(paramChartPlotGroupView, series);
        series.getCoordinates().getChart3D().update();
        series.getCoordinates().getChart3D().layout(paramChartPlotGroupView
                .getBarView().getBounds2(), margin);
        series.getCoordinates().getChart3D().computeProjection();
    }
    
    /**
     * Collects how much room the 3D cube must leave: the trend-line view, the labelled series of
     * axis types 0, 1 and 4, and the tick labels of the two side axes and the optional third axis.
     */
    private CubeMargin buildProjection(SeriesGroupView paramChartPlotGroupView, SeriesView series) {
        CubeMargin margin = new CubeMargin();
        AxisView primaryAxis = series.getDataGroup().getOneSideAxis();
        AxisView secondaryAxis = series.getDataGroup().getZeroSideAxis();
        AxisView tertiaryAxis = series.getDataGroup().getAxisView((byte)2);
        DataTableView chart3d = paramChartPlotGroupView.getBarView().getTrendLines();
        // With a trend-line view, half its layout width goes on the left and its full height at
        // the bottom.
        if (chart3d != null) {
            margin.setLeft(chart3d.getChartLayout().getBounds2().width / 2);
            margin.setBottom(chart3d.getBounds2().height);
        } 
        
        // Each present axis type adds its tick or label size plus the matching labelled series'
        // width or height.
        if (hasAxisOfType(paramChartPlotGroupView, (byte)0)) {
            margin.setFront(getSecondaryTickSize(paramChartPlotGroupView) + findLabelSeries(paramChartPlotGroupView, (byte)0).getBounds2().width);
        }
        
        if (hasAxisOfType(paramChartPlotGroupView, (byte)1)) {
            margin.setBack(getSecondaryAxisSize(paramChartPlotGroupView) + findLabelSeries(
                    paramChartPlotGroupView, (byte)1).getBounds2().height);
        }
        
        if (hasAxisOfType(paramChartPlotGroupView, (byte)4)) {
            margin.setDepth(getSeriesLabelSize(paramChartPlotGroupView) + findLabelSeries(paramChartPlotGroupView, (byte)4).getBounds2().width);
        }
        
        // The side annotation is the width of one end label plus the ascent gap.
        if (primaryAxis.getTitleView().isLabelsDrawn()) {
            int axisLabelSpace = 
                measureLabelSpace(primaryAxis, true, false) + 
                measureLabel(primaryAxis);
            
            margin.setVerticalAnnotation(axisLabelSpace);
        }
        
        if (secondaryAxis.getTitleView().isLabelsDrawn()) {
            int axisLabelSpace = measureLabelSpace(secondaryAxis, false, false);
            // With trend lines, the bottom annotation is reserved only when the 3D model does not
            // need reverse order, or when the first point has a visible format and the axis index
            // is 1, or when the axis has its own format.
            if (chart3d != null) {
                if (!series.getCoordinates().getChart3D().needsReverseOrder() ||
                        (series.getPointAt(0).hasVisibleFormat() && secondaryAxis.getAxisIndex() == 1) ||
                        secondaryAxis.hasOwnFormat()) {
                    margin.setBottomAnnotation(axisLabelSpace + measureLabel(secondaryAxis));
                }
            } else {
                margin.setBottomAnnotation(axisLabelSpace + measureLabel(secondaryAxis));
            }
        }
        
        // The third axis is optional; when present and labelled, it reserves one end label's width
        // plus the gap.
        if (tertiaryAxis != null && tertiaryAxis.getTitleView().isLabelsDrawn()) {
            int axisLabelSpace = measureLabelSpace(tertiaryAxis, true, false) + measureLabel(tertiaryAxis);
            margin.setDepthAnnotation(axisLabelSpace);
        }
        return margin;
    }
    
    /**
     * 3D axis lines for each series. The end points of each axis are chosen from the 3D model's
     * flags, projected to the screen, and stored as the axis line. Each axis then gets a tick step
     * from its projected length, label gaps and points, grids and line shapes.
     */
    protected void layoutVerticalTitle(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int i = axisGroup.getChildCount();
        
        for (int j = 0; j < i; j++) {
            SeriesView series = (SeriesView)axisGroup.getChild(j);
            Rectangle seriesRoot = series.getSeriesRoot().getBounds2();
            CoordinateConverter coordinates = series.getCoordinates();
            coordinates.getChart3D();
            AxisGroupView dataGroup = series.getDataGroup();
            AxisView xAxis = dataGroup.getZeroSideAxis();
            AxisView yAxis = dataGroup.getOneSideAxis();
            AxisView zAxis = dataGroup.getAxisView((byte)2);
            
            // Cross points of fixed-label axes are turned back from exponents.
            double xCross = xAxis.getCrossAt();
            double yCross = yAxis.getCrossAt();
            
            if (xAxis.isFixedLabel()) {
                xCross = Math.pow(10.0D, xAxis.getCrossAt());
            }
            
            if (yAxis.isFixedLabel()) {
                yCross = Math.pow(10.0D, yAxis.getCrossAt());
            }
            
            if (xAxis == null || yAxis == null) {
                continue;
            }
            
            // The data group is moved to the root's origin before any axis line is set.
            dataGroup.setLocation2(seriesRoot.x, seriesRoot.y);
            // The first index of the flags picks the x end and the second picks the z end.
            // getAxisValue turns each flag into a minimum or a maximum.
            boolean[][] flags = coordinates.getChart3D().wallVisibility();
            
            // When the x axis index is not 0, the arguments change places: y's minimum leads and
            // the x value goes last.
            double xValue = getAxisValue(xAxis, flags[0][0]);
            double zValue = getAxisValue(zAxis, flags[1][0]);
            Point2D point1 = (xAxis.getAxisIndex() == 0) ? coordinates
                .toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(xValue, zValue, yCross, 
                false, false)) : coordinates.toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(
                yAxis.getMin(), zValue, xValue, false, false));
            
            // Second x end point: flags[0][1] chooses x while z keeps flags[1][0], so the line
            // varies only in x.
            xValue = getAxisValue(xAxis, flags[0][1]);
            zValue = getAxisValue(zAxis, flags[1][0]);
            Point2D point2 = (xAxis.getAxisIndex() == 0) ? coordinates
                .toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(xValue, zValue, yCross, 
                false, false)) : coordinates.toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(
                yAxis.getMin(), zValue, xValue, false, false));
            
            // The x axis line now holds the two projected points, so getLength below is its screen
            // length.
            xAxis.getLengthView().setLine(point1.getX(), point1.getY(), point2.getX(), point2.getY());
            // The y axis runs from minimum to maximum at the corner chosen by the x and z flags
            // from axisFlags.
            boolean[] topFlags = coordinates.getChart3D().axisFlags();
            
            double xTop = getAxisValue(xAxis, topFlags[0]);
            double zTop = getAxisValue(zAxis, topFlags[1]);
            
            // Fixed-label y bounds are exponentiated before projection. The swapped form uses
            // xCross as the last argument.
            point1 = (xAxis.getAxisIndex() == 0) ? coordinates
                .toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(xTop, zTop, yAxis
                .isFixedLabel() ? 
                Math.pow(10.0D, yAxis.getMin()) : 
                yAxis.getMin(), false, false)) : coordinates.toScreenPoint(
                (PlotPoint3D)coordinates.toPlotPoint(yAxis.getMin(), zTop, xCross, false, false));
            
            point2 = (xAxis.getAxisIndex() == 0) ? coordinates
                .toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(xTop, zTop, 
                yAxis.isFixedLabel() ? 
                Math.pow(10.0D, yAxis.getMax()) : yAxis
                .getMax(), false, false)) : coordinates.toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(
                yAxis.getMax(), zTop, xCross, false, false));
            
            yAxis.getLengthView().setLine(point1.getX(), point1.getY(), 
                    point2.getX(), point2.getY());
            // The z axis line takes both of its ends from labelVisibility, at the y cross point.
            if (zAxis != null) {
                flags = coordinates.getChart3D().labelVisibility();
                point1 = coordinates.toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(getAxisValue(xAxis, 
                    flags[0][0]), getAxisValue(zAxis, flags[1][0]), yCross, 
                    false, false));
                point2 = coordinates.toScreenPoint((PlotPoint3D)coordinates.toPlotPoint(getAxisValue(xAxis, 
                    flags[0][1]), getAxisValue(zAxis, flags[1][1]), yCross, 
                    false, false));
                zAxis.getLengthView().setLine(point1
                        .getX(), point1.getY(), point2.getX(), point2.getY());
            } 
            // y is spaced by text measure; x and z are spaced by label width, each over its
            // projected length.
            applyStep(yAxis, false, yAxis.getLengthView()
                    .getLength());
            applyStep(xAxis, true, xAxis.getLengthView()
                    .getLength());
            
            if (zAxis != null) {
                applyStep(zAxis, true, zAxis
                        .getLengthView().getLength());
            }
            
            // Ascent gaps must be set before computePoints places the labels.
            xAxis.getTitleView().setLabelGap(measureLabel(xAxis));
            yAxis.getTitleView().setLabelGap(measureLabel(yAxis));
            xAxis.getTitleView().computePoints();
            yAxis.getTitleView().computePoints();
            xAxis.getMajorGridView().update();
            xAxis.getMinorGridView().update();
            yAxis.getMajorGridView().update();
            yAxis.getMinorGridView().update();
            // Line views are optional, so shapes are built only when one exists.
            if (yAxis.getLineView() != null) {
                yAxis.getLineView().buildShapes();
            }
            
            if (xAxis.getLineView() != null) {
                xAxis.getLineView().buildShapes();
            }
            
            if (zAxis != null) {
                zAxis.getTitleView().setLabelGap(measureLabel(zAxis));
                zAxis.getTitleView().computePoints();
                zAxis.getMajorGridView().update();
                zAxis.getMinorGridView().update();
                if (zAxis.getLineView() != null) {
                    zAxis.getLineView().buildShapes();
                }
            } 
        } 
    }
   
    /**
     * Surface path: the first series' axes are laid out along the computed grid as 1-pixel lines,
     * x along the bottom edge and z along the right edge. y starts at the grid origin with the pie
     * radius as its height.
     */
    protected void layoutSingleTitle(SeriesGroupView paramChartPlotGroupView) {
        SeriesView series = paramChartPlotGroupView.getBarView().getSeries(0);
        // Grid bounds depend on the tick labels refreshed inside computeGridBounds.
        Rectangle bounds = computeGridBounds(paramChartPlotGroupView);
        
        AxisGroupView dataGroup = series.getDataGroup();
        AxisView xAxis = dataGroup.getZeroSideAxis();
        AxisView yAxis = dataGroup.getOneSideAxis();
        AxisView zAxis = dataGroup.getAxisView((byte)2);
        // The three axes are given their bounds here, before the data group is moved to the grid
        // origin.
        xAxis.setBounds(0, bounds.height, bounds.width, 1);
        zAxis.setBounds(bounds.width, 0, 1, bounds.height);
        yAxis.setBounds(bounds.x, bounds.y, 1, getPieRadius(paramChartPlotGroupView));
        if (xAxis == null || yAxis == null) {
            return;
        }
        
        // The axis line length views below are set in local coordinates from (0,0).
        dataGroup.setLocation2(bounds.x, bounds.y);
        xAxis.getLengthView().setLine(0.0D, 0.0D, xAxis.getBounds2().width, 
                0.0D);
        yAxis.getLengthView().setLine(0.0D, yAxis.getBounds2().height, 
                0.0D, 0.0D);
        
        xAxis.getTitleView().setLabelGap(measureLabel(xAxis));
        yAxis.getTitleView().setLabelGap(measureLabel(yAxis));

        // x is spaced by label width; y and z by text measure.
        applyStep(xAxis, true, xAxis.getLength());
        applyStep(yAxis, false, yAxis.getLength());
        xAxis.getTitleView().computePoints();
        yAxis.getTitleView().computePoints();
        xAxis.getMajorGridView().update();
        xAxis.getMinorGridView().update();
        yAxis.getMajorGridView().update();
        yAxis.getMinorGridView().update();

        // The optional z axis gets its line, gap, step and label points, but no grid update here.
        if (zAxis != null) {
            zAxis.getLengthView().setLine(0.0D, zAxis
                    .getBounds2().height, 0.0D, 0.0D);
            zAxis.getTitleView().setLabelGap(measureLabel(zAxis));
            applyStep(zAxis, false, zAxis.getLength());
            zAxis.getTitleView().computePoints();
        } 
    }
    
    /**
     * 2D path: each axis-aligned series puts its x axis at the screen height of the y crossing
     * value and its y axis at the screen x of the x crossing value. A radar series collapses x and
     * draws y from the centre over half the height; other kinds keep their earlier axis bounds.
     */
    protected void layoutSingleTitleDefault(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int i = axisGroup.getChildCount();
        
        for (int j = 0; j < i; j++) {
            SeriesView series = (SeriesView)axisGroup.getChild(j);
            Rectangle seriesRoot = series.getSeriesRoot().getBounds2();
            CoordinateConverter coordinates = series.getCoordinates();
            AxisGroupView dataGroup = series.getDataGroup();
            AxisView xAxis = dataGroup.getZeroSideAxis();
            AxisView yAxis = dataGroup.getOneSideAxis();
            dataGroup.getAxisView((byte)2);
            // getScaledValue gives each axis's crossing value, and the coordinate converter maps
            // it to the screen.
            if (isAxisAligned(series)) {
                double x = getScaledValue(xAxis);
                double y = getScaledValue(yAxis);
                PlotPoint point1 = coordinates.toPlotPoint(xAxis, x);
                PlotPoint point2 = coordinates.toPlotPoint(yAxis, y);
                Point2D point = coordinates.toScreenPoint(point1);
                xAxis.setBounds(0, 
                    (int)coordinates.toScreenPoint(point2).getY(), 
                    seriesRoot.width, 1);
                yAxis.setBounds((int)point.getX(), 0, 1, 
                    seriesRoot.height);
            } else if (isFlagged(series)) {
                // An empty x axis gives a zero-length line below.
                xAxis.setBounds(0, 0, 0, 0);
                yAxis.setBounds((int)(seriesRoot.width / 2.0D), 
                    0, 1, (int)(seriesRoot.height / 2.0D));
            } 
            if (xAxis == null || yAxis == null) {
                continue;
            }
            
            // The axis lines below are drawn in local coordinates after the data group moves to
            // the root's origin.
            dataGroup.setLocation2(seriesRoot.x, seriesRoot.y);
            xAxis.getLengthView().setLine(0.0D, 0.0D, 
                xAxis.getBounds2().width, 0.0D);
            yAxis.getLengthView().setLine(0.0D, yAxis
                .getBounds2().height, 0.0D, 0.0D);
            
            xAxis.getTitleView().setLabelGap(measureLabel(xAxis));
            yAxis.getTitleView().setLabelGap(measureLabel(yAxis));
            // x is spaced by label width and y by text measure. Both come before computePoints, so
            // labels follow the new steps.
            applyStep(xAxis, true, xAxis.getLength());
            applyStep(yAxis, false, yAxis.getLength());
            xAxis.getTitleView().computePoints();
            yAxis.getTitleView().computePoints();
            xAxis.getMajorGridView().update();
            xAxis.getMinorGridView().update();
            yAxis.getMajorGridView().update();
            yAxis.getMinorGridView().update();
        } 
    }
    
    /**
     * Value at which the axis crosses, taken from the axis that resolveOverlapAxis returns.
     */
    private double getScaledValue(AxisView axis) {
        AxisView rangeAxis = AxisView.resolveOverlapAxis(axis);    
        double value = 0.0D;
        // When the axis resolves to itself, its own cross point is used, turned back from an
        // exponent on fixed-label axes.
        if (axis == rangeAxis) {
            value = axis.getCrossAt();
            return axis.isFixedLabel() ? Math.pow(10.0D, value) : value;
        }
        
        // Otherwise the value comes from the resolved axis: its maximum when this axis's maximum
        // is automatic, or its minimum floored at 0 when this axis is on a log scale.
        if (axis.isAutoMax()) {
            value = rangeAxis.getMax();
        } else if (axis.isLogScale()) {
            value = Math.max(rangeAxis.getMin(), 0.0D);
        } else {
            // Without either flag, the model supplies the value: the sheet info's cross point, the
            // frame format offset, or the plot settings type (0 when the settings are absent), in
            // that order of precedence.
            ChartDocument doc = (ChartDocument)rangeAxis.getModel();
            if (rangeAxis.hasExtendedProps()) {
                value = doc.getSheetInfo().getCrossAt();
            } else if (rangeAxis.hasOwnFormat()) {
                value = doc.getFrameFormat().getOffset();
            } else {
                value = doc.getPlotSettings() == null ? 0 : doc.getPlotSettings().getType();
            }
        }
        
        // The resolved axis's fixed-label setting decides the exponent conversion here, not this
        // axis's.
        return rangeAxis.isFixedLabel() ? Math.pow(10.0D, value) : value;
    }
    
    /**
     * Same anchoring as applyCellLayout, but each item is fully updated against the now-drawn axes
     * instead of only applying layout.
     */
    private void layoutPairSizes(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int i = axisGroup.getChildCount();
        for (int j = 0; j < i; j++) {
            SeriesView series = (SeriesView)axisGroup.getChild(j);
            SeriesGroupView2 points = series.getPoints();
            Rectangle bounds = (series.getDataGroup().getChildCount() == 0) 
                    ? series.getSeriesRoot().getBounds2() : series.getDataGroup().getBounds2();
            points.setLocation2(bounds.x, bounds.y);
            for (int k = 0; k < points.getChildCount(); k++) {
                ((ChartItemLayout)points.getChild(k)).updateAll();
            }
        }
    }
    
    /**
     * Runs after layoutPairSizes, so trendline points are computed from updated point items.
     */
    private void finishLayout(SeriesGroupView paramChartPlotGroupView) {
        AxisGroup axisGroup = paramChartPlotGroupView.getBarView().getSeriesList();
        int i = axisGroup.getChildCount();
        for (int j = 0; j < i; j++) {
            ((SeriesView)axisGroup.getChild(j)).updateTrendlinePoints();
        }
    }
}
