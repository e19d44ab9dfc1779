/*
 * Builds each pyramid from five vertices: four base corners at the value coordinate and one apex
 * at the cell's coordinate. The apex is centred over the base. The row form points the pyramid
 * along y and the column form points it along x. getPositionTable supplies the triangle face
 * indices for each orientation.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.constant.CubeFaceIndices;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

public class Pyramid3DRenderer extends DataPointRenderer {

    public Pyramid3DRenderer(ChartView view) {
        super(view);
    }

    protected void createCell(final int r, final int c) {
        // Slots 0 to 3 are base corners and slot 4 is the apex. Both layout methods write fixed
        // indices rather than offset or gapSize.
        cells[r][c] = new VertexArray(5);
    }

    protected void layoutRowCell(int r, int c) {
        PlotPoint3D point = getCoordinateAt(r, c);
        double x = point.x;
        double y = getValueCoordinate().getY();
        double z = point.z;
        double width = getUnitWidth();
        double height = getUnitHeight();
        double top_y = point.y;

        /* vertical view */
        VertexArray ps = cells[r][c];
        ps.setVertex(0, x, y, z);                                   // left top
        ps.setVertex(1, x + width, y, z);                           // right top
        ps.setVertex(2, x + width, y, z + height);                  // right bottom
        ps.setVertex(3, x, y, z + height);                          // left bottom
        ps.setVertex(4, x + width / 2.0, top_y, z + height / 2.0);  // center top
    }

    protected void layoutColumnCell(int r, int c) {
        PlotPoint3D point = getCoordinateAt(r, c);
        double x = getValueCoordinate().getX();
        double y = point.y;
        double z = point.z;
        double width = getUnitWidth();
        double height = getUnitHeight();
        double top_x = point.x;
        /* rotation z axis */
        VertexArray ps = cells[r][c];
        ps.setVertex(0, x, y, z);
        ps.setVertex(1, x, y + width, z);
        ps.setVertex(2, x, y + width, z + height);
        ps.setVertex(3, x, y, z + height);
        // The apex sits at the centre of the base rectangle in y and z and is pushed out to the
        // cell's x.
        ps.setVertex(4, top_x, y + width / 2.0, z + height / 2.0);
    }

    /**
     * Horizontal charts use the reversed triangle table and all others use the normal one.
     */
    protected int[][] getPositionTable() {
        if (isHorizontal()) {
            return CubeFaceIndices.TRIANGLE_FACES_REVERSED;
        } else {
            return CubeFaceIndices.TRIANGLE_FACES;
        }
    }
}
