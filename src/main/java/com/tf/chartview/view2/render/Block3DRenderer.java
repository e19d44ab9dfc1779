/*
 * Lays out each bar as two four-vertex quads with the same width and depth. The quad at offset
 * sits at the secondary point and the quad at gapSize sits at the cell's own coordinate, so the
 * block spans between them. Vertical charts separate the two quads along y and horizontal charts
 * separate them along x. getPositionTable picks the matching side-face index table for the
 * orientation.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.constant.CubeFaceIndices;

public class Block3DRenderer extends Bar3DRenderer {

    public Block3DRenderer(ChartView view) {
        super(view);
    }

    protected int[][] getPositionTable() {
        if (isHorizontal()) {
            return CubeFaceIndices.SIDE_FACES_REVERSED_ALT;
        } else {
            return CubeFaceIndices.SIDE_FACES_ALT;
        }
    }

    @Override
    protected void layoutBarFace(int r, int c, int refStart) {
        // refStart is not read here; the base comes from getSecondaryPoint, not from the preceding
        // bar.
        double x = getCoordinateAt(r, c).x;
        double y = getSecondaryPoint(r, c).getY();
        double z = getCoordinateAt(r, c).z;
        double width = getUnitWidth();
        double height = getUnitHeight();
        double top_y = getCoordinateAt(r, c).getY();

        VertexArray ps = cells[r][c];
        /* left */
        ps.setVertex(offset, x, y, z);
        // Corners run around the rectangle as (x,z), (x+w,z), (x+w,z+h), (x,z+h). The quad at
        // gapSize repeats this order, so corner i of one quad lines up with corner i of the other.
        ps.setVertex(offset + 1, x + width, y, z);
        ps.setVertex(offset + 2, x + width, y, z + height);
        ps.setVertex(offset + 3, x, y, z + height);
        /* right */
        ps.setVertex(gapSize, x, top_y, z);
        ps.setVertex(gapSize + 1, x + width, top_y, z);
        ps.setVertex(gapSize + 2, x + width, top_y, z + height);
        ps.setVertex(gapSize + 3, x, top_y, z + height);
    }

    @SuppressWarnings("unused")
    @Override
    protected void layoutBarSide(int r, int c, int refStart) {
        // In the horizontal form, x comes from the secondary point and the bar width extends along
        // y instead of x.
        double x = getSecondaryPoint(r, c).x;
        double y = getCoordinateAt(r, c).y;
        double z = getCoordinateAt(r, c).z;
        double width = getUnitWidth();
        double height = getUnitHeight();
        double top_x = getCoordinateAt(r, c).x;

        /* rotation z axis */
        VertexArray ps = cells[r][c];
        /* left */
        ps.setVertex(offset, x, y, z);
        ps.setVertex(offset + 1, x, y + width, z);
        ps.setVertex(offset + 2, x, y + width, z + height);
        ps.setVertex(offset + 3, x, y, z + height);
        /* right */
        ps.setVertex(gapSize, top_x, y, z);
        ps.setVertex(gapSize + 1, top_x, y + width, z);
        ps.setVertex(gapSize + 2, top_x, y + width, z + height);
        ps.setVertex(gapSize + 3, top_x, y, z + height);
    }
}
