/*
 * Turns line series into point views and gives each point the segment leading into it. paint adds
 * one PointView per plotted value, then for each series either joins neighbours with straight
 * lines or smooths every unbroken run through a spline, when the series or plot options ask for
 * it. The line pass looks points up by row and column, so the point pass must run first.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.PointView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.SplineCurve;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds point views for line series and connects them with
 * straight or smoothed segments.
 *
 */
public class LineRenderer extends ChartRenderer {
    /**
     * Static, so every renderer instance shares this spline and the pending list below; each use
     * refills them from scratch.
     */
    private static final SplineCurve pointBuffer = new SplineCurve();

    private static final ArrayList pendingPoints = new ArrayList();

    /**
     * Creates a line renderer bound to the given chart view.
     */
    public LineRenderer(ChartView view) {
        super(view);
    }

    public void paint() {
        buildPoints();
        buildLines();
    }

    /**
     * Adds a point view for every non-null value that has a grid position.
     */
    protected void buildPoints() {
        CoordinateConverter coords = getCoordinateSystem();
        ChartData data = getChart().getDataSet();

        int rows = getRowCount();

        for (int row = 0; row < rows; row++) {
            // Skips series whose column is null and single null cells; on charts with a second
            // axis, zero values also get no point.
            if (!data.isColumnNull(row)) {
                for (int col = 0; col < data.getColumnLength(row); col++) {
                    if (!data.isNull(row, col) &&
                            !(hasSecondAxis() && (data.getDoubleValue(row, col) == 0))) {

                        PlotPoint gridPt = getPoint(row, col);
                        if (gridPt == null) {
                            continue;
                        }
                        Point2D screenPt = coords.toScreenPoint(gridPt);
                        PointView pointView = new PointView(
                                getChart().findSeriesFormat(row, col), getView());
                        // The row goes into setWidth and the column into setIndex; the line pass
                        // later looks points up by this row and column.
                        pointView.setWidth(row);
                        pointView.setIndex(col);
                        pointView.setPosition(screenPt);
                        getView().addChild(pointView);
                    }
                }
            }
        }
    }

    private boolean isStacked() {
        return getChart().hasGroupFormat();
    }

    private void buildLines() {
        int groups = getChart().getGroupCount();

        for (int row = 0; row < groups; row++) {
            if (isCurved(row)) {
                buildStackedRun(row);
            } else {
                buildPlainLines(row);
            }
        }
    }

    /**
     * Smooths each run of consecutive existing points of the series.
     */
    private void buildStackedRun(int row) {
        ChartView view = getView();

        PointView currentPt = null;
        // first marks the first column of the current unbroken run and is reset to -1 at each gap;
        // last trails the most recent column that had a point.
        int first = -1;
        int last = 0;
        int total = getChart().getDataSet().getColumnLength(row);

        isStacked();

        pendingPoints.clear();
        for (int col = 0; col < total; col++) {
            currentPt = (PointView) view.findItem(row, col);
            if (first < 0) {
                first = col;
            }

            // A gap ends the run: two or more gathered points are smoothed, while a lone point is
            // dropped and gets no segment. With columns 0 to 4 and column 2 empty, columns 0-1 and
            // 3-4 are smoothed separately.
            if (currentPt == null) {
                if (pendingPoints.size() > 1) {
                    applySmoothing(toPointArray(pendingPoints), row, first, last);
                    first = -1;
                    pendingPoints.clear();
                    continue;
                }
                first = -1;
                pendingPoints.clear();

                continue;
            }
            pendingPoints.add(currentPt.getPosition());
            last = col;
        }

        if (pendingPoints.size() > 1) {
            applySmoothing(toPointArray(pendingPoints), row, first, last);
            pendingPoints.clear();
        }
    }

    /**
     * Connects each point with its predecessor; when the chart has a group format
     * the last point is also connected to the first.
     */
    private void buildPlainLines(int row) {
        ChartItemLayout chart = getChart();
        ChartView view = chart.getSeriesLayout();

        int total = chart.getDataSet().getColumnLength(row);
        // With a group format the loop runs one step further and col % total wraps to 0, so point
        // 0 gets the segment from the last point; for 4 columns, step 4 joins column 3 to column
        // 0. With no columns the loop never runs, so the modulo never sees zero.
        int end = total + (chart.hasGroupFormat() ? 1 : 0);
        PointView lastPt = null;
        PointView currentPt = null;

        for (int col = 1; col < end; col++) {
            lastPt = (PointView) view.findItem(row, col - 1);
            currentPt = (PointView) view.findItem(row, col % total);
            if (lastPt == null || currentPt == null) {
                continue;
            }
            currentPt.setShape(new Line2D.Float(lastPt.getPosition(), currentPt.getPosition()));
        }
    }

    private void applySmoothing(Point2D[] callPoints, int row, int startIndex, int endIndex) {
        pointBuffer.setPoints(callPoints);

        int dest = 0;
        ChartView view = getView();

        // The first point of a run keeps its shape; each later point gets the spline piece with
        // the next index, so column first+1 gets piece 0.
        for (int col = startIndex + 1; col <= endIndex; col++) {
            PointView destView = (PointView) view.findItem(row, col);
            destView.setShape(pointBuffer.buildRangePath(dest, dest));
            dest++;
        }
    }

    /**
     * Uses the series' own setting if present, otherwise the plot-wide one.
     */
    private boolean isCurved(int row) {
        // The series-level flag wins even when false; the plot options are read only when the
        // series has no border data.
        SeriesDocument doc = getChart().findSeriesFormat(row, -1);
        if (doc.getBorderData() != null) {
            return doc.getBorderData().isShowValue();
        }

        SeriesDocument group = ((ChartDocument2) getChart().getModel()).getPlotOptions();
        if ((group != null) && (group.getBorderData() != null)) {
            return group.getBorderData().isShowValue();
        }
        return false;
    }

    private Point2D[] toPointArray(ArrayList pointArray) {
        Point2D[] destPoints = new Point2D[pointArray.size()];

        for (int i = 0, size = pointArray.size(); i < size; i++) {
            destPoints[i] = (Point2D) pointArray.get(i);
        }
        return destPoints;
    }
}
