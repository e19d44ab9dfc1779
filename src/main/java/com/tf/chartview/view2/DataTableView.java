/*
 * Lays out and paints a data table below the plot: a header row of category labels, a label column
 * supplied by a single SeriesLabelView child, and a grid of formatted series values.
 * layoutChildren creates that child and prepares the shared text style. positionLabels then fills
 * a chain of rectangles in a fixed order, each step reading the results of earlier ones, and ends
 * by building the label and cell text arrays. renderOverlay paints from that state, so it depends
 * on positionLabels having run. The cellBounds rectangle is scratch space, rewritten for every
 * cell during both text building and drawing.
 */
package com.tf.chartview.view2;

import java.awt.Rectangle;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.TitleDocument;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.chartview.view2.text.TextRenderer;
import com.tf.chartview.view2.text.TextRun;
import com.tf.xcom.format.CellFormat;

public class DataTableView extends ChartGroupView {
    /**
     * outerBounds is the header strip of column labels, placed to the right of the label column
     * and one row high.
     */
    private Rectangle outerBounds = new Rectangle();
    /**
     * dataBounds is the value grid area, starting directly under the header strip.
     */
    private Rectangle dataBounds = new Rectangle();
    /**
     * frameBounds is the label column's rectangle shifted into the parent's coordinates; drawFrame
     * uses its width and its top.
     */
    private Rectangle frameBounds = new Rectangle();
    /**
     * cellBounds keeps the width and height set by computeCellSize, while its x and y are
     * overwritten for each cell.
     */
    private Rectangle cellBounds = new Rectangle();
    /**
     * cellTexts is indexed by display row and then display column. A row stays null when its
     * series has no values.
     */
    private String [][]cellTexts;
    private String []columnLabels;
    /**
     * cellOverflow parallels cellTexts and marks cells whose text is wider than a cell.
     */
    private boolean [][]cellOverflow;
    
    protected TextRenderer textRenderer;
    protected TextRun textLayout;
    /**
     * expandedBounds is reused by every getClipBounds call, so each call overwrites the rectangle
     * returned before.
     */
    private Rectangle expandedBounds = new Rectangle();
    
    public DataTableView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }
    
    public void layoutChildren() {
        clearChildren();
        SeriesLabelView label = new SeriesLabelView(((TitleDocument)getModel()).getTitleFormat(), this);
        label.setVisible(hasDataTable());
        // The label child must be laid out before updateTextStyle runs, because the style values
        // are read from it through getChartLayout.
        addChild(label);
        label.layoutChildren();
        updateTextStyle();
    }
    
    public boolean hasDataTable() {
        return ((TitleDocument)getModel()).getTitle().isVisible();
    }

    
    /**
     * Labels come from the root view. When the category axis is reversed, the array is mirrored,
     * so A, B, C becomes C, B, A. A null result is left as null and no header is drawn.
     */
    private void loadColumnLabels() {
        columnLabels = getRootView().formatLabels(0, true);
        if(columnLabels != null && isAxisReversed()) {
            String []tempLabels = new String[columnLabels.length];
            int columnCount = columnLabels.length;
            for(int column = 0; column < columnCount; column++) {
                tempLabels[(columnCount - 1) - column] = columnLabels[column];
            }
            columnLabels = tempLabels;
        }
    }
    private boolean isAxisReversed() {
        // Only data point 0 of the first series is checked; the result is true when that point
        // exists and reports isAutoMin.
        SeriesView series = ((ChartGroupView2)getParentView()).getSeries(0);
        if (series.getDataPoint((byte)0) != null && series.getDataPoint((byte)0).isAutoMin()) {
            return true;
        }
        return false;
    }
    
    /**
     * Depends on computeCellSize having set cellBounds.width, which the overflow test compares
     * against.
     */
    private void buildCellTexts() {
        ChartView2 chartView = getRootView();
        int seriesCount = chartView.getDocument().getSeriesCount();
    	cellTexts = new String[seriesCount][];
    	cellOverflow = new boolean[seriesCount][];
        Double []series = null;
        int value = 0;
        // When the child layout is reversed, series row r is stored at seriesCount - 1 - r. For
        // example, with 3 series, row 0 lands in display row 2.
        boolean divertedSeries = getChartLayout().getChildLayout().isReversed();
        boolean reverseCategories = isAxisReversed();
        ChartPainter painter = chartView.getWriter();
        short textSize = getChartLayout().computeSize();
        if(divertedSeries) {
            for(int row = seriesCount - 1; row >=0; row--) {
                series = chartView.getValues(row);
                if (series != null) {
                    cellTexts[seriesCount -row - 1] = new String[series.length];
                    cellOverflow[seriesCount -row - 1] = new boolean[series.length];
                    int cellTextColumnLength = cellTexts[seriesCount - row - 1].length;
            	    if(reverseCategories) {
            	        int column = cellTextColumnLength - 1;
                        for(; column >=0; column--) {
                            cellBounds.x = dataBounds.x + column * cellBounds.width;
                            value = cellIndex(chartView, row, column);
                            // Reversed categories store column c at length - 1 - c, matching the
                            // mirrored header. The format index still uses the source row and
                            // column, so each value keeps its own format. Missing values are shown
                            // as 0.
                            cellTexts[seriesCount -row - 1][cellTextColumnLength -1 - column] = formatValue(chartView, value, series[column] == null ? 0.0 : series[column].doubleValue());
                            cellOverflow[seriesCount - row - 1][cellTextColumnLength - 1 - column] = painter.getTextWidth(textSize, cellTexts[seriesCount -row - 1][cellTextColumnLength -1 - column]) > cellBounds.width;
                        }
            	    }
            	    else {
                        int column = 0;
                        for(; column < cellTextColumnLength; column++) {
                            cellBounds.x = dataBounds.x + column * cellBounds.width;
                            value = cellIndex(chartView, row, column);
                            cellTexts[seriesCount -row - 1][column] = formatValue(chartView, value, series[column] == null ? 0.0 : series[column].doubleValue());
                            cellOverflow[seriesCount - row - 1][column] = painter.getTextWidth(textSize, cellTexts[seriesCount -row - 1][column]) > cellBounds.width;
                        }
            	    }
                }
            }
        }
        else {
            for(int row = 0; row < cellTexts.length; row++) {
                series = chartView.getValues(row);
                if (series != null) {
                    cellTexts[row] = new String[series.length];
                    cellOverflow[row] = new boolean[series.length];
                    int cellTextColumnLength = cellTexts[row].length;
            	    if(reverseCategories) {
            	        int column = cellTextColumnLength - 1;
                        for(; column >=0; column--) {
                            cellBounds.x = dataBounds.x + column * cellBounds.width;
                            value = cellIndex(chartView, row, column);
                            cellTexts[row][cellTextColumnLength -1 - column] = formatValue(chartView, value, series[column] == null ? 0.0 : series[column].doubleValue());
                            cellOverflow[row][cellTextColumnLength - 1 - column] = painter.getTextWidth(textSize, cellTexts[row][cellTextColumnLength -1 - column]) > cellBounds.width;
                        }
            	    }
            	    else {
                        int column = 0;
                        for(; column < cellTextColumnLength; column++) {
                            cellBounds.x = dataBounds.x + column * cellBounds.width;
                            value = cellIndex(chartView, row, column);
                            cellTexts[row][column] = formatValue(chartView, value, series[column] == null ? 0.0 : series[column].doubleValue());
                            cellOverflow[row][column] = painter.getTextWidth(textSize, cellTexts[row][column]) > cellBounds.width;
                        }
            	    }
                }
            }
        }
    }
    
    /**
     * The entry at this index of the root's date format collection must be a CellFormat. The
     * root's dirty flag is passed through to the formatter.
     */
    private String formatValue(ChartView2 chartView, int value, double datum) {
    	CellFormat formatter;
    	formatter = (CellFormat) chartView.getDateFormat().getFormatAt(value);	
    	boolean isDirty = chartView.isDirty();
    	return new String(formatter.format(datum, isDirty));
    }
    
    private int cellIndex(ChartView2 view2, int row, int column) {
        return view2.getFormatIndex(row, column);
    }

    private void updateTextStyle() {
        // The renderer and the TextRun are created once and reused. The size, style, rotation and
        // alignment values below are refreshed on every call.
        if (textRenderer == null) {
            ChartView2 root = getRootView();
            textRenderer = new TextRenderer(root.getNumberFormat(), root.getDateFormat(), root.getTextFormat());
        }
    	if (textLayout == null) {
    		textLayout = new TextRun("");
    	}

        textLayout.setStartOffset(getChartLayout().computeSize());
        textLayout.setEndOffset(getChartLayout().computeStyleIndex());
        textLayout.setAlignment((byte) 2);
        textLayout.setVerticalAlignment((byte) 2);
        textLayout.setRotation(getChartLayout().computeSpacing());
        // Wrapping set here is only an initial value, because drawText resets it for each cell.
        textLayout.setWrapped(true);
    }

    public SeriesLabelView getChartLayout() {
        // Valid only after layoutChildren has added the label child at index 0.
        return (SeriesLabelView)getChild(0);
    }

    private float getFontSize() {
        return 3 * getRootView().getWriter().getZoom();
    }
    
    private Rectangle getChartBounds() {
        return getChartLayout().getBounds2();
    }

    /**
     * The order matters: location feeds the frame and header bounds, the header feeds the data
     * bounds, the data bounds feed the cell size, and the cell size feeds the overflow tests in
     * buildCellTexts.
     */
    public void positionLabels() {
        computeLocation();
        positionFrame();
        computeLabelBounds();
        computeDataBounds();
        computeCellSize();
        loadColumnLabels();
        buildCellTexts();
    }

    private void computeLocation() {
        ChartGroupView2 parent = (ChartGroupView2)getParentView();
        SeriesView series = (SeriesView)parent.getSeriesList().getChild(0);
        SeriesInfoView seriesRoot = series.getSeriesRoot();
        Rectangle seriesRootBounds = seriesRoot.getBounds2();
        // In 3D, when no flag is set on the parent, the projection needs reverse order and the
        // chart is not a surface, the table hangs from the axis lines: the label column ends at
        // the left end of axis 0, and the top sits at the lower end of axis 1 (the larger screen
        // y). Otherwise the table sits at the parent's bottom edge.
        if(series.is3D()) {
            Chart3DView view3D = series.getCoordinates().getChart3D();
            boolean indexed = series.getDataPoint((byte)0).isSurface();
            if((!parent.anyFlagged() && view3D.needsReverseOrder()) && !indexed) {
                AxisView point1 = series.getDataPoint((byte)0);
                AxisView point2 = series.getDataPoint((byte)1);
                int x = (int)Math.min(point1.getLengthView().getStartPoint().getX(), point1.getLengthView().getEndPoint().getX()) - getChartBounds().width;
                int y = (int)Math.max(point2.getLengthView().getStartPoint().getY(), point2.getLengthView().getEndPoint().getY());
                setLocation2(x, y);
            }
            else {
                int x = 0;
                int y = parent.getBounds2().height - getBounds2().height;
                setLocation2(x, y);
            }
        }
        else {
            // In 2D the label column ends where the series root starts, measured relative to the
            // parent. For example, a root at 120, a parent at 20 and a label width of 60 give x =
            // 40. A label width of 150 would give -50, which is clamped to 0.
            int x = seriesRoot.getAbsoluteX() + seriesRootBounds.x -
            (parent.getAbsoluteX() + parent.getBounds2().x) - getChartLayout().getBounds2().width;
            int y = parent.getBounds2().height - getBounds2().height;
            x = Math.max(x, 0);
            setLocation2(x, y);
        }
    }
    
    
    private void positionFrame() {
        SeriesLabelView labelContainer = getChartLayout();
        // The label container is pushed down by one row height, which leaves the header row above
        // it empty for the column labels.
        labelContainer.setLocation2(0, labelContainer.getChildLayout().getChild(0).getBounds2().height);
        
        Rectangle dataTableBounds = getBounds2();
        frameBounds.setBounds(labelContainer.getBounds2());
        frameBounds.setLocation(dataTableBounds.x + labelContainer.getBounds2().x, 
                dataTableBounds.y + labelContainer.getBounds2().y);
    }
    

    private void computeLabelBounds() {
        SeriesLabelView labelContainer = getChartLayout();
        ChartGroupView2 parent = (ChartGroupView2)getParentView();
        SeriesView series = (SeriesView)parent.getSeriesList().getChild(0);
        Rectangle thisBounds = getBounds2();
        Rectangle seriesRootBounds = series.getSeriesRoot().getBounds2();
        // The header is one row high; that height is taken from the first row of the label
        // container.
        outerBounds.height = labelContainer.getChildLayout().getChild(0).getBounds2().height;
        if(series.is3D()) {
            Chart3DView view3D = series.getCoordinates().getChart3D();
            boolean indexed = series.getDataPoint((byte)0).isSurface();
            if((!parent.anyFlagged() && view3D.needsReverseOrder()) && !indexed) {
                AxisView point1 = series.getDataPoint((byte)0);
                AxisView point2 = series.getDataPoint((byte)1);
                // In the hanging 3D case the header spans exactly the horizontal extent of axis 0.
                outerBounds.width = (int)Math.abs(point1.getLengthView().getStartPoint().getX() - point1.getLengthView().getEndPoint().getX());
                outerBounds.x = (int)Math.min(point1.getLengthView().getStartPoint().getX(), point1.getLengthView().getEndPoint().getX());
                outerBounds.y = (int)Math.max(point2.getLengthView().getStartPoint().getY(), point2.getLengthView().getEndPoint().getY());
            }
            else {
                // In the other 3D case the label column width is taken out of the series root
                // width, so the header and label column together span the root.
                outerBounds.width = seriesRootBounds.width - labelContainer.getBounds2().width;
                outerBounds.x = thisBounds.x + getChartBounds().x + getChartBounds().width;
                // The header starts right of the label column and one row above its top, which
                // positionFrame has moved one row down.
                outerBounds.y = thisBounds.y + getChartBounds().y - outerBounds.height;
            }
        }
        else {
            outerBounds.width = seriesRootBounds.width;
            outerBounds.x = thisBounds.x + getChartBounds().x + getChartBounds().width;
            outerBounds.y = thisBounds.y + getChartBounds().y - outerBounds.height;
        }
    }

    private void computeDataBounds() {
        dataBounds.x = outerBounds.x;
        dataBounds.y = outerBounds.y + outerBounds.height;
        dataBounds.width = outerBounds.width;
        // The grid height is the table height minus one row, namely the header.
        dataBounds.height = getBounds2().height - getChartLayout().getChildLayout().getChild(0).getBounds2().height;
    }

    private void computeCellSize() {
        int columnCount = getCategoryCount();
        // The width is split evenly and rounded. For example, 500 / 3 = 166.67 gives 167. With a
        // category count of 0 the float division yields infinity, and rounding gives the largest
        // int.
        cellBounds.width = Math.round((float)dataBounds.width / columnCount);
        cellBounds.height = getChartLayout().getChildLayout().getChild(0).getBounds2().height;
        textLayout.setStartOffset(getChartLayout().computeSize());
        textLayout.setLineSpacing(getRootView().getWriter().getZoom());
    }
    
    private int getCategoryCount() {
        // The category count is read from the first series' sheet settings through getLineColor.
        return getRootView().getDocument().getSeries(0).getSheetSettings().getLineColor();
    }
    
    public void renderOverlay(ChartPainter painter) {
        ChartDocument3 document3 = ((ChartRoot)getChartLayout().getModel()).getChartDocument();
        LineFormatRec plotFormat = null;
        // Without a chart document the fill record is null.
        if(document3 != null) {
            plotFormat = document3.getPlotArea();
        }
        painter.setFillColorIndex(0);
        painter.setLineColorIndex(0);
        painter.setStrokeWidth((short)0);
        painter.setFillRecord(plotFormat);
    	drawColumnLabels(painter);
    	drawCellTexts(painter);

		// draw outline
    	if(hasVerticalGridLines()) {
    		drawFrame(painter, plotFormat);
    	}

        // draw vertical grid
        if(hasHorizontalGridLines()) {
        	drawVerticalGrid(painter);
        }

        // draw horizontal grid
        if(hasOutline()) {
        	drawHorizontalGrid(painter);
        }
    }
    
    public boolean hasVerticalGridLines() {
    	// The frame, column dividers and row dividers are each switched by a different title flag.
    	// The row-divider flag is the same isVisible flag that hasDataTable uses for the label
    	// child.
    	return ((TitleDocument)getModel()).getTitle().isHidden();
    }
    
    public boolean hasHorizontalGridLines() {
    	return ((TitleDocument)getModel()).getTitle().isLocked();
    }    
    
    public boolean hasOutline() {
    	return ((TitleDocument)getModel()).getTitle().isVisible();
    }    
    
    public void draw(ChartPainter painter, ChartItemSelection selectedItems) {
        Rectangle chartBounds = getChartBounds();
        Rectangle bounds = getBounds2();
        int xOffset = getAbsoluteX();
        int yOffset = getAbsoluteY();
        // Handles are drawn in the parent's coordinates, so the painter is shifted by this view's
        // absolute offset and shifted back afterward, leaving its translation as it was.
        painter.translate(xOffset, yOffset);
        painter.drawHandle(bounds.x + chartBounds.x, bounds.y + chartBounds.y);
        painter.drawHandle(bounds.x + chartBounds.x, bounds.y + bounds.height);
        painter.drawHandle(outerBounds.x, outerBounds.y);
        painter.drawHandle(bounds.x + chartBounds.x + chartBounds.width, bounds.y + chartBounds.y);
        painter.drawHandle(outerBounds.x + outerBounds.width, outerBounds.y);
        painter.drawHandle(dataBounds.x + dataBounds.width, bounds.y + bounds.height);
        painter.translate(-xOffset, -yOffset);
    }

    private void drawColumnLabels(ChartPainter painter) {
        cellBounds.y = outerBounds.y;
        int column = 0;
        for(; columnLabels != null && column < columnLabels.length; column++) {
            // Header cells are laid out left to right from the header's x, one cell width apart,
            // and are never treated as overflowing.
            cellBounds.x = outerBounds.x + cellBounds.width * column;
            drawText(painter, columnLabels[column], cellBounds, false);
        }
    }

    private void drawCellTexts(ChartPainter painter) {
        for(int row = 0; cellTexts != null && row < cellTexts.length; row++) {
            cellBounds.y = dataBounds.y + row * cellBounds.height;
            // Null rows, from series without values, are skipped entirely.
            for(int column = 0; cellTexts[row] != null &&column < cellTexts[row].length; column++) {
                cellBounds.x = dataBounds.x + column * cellBounds.width;
                drawText(painter, cellTexts[row][column], cellBounds, cellOverflow[row][column]);
            }
        }
    }

    private void drawText(ChartPainter painter, String text, Rectangle rect, boolean isOverflowed) {
        // The TextRun is shared by all cells, so wrapping and vertical alignment are reset for
        // every cell: overflowing text wraps with alignment 1, and other text stays on one line
        // with alignment 2.
        textLayout.setWrapped(isOverflowed);
        if(isOverflowed) {
            textLayout.setVerticalAlignment((byte) 1);
        }
        else {
            textLayout.setVerticalAlignment((byte) 2);
        }
        textLayout.setText(text);
        textRenderer.drawText(textLayout, rect);
        painter.drawTextLayout(textRenderer, rect);
    }
    
    private int getTextAlignment(LineFormatRec lineFormat) {
        // Maps the format weight to a pixel allowance: no format, -1 or 0 gives 1, 1 gives 2, 2
        // gives 3, and any other weight gives 1.
        switch(lineFormat == null ? 0 : lineFormat.getWeight()) {
            case -1:
            case 0:
                return 1;
                
            case 1:
                return 2;
                
            case 2:
                return 3;

            default:
                return 1;
        }
    }
    
    private void drawFrame(ChartPainter painter, LineFormatRec lineFormat) {
        
        Rectangle rect = getBounds2();
        // The top edge starts where the label column ends, because the column has no header cell
        // above it. The next line, at the label column's top, runs across the full table width.
        painter.drawLineCoords((double)(rect.x + frameBounds.width), (double)rect.y, (double)(dataBounds.x + dataBounds.width), (double)rect.y);
        painter.drawLineCoords((double)rect.x, (double)frameBounds.y, (double)(dataBounds.x + dataBounds.width), (double)frameBounds.y);
        
        // paint outline
        painter.drawLineCoords((double)rect.x, (double)(rect.y + rect.height), (double)(dataBounds.x + dataBounds.width), (double)(rect.y + rect.height));
        // The last three lines run from the top down to the bottom edge: one from the label
        // column's top-left corner, then the label column's right edge, then the grid's right
        // edge.
        painter.drawLineCoords((double)frameBounds.x, (double)frameBounds.y, (double)rect.x, (double)(rect.y + rect.height));
        painter.drawLineCoords((double)(rect.x + frameBounds.width), (double)rect.y, (double)(rect.x + frameBounds.width), (double)(rect.y + rect.height));
        painter.drawLineCoords((double)(dataBounds.x + dataBounds.width), (double)rect.y, (double)(dataBounds.x + dataBounds.width), (double)(rect.y + rect.height));
    }

    private void drawVerticalGrid(ChartPainter painter) {
        ChartGroupView2 parent = (ChartGroupView2)getParentView();
        SeriesView series = (SeriesView)parent.getSeriesList().getChild(0);
        int levelCount = series.getMaxLevel();
        float width = (float)(outerBounds.width) / levelCount;
        float increment = 0;
        for(int column = 1; column < levelCount; column++) {
            float x = (outerBounds.x) + width * column;
            painter.drawLineCoords(x, outerBounds.y, x, dataBounds.y + dataBounds.height);
        }
    }

    private void drawHorizontalGrid(ChartPainter painter) {
        // Requires cellTexts from buildCellTexts; one divider is drawn between each pair of rows.
        int count = cellTexts.length;
        int gridCounter = 0;
        int twipRect = getBounds2().x;
        for(int row = 1; row < count; row++) {
            double slope = cellBounds.height;
            slope += 0.4;
            // Each row step adds 0.4 to the cell height before truncating. For example, height 20
            // at row 3 gives 61.2, so the line is drawn at 61. The lines start at the table's own
            // x, so they also cross the label column.
            gridCounter = (int)(dataBounds.y + slope * row);
            painter.drawLineCoords((double)twipRect, (double)gridCounter, (double)(dataBounds.x + dataBounds.width), (double)gridCounter);
        }
    }
    
    
    public ChartElementView hitTest(int x, int y) {
        int size = children.size();
        Rectangle rect = null;
        Rectangle hitRect = null;
        ChartElementView viewAtPos = null;
        // Children are tested from last to first, so later children win, and coordinates are
        // shifted into this view's space. When no child claims the point, the header or grid
        // rectangle makes the table itself the hit.
        for(int i = size - 1; i >= 0; i--) {
            Object child = children.get(i);
            ChartElementView testView = (ChartElementView)child;
            if (isSkippedOnRender(testView)) {
                continue;
            }
            viewAtPos = testView.hitTest(x - getBounds2().x, y - getBounds2().y);
            if(viewAtPos != null) {
                return viewAtPos;
            }
        }
        if(outerBounds.contains(x, y)  || dataBounds.contains(x, y)) {    
            return this;
        }
        return null;
    }
    
    public byte getType() {
        return 6;
    }
    

    protected Rectangle getClipBounds() {
        ChartDocument3 document3 = ((ChartRoot)getChartLayout().getModel()).getChartDocument();
        LineFormatRec plotFormat = null;
        if(document3 != null) {
            plotFormat = document3.getPlotArea();
        }
        // The clip is widened and heightened by the allowance derived from the plot area's weight.
        // For example, weight 2 adds 3 to each.
        int overflowLineWidth = getTextAlignment(plotFormat);
            expandedBounds.setBounds(getBounds2());
            expandedBounds.width += overflowLineWidth;
            expandedBounds.height += overflowLineWidth;
        return expandedBounds;
    }
}
