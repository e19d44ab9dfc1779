/*
 * Draws each cone as a 36-vertex base circle at the value coordinate plus one apex at index
 * gapSize, placed at the cell's coordinate. allocateGrid sets gapSize to 36 before the superclass
 * allocates, so createCell gives each cell 37 slots. The row and column forms differ only in the
 * axis the cone points along.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

public class Cone3DRenderer extends DataPointRenderer {

    public Cone3DRenderer(ChartView view) {
        super(view);
    }

    @Override
    protected void allocateGrid() {
        // This must be set before super.allocateGrid, because the size of each cell's vertex array
        // is derived from gapSize.
        gapSize = 36;
        super.allocateGrid();
    }

    protected void createCell(final int r, final int c) {
        cells[r][c] = new VertexArray(gapSize + 1);
    }

    protected void layoutRowCell(int r, int c) {
        double x = getCoordinateAt(r, c).x;
        double y = getValueCoordinate().y;
        double z = getCoordinateAt(r, c).z;
        double semi_w = getUnitWidth() / 2.0;
        double semi_h = getUnitHeight() / 2.0;
        double cx = x + semi_w;
        double cz = z + semi_h;

        VertexArray ps = cells[r][c];
        ps.setVertex(gapSize, cx, getCoordinateAt(r, c).getY(), cz);  // apex
        // Step d is d times 10 degrees, so 36 steps cover a full turn. d = 0 gives (cx, cz -
        // semi_h) and d = 9 gives (cx + semi_w, cz).
        for (int d = 0; d < gapSize; d++) { // 10 degree steps
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            double width = cx + semi_w * sinT;
            double height = cz - semi_h * cosT;
            ps.setVertex(d, width, y, height);
        }
    }

    protected void layoutColumnCell(int r, int c) {
        double x = getValueCoordinate().x;
        double y = getCoordinateAt(r, c).y;
        double z = getCoordinateAt(r, c).z;
        double semi_w = getUnitWidth() / 2.0;
        double semi_h = getUnitHeight() / 2.0;
        double cy = y + semi_w;
        double cz = z + semi_h;

        VertexArray ps = cells[r][c];
        ps.setVertex(gapSize, getCoordinateAt(r, c).getX(), cy, cz); // apex
        for (int d = 0; d < gapSize; d++) { // 10 degree steps
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            double width = cy + semi_w * sinT;
            // The column form adds the cosine term where the row form subtracts it, so this circle
            // starts at cz + semi_h instead of cz - semi_h.
            double height = cz + semi_h * cosT;
            ps.setVertex(d, x, width, height);
        }
    }

    @Override
    protected void applyStyles() {
        // Styling is handed to SurfaceShapeBuilder.renderDataPoints.
        SurfaceShapeBuilder.renderDataPoints(this);
    }
}
