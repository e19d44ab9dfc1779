/*
 * Draws each bar as a 36-step ring stacked on the bar before it. The ground level comes from the
 * refStart row's coordinate, or from the value coordinate when refStart is baseIndex. The
 * constructor sets gapSize to 36 and createCell allocates twice that. Each vertex d has a ground
 * copy at offset + d and a top copy at gapSize + d.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

public class Ring3DRenderer extends Bar3DRenderer {

    public Ring3DRenderer(ChartView view) {
        super(view);
        initPoints();
    }

    /**
     * init points
     */
    protected void initPoints() {
        gapSize = 36;
    }

    protected void layoutBarFace(int r, int c, int refStart) {
        double x = getCoordinateAt(r, c).x;
        // Example: if refStart is row 2, the ring's base is row 2's y, so this ring sits on top of
        // that bar. With refStart equal to baseIndex it starts from the value coordinate instead.
        double y_ground = isSelected(refStart) ? getValueCoordinate().y : getCoordinateAt(refStart, c).y;
        double z = getCoordinateAt(r, c).z;
        double semi_w = getUnitWidth() / 2.0;
        double semi_h = getUnitHeight() / 2.0;
        double cx = x + semi_w;
        double cz = z + semi_h;
        // -- original position
        double y_height = getCoordinateAt(r, c).y;
        VertexArray ps = cells[r][c];
        for (int d = 0; d < gapSize; d++) {
            // ( 0 ~ 2PI )
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            double width = cx + semi_w * sinT;
            double height = cz - semi_h * cosT;
            /* left */
            ps.setVertex(offset + d, width, y_ground, height);
            /* right */
            ps.setVertex(gapSize + d, width, y_height, height);
        }
    }

    protected void layoutBarSide(int r, int c, int refStart) {
        // Despite its name, y_ground holds an x value here, because the horizontal ring grows
        // along x.
        double y_ground = isSelected(refStart) ? getValueCoordinate().x : getCoordinateAt(refStart, c).x;
        double y = getCoordinateAt(r, c).y;
        double z = getCoordinateAt(r, c).z;
        double semi_w = getUnitWidth() / 2.0;
        double semi_h = getUnitHeight() / 2.0;
        double x_height = getCoordinateAt(r, c).x;
        double cy = y + semi_w;
        double cz = z + semi_h;

        /* rotation z axis */
        VertexArray ps = cells[r][c];
        for (int d = 0; d < gapSize; d++) {
            double cosT = Math.cos(0.17453292519943295 * d);
            double sinT = Math.sin(0.17453292519943295 * d);
            // height holds y and width holds z, matching the (x, y, z) argument order of setVertex
            // below.
            double height = cy + semi_w * sinT;
            double width = cz + semi_h * cosT;
            ps.setVertex(offset + d, y_ground, height, width);
            ps.setVertex(gapSize + d, x_height, height, width);
        }
    }

    protected void createCell(final int r, final int c) {
        // Needs 72 slots so both rings fit.
        cells[r][c] = new VertexArray(gapSize * 2);
    }

    @Override
    protected void applyStyles() {
        // Styling goes through SurfaceShapeBuilder.renderEdges.
        SurfaceShapeBuilder.renderEdges(this);
    }
}
