/*
 * Lays out pie slices and adds one PieShapeView per data value to the view. A single PieLayout is
 * computed for the whole series area from the chart's pie ScaleRecord. Each non-zero row is then
 * drawn as a ring of slices starting at 0 degrees, sized by its absolute values and given a colour
 * index.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.ScaleRecord;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.PieShapeView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ArcGeometry;
import com.tf.chartview.view2.util.PieLayout;

import java.awt.Rectangle;

/**
 * A renderer which is responsible to draw the pie series shapes.
 */
public class PieChartRenderer2 extends ChartRenderer {

    /**
     * Creates a new renderer.
     * 
     * @param chartView
     */
    public PieChartRenderer2(ChartView chartView) {
        super(chartView);
    }

    /**
     * {@inheritDoc ChartRenderer}
     */
    public void paint() {

        // Painting only lays out slices as child shapes; drawing happens once they are added to
        // the view.
        layoutSlices();
    }

    /**
     * Calculates and layouts the slices.
     */
    protected void layoutSlices() {
        ChartData db = this.getChart().getDataSet();
        // An empty data set adds no shapes.
        if (db.isEmpty()) {
            return;
        }
        
        short defLevel = getDefaultLevel();
        double level, startAngle, rowRatio, angleRatio;
        int rowCount = db.getRowCount();
        int cnt = 0;
        
        // Without a pie record, a default ScaleRecord supplies the maximum and start values passed
        // to PieLayout.
        ScaleRecord record = getChartDocument().getPie();
        if (record == null){
        	record = new ScaleRecord();
        }
        
        level = startAngle = angleRatio = rowRatio = 0;
        
        angleRatio = 360.0 / db.getRowAbsSum(0);
        
        short indexToColorTable = (short) 0;
        
        SeriesView curSeries = (SeriesView)(getPlot());
        // The layout uses the series root's size at origin (0,0), so slice geometry is relative to
        // that area.
        Rectangle chtBounds = curSeries.getSeriesRoot().getBounds2();
        Rectangle totalBound = new Rectangle(0, 0, chtBounds.width, chtBounds.height);
        
        
        // 전체 영역을 기준으로 pie 레이아웃을 계산한다.
        PieLayout layout = new PieLayout(totalBound, getDefaultLevel(), record.getMaximum(), rowCount);
        layout.setStart(record.getMinimum());
        layout.calculate();
        
        // 한 row씩 pie chart를 그린다.
        for (int j = 0; j < rowCount; ++j) {
            double sliceAngle;
            // Rows that isColumnZero reports as zero get no slices.
            if (db.isColumnZero(j)){
                continue;
            }

            // Each row spans 360 degrees of its own absolute sum. For example, values 1 and −3
            // give a sum of 4 and a ratio of 90, so the slices are 90 and 270 degrees, starting at
            // 0 and 90.
            rowRatio = 360.0 / db.getRowAbsSum(j);
            // 각 row는 0도부터 시작한다.
            startAngle = 0.0;
            
            for (int i = 0; i < db.getColumnLength(j); i++) {
                SeriesDocument doc = getChart().findSeriesFormat(j, i);
                // The colour index comes from the series fill format, or from the default level
                // when no format or fill is found.
                IndexRecord index = doc == null ? null : doc.getFillData();
                if (index != null) {
                    indexToColorTable = index.getIndex();
                }else {
                    indexToColorTable = defLevel;
                }

                // series가 여러 개일 때 마지막 series가 아니면 0을 쓴다.
                if (j < rowCount - 1 && rowCount > 1) {
                    indexToColorTable = 0;
                }
                Number number = db.getValue((byte) 0, j, i);
                // Negative values count by magnitude, and a null value makes a zero-degree slice.
                double val = number != null ? Math.abs(number.doubleValue()) : 0.0; 
                
                sliceAngle = val * rowRatio;
                ArcGeometry sector = layout.createSlice(startAngle, sliceAngle, indexToColorTable, j);
                
                PieShapeView shape = new PieShapeView(doc, this.getView());
                shape.setShapeType((byte) 5);
                shape.setVertices(sector.getPoints());
                shape.setEndAngle(sector.getStartAngle());
                shape.setRadius(sector.getSweepAngle());
                
                shape.setPosition(j, i, sector.getOutline());
                this.getView().addChild(shape);

                // Slices follow each other, so the next one starts where this one ends.
                startAngle += sliceAngle;
            }
        }
    }
}
