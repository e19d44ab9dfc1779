/*
 * Draws each non-null series as one closed outline. Its points are converted from grid to screen
 * coordinates and joined in column order. The finished path is wrapped in a ShapeView and added to
 * the chart view.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds a closed path view for each series by connecting its points with straight segments.
 *
 */
public class PolygonRenderer extends ChartRenderer {
	/**
	 * Creates a polygon renderer bound to the given chart view.
	 */
    public PolygonRenderer(ChartView view) {
        super(view);
    }

    public void paint() {
        buildPaths();
    }

    private void buildPaths() {
        CoordinateConverter coords = getCoordinateSystem();
        ChartData data = getChart().getDataSet();

        int rows = getRowCount();
        GeneralPath path = null;

        for (int col = 0; col < rows; col++) {
            if (!data.isColumnNull(col)) {
                path = new GeneralPath();

                for (int pt = 0; pt < data.getColumnLength(col); pt++) {
                    PlotPoint gridPt = getPoint(col, pt);
                    Point2D screenPt = coords.toScreenPoint(gridPt);

                    // A new path has no current point, so the series' first point starts the path
                    // and each later one extends it.
                    if (path.getCurrentPoint() == null) {
                        path.moveTo((float) screenPt.getX(), (float) screenPt.getY());
                    } else {
                        path.lineTo((float) screenPt.getX(), (float) screenPt.getY());
                    }
                }
                // Closing adds the segment from the last point back to the first.
                path.closePath();
                // The view gets the series-wide format and position, with -1 in place of a point
                // index.
                ShapeView pathView = new ShapeView(getChart().findSeriesFormat(col, -1), getView());
                pathView.setPosition(col, -1, path);
                getView().addChild(pathView);
            }
        }
    }
}
