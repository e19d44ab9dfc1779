/*
 * Builds the per-point geometry grid of a series-by-item chart and orders the resulting child
 * views. paint allocates cells with one row per series, leaving a row null for any series the data
 * set reports null. It then creates an 8-vertex VertexArray for every non-null point, sets its
 * shadow flag and lays it out, runs the afterLayout hook, builds the styled views through
 * SurfaceShapeBuilder, and may sort the view's children by opacity. layoutRowCell,
 * layoutColumnCell and afterLayout have empty bodies in this class. The orientation used by
 * layout, visibility and the face table comes from the bar layout record.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.model.rec.ToggleRecord;
import com.tf.chartview.view2.CubeFaceView;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;
import com.tf.chartview.view2.constant.CubeFaceIndices;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.chartview.view2.data.ChartData;

import java.util.ArrayList;

public class DataPointRenderer
    extends ChartRenderer
{
    public static final int ROW_TOP    = 0;
    public static final int ROW_RIGHT  = 1;
    public static final int ROW_BOTTOM = 2;
    public static final int ROW_LEFT   = 3;
    protected int           gapSize    = 4;
    protected int           offset     = 0;
    protected VertexArray[][]     cells;

    public DataPointRenderer(ChartView rootView)
    {
        super(rootView);
    }

    public void paint()
    {
        allocateGrid();
        initGrid();
        afterLayout();
        sortAndLayout();
    }

    protected void allocateGrid()
    {
        // A row stays null for any series the data set reports null, so callers must check the row
        // before indexing into it; getCell and isCellEmpty do not check.
        cells = new VertexArray[getRowCount()][];

        ChartData data = getDataSet();

        for (int series = 0; series < cells.length; series++)
        {
            if (!data.isColumnNull(series))
            {
                cells[series] = new VertexArray[getColumnCount()];
            }

        }
    }

    public void initGrid()
    {
        ChartData data = getDataSet();
        int numSeries = getRowCount();
        int numItems = getColumnCount();

        for (int series = 0; series < numSeries; series++)
        {
            if (!data.isColumnNull(series))
            {
                for (int item = 0; item < numItems; item++)
                {
                    if (!data.isNull(series, item))
                    {
                        // The order matters: the cell must exist before updateCellVisibility sets
                        // its shadow flag, and layoutCell runs last for the same point.
                        createCell(series, item);
                        updateCellVisibility(series, item);
                        layoutCell(series, item);
                    }

                }

            }

        }
    }

    protected void afterLayout()
    {
    }

    protected void sortAndLayout()
    {
        if (!(cells != null || cells[0] != null))
        {
            return;
        }

        applyStyles();

        ChartData data = getChart().getDataSet();

        // Sorting runs only for grouped or stacked data, or when the chart has a trend format;
        // otherwise the children keep the order in which they were added.
        if ((data.isGrouped()) || hasDrawingFlags() || isStacked())
        {
            // The whole child list is sorted, including every view that applyStyles added.
            quickSort(0, getView().getChildCount() - 1);
        }

    }

    protected void createCell(int series, int item)
    {
        cells[series][item] = new VertexArray(8);
    }

    protected void layoutCell(int series, int item)
    {
        if (isHorizontal())
        {
            layoutColumnCell(series, item);
        } else
        {
            layoutRowCell(series, item);
        }

    }

    protected void layoutRowCell(int series, int item)
    {
    }

    protected void layoutColumnCell(int series, int item)
    {
    }

    protected int[][] getPositionTable()
    {
        int[][] table;
        if (isHorizontal())
        {
            // Transposed (horizontal) layouts use the reversed side-face index table.
            table = CubeFaceIndices.SIDE_FACES_REVERSED;
        }
        else
        {
            table = CubeFaceIndices.SIDE_FACES;
        }

        return table;
    }

    protected void applyStyles()
    {
        SurfaceShapeBuilder.renderSeries(this);
    }

    protected void updateCellVisibility(int series, int item)
    {
        boolean visible = true;

        if (isHorizontal())
        {
            // The shadow is on when the point lies at or beyond the value coordinate: compared on
            // x when horizontal and on y otherwise.
            visible = (getPoint(series, item).getX() >= getValueCoordinate().getX());
        }
        else
        {
            visible = (getPoint(series, item).getY() >= getValueCoordinate().getY());
        }

        cells[series][item].setShadowEnabled(visible);
    }

    protected void swapItems(int columnLower, int columnGreater)
    {
        // The swap happens directly in the view's live child list, so the drawing order changes
        // with it.
        CubeFaceView temp = getItem(columnLower);

        getItems().set(columnLower, getItem(columnGreater));
        getItems().set(columnGreater, temp);
    }

    /**
     * Sorts the child views between first and last by their opacity.
     */
    protected void quickSort(int first, int last)
    {

        // Hoare-style partition around the opacity of the middle item, giving ascending opacity;
        // an empty child list would make last -1, hence the early return.
        if (getView().getChildCount() == 0)
        {
            return;
        }

        int i = first;
        int j = last;
        float x = getItem((i + j) / 2).getOpacity();

        do
        {
            while (getItem(i).getOpacity() < x)
            {
                ++i;
            }

            while (getItem(j).getOpacity() > x)
            {
                --j;
            }

            // When i and j meet on the same item, both still move past it; this ends the loop and
            // keeps the two recursive ranges from overlapping.
            if (i < j)
            {
                swapItems(i, j);
                i++;
                j--;
            } else if (i == j)
            {
                i++;
                j--;
            }

        } while (i <= j);

        if (first < j)
        {
            quickSort(first, j);
        }

        if (i < last)
        {
            quickSort(i, last);
        }
    }

    public CubeFaceView getItem(int index)
    {
        return (CubeFaceView) getView().getChildren().get(index);
    }

    public ArrayList getItems()
    {
        return getView().getChildren();
    }

    public VertexArray[][] getCells()
    {
        return cells;
    }

    public VertexArray getCell(int series, int item)
    {
        return cells[series][item];
    }

    public boolean isCellEmpty(int series, int item)
    {
        return (cells[series][item] == null);
    }

    public void setCells(VertexArray[][] cells)
    {
        this.cells = cells;
    }

    protected boolean isHorizontal()
    {

        // Without a layout record the chart is treated as not transposed.
        if (getLayoutRecord() == null)
        {
            return false;
        } else
        {
            return getLayoutRecord().isTransposed();
        }

    }

    protected boolean isStacked()
    {
        ChartData data = getDataSet();

        return data.isStacked();
    }

    protected boolean hasOverlap()
    {
        ChartData data = getDataSet();

        return data.isGrouped();
    }

    protected boolean hasDrawingFlags()
    {
        return (getChart().hasTrendFormat());
    }

    protected boolean hasBorder()
    {
        ToggleRecord record = getSeriesFormat();

        // A border is reported only when the first item's series format exists and is enabled.
        if ((record == null) || !record.isEnabled())
        {
            return false;
        } else
        {
            return true;
        }

    }

    protected LayoutRecord getLayoutRecord()
    {
        return getChartDocument().getBar();
    }

    protected ChartSet getChartDocument2()
    {
        // The model is read from the parent view, not from this chart, and the cast throws
        // ClassCastException if it is not a ChartSet.
        ChartSet document = (ChartSet) getChart().getParentView().getModel();
        return document;
    }

    protected ToggleRecord getSeriesFormat()
    {
        ToggleRecord record = null;
        // A missing plot options block on item 0, or a missing series format inside it, yields
        // null.
        if (getChartDocument2().getItem(0).getPlotOptions() == null)
        {
            return null;
        } else
        {
            SeriesDocument plot = getChartDocument2().getItem(0).getPlotOptions();
            if (plot.getSeriesFormat() == null)
            {
                return null;
            } else
            {
                record = plot.getSeriesFormat();
                return record;
            }
        }
    }

    protected ChartData getDataSet()
    {
        return getChart().getDataSet();
    }

    protected byte getDefaultAlpha()
    {
        return 100;
    }

    protected PlotPoint3D getCoordinateAt(int column, int row)
    {
        // The entry must be a PlotPoint3D, or the cast throws ClassCastException.
        return (PlotPoint3D) (points[column][row]);
    }
}
