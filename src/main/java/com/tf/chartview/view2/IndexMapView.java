/*
 * Draws a label box at each child of the parent's series layout, first loading the painter's
 * shadow, pattern and colour settings from that point. Also holds a static table used to map an
 * order number to a local index.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;

/**
 * A view drawing a label box for each point of the series layout.
 */
public class IndexMapView extends ChartElementView {

    public static final byte[] INDEX_MAP  = { 2, 1, 3, 4, 5, 8, 9, 6, 7};

    public IndexMapView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    public void renderOverlay(ChartPainter painter) {
        ChartItemLayout field = (ChartItemLayout)getParentView();
        ChartView root = field.getSeriesLayout();
        int count = root.getChildCount();
        PointView mark;
        for (int n = 0; n < count; n++) {
            // Every child of the series layout is cast to PointView.
            mark = (PointView)root.getChild(n);
            painter.setShadowRecord(mark.getFormatting());
            painter.setPatternType(mark.getCode());
            painter.setPatternColorIndex((short)mark.getNumberFormat());
            painter.setShadowColorIndex((short)mark.getExtra0());
            painter.drawLabelBox(mark.getPosition(), mark.hasFormatFill());
        }        
    }

    /**
     * Map a resource index into a local representation index.
     */
    public static short mapIndex(int order) {
        // Keeps the low 8 bits and then wraps modulo 9, so the index is always valid; e.g. 10
        // gives slot 1 (value 1), 260 gives 4 then slot 4 (value 5), and -1 gives 255 then slot 3
        // (value 4).
        return INDEX_MAP[(order & 0xFF) % INDEX_MAP.length];
    }

    public byte getType() {
        return 112;
    }

}
