/*
 * Represents each cell as a short segment along z, centred on the cell's coordinate. The segment
 * is written twice, at offset and at gapSize, into a four-slot array. The constructor sets gapSize
 * to 2 and outlines are drawn by SurfaceShapeBuilder.renderOutlines.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

/**
 * Line chart renderer.
 *
 */
public class Line3DRenderer extends DataPointRenderer {

    protected boolean thin;

    public Line3DRenderer(ChartView plotViewer) {
        super(plotViewer);
        initPoints();
    }

    /**
     * initialize Points
     */
    protected void initPoints() {
        gapSize = 2;
    }

    /**
     * @param r // row index
     * @param c // column index
     */
    protected void createCell(final int r, final int c) {
        cells[r][c] = new VertexArray(4);
    }

    @Override
    protected void layoutCell(int r, int c) {
        // Both calls write identical coordinates, so the cell holds two copies of one segment.
        setLineVertices(r, c, offset);
        setLineVertices(r, c, gapSize);
    }

    protected void setLineVertices(int r, int c, int start) {
        PlotPoint3D point = getCoordinateAt(r, c);
        double x = point.x;
        double y = point.y;
        double z = point.z;
        // The segment is centred on z. For example, z = 10 and height 4 give end points at z = 8
        // and z = 12.
        double height = getUnitHeight();
        double semiHeight = height / 2.0;
        VertexArray ps = cells[r][c];
        ps.setVertex(start, x, y, z - semiHeight);
        ps.setVertex(start + 1, x, y, z + semiHeight);
    }

    @Override
    protected void applyStyles() {
        SurfaceShapeBuilder.renderOutlines(this);
    }
}
