/*
 * Paints a rectangle styled from the model's point format and marker, and draws selection handles
 * on every sibling under the parent bar view whose label type matches the selection's extra flag.
 * The label type, TYPE_0 or TYPE_1, picks the fill color index and the element type returned. draw
 * needs the parent to be a BarChartView whose children are all ChartLabelLayout, since each child
 * is cast.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.PointDocument;

/**
 * BarChartView의 자식으로 존재하는 레이아웃 클래스이다.
 */
public class ChartLabelLayout extends 
        ChartElementView {

    /**
     * flag 종류
     */
    public static final byte TYPE_0 = 0;

    public static final byte TYPE_1 = 1;

    /**
     * label type<br>
     * TYPE_0 또는 TYPE_1
     */
    private byte labelType = TYPE_0;

    public ChartLabelLayout(ChartModelBase model, ChartElementView parent) {
        
        super(model, parent);
    }

    /**
     * type receiver
     * 
     * @return label type
     */
    public byte getLabelType() {
        
        return labelType;
    }

    /**
     * type settor
     * 
     * @param labelType label type
     */
    public void setLabelType(byte labelType) {
        
        this.labelType = labelType;
    }

    /**
     * 모델의 포맷 정보를 painter에 설정한다.
     * 
     * @see ChartElementView#renderOverlay(ChartPainter)
     */
    public void renderOverlay(ChartPainter painter) {
        
        painter.setLineColorIndex(0);
        // TYPE_0 fills with index 39; any other label type falls to index 0.
        if (getLabelType() == TYPE_0) {
            painter.setFillColorIndex(39);   
        } else {
            painter.setFillColorIndex(0);
        }
        painter.setFillRecord(((PointDocument) getModel()).getPointFormat());
        painter.setStrokeWidth((short) 0);
        painter.setLineRecord(((PointDocument) getModel()).getPointMarker());

        // The pattern is filled after the body over the same bounds, so it lies on top.
        painter.fillShapeBody(this.getBounds2());
        painter.fillShapeWithPattern(this.getBounds2());
    }

    /**
     * 선택 정보와 같은 label type을 가진 형제 객체들의 핸들을 그린다.
     * 
     * @see ChartElementView#draw(ChartPainter, ChartItemSelection)
     */
    public void draw(ChartPainter painter, ChartItemSelection selection) {
        
        BarChartView bg = ((BarChartView) getParentView());
        int count = bg.getChildCount();
        int tx = getAbsoluteX();
        int ty = getAbsoluteY();

        // Handles use this view's absolute origin; the matching negative translate after the loop
        // restores the painter for later drawing.
        painter.translate(tx, ty);

        for (int i = 0; i < count; ++i) {
            ChartLabelLayout layout = ((ChartLabelLayout) bg.getChild(i));

            // A selection with extra flag 1 marks every TYPE_1 sibling, not only this one.
            if (layout.getLabelType() == selection.getExtraFlag()) {
                painter.drawRectHandles(layout.getBounds2(), false, false);
            }
        }

        painter.translate(-tx, -ty);
    }

    public byte getType() {
        // TYPE_0 gives 15; every other label type gives 16.
        return (getLabelType() == TYPE_0)
                ? (byte) 15
                : (byte) 16;
    }        
}
