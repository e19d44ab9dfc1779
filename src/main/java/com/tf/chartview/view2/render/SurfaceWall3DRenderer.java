/*
 * Builds a wall strip for each row with one vertex array per column. Every cell gets a top pair of
 * vertices. A side pair is added where the neighbouring column lies on the other side of the value
 * coordinate, placed at an interpolated crossing point. Each array is split into halves: the first
 * half at depth z and the second at z + height, with the same slot layout in each. initGrid sizes
 * the array from how many sides cross and then fills left crossing, top and right crossing in that
 * order.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.coordinates.PlotPoint3D;

public class SurfaceWall3DRenderer extends DataPointRenderer {

    public SurfaceWall3DRenderer(ChartView p) {
        super(p);
    }

    @Override
    public void paint() {
        super.paint();
    }

    protected void createShape(final int row
            , final int col, int gap) {
        cells[row][col] = new VertexArray(gap);
    }

    @Override
    protected void applyStyles() {
        SurfaceShapeBuilder.renderSideFaces(this);
    }

    /**
     * initialize grid.
     */
    @Override
    public void initGrid() {
        // Four vertices cover the top pair in both halves. Each crossing side adds four more.
        int rowStartGap = 4; // 4 points row
        for (int r = 0; r < getRowCount(); r++) {
            // Rows flagged null are skipped, and so is every row when there are fewer than two
            // columns, so no cells are created for them.
            if (getDataSet().isColumnNull(r)) {
                continue;
            }
            if (getColumnCount() < 2) {
                continue;
            }
            for (int c = 0; c < getColumnCount(); c++) {
                int gap = 0;
                boolean leftSide = isSameSide(r, c, c - 1);
                boolean rightSide = isSameSide(r, c, c + 1);
                // End columns have one real neighbour, so they get 4 or 8 slots. Middle columns
                // get 4, 8 or 12 for zero, one or two crossings.
                if (c == 0) {
                    if (!rightSide) {
                        createShape(r, c, rowStartGap + 4);
                    } else {
                        createShape(r, c, rowStartGap);
                    }
                } else if (c == getColumnCount() - 1) {
                    if (!leftSide) {
                        createShape(r, c, rowStartGap + 4);
                    } else {
                        createShape(r, c, rowStartGap);
                    }
                } else {
                    if (!leftSide && !rightSide) {
                        createShape(r, c, rowStartGap + 8);
                    } else if (leftSide && rightSide) {
                        createShape(r, c, rowStartGap);
                    } else {
                        createShape(r, c, rowStartGap + 4);
                    }
                }
                // gap tracks the next free slot in a half. For example, with a left crossing the
                // left pair takes slots 0 and 1, the top takes 2 and 3, and a right crossing would
                // take 4 and 5.
                if (!leftSide) {
                    setSideVertices(r, c, c - 1, gap);
                    cells[r][c].setSameSideLeft(false);
                    gap += 2;
                }
                setTopVertices(r, c, gap);
                gap += 2;
                if (!rightSide) {
                    setSideVertices(r, c, c + 1, gap);
                    cells[r][c].setSameSideRight(false);
                }
                // Called after createShape, since it writes to the new cell.
                updateCellVisibility(r, c);
            }
        }
    }

    /**
     * sets the positions of the top vertices.
     */
    protected void setTopVertices(final int pRowIndex
            , final int pColumnIndex, final int pGap) {

        PlotPoint3D point = getCoordinateAt(pRowIndex, pColumnIndex);

        double x = point.x;
        double y = getValueCoordinate().getY();
        double z = point.z;
        double height = getUnitHeight();

        VertexArray ps = cells[pRowIndex][pColumnIndex];

        int size = ps.getVertexCount();

        // Example: a size of 8 gives half = 4, so a top pair at gap 2 fills slots 2 and 3 at z and
        // slots 6 and 7 at z + height.
        int half = size / 2;

        ps.setVertex(pGap, x, y, z);
        ps.setVertex(pGap + 1, x, point.y, z);

        ps.setVertex(pGap + half, x, y, z + height);
        ps.setVertex(pGap + half + 1, x, point.y, z + height);
    }

    /**
     * sets the positions of side vertices.
     */
    protected void setSideVertices(int r, int col, int column, int start) {

        PlotPoint3D point = getCoordinateAt(r, col);

        double x = point.x;
        double y = getValueCoordinate().getY();
        double z = point.z;
        double height = getUnitHeight();

        double point_x;

        // The crossing normally moves toward the neighbour: it is left of x for a lower column
        // index. When data point 0 is a surface, the XOR reverses this direction.
        if ((col > column) ^ getPlot().getDataPoint((byte) 0).isSurface()) {
            point_x = x - getBarOffset(r, col, column);
        } else {
            point_x = x + getBarOffset(r, col, column);
        }

        VertexArray ps = cells[r][col];
        int size = ps.getVertexCount();
        int half = size / 2;

        // Both vertices of the pair get the same point at the value y, so the wall closes to zero
        // height at the crossing.
        ps.setVertex(start, point_x, y, z);
        ps.setVertex(start + 1, point_x, y, z);

        ps.setVertex(start + half, point_x, y, z + height);
        ps.setVertex(start + half + 1, point_x, y, z + height);
    }

    protected double getBarOffset(int r, int c, int neighbor) {
        double ab = Math.abs(getDataSet().getDoubleValue(r, c, false));
        double nb = Math.abs(getDataSet().getDoubleValue(r, neighbor, false));

        // The crossing is placed in proportion to the two magnitudes. Values 3 and -1 with width 8
        // give 0.75 * 8 = 6. Two zero values make a = NaN.
        double a = (ab / (ab + nb));
        double w = getUnitWidth();

        double offset_x = a * w;
        return offset_x;
    }

    /**
     * Whether the neighbor's value and this one lie on the same side of the value axis.
     */
    protected boolean isSameSide(int r, int col, int neighbor) {
        // A neighbour outside 0 to getColumnCount() - 1 counts as the same side, so the end
        // columns never get an outward crossing. A point exactly on the value coordinate counts as
        // the same side as any neighbour.
        if ((0 <= neighbor) && (neighbor <= getColumnCount() - 1)) {
            double a = getCoordinateAt(r, col).y;
            double b = getCoordinateAt(r, neighbor).y;
            double vac = getValueCoordinate().y;
            if (a >= vac && b >= vac) {
                return true;
            } else if (a <= vac && b <= vac) {
                return true;
            } else {
                return false;
            }
        } else {
            // neighbor is out of range
            return true;
        }
    }

}
