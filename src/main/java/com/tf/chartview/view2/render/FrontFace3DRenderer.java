/*
 * Draws each bar as a flat panel of four vertices with no width. Two vertices at the base y and
 * two at the cell's own y span depth z to z + height. The constructor sets gapSize to 2, so the
 * two pairs fill slots offset..offset+1 and 2..3.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

public class FrontFace3DRenderer extends Bar3DRenderer {

    public FrontFace3DRenderer(ChartView view) {
        super(view);
        // Runs after the superclass constructor, so gapSize is 2 from then on.
        initPoints();
    }

    /**
     * initialize points
     */
    protected void initPoints() {
        gapSize = 2;
    }

    /**
     * create cell
     */
    protected void createCell(final int r, final int c) {
        cells[r][c] = new VertexArray(4);
    }

    @Override
    protected void applyStyles() {
        SurfaceShapeBuilder.renderTopFaces(this);
    }

    /**
     * Overriding layoutBar itself bypasses the horizontal/vertical split, so every orientation
     * gets the same vertical-style panel. refStart is not read.
     */
    @Override
    protected void layoutBar(int r, int c, int refStart) {

        double x = getCoordinateAt(r, c).x;
        double y = getSecondaryPoint(r, c).getY();
        double z = getCoordinateAt(r, c).z;
        double height = getUnitHeight();
        // -- original position
        double top_y = getCoordinateAt(r, c).getY();
        /* left */
        VertexArray ps = cells[r][c];
        ps.setVertex(offset, x, y, z);
        ps.setVertex(offset + 1, x, y, z + height);
        /* right */
        ps.setVertex(gapSize, x, top_y, z);
        ps.setVertex(gapSize + 1, x, top_y, z + height);
    }
}
