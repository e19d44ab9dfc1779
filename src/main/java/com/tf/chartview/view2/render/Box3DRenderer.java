/*
 * Builds box cells as two parallel four-vertex quads, one at the value coordinate and one at the
 * cell's coordinate. The quad whose start equals offset is the base, and the quad at gapSize is
 * the far end. Row layout separates the quads along y; column layout separates them along x and
 * spreads the width along y. paint only delegates to the superclass.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

public class Box3DRenderer extends DataPointRenderer {

    public Box3DRenderer(ChartView view) {
        super(view);
    }

    @Override
    public void paint() {
        super.paint();
    }

    protected void layoutRowCell(int r, int c) {
        setXFace(r, c, offset);
        setXFace(r, c, gapSize);
    }

    protected void layoutColumnCell(int r, int c) {
        setZFace(r, c, offset);
        setZFace(r, c, gapSize);
    }

    protected void setXFace(int r, int c, int start) {
        double x = getCoordinateAt(r, c).getX();
        // Whether this is the base or the far end depends only on whether start equals offset. If
        // offset and gapSize were equal, both calls would fill the same four slots and the second
        // call's values would remain.
        double y = start == offset ? getValueCoordinate().getY() : getCoordinateAt(r, c).getY();
        double z = getCoordinateAt(r, c).getZ();
        double width = getUnitWidth();
        double height = getUnitHeight();

        VertexArray points = cells[r][c];
        points.setVertex(start, x, y, z);
        points.setVertex(start + 1, x + width, y, z);
        points.setVertex(start + 2, x + width, y, z + height);
        points.setVertex(start + 3, x, y, z + height);
    }

    protected void setZFace(int r, int c, int start) {
        // Mirrors setXFace, but here x switches between the value coordinate and the cell
        // coordinate, and the width runs along y.
        double x = start == offset ? getValueCoordinate().getX() : getCoordinateAt(r, c).getX();
        double y = getCoordinateAt(r, c).getY();
        double z = getCoordinateAt(r, c).getZ();
        double width = getUnitWidth();
        double height = getUnitHeight();

        VertexArray points = cells[r][c];
        points.setVertex(start, x, y, z);
        points.setVertex(start + 1, x, y + width, z);
        points.setVertex(start + 2, x, y + width, z + height);
        points.setVertex(start + 3, x, y, z + height);
    }

}
