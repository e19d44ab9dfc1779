/*
 * Lays out a pie from the first data row only, turning each value into a slice whose angle is
 * proportional to its absolute share of the row's total. Each slice adds one PieShapeView of type
 * 4 carrying the outline, plus up to four extra shapes (types 2, 3, 0, 1) when the slice geometry
 * supplies them. For 3D charts, reset() re-sorts all children by type and vertical position, then
 * clears and re-adds them, so the view's child order becomes the drawing order.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.ScaleRecord;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartElementLayout;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.PieShapeView;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ArcGeometry;
import com.tf.chartview.view2.util.PieLayout;

import java.awt.Rectangle;
import java.util.ArrayList;

public class PieRenderer extends ChartRenderer {

    public PieRenderer(ChartView view) {
        super(view);
    }

    public void paint() {
        layoutPieSlices();
    }

    /**
     * Sorts the child shapes into drawing order.
     */
    public void reset() {

        // Only unset-format (3D) pies are reordered. Flat pies keep the order in which
        // addSliceShapes added them.
        if (!getChart().hasUnsetFormat()) {
            return;
        }

        // order rearrange
        ChartView chartView = getView();
        int size = chartView.getChildCount();
        ArrayList shapeList = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            shapeList.add(chartView.getChild(i));
        }

        int limit = size;
        int total = size;
        PieShapeView child1;
        PieShapeView child2;
        // Bubble sort in which limit shrinks to the position of the last swap, so entries past it
        // are already settled. A pair whose comparison is not positive stays in place.
        for (int i=0; i<size; ++i) {
            int k = limit;
            for (int j = 1; j < k; j++) {
                child1 = (PieShapeView) shapeList.get(j-1);
                child2 = (PieShapeView) shapeList.get(j);
                if (compareShapes(child1, child2) > 0) {
                    shapeList.set(j-1, child2);
                    shapeList.set(j, child1);
                    limit = j;
                }
            }
        }

        // remove and re-add
        getView().clearChildren();
        for (int i=0; i<size; i++) {
            getView().addChild((PieShapeView) shapeList.get(i));
        }
    }

    /**
     * Positive means child1 belongs after child2. Types 0 and 1 come first, types 2 and 3 come
     * next, and type 4 (the slice) comes last. Within the first two groups, a shape whose bounds
     * start lower on screen is placed later. Unknown types compare as 0.
     */
    private int compareShapes(PieShapeView child1, PieShapeView child2) {

        // type 4 is the slice itself
        if (child1.getShapeType() == 4) {
            return 1;
        }
        if (child2.getShapeType() == 4) {
            return -1;
        }

        if (child1.getShapeType() == 2 ||
            child1.getShapeType() == 3) {
            if ((child2.getShapeType() == 2 ||
                 child2.getShapeType() == 3)) {
                if (isGreater(child1, child2)) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return 1;
            }
        }

        if (child1.getShapeType() == 0 ||
            child1.getShapeType() == 1) {
            if ((child2.getShapeType() == 0 ||
                 child2.getShapeType() == 1)) {

                if (isGreater(child1, child2)) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }

        return 0;
    }

    private boolean isGreater(ChartElementLayout first, ChartElementLayout second) {
        // Compares the top edge of each shape's bounds. A larger y sorts later and so is drawn
        // over shapes above it.
        return first.getBounds2().y > second.getBounds2().y;
    }

    protected void layoutPieSlices() {

        final ChartData data = getChart().getDataSet();
        // An empty data set produces no children at all.
        if (data.isEmpty()) {
            return;
        }

        ChartDocument2 bDoc = getChartDocument();

        ScaleRecord scaleRecord = bDoc.getPie();
        if (scaleRecord == null) {
            scaleRecord = new ScaleRecord();
        }

        final AxisView ownProperty = null;
        final AxisView tempData = null;
        
        double firstSliceAngle = 0.0;
        double threshold = 0.0;
        // Degrees per unit of absolute value. Example: values 1 and -3 give a sum of 4, so 90
        // degrees per unit, and the slices cover 90 and 270 degrees starting at 0 and 90 plus the
        // layout's start. A zero sum makes every slice 0 degrees.
        double angle = data.getRowAbsSum(0) != 0 ? 360.0 / data.getRowAbsSum(0) : 0.0;
        short level = getDefaultLevel();
        int labelIndex = 0;

        Rectangle r1 = getPlot().getSeriesRoot().getBounds2();
        // The layout works in local coordinates: same size as the plot's series root, but with its
        // origin at 0,0.
        Rectangle r2 = new Rectangle(0, 0, r1.width, r1.height);

        PieLayout layout = new PieLayout(r2, level);
        layout.setStart(scaleRecord.getMinimum());
        if (getChart().hasUnsetFormat()) {
            layout.setRotation(getChartDocument().getChart3d().getLeftPos());
            layout.setElevation(getChartDocument().getChart3d().getTopPos());
            layout.setHeight(getChartDocument().getChart3d().getHeightVal());
        }
        // calculate() must run after rotation, elevation and height are set, and before any
        // createSlice call.
        layout.calculate();

        for (int i=0; i<data.getColumnLength(0); ++i) {
            // A null value yields a zero-angle slice, which is still created and added, so slice
            // indexes stay aligned with columns.
            double sliceAngle = (data.getValue((byte) 0, 0, i) != null ?
                      (Math.abs(data.getValue((byte) 0, 0, i).doubleValue())) : 0.0) * angle;

            SeriesDocument pDoc = getChart().findSeriesFormat(0, i);
            IndexRecord fillData = null;
            if (pDoc != null) {
                fillData = pDoc.getFillData();
            }

            // A slice's own fill index overrides the chart default level.
            short sliceLevel = level;
            if (fillData != null) {
                sliceLevel = fillData.getIndex();
            }
            
            addSliceShapes(0, i, layout.createSlice( firstSliceAngle,
                                                     sliceAngle,
                                                     sliceLevel,
                                                     i));
            firstSliceAngle += sliceAngle;
        }
    }

    /**
     * Each extra shape reuses the slice's series format and position, so all parts of one slice
     * share its style.
     */
    protected void addSliceShapes(int row, int column,
                                  ArcGeometry piePoints) {
        SeriesDocument pDoc = getChart().findSeriesFormat(row, column);
        PieShapeView shape = new PieShapeView(pDoc, getView());
        shape.setPosition(row, column, piePoints.getOutline());
        shape.setShapeType((byte) 4);
        shape.setVertices(piePoints.getPoints());
        shape.setEndAngle(piePoints.getStartAngle());
        shape.setRadius(piePoints.getSweepAngle());
        shape.setStartAngle(piePoints.getAngle());
        getView().addChild(shape);
        if (piePoints.getThirdShape() != null) {
            shape = new PieShapeView(pDoc, getView());
            shape.setPosition(row, column, piePoints.getThirdShape());
            shape.setShapeType((byte) 2);
            getView().addChild(shape);
        }
        if (piePoints.getFourthShape() != null) {
            shape = new PieShapeView(pDoc, getView());
            shape.setPosition(row, column, piePoints.getFourthShape());
            shape.setShapeType((byte) 3);
            getView().addChild(shape);
        }
        if (piePoints.getFirstShape() != null) {
            shape = new PieShapeView(pDoc, getView());
            shape.setPosition(row, column, piePoints.getFirstShape());
            shape.setShapeType((byte) 0);
            getView().addChild(shape);
        }
        if (piePoints.getSecondShape() != null) {
            shape = new PieShapeView(pDoc, getView());
            shape.setPosition(row, column, piePoints.getSecondShape());
            shape.setShapeType((byte) 1);
            getView().addChild(shape);
        }
    }
}
