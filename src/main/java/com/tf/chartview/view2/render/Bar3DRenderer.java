/*
 * Builds 3D bar geometry for every data cell in a row-by-column grid. paint runs four phases in a
 * fixed order: allocate the cell grid, fill a per-column FaceIndexTable with start and end rows
 * and top and bottom types, create and lay out each usable cell, then sort and lay out. While
 * initGrid walks a column, it remembers the last row placed on each side of zero and passes that
 * row to layoutBar as refStart. Subclasses use it to stack a bar on the one before it, or to start
 * from the base when refStart equals baseIndex.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.FaceIndexTable;
import com.tf.chartview.view2.data.ChartData;

public class Bar3DRenderer extends DataPointRenderer {

    /**
     * Sentinel for "no preceding bar". initGrid starts both per-column trackers at this value and
     * isSelected compares refStart against it, so it must stay outside the range of valid row
     * indices.
     */
    protected int baseIndex = -1;

    /**
     * Replaced on every paint by initShapes, with one entry per column.
     */
    protected FaceIndexTable bars;

    public Bar3DRenderer(ChartView view) {
        super(view);
    }

    @Override
    public void paint() {
        // The order matters because initShapes fills bars before initGrid runs, and subclasses
        // such as StackedBar3DRenderer read bars through getSign inside createCell.
        allocateGrid();
        initShapes();
        initGrid();
        sortAndLayout();
    }

    protected void initShapes() {
        bars = new FaceIndexTable(getColumnCount());
        initBarSet();
    }

    public void initGrid() {
        int rowCount = getRowCount();
        int columnCount = getColumnCount();

        ChartData db = getDataSet();
        boolean hasBorder = hasBorder();
        for (int c = 0; c < columnCount; c++) {
            // The trackers are reset for each column, so a bar is only ever stacked on an earlier
            // row of the same column.
            int topIndex = baseIndex;
            int bottomIndex = baseIndex;

            for (int r = 0; r < rowCount; r++) {
                // check null value
                if (db.isNull(r, c)) {
                    continue;
                }
                // When a border is present, any row whose value array has length one is skipped
                // and gets no cell at all.
                if (hasBorder && db.getValues((byte) 0, r, false).length == 1) {
                    continue;
                }

                double value = getDataSet().getDoubleValue(r, c);
                int refStart;

                // When data point 1 is a surface, the sides swap and negative values join the top
                // chain. Example without a surface, for column values 3, -2, 5: row 0 gets
                // refStart -1 and topIndex becomes 0; row 1 gets refStart -1 from the bottom
                // chain; row 2 gets refStart 0.
                if (getPlot().getDataPoint((byte) 1).isSurface()) {
                    if (value < 0.0) {
                        refStart = topIndex;
                        topIndex = r;
                    } else {
                        refStart = bottomIndex;
                        bottomIndex = r;
                    }
                } else {
                    if (value >= 0.0) {
                        refStart = topIndex;
                        topIndex = r;
                    } else {
                        refStart = bottomIndex;
                        bottomIndex = r;
                    }
                }

                // createCell has to come first, because updateCellVisibility and layoutBar both
                // write into cells[r][c].
                createCell(r, c);
                updateCellVisibility(r, c);
                layoutBar(r, c, refStart);
            }
        }
    }

    /**
     * Horizontal charts go to the side layout and all others go to the face layout.
     */
    protected void layoutBar(int r, int c, int refStart) {
        if (isHorizontal()) {
            layoutBarSide(r, c, refStart);
        } else {
            layoutBarFace(r, c, refStart);
        }
    }

    /**
     * Adds no vertices here. Block3DRenderer and Ring3DRenderer override this method and
     * layoutBarSide to place the vertices.
     */
    protected void layoutBarFace(int r, int c, int refStart) {
    }

    @SuppressWarnings("unused")
    protected void layoutBarSide(int r, int c, int refStart) {
    }

    //-- update 3D plot cell visibility
    protected void updateCellVisibility(int r, int c) {
        getPlot().getDataPoint((byte) 1);
        // The shadow is on only when the cell value is at or above crossAt. For example, with
        // crossAt 0 a value of -1 gets no shadow and a value of 0 gets one.
        double y2 = getPlot().getDataPoint((byte) 1).getCrossAt();

        double value = getDataSet().getValue((byte) 0, r, c);
        cells[r][c].setShadowEnabled(value >= y2);
    }

    /**
     * @param refStart
     * @return whether the reference row is the base index, i.e. there is no preceding bar.
     */
    protected boolean isSelected(int refStart) {
        if (refStart == baseIndex) {
            return true;
        }

        return false;
    }

    /**
     * True when r is the start row or the end row that initBarSet recorded for column c.
     */
    protected boolean isAtBoundary(int r, int c) {
        if (r == getBars().getStartAt(c)) {
            return true;
        }
        if (r == getBars().getEndAt(c)) {
            return true;
        }
        return false;
    }

    protected byte getSign(int r, int c) {
        return getBars().typeAt(r, c);
    }

    private void initBarSet() {
        ChartData db = getDataSet();

        for (int c = 0; c < getColumnCount(); c++) {
            for (int r = 0; r < getRowCount(); r++) {
                if (db.getValues((byte) 0, r) == null || db.getValue((byte) 0, r, c, false) == null) {
                }
            }

            // The start takes the data set's max row index for the column and the end takes its
            // min row index.
            bars.setStartAt(c, db.getMaxRowIndex(c));
            bars.setEndAt(c, db.getMinRowIndex(c));

            // Each side is type 1 if computeSide finds its extreme visible and 0 if not. The
            // checks below force it to -1 when the column has no values on that side, for example
            // a column maximum of 0 or less.
            byte topType = computeSide(c, true);
            byte bottomType = computeSide(c, false);

            /* no positive values */
            if (db.getColumnMax(c) <= 0) {
                topType = -1;
            }
            /* no negative values */
            if (db.getColumnMin(c) >= 0) {
                bottomType = -1;
            }
            bars.setTypesAt(c, topType, bottomType);
        }
    }

    /**
     * @param c column index
     * @param isPositive
     * @return
     */
    private byte computeSide(final int c, boolean isPositive) {
        if (isPositive) {
            double ref = Math.abs(getPlot().getDataPoint((byte) 1).getMax());
            double maxValue = Math.abs(getDataSet().getMax((byte) 0));

            double maxValueAt = Math.abs(getDataSet().getColumnMax(c));
            return isVisible(ref, maxValueAt, maxValue) ? (byte) 1 : (byte) 0;
        } else {
            double ref = Math.abs(getPlot().getDataPoint((byte) 1).getMin());
            // overall minimum, not the column's
            double minValue = Math.abs(getDataSet().getMin((byte) 0));
            double minValueAt = Math.abs(getDataSet().getColumnMin(c));
            return isVisible(ref, minValueAt, minValue) ? (byte) 1 : (byte) 0;
        }
    }

    /**
     * Checks whether the column's extreme value lies within the axis limit and,
     * when overlapping, reaches the overall extreme.
     */
    private boolean isVisible(double md, double mdMaxOrMin, double maxOrMin) {
        // A column extreme beyond the axis limit is never visible. With overlap, a column extreme
        // below the overall extreme is also hidden. Example with ref 10 and overall 8: a column
        // extreme of 6 gives false with overlap and true without it.
        boolean b = hasOverlap(); // check region
        if (mdMaxOrMin > md) {
            return false;
        }
        if (b && mdMaxOrMin < maxOrMin) {
            return false;
        } else if (b && mdMaxOrMin == maxOrMin) {
            return true;
        } else {
            return true;
        }
    }

    public FaceIndexTable getBars() {
        return bars;
    }

    /**
     * Adds the absolute values of rows 0 through r inclusive. Values 2, -3, 4 with r = 1 give 5,
     * and a negative r gives 0.
     */
    protected double sumAbsUpTo(int r, final int c) {
        double sum = 0.0;
        for (int i = 0; i <= r; i++) {
            sum += Math.abs(getDataSet().getDoubleValue(i, c));
        }
        return sum;
    }

    protected byte getDefaultAlpha() {
        return 101;
    }
}
