/*
 * Lays out a pie chart whose first series may be split into a main pie and a secondary area. paint
 * runs the steps in a fixed order. loadSlices fills otherSlices and topSlices, and computeBounds
 * sizes pieRect and stackRect inside the series root. drawSlices adds a sector view for each main
 * slice and either sectors or hidden rectangles for the split-off slices, and drawPieShape adds
 * one view over the secondary area only when nothing was split off. The split mode comes from the
 * style record, and every split ends the main slices with a combined entry, indexed one past the
 * last column, that holds the absolute sum of the split-off values.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.ByteArrayRecord;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.StyleRecord;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartSeriesView;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.PieShapeView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ArcGeometry;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.chartview.view2.util.PieLayout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * This class layouts the slices of the pie chart. It groups small slices into
 * one specified by the style record.
 */
public class PieChartRenderer extends ChartRenderer {
    /**
     * These select the split mode that splitSlices reads from the style record's left field: by
     * count, by value, by percent or by per-column flags.
     */
    public static final byte POS_TOP    = 0x0;
    public static final byte POS_RIGHT  = 0x1;
    public static final byte POS_BOTTOM = 0x2;
    public static final byte POS_LEFT   = 0x3;
    
    public static final byte ALIGN_START  = 0x0;
    public static final byte ALIGN_CENTER = 0x1;
    public static final byte ALIGN_END    = 0x2;
    
    /** slices of the main pie, the last one summing the split-off slices */
    private IndexedValue[] otherSlices;
    
    /** slices split off into the secondary area */
    private IndexedValue[] topSlices;
    
    /** the large piece occupy */
    private Rectangle pieRect;
    
    /** the small piece occupy */
    private Rectangle stackRect;
    
    /**
     * @see ChartRenderer#ChartRenderer(ChartView)
     */
    public PieChartRenderer(ChartView rootView) {
        super(rootView);
    }
    
    /**
     * Lays out all shapes of the pie chart.
     */
    public void paint() {
        layoutAll();
    }
    
    /**
     * Create graphic component for chart
     */
    private void layoutAll() {
        loadSlices();
        computeBounds();
        drawSlices();
        drawPieShape();
    }
    
    /**
     * Adds a series view over the secondary area when no slice has been split
     * off.
     */
    private void drawPieShape() {
        // The method reads otherSlices.length and stackRect, so it must follow loadSlices and
        // computeBounds.
        if (!((topSlices != null) && (topSlices.length != 0))) {
            
            ChartItemLayout chart = getChart();
            ChartSeriesView view;
            
            // Style kind 2 uses the stacked area's rectangle itself as the shape.
            if (getChartDocument().getBopPop().getKind() == 2) {
                view = new ChartSeriesView(chart.findSeriesFormat(0, otherSlices.length), getView());
                
                view.setShape((Shape) stackRect);
            } else {
                short value = 0; //default
                SeriesDocument plotOptions = getChartDocument().getPlotOptions();
                
                if (plotOptions != null) {
                    IndexRecord fillData = plotOptions.getFillData();
                    
                    if (fillData != null) {
                        value = fillData.getIndex();
                    }
                }
                
                // The fill index enlarges the divisor, so a 120-pixel-wide area with index 20
                // gives a circle of 120 / 1.2 = 100 pixels, centred in stackRect; with no fill
                // data the circle spans the full width.
                float diam = stackRect.width / (value / 100f + 1);
                
                view = new ChartSeriesView(chart.findSeriesFormat(0, otherSlices.length), getView());
                view.setShape(new Ellipse2D.Float(stackRect.x + (stackRect.width - diam) / 2, stackRect.y + (stackRect.height - diam) / 2, diam, diam));
            }
            
            view.setIndex(0);
            view.setIndex(otherSlices.length);
            getView().addChild(view);
        }
    }
    
    /**
     * Lay slices according to style record.
     */
    private void drawSlices() {
        StyleRecord style = getChartDocument().getBopPop();
        
        // The main pie is always drawn as sectors; its views get the clockwise flag, and those of
        // a second pie do not.
        drawRadialSlices(otherSlices, pieRect, false);
        
        // Kind 2 draws the split-off slices as a stack of rectangles; any other kind draws them as
        // a second pie.
        if (style.getKind() == 2) {
            drawStackedSlices(topSlices, stackRect);
        } else {
            drawRadialSlices(topSlices, stackRect, true);
        }
    }
    
    /**
     * Computes the bounds of the main pie and of the secondary area.
     */
    private void computeBounds() {
        
        Rectangle bounds = ((SeriesView) getChart().getParentView().getParentView()).getSeriesRoot().getBounds2();
        StyleRecord style = getChartDocument().getBopPop();

        float x;
        float y;
        int stackedSize = 0;
        int pieSize = 0;
        int largeSize = 0;
        int spaceSize = 0;
        int towSize;
        int allSize;
        boolean isSlice = (style.getKind() == 2);
        
        // Depth sets the gap and bottom sets the secondary size, both read as percentages and
        // turned into fractions of the pie height.
        x = (float) style.getDepth() / 100f;
        y = (float) style.getBottom() / 100f;

        largeSize = bounds.height;
        pieSize = bounds.height;

        // Kind 2 makes the secondary area a column whose width is half the pie height times y and
        // whose height is twice that, with a gap of a quarter times x; otherwise it is a square of
        // pie height times y, with a gap of a half times x.
        if (isSlice) {
            stackedSize = (int) (largeSize / 2f * y);
            spaceSize = (int) (largeSize / 4f * x);
        } else {
            stackedSize = (int) (largeSize * y);
            spaceSize = (int) (largeSize / 2f * x);
        }

        allSize = largeSize + spaceSize + stackedSize;

        // Example: bounds of 400 x 300, a kind other than 2, depth 100 and bottom 50 give 300 +
        // 150 + 150 = 600 > 400, so the pie shrinks to 400 / 600 * 300 = 200 and the area and gap
        // to 100 each, for a total of exactly 400.
        if (allSize > bounds.width) {
            largeSize = (int) ((float) bounds.width / allSize * bounds.height);
            pieSize = largeSize;
            
            if (isSlice) {
                // This second pass takes integer halves and quarters of largeSize before
                // multiplying, while the first pass divides in float.
                stackedSize = (int) (largeSize / 2 * y);
                spaceSize = (int) (largeSize / 4 * x);
            } else {
                stackedSize = (int) (largeSize * y);
                spaceSize = (int) (largeSize / 2 * x);
            }
            
            allSize = largeSize + spaceSize + stackedSize;
        }
        
        // towSize centres the whole group horizontally, and allSize is reused as the pie's
        // vertical offset: in the example (400 - 400) / 2 = 0 and (300 - 200) / 2 = 50.
        towSize = (bounds.width - allSize) / 2;
        allSize = (bounds.height - pieSize) / 2;
        
        pieRect = new Rectangle(0 + towSize, 0 + allSize, largeSize, largeSize);
        
        if (isSlice) {
            // The secondary area sits after the pie and the gap and is centred vertically on the
            // pie; in the example it is (300, 100, 100, 100).
            stackRect = new Rectangle(largeSize + spaceSize + towSize, (int) ((pieRect.height - (2 * (stackedSize))) / 2f) + allSize, stackedSize, 2 * stackedSize);
        } else {
            stackRect = new Rectangle(largeSize + spaceSize + towSize, (int) ((pieRect.height - stackedSize) / 2f) + allSize, stackedSize, stackedSize);
        }
    }
    
    /**
     * Returns the default number of slices to split off: a third of the
     * columns, rounded up.
     */
    public static short getTopCount(ChartItemLayout view) {
        // Seven columns give ceil(7 / 3) = 3.
        int columnLength = view.getDataSet().getColumnLength(0);
        float count = columnLength / 3f;
        
        return (short) Math.ceil(count);
    }
    
    /**
     * Returns the absolute value at the default split position among the
     * values of the first series.
     */
    public static double getThresholdValue(ChartItemLayout view) {
        ChartData data = view.getDataSet();
        Number[] values = ChartMath.sortedBoxedCopy(data.getValues((byte) 0, 0));
        short count = getTopCount(view);
        // The index is clamped to the last entry, so two values give count 1 and index 1; a null
        // entry counts as 0.
        int index = Math.min(count, values.length - 1);
        Number value = values[index];
        double doubleValue = value == null ? 0. : value.doubleValue();
        
        return Math.abs(doubleValue);
    }
    
    /**
     * Returns the threshold value as a percentage of the absolute sum of the
     * first series.
     */
    public static short getThresholdPercent(ChartItemLayout view) {
        double value;
        double sum;
        short percent;
        ChartData data = view.getDataSet();
        
        value = getThresholdValue(view);
        sum = data.getRowAbsSum(0);
        // The cast truncates: a threshold of 5 against an absolute sum of 40 gives 12.5, which is
        // stored as 12.
        percent = (short) Math.abs((value / sum * 100.));
        
        return percent;
    }
    
    /**
     * Splits the first series into the main and the split-off slices.
     */
    private void loadSlices() {
        EntryPair slices = splitSlices(getChart());
        
        // A null split leaves both arrays as they were.
        if (slices != null) {
            otherSlices = slices.current;
            topSlices = slices.previous;
        }
    }
    
    /**
     * Returns the value of the combined slice of the main pie, or 0 if there
     * is none.
     */
    public static double getOthersTotal(ChartItemLayout currentView) {
        ChartDocument2 currentSeries = (ChartDocument2) currentView.getModel();
        EntryPair slices = splitSlices(currentView);
        double others = 0.;
        
        if (slices != null) {
            IndexedValue[] current = slices.current;
            
            if (current != null && current.length != 0) {
                // The combined entry is the last element of the main slices in every split method.
                others = current[current.length - 1].value;
            }
        }
        
        return others;
    }
    
    /**
     * Splits the slices according to the split settings of the style record.
     */
    private static EntryPair splitSlices(ChartItemLayout view) {
        ChartDocument2 currentSeries = (ChartDocument2) view.getModel();
        StyleRecord style = currentSeries.getBopPop();
        EntryPair pair = null;
        
        // When the record is enabled, the default count of a third of the columns is used and the
        // mode fields are ignored.
        if (style.isEnabled()) {
            pair = splitByCount(view, getTopCount(view));
        } else {
            // A mode value outside the four selectors leaves pair null.
            switch (style.getLeft()) {
                case POS_TOP:
                    pair = splitByCount(view, style.getTop());
                    break;
                case POS_RIGHT:
                    pair = splitByValue(view, style.getScale());
                    break;
                case POS_BOTTOM:
                    pair = splitByPercent(view, style.getRight());
                    break;
                case POS_LEFT:
                    pair = splitByFlags(view);
                    break;
            }
        }
        
        return pair;
    }
    
    /**
     * Splits off the last count columns.
     */
    private static EntryPair splitByCount(ChartItemLayout view, short count) {
        ChartData data = view.getDataSet();
        double val;
        int columnLength = data.getColumnLength(0);
        double totalValue = 0;
        EntryPair pair = null;

        // A count larger than the number of columns is clamped, so every column is split off and
        // the main pie holds only the combined entry.
        if ((columnLength - count) < 0) {
            count = (short) columnLength;
        }

        pair = new EntryPair();
        pair.current = new IndexedValue[columnLength - count + 1]; // plus one slice for others
        pair.previous = new IndexedValue[count];

        // Example: five columns with count 2 split off columns 3 and 4, keep columns 0 to 2 in
        // order, and add the combined entry (5, |v3| + |v4|); null values count as 0.
        for (int slice = 0, topPart = columnLength - count; topPart < columnLength; topPart++) {
            pair.previous[slice++] = new IndexedValue(topPart, data.isNull(0, topPart) ? 0 : data.getValue((byte) 0, 0, topPart));
            totalValue += Math.abs(data.isNull(0, topPart) ? 0 : data.getValue((byte) 0, 0, topPart));
        }

        for (int otherPart = 0; otherPart < (columnLength - count); otherPart++) {
            pair.current[otherPart] = new IndexedValue(otherPart, data.isNull(0, otherPart) ? 0 : data.getValue((byte) 0, 0, otherPart));
        }

        pair.current[pair.current.length - 1] = new IndexedValue(columnLength, totalValue);

        return pair;
    }
    
    /**
     * Splits off the columns whose value is below v.
     */
    private static EntryPair splitByValue(ChartItemLayout view, double v) {
        ChartData data = view.getDataSet();
        double value;
        int columnLength = data.getColumnLength(0);
        int topPart = 0;
        int otherPart = 0;
        int topLimitCount = 0;
        double otherScaleValue = 0;
        double topLimitValue = 0;
        EntryPair pair = null;
        
        // The first pass only counts and sums, to size the arrays, and the second pass must use
        // the same test or its array writes would overrun. The comparison is signed, so any
        // negative value falls below a positive v, while the combined total adds its magnitude.
        for (int currentColumn = 0; currentColumn < columnLength; currentColumn++) {
            value = data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn);
            
            if (v > value) {
                topLimitCount++;
                topLimitValue += Math.abs(value);
            }
        }
        
        pair = new EntryPair();
        pair.current = new IndexedValue[columnLength - topLimitCount + 1]; // plus one slice for others
        pair.previous = new IndexedValue[topLimitCount];
        
        for (int currentColumn = 0; currentColumn < columnLength; currentColumn++) {
            value = data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn);
            
            if (v > value) {
                pair.previous[topPart++] = new IndexedValue(currentColumn, value);
            } else {
                pair.current[otherPart++] = new IndexedValue(currentColumn, value);
            }
        }
        
        // Example: v = 10 with values 4, 20, -30, 15 splits off columns 0 and 2, keeps columns 1
        // and 3, and adds (4, 34).
        pair.current[pair.current.length - 1] = new IndexedValue(columnLength, topLimitValue);

        return pair;
    }
    
    /**
     * Splits off the columns whose share of the absolute sum is below the
     * given percentage.
     */
    private static EntryPair splitByPercent(ChartItemLayout view, short percent) {
        ChartData data = view.getDataSet();
        double value;
        int columnLength = data.getColumnLength(0);
        double totalValue = data.getRowAbsSum(0);
        int topPart = 0;
        int otherPart = 0;
        int topLimitCount = 0;
        double otherScaleValue = 0;
        double topLimitValue = 0;
        EntryPair pair = null;
        
        for (int currentColumn = 0; currentColumn < columnLength; currentColumn++) {
            value = data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn);
            
            // Each share is the signed value over the absolute sum: values 5, 30 and -5 give 12.5,
            // 75 and -12.5 percent, so with percent 20 columns 0 and 2 go out. A share of 0 / 0 is
            // NaN, and a comparison with NaN is false, so such a column stays in the main pie.
            if (percent > (value / totalValue * 100.)) {
                topLimitCount++;
                topLimitValue += Math.abs(value);
            }
        }
        
        pair = new EntryPair();
        pair.current = new IndexedValue[columnLength - topLimitCount + 1]; // plus one slice for others
        pair.previous = new IndexedValue[topLimitCount];
        
        for (int currentColumn = 0; currentColumn < columnLength; currentColumn++) {
            value = data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn);
            
            if (percent > (value / totalValue * 100.)) {
                pair.previous[topPart++] = new IndexedValue(currentColumn, value);
            } else {
                pair.current[otherPart++] = new IndexedValue(currentColumn, value);
            }
        }
        
        pair.current[pair.current.length - 1] = new IndexedValue(columnLength, topLimitValue);
        
        return pair;
    }
    
    /**
     * Splits off the columns whose bit is set in the marker record.
     */
    private static EntryPair splitByFlags(ChartItemLayout view) {
        ChartDocument2 currentSeries = (ChartDocument2) view.getModel();
        ByteArrayRecord markers = currentSeries.getBopPopCustom();
        ChartData data = view.getDataSet();
        double value;
        int columnLength = data.getColumnLength(0);
        int topPart = 0;
        int otherPart = 0;
        int topCount = 0;
        double topSum = 0.0;
        byte mask = 1;
        int offset = 0;
        short markersSize = markers.getSize();
        byte[] markersData = markers.getData();
        EntryPair entry = null;
        
        // The flags are walked from the end: the last column is tested against the lowest bit of
        // byte ceil(size / 8) - 1 (size 10 gives byte 1), and each earlier column against the next
        // higher bit.
        offset = (int) Math.ceil(markersSize / 8f) - 1;
        byte top = markersData[offset];
        
        for (int currentColumn = columnLength - 1; currentColumn >= 0; currentColumn--) {
            // The byte cast keeps the test correct for the top bit, where mask is Byte.MIN_VALUE
            // and both operands widen to negative ints.
            if ((byte) (mask & top) == mask) {
                topCount++;
                topSum += Math.abs((data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn)));
            } else {
                otherPart++;
            }
            
            // After the top bit the walk moves to the previous byte; the guard stops it from
            // reading before byte 0 once the first column is done.
            if (mask == java.lang.Byte.MIN_VALUE) {
                mask = 1;
                if (currentColumn > 0) {
                    top = markersData[--offset];
                }
            } else {
                mask = (byte) (mask << 1);
            }
        }
        
        entry = new EntryPair();
        entry.current = new IndexedValue[otherPart + 1]; // plus one slice for others
        entry.previous = new IndexedValue[topCount];
        // The second pass fills both arrays from their ends, so they come out in ascending column
        // order. Here topPart indexes current and otherPart indexes previous, and the last slot of
        // current is kept for the combined entry.
        topPart = entry.current.length - 2; // in order to set from the last available slice.
        otherPart = entry.previous.length - 1;

        mask = 1;
        offset = (int) Math.ceil(markersSize / 8f) - 1;
        top = markersData[offset];
        
        for (int currentColumn = columnLength - 1; currentColumn >= 0; currentColumn--) {
            value = data.isNull(0, currentColumn) ? 0 : data.getValue((byte) 0, 0, currentColumn);
            
            if ((byte) (mask & top) == mask) {
                entry.previous[otherPart--] = new IndexedValue(currentColumn, value);
            } else {
                entry.current[topPart--] = new IndexedValue(currentColumn, value);
            }
            
            if (mask == java.lang.Byte.MIN_VALUE) {
                mask = 1;
                if (currentColumn > 0) {
                    top = markersData[--offset];
                }
            } else {
                mask = (byte) (mask << 1);
            }
        }
        
        entry.current[entry.current.length - 1] = new IndexedValue(columnLength, topSum);
        
        return entry;
    }
    
    /**
     * Sum of the absolute slice values.
     */
    private double sumAbs(IndexedValue[] data) {
        double sum = 0;
        
        // A null array counts as a sum of 0, so the ratios that use it fall back to 0.
        if (data == null) {
            return 0;
        }
        
        for (int index = 0; index < data.length; index++) {
            sum += Math.abs(data[index].value);
        }
        
        return sum;
    }
    
    /**
     * Computes the start angle from the first slice for the split-off pie, or
     * from the last slice for the main pie.
     */
    private short getStartAngle(IndexedValue[] data, boolean isTopSlice) {
        short angle;
        // This is degrees per unit of absolute value, or 0 when the sum is 0.
        double ratio = sumAbs(data) != 0 ? 360d / sumAbs(data) : 0d;
        
        // The first split-off slice is centred on 270 degrees, or the last main slice (the
        // combined entry) on 90 degrees: a main sum of 200 with a last value of 50 gives a
        // 90-degree sweep and a start of 135. The signed value is used here, and data[0] needs a
        // non-empty array, which drawRadialSlices guarantees.
        if (isTopSlice) {
            angle = (short) (270d - ((ratio * data[0].value) / 2d));
        } else {
            angle = (short) (90d + ((ratio * data[data.length - 1].value) / 2d));
        }
        
        return angle;
    }
    
    /**
     * Lays out the slices as pie sectors within the bounds.
     */
    private void drawRadialSlices(IndexedValue[] data, Rectangle bounds, boolean isTopSlice) {
        // A null or empty array adds nothing, so a split with no split-off slices draws only the
        // main pie.
        if (!((data == null) || (data.length == 0))) {
            ChartItemLayout series = getChart();
            SeriesDocument seriesDocument;
            IndexRecord fillData;
            ArcGeometry arcGeometry;
            double sliceRatio = sumAbs(data) != 0 ? 360f / sumAbs(data) : 0f;
            double startAngle = 0f;
            short fillValue;
            short level = 0;
            PieLayout chart;
            
            // The default level sizes the PieLayout and also serves as the fill index for slices
            // without fill data.
            level = getDefaultLevel();
            chart = new PieLayout(bounds, level);
            chart.setStart(getStartAngle(data, isTopSlice));
            chart.calculate();
            
            for (int slice = 0; slice < data.length; slice++) {
                // The format is looked up by the slice's column index, so the combined entry is
                // looked up at one past the last column.
                seriesDocument = series.findSeriesFormat(0, data[slice].index);
                
                if (seriesDocument != null) {
                    fillData = seriesDocument.getFillData();
                } else {
                    fillData = null;
                }
                
                if (fillData != null) {
                    fillValue = fillData.getIndex();
                } else {
                    fillValue = (short) level;
                }
                
                // Sweeps use magnitudes: values 30, -10 and 60 give 108, 36 and 216 degrees, laid
                // end to end from 0, while the layout's own start comes from getStartAngle.
                double curSliceRatio = sliceRatio * Math.abs(data[slice].value);
                
                addSliceShape(chart.createSlice(startAngle, curSliceRatio, fillValue, slice), 0, data[slice].index, !isTopSlice);
                startAngle += curSliceRatio;
            }
        }
    }
    
    /**
     * Lays out the slices as a vertical stack within the bounds.
     */
    private void drawStackedSlices(IndexedValue[] data, Rectangle bounds) {
        int legWidth;
        int legHeight;
        int yCoord;
        // A bounds height of 200 with values 30 and 10 gives 5 pixels per unit and heights of 150
        // and 50; each height is truncated, so the stack can end a few pixels short of the bottom.
        double sliceRatio = bounds.height / sumAbs(data);
        
        legWidth = bounds.width;
        yCoord = bounds.y;
        
        for (int slice = 0; slice < data.length; slice++) {
            legHeight = (int) (sliceRatio * Math.abs(data[slice].value));
            
            addRectShape(new Rectangle(bounds.x, yCoord, legWidth, legHeight), 0, data[slice].index);
            yCoord += legHeight;
        }
    }
    
    /**
     * Adds a sector shape for the given data point.
     */
    private void addSliceShape(ArcGeometry arc, int series, int column, boolean dir) {
        Shape shape = arc.getOutline();
        SeriesDocument documentSeries = getChart().findSeriesFormat(series, column);
        PieShapeView shapePie = new PieShapeView(documentSeries, getView());
        
        shapePie.setPosition(series, column, shape);
        // The arc's start angle goes to setEndAngle and its sweep to setRadius, and the clockwise
        // flag is the caller's dir.
        shapePie.setShapeType((byte) 4);
        shapePie.setVertices(arc.getPoints());
        shapePie.setEndAngle(arc.getStartAngle());
        shapePie.setRadius(arc.getSweepAngle());
        shapePie.setClockwise(dir);
        
        getView().addChild(shapePie);
    }
    
    /**
     * Adds a rectangle shape for the given data point.
     * 
     * @param bounds
     * @param series
     * @param column
     */
    private void addRectShape(Rectangle bounds, int series, int column) {
        SeriesDocument seriesDocument = getChart().findSeriesFormat(series, column);
        ShapeView legend = new ShapeView(seriesDocument, getView());
        
        legend.setPosition(series, column, bounds);
        // The rectangle is added as a child with its visibility turned off.
        legend.setVisible(false);
        
        getView().addChild(legend);
    }
}
