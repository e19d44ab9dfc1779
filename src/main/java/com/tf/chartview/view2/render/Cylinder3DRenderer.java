/*
 * Builds each cylinder as two 36-vertex circles with the same x/z or y/z outline. One circle sits
 * at the value coordinate and the other at the cell's coordinate. allocateGrid fixes gapSize at 36
 * before the superclass allocates, so createCell can size each cell for both rings. Styling goes
 * through SurfaceShapeBuilder.renderCaps.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

/**
 * 3D cylinder chart renderer.
 *
 */
public class Cylinder3DRenderer extends DataPointRenderer {

    public Cylinder3DRenderer(ChartView plotViewer) {
        super(plotViewer);
    }

    @Override
    protected void allocateGrid() {
        // This must precede super.allocateGrid, since createCell sizes cells from gapSize.
        gapSize = 36;
        super.allocateGrid();
    }

    @Override
    protected void createCell(final int r, final int c) {
        // Holds 72 slots. One ring is written at offset + d and the other at gapSize + d.
        cells[r][c] = new VertexArray(gapSize * 2);
    }

    @Override
    protected void layoutRowCell(int r, int c) {
        PlotPoint3D point = getCoordinateAt(r, c);

        double x = point.x;
        double y = getValueCoordinate().y;
        double z = point.z;
        double semiWidth = getUnitWidth() / 2.0;
        double semiHeight = getUnitHeight() / 2.0;
        double cx = x + semiWidth;
        double cz = z + semiHeight;
        double cy = point.y;

        VertexArray ps = cells[r][c];
        // Vertex d of the two rings shares its x and z and differs only in y, so matching indices
        // form the cylinder's side edges.
        for (int d = 0; d < gapSize; d++) { // 10 degree steps
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            double vx = cx + semiWidth * sinT;
            double vz = cz - semiHeight * cosT;
            ps.setVertex(offset + d, vx, y, vz);
            ps.setVertex(gapSize + d, vx, cy, vz);
        }
    }

    @Override
    protected void layoutColumnCell(int r, int c) {
        double x = getValueCoordinate().x;
        double y = getCoordinateAt(r, c).y;
        double z = getCoordinateAt(r, c).z;
        double semiWidth = getUnitWidth() / 2.0;
        double semiHeight = getUnitHeight() / 2.0;
        double cy = y + semiWidth;
        double cz = getCoordinateAt(r, c).z + semiHeight;
        double cx = getCoordinateAt(r, c).x;

        VertexArray ps = cells[r][c];
        for (int d = 0; d < gapSize; d++) { // 10 degree steps
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            double vy = cy + semiWidth * sinT;
            double vz = cz + semiHeight * cosT;
            // In the column form the two rings differ only in x: the value coordinate for the
            // first ring and the cell's x for the second.
            ps.setVertex(offset + d, x, vy, vz);
            ps.setVertex(gapSize + d, cx, vy, vz);
        }
    }

    @Override
    protected void applyStyles() {
        SurfaceShapeBuilder.renderCaps(this);
    }

}
