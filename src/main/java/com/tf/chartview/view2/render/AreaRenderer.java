/*
 * Turns the points computed by ChartRenderer into filled area shapes, one GeneralPath per non-null
 * row, and adds each one to the view as a ShapeView child. Each path starts at a fixed left x and
 * the current start y, then runs through the row's converted screen points. In stacked mode, every
 * path after the first is closed by tracing the previous area's outline backwards, so it fills the
 * band between the two series. Otherwise the path drops to the value-axis baseline and closes. The
 * points must already be filled by render() before paint() reads them through getPoint.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class AreaRenderer extends ChartRenderer {

    public AreaRenderer(ChartView view) {
        super(view);
    }

    public void paint() {
        drawAreas();
    }

    protected void drawAreas() {

        final CoordinateConverter converter = getCoordinateSystem();
        final ChartData data = getChart().getDataSet();
        final int rows = getRowCount();
        // draw series
        Point2D thisPoint = null;
        Point2D baseLocation = getValueLocation();
        // Screen x of plot point (1.0, 0, 0). Every row's path starts at this x.
        double preX = converter.toScreenPoint(converter.toPlotPoint(1.0, 0.0, 0.0, true, false)).getX();
        // In stacked mode preY is updated to a row's first point, so the next row starts at that
        // height instead of the baseline.
        double preY = baseLocation.getY();
        PlotPoint point;
        final boolean isDepth = getChart().isStackedType();
        int added = 0;

        for (int row=0; row<rows; ++row) {
            if (data.isColumnNull(row)) {
                continue;
            }
            GeneralPath path = new GeneralPath();
            // MoveTo
            path.moveTo((float) preX, (float) preY);

            for (int column=0; column<data.getColumnLength(row); ++column) {
                
                // Null points are out of range or missing; they are skipped, so the path joins its
                // neighbours straight across the gap.
                point = getPoint(row, column);
                if (point != null) {
                    thisPoint = converter.toScreenPoint(point);
                    // LineTo
                    path.lineTo((float) thisPoint.getX(), (float) thisPoint.getY());
                    // This only fires when column 0 produced a point.
                    if (isDepth && column == 0) {
                        preY = thisPoint.getY();
                    }
                }
            }

            // LineTo
            if (isDepth && added != 0) {
                // Reads the child at index added-1. When the view started with no children, that
                // is the path added for the previous non-null row.
                GeneralPath generaPath = (GeneralPath)((ShapeView)getView().getChild(added-1)).getShape();
                appendPath(path, generaPath, data.getColumnLength(row));
            } else {
                // thisPoint is the last point converted so far. If this row had no points, it
                // still holds a point from an earlier row.
                if (thisPoint != null) {
                    path.lineTo((float) thisPoint.getX(), (float) baseLocation.getY());
                }
                path.closePath();
            }

            ShapeView pie = new ShapeView(getChart().findSeriesFormat(row, -1), getView());
            pie.setPosition(row, -1, path);
            getView().addChild(pie);
            ++added;
        }
    }

    /**
     * Collects up to size LINETO end points from the earlier path, skipping its moveTo, and
     * appends them to the fill path in reverse order. Example: an earlier path moveTo P, lineTo A,
     * B, C with size 3 gives the appended segments C, B, A.
     */
    private void appendPath(GeneralPath fillGeneralPath, GeneralPath points, int size) {

        PathIterator pathIterator = points.getPathIterator(null);
        int count = 0;
        float[] coords = new float[6];
        Point2D.Float[] arrayPoints = new Point2D.Float[size];
        while (count < size) {
            if (pathIterator.isDone()) {
                break;
            }

            int type = pathIterator.currentSegment(coords);
            switch (type) {
            case PathIterator.SEG_LINETO:
                arrayPoints[count++] = new Point2D.Float(coords[0], coords[1]);
                break;
            }
            pathIterator.next();
        }

        for (int i=count-1; i>=0; --i) {
            fillGeneralPath.lineTo((float) arrayPoints[i].getX(),
                                   (float) arrayPoints[i].getY());
        }
        fillGeneralPath = (GeneralPath) fillGeneralPath.clone();
    }
}
