/*
 * Shared base for chart renderers: computes a row-by-column grid of PlotPoints plus a layout pair
 * (x holds the per-series slot width, y holds a depth offset). Subclasses read these in paint().
 * prepare() must run first, because it builds the layout. render() then optionally scales that
 * layout by the 3D cube, reallocates the arrays and fills them. While filling, points are shifted
 * by series position using the layout. The chart, the plot, their axes and the coordinate
 * converter are all reached by walking up the view's parent chain, so this class holds no state of
 * its own beyond the view, the point grids and the layout.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartGroupView2;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.chart3d.CubeDimension;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ChartDateUtil;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.xcom.format.FormatException;

import java.awt.geom.Point2D;

public abstract class ChartRenderer {

    public ChartRenderer(ChartView view) {
        this.view = view;
    }

    public void prepare() {
        initLayout();
    }

    public void render() {
        // applyScale uses layout, which initLayout only creates when hasNonEmptyFormat is true, so
        // this guard matches prepare().
        if (getChart().hasNonEmptyFormat()) {
            if (getChart().hasUnsetFormat()) {
                applyScale();
            }
        }
        // Scaling has to happen before points are computed, because shiftPoint reads layout
        // through computeBarX and centerOffset.
        allocatePoints();
        computePoints();
    }

    public abstract void paint();

    public void reset() {
    }

    protected boolean hasSecondAxis() {
        final AxisView tempData = getPlot().getDataPoint((byte) 1);
        return (tempData != null && tempData.isFixedLabel());
    }

    /**
     * Chooses one of three placement rules per cell, and the choice is the same for the whole
     * chart. A series format gives plain points with a range check. An own format on axis 0 gives
     * date-unit stacked points. Anything else gives shifted points with no range check. Rows whose
     * column data is null keep null entries.
     */
    private void computePoints() {
        if (!getChart().hasNonEmptyFormat()) {
            return;
        }

        final CoordinateConverter converter = getPlot().getCoordinates();
        final ChartData data = getChart().getDataSet();
        final int rows = getRowCount();
        final int columns = getColumnCount();
        final boolean isSeriesFormat = getChart().hasSeriesFormat();
        final boolean isOwnFormat = getPlot().getDataPoint((byte) 0) != null &&
                                    getPlot().getDataPoint((byte) 0).hasOwnFormat();
        final boolean isLogScale = getChart().hasGroupFormat();
        final boolean isDepth = getPlot().getRootView().isDirty();

        Double primaryData;
        Double secondaryData;
        for (int row=0; row<rows; ++row) {
            if (data.isColumnNull(row)) {
                continue;
            }
            for (int column=0; column<columns; ++column) {
                primaryData = data.getValue((byte) 1, row, column);
                secondaryData = data.getValue((byte) 0, row, column);
                if (isSeriesFormat) {
                    computePoint(converter, primaryData, secondaryData,
                                 isLogScale, row, column);
                } else if (isOwnFormat) {
                    computeStackedPoint(converter, primaryData, secondaryData,
                                        isLogScale, row, column, isDepth);
                } else {
                    computeShiftedPoint(converter, primaryData, secondaryData,
                                        isLogScale, row, column);
                }
            }
        }
    }

    /**
     * Plain placement: primary value as first coordinate, row as second, secondary value or 0 as
     * third. A missing value, or one outside axis 0, leaves a null point that renderers skip.
     */
    private void computePoint(CoordinateConverter converter,
                              Double primaryData, Double secondaryData,
                              boolean isLogScale,
                              int row, int column) {
        if ((primaryData == null) || isOutOfRange((byte) 0, primaryData.doubleValue())) {
            points[row][column] = null;
            return;
        }

        double y = primaryData.doubleValue();
        double zBaseValue = 0.0;
        if (secondaryData != null) {
            zBaseValue = secondaryData.doubleValue();
        }
        points[row][column] = converter.toPlotPoint(y, row, zBaseValue,
                                                    !isLogScale, true);
    }

    /**
     * Converts the primary value into units from axis 0's data start. A FormatException leaves
     * units at 0 after printing the trace. When isLogScale is set, the point is placed by column
     * index instead of units, and out-of-range cells still get a point rather than null.
     */
    private void computeStackedPoint(CoordinateConverter converter,
                                     Double primaryData, Double secondaryData,
                                     boolean isLogScale,
                                     int row, int column,
                                     boolean isDepth) {

        final AxisView tempData = getPlot().getDataPoint((byte) 1);
        final AxisView tempData2 = getPlot().getDataPoint((byte) 0);

        double zBaseValue = 0.0;
        
        if (isLogScale) {
            if (secondaryData == null) {
                // With no secondary value under isLogScale, the third coordinate falls back to
                // axis 1's minimum instead of 0.
                zBaseValue = tempData.getMin();
            } else {
                zBaseValue = secondaryData.doubleValue();
            }
        } else if (secondaryData != null) {
            zBaseValue = secondaryData.doubleValue();
        }

        int units = 0;
        try {
            if (primaryData != null) {
                units = ChartDateUtil.serialToUnits(primaryData,
                                                    tempData2.getDataStart(),
                                                    isDepth);
            }
        } catch (FormatException e) {
            e.printStackTrace();
        }

        if ((primaryData == null) || (isOutOfRange ((byte) 0, units))) {
            if (isLogScale) {
                points[row][column] = converter.toPlotPoint(column, row, zBaseValue, !isLogScale, true);
            } else {
                points[row][column] = null;
            }
            return;
        }
        final double y = isLogScale? column : (double)units;
        points[row][column] = converter.toPlotPoint(y, row, zBaseValue,
                                                      !isLogScale, true);
        // set point
        shiftPoint(points[row][column], row);

        // set stacked point
        if (secondaryPoints != null) {
            Double stacked = getChart().getDataSet().getStackedValue(row, column);
            double stackedValue = 0.0;
            if (stacked != null) {
                stackedValue = stacked.doubleValue();
            }
            secondaryPoints[row][column] = converter.toPlotPoint((double)units,
                                                                 row, stackedValue,
                                                                 !isLogScale,
                                                                 true);
            shiftPoint(secondaryPoints[row][column], row);

        }

    }

    /**
     * Shifted placement: no range check is made. A null primary value falls back to the column
     * index, isLogScale subtracts one, and the row is passed as row+1. Example: a null value in
     * column 3 with isLogScale gives first coordinate 2 and second coordinate row+1.
     */
    private void computeShiftedPoint(CoordinateConverter converter,
                                     Double primaryData, Double secondaryData,
                                     boolean isLogScale, int row, int column) {

        double zBaseValue = 0.0;
        if (isLogScale) {
            if (secondaryData == null) {
                zBaseValue = getPlot().getDataPoint((byte) 1).getMin();
            } else {
                zBaseValue = secondaryData.doubleValue();
            }
        } else if (secondaryData != null) {
            zBaseValue = secondaryData.doubleValue();
        }
        double y = (primaryData == null)? column : primaryData.doubleValue();
        if (isLogScale) {
            --y;
        }
        points[row][column] = converter.toPlotPoint(y, row+1, zBaseValue,
                !isLogScale, true);
        shiftPoint(points[row][column], row);
        if (secondaryPoints != null) {
            Double stacked = getChart().getDataSet().getStackedValue(row, column);
            double stackedValue = 0.0;
            if (stacked != null) {
                stackedValue = stacked.doubleValue();
            }
            secondaryPoints[row][column] = converter.toPlotPoint(y, row+1, stackedValue,
                    !isLogScale, true);
            shiftPoint(secondaryPoints[row][column], row);
        }
    }

    /**
     * When the axis is flagged fixed-label, the value is compared in log10 space. Example: 1000
     * becomes 3, which is out of range for min 0 and max 2. A null axis at this index throws a
     * NullPointerException.
     */
    private boolean isOutOfRange(byte index, double value) {
        AxisView temp = getPlot().getDataPoint(index);
        if (temp.isFixedLabel()) {
            value = ChartMath.log10(value);
        }
        return ((temp.getMin() > value) || (temp.getMax() < value));
    }

    /**
     * New arrays are made on every render, sized by group count times getKind2. Renderers must not
     * index beyond these bounds.
     */
    private void allocatePoints() {
        final int rows = getRowCount();
        final int columns = getColumnCount();
        points = new PlotPoint[rows][columns];
        if (getChart().isStackedType()) {
            secondaryPoints = new PlotPoint[rows][columns];
        }
    }

    private void initLayout() {

        if (!getChart().hasNonEmptyFormat()) {
            return;
        }

        layout = new DoublePoint();
        layout.setX(computeStep());
        layout.setY(computeBaseOffset());
    }

    /**
     * Slot width per series within one axis division. With a chart format, step = 1 / (rows*d +
     * overlap/100*d + gapWidth/100*(rows-1)*d), where d is the rounded axis span. Example: rows 3,
     * d 1, overlap 150, gapWidth 0 gives 1/4.5, about 0.222. With unset format and stacked type,
     * gapWidth is -100, which gives 1/2.5 = 0.4. A span of 0 yields Infinity.
     */
    private double computeStep() {
        final ChartItemLayout chart = getChart();
        final AxisView axisView = getPlot().getDataPoint((byte) 0);
        double value = 1.0;
        int gapWidth = -50;
        int overlap = 0;
        final int rows = getRowCount();
        final int divisions = computeSpan(axisView);
        double step = 0.0;
        if (chart.hasChartFormat()) {

            ChartDocument2 doc = getChartDocument();
            
            gapWidth = doc.getBar().getOverlap();
            overlap = doc.getBar().getGap();

            if( chart.hasChartFormat() ) {
                if (chart.hasUnsetFormat()) {
                    gapWidth = 0;
                    if (chart.isStackedType() || chart.hasTrendFormat()) {
                        gapWidth = -100;
                    }
                }
            }
            step = value / (rows*divisions +
                (overlap/100.0*divisions) +
                (gapWidth/100.0*(rows-1)*divisions) );
        } else {
            step = value / divisions;
        }
        return step;
    }

    private int computeSpan(AxisView axisView) {
        // Rounded absolute distance between axis min and max. Example: min 0 and max 4 give 4.
        return (int) Math.round(Math.abs(axisView.getMin() - axisView.getMax()));
    }

    /**
     * Negative depth offset, taken from the 3D number format as a percentage factor f. With axis 2
     * present it is -1/(rows*(1+f)); otherwise it is -1/(1+f). Example: rows 4 and f 0.5 give
     * -1/6. Non-3D charts get 0.
     */
    private double computeBaseOffset() {
        if (!getChart().hasUnsetFormat()) {
            return 0.0;
        }
        AxisView sAxisView = getPlot().getDataPoint((byte) 2);
        double value = 1.0;
        double offset;
        double offsetFactor = Math.abs( getChartDocument().getChart3d().getNumFormat()/100.0 );
        final int rows = getRowCount();
        if (sAxisView != null) {
            offset = (value / ( (value*rows) + (value*rows*offsetFactor) ));
        } else {
            offset = (value / ( value + (value*offsetFactor) ));
        }
        return -offset;
    }

    /**
     * Converts the unit layout into cube space. The x value is scaled by full height when
     * hasVisibleFormat is set, otherwise by full width, and y is scaled by full depth.
     */
    private void applyScale() {
        final CubeDimension cube = getCoordinateSystem().getChart3D().getLayout();
        double newWidth = layout.getX();
        double newHeight = layout.getY();
        newWidth *= getChart().hasVisibleFormat()
                ? cube.getFullHeight()
                : cube.getFullWidth();
        newHeight *= cube.getFullDepth();
        layout.setX(newWidth);
        layout.setY(newHeight);
    }

    /**
     * Mutates the point in place. The second argument receives the row, so each series is offset
     * to its own slot along whichever axis axis 0 sits on. Under unset format the point must be a
     * PlotPoint3D, or the cast throws.
     */
    private void shiftPoint(PlotPoint point, double column) {
        if (getChart().hasChartFormat()) {
            final boolean isY = getPlot().getDataPoint((byte) 0).getSideIndex() == 1 ? true : false;
            double temp = 0.0;
            if (isY) {
                temp = point.getY();
                temp = computeBarX(temp, column);
                point.setY(temp);
            } else {
                temp = point.getX();
                temp = computeBarX(temp, column);
                point.setX(temp);
            }
        }
        if (getChart().hasUnsetFormat()) {
            PlotPoint3D point3d = (PlotPoint3D)point;
            double z = point3d.getZ();
            z = centerOffset(z);
            point3d.setZ(z);
        }
    }

    // Offsets a coordinate by the series position within its category.
    private double computeBarX(double x, double column) {
        final ChartItemLayout chart = getChart();
        final AxisView axisView = getPlot().getDataPoint((byte) 0);

        final boolean autoMin = axisView.isAutoMin();

        final ChartDocument2 bDoc = getChartDocument();

        short gapWidth = bDoc.getBar().getOverlap();
        if (chart.hasUnsetFormat()) {
            gapWidth = 0;
            if (chart.isStackedType() || chart.hasTrendFormat()) {
                gapWidth = -100;
            }
        }

        final int xValueCount = getRowCount();
        
        final double onestep = layout.getX();
        final double sum = (onestep * xValueCount + (onestep * (gapWidth / 100.0d) * (xValueCount - 1)));

        if (autoMin) {
            // Example with onestep 0.2, three rows and gapWidth 0: sum is 0.6. Without autoMin,
            // column 0 moves to x-0.3 and column 2 to x+0.1. With autoMin the offsets run in the
            // opposite direction, and one extra step is then subtracted.
            x = x + (sum / 2) - ((onestep + (onestep * (gapWidth / 100.0d))) * column);
        } else {
            x = x - (sum / 2) + ((onestep + (onestep * (gapWidth / 100.0d))) * column);
        }

        if (autoMin) {
            x -= onestep;
        }
        
        return x;
    }

    // Centers a depth coordinate.
    private double centerOffset(double y) {
        // Moves z by half the scaled depth offset kept in layout y.
        y -= (layout.getY() / 2);
        return y;
    }

    /**
     * Valid only after render(). A null entry means the cell has no drawable point.
     */
    public PlotPoint getPoint(int row, int column) {
        return points[row][column];
    }

    public PlotPoint getSecondaryPoint(int row, int column) {
        if (secondaryPoints != null) {
            return secondaryPoints[row][column];
        } else {
            return null;
        }
    }

    public double getUnitWidth() {
        return layout.getX();
    }

    public double getUnitHeight() {
        return layout.getY();
    }

    protected ChartDocument2 getChartDocument() {
        return (ChartDocument2) getChart().getModel();
    }

    protected int getColumnCount() {
        return getChart().getKind2();
    }

    protected int getRowCount() {
        return getChart().getGroupCount();
    }

    protected ChartItemLayout getChart() {
        return (ChartItemLayout) view.getParentView();
    }

    protected SeriesView getPlot() {
        return (SeriesView) getChart().getParentView().getParentView();
    }

    protected CoordinateConverter getCoordinateSystem() {
        return getPlot().getCoordinates();
    }

    protected PlotPoint getValueCoordinate() {

        // Axis 1's cross-at is stored in log form when the axis is fixed-label, so it is raised
        // back to a power of ten before conversion, the inverse of the log10 step in isOutOfRange.
        double crossAt = getPlot().getDataPoint((byte) 1).getCrossAt();

        if (getPlot().getDataPoint((byte) 1).isFixedLabel()) {
            crossAt = Math.pow(10, crossAt);
        }

        return getCoordinateSystem().toPlotPoint(
                (byte) 1, crossAt);
    }

    protected PlotPoint getBaseCoordinate() {
        double crossAt = 0.0;
        return getCoordinateSystem().toPlotPoint((byte) 1, crossAt);
    }

    protected Point2D getValueLocation() {
        return getCoordinateSystem().toScreenPoint(getValueCoordinate());
    }

    protected Point2D getBaseLocation() {
        return getCoordinateSystem().toScreenPoint(getBaseCoordinate());
    }

    protected PlotPoint[][] getPoints() {
        return points;
    }

    public ChartView getView() {
        return view;
    }

    public void setView(ChartView view) {
        this.view = view;
    }

    /**
     * Fill index used when a slice or series has no own fill. The plot options' index is used
     * first; when there are multiple series or values, it is raised to the largest index found in
     * any series format. Otherwise the first series' fill index is used, and 0 if neither exists.
     */
    protected short getDefaultLevel() {
        SeriesDocument sDoc;
        ChartDocument2 bDoc = getChartDocument();
        
        sDoc = bDoc.getPlotOptions();
        if (sDoc != null && sDoc.getFillData() != null) {
            if (!getChart().hasMultipleSeries() && ! getChart().hasMultipleValues()) {
                return sDoc.getFillData().getIndex();
            }
            else {
                return (short)Math.max(sDoc.getFillData().getIndex(), getMaxLevel());
            }
        }
        
        sDoc = getChart().findSeriesFormat(0, -1);
        if (sDoc != null && sDoc.getFillData() != null) {
            return sDoc.getFillData().getIndex();
        }
        return 0;
    }

    /**
     * Scans every cell of every non-null row for the largest fill index. It returns 0 when no
     * format has fill data.
     */
    protected short getMaxLevel() {
        ChartData data = getChart().getDataSet();
        short maxLevel = 0;
        SeriesDocument sDoc;
        IndexRecord fillData = null;
        for (int row=0; row<data.getRowCount(); ++row) {
            for (int col=0; !data.isColumnNull(row) &&
                            col<data.getColumnLength(row); ++col) {
                sDoc = getChart().findSeriesFormat(row, col);
                if (sDoc != null && sDoc.getFillData() != null &&
                    maxLevel < sDoc.getFillData().getIndex()) {
                    maxLevel = sDoc.getFillData().getIndex();
                }
            }
        }
        return maxLevel;
    }

    protected boolean isShowMarkers() {
        return ((ChartGroupView2)getPlot().getParentView().getParentView()).hasTrendLines();
    }

    /**
     * Returns false when axis 0 is missing; otherwise it returns that axis's auto-min flag.
     * isSecondaryAxisEnabled does the same for axis 2.
     */
    protected boolean isPrimaryAxisEnabled() {
        if (getPlot().getDataPoint((byte) 0) == null) {
            return false;
        }
        return getPlot().getDataPoint((byte) 0).isAutoMin();
    }

    protected boolean isSecondaryAxisEnabled() {
        if (getPlot().getDataPoint((byte) 2) == null) {
            return false;
        }
        return getPlot().getDataPoint((byte) 2).isAutoMin();
    }

    protected ChartView view;

    /**
     * Indexed [row][column]. Filled by computePoints and read by subclasses through getPoint or
     * getPoints.
     */
    protected PlotPoint[][] points;
    protected PlotPoint[][] secondaryPoints;

    /**
     * x is the per-series slot width from computeStep and y is the depth offset from
     * computeBaseOffset, both scaled by applyScale for 3D charts.
     */
    protected DoublePoint layout;
}
