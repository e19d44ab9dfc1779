package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.view2.util.ChartLabelUtil;
import com.tf.xcom.ccformat.format.TextFormatTable;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Create child labels for each data point in the series.
 *
 */
public class SeriesLabelView extends ChartGroupView
                             implements FormatTarget {

    private int layoutIndex = -1;

    private byte     style  = 0;    // display mode

    private boolean visible = true;         // display status

    private boolean hidden;

    private short size;

    /**
     * Constructs a SeriesLabelView object for the given document.
     */
    public SeriesLabelView(ChartModelBase doc, ChartElementView par) {
        super(doc, par);

        // The size is cached once. applyFormat scales this cached value and writes the result into
        // the series index record.
        initSize();
    }

    /**
     * Initialize size instance variables.
     */
    private void initSize() {
        size = computeSize();
    }

    /**
     * Parse series and point records to return the implicit font size.
     */
    public short computeSize() {
        // The model must be a ChartRoot. When the root has no series, or its series has no index
        // record, the chart-wide default is used.
        SeriesDocument2 series = ((ChartRoot)getModel()).getSeries();
        if (series != null && series.getIndex() != null) {
            return series.getIndex().getIndex();
        }

        // report back default chart value
        return getRootView().getModel().getIndex().getIndex();
    }

    public short computeStyleIndex() {
        SeriesDocument2 series = ((ChartRoot)getModel()).getSeries();
        // The presence of an index record decides which chart text is read. The series must then
        // return non-null chart text.
        if (series != null && series.getIndex() != null) {
            return series.getChartText().getLabelOffset();
        }

        // report back default chart value
        return getRootView().getModel().getChartText().getLabelOffset();
    }

    public short computeSpacing() {
        SeriesDocument2 series = ((ChartRoot)getModel()).getSeries();
        if (series != null && series.getIndex() != null) {
            return series.getChartText().getReserved();
        }

        // report back default chart value
        return getRootView().getModel().getChartText().getReserved();
    }

    /**
     * Create the child that data labels will hangoff of.
     */
    public void layoutChildren() {
        clearChildren();
        // Label views built under the DataLabelsView read this view's style and hidden flag during
        // their own layout, so both must be resolved before the child is created.
        resolveStyle();

        ChartBody doc = getRootView().getDocument();
        DataLabelsView dlv = new DataLabelsView(doc, this);
        dlv.layoutChildren();
        // layoutIndex stays -1 until a layout pass adds the child, so getChildLayout depends on
        // layout having run.
        layoutIndex = addChild(dlv);
    }

    /**
     * Resolve the kind of data labels set to its parent series.
     */
    private void resolveStyle() {
        ChartElementView parent = getParentView();

        // nothing to resolve inside a data table
        if (parent instanceof DataTableView) {
            // Inside a data table, style and hidden keep their earlier values (0 and false unless
            // set elsewhere).
            return;
        }

        SeriesGroupView series = ((SeriesGroupView)getParentView());
        ChartBody doc = (ChartBody)getParentView().getModel();

        // series used for styling
        ChartDocument2 styling = series.findFirstSeries();

        byte type = lookupKind(doc.getSeriesList(), doc.getPrimarySeries(), styling);
        setStyle(type);
        // Labels are hidden for type 2, and for type 1 only when the styling series header is
        // typed.
        setHidden((type == 1 && styling.getHeader().isTyped())
                  || type == 2);
    }

    /**
     * Determine the data label type from the series lists and the styling series.
     */
    private byte lookupKind(ArrayList left, ArrayList primaryLeft, ChartDocument2 style) {
        return ChartLabelUtil.getDataLabelType(getRootView(), style, left.size(), primaryLeft.size() > 0);
    }

    /**
     * Get the data format.
     */
    public byte getDataFormat() {
        return ((ChartRoot)getModel()).getChartRec().getLineStyle();
    }

    /**
     * Get the DataLabelsView that renders the labels in this view.
     */
    public DataLabelsView getChildLayout() {
        return (DataLabelsView)getChild(layoutIndex);
    }

    /**
     * Get the style.
     */
    public byte getStyle() {
        return style;
    }

    /**
     * Set the style.
     */
    public void setStyle(byte s) {
        style = s;
    }

    /**
     * Set the visible status.
     */
    public void setVisible(boolean b) {
        visible = b;
    }

    /**
     * Get the visible status.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Get the hidden status.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Set the hidden status.
     */
    public void setHidden(boolean b) {
        hidden = b;
    }

    /**
     * Return true when the series name should be included in the label.
     */
    public boolean isShowSeriesName() {
        return ((ChartRoot)getModel()).getChartRec().isCollapsed();
    }

    /**
     * Return true when the category name should be included in the label.
     */
    public boolean isShowCategory() {
        return ((ChartRoot)getModel()).getChartRec().isHidden();
    }

    /**
     * Render the background.
     */
    public void renderBackground(ChartPainter painter) {
        ChartDocument3 sec = ((ChartRoot)getModel()).getChartDocument();
        if (getParentView() instanceof DataTableView) {
            painter.setFillColorIndex(57);
            painter.setLineColorIndex(0);
            // In a data table nothing is filled without a chart document. The other branch passes
            // sec through even when it is null.
            if (sec != null)
                painter.fillStyledRect(getBounds2(), sec);
        }
        else {
            painter.setFillColorIndex(0x27);
            painter.setLineColorIndex(0);

            // The shadow is drawn before the fill so the fill paints over it.
            if (hasLeaderLine()) {
                painter.drawShadow(getBounds2());
            }

            painter.fillStyledRect(getBounds2(), sec);
        }
    }

    /**
     * @return true if there is a visible and existing leader line.
     */
    public boolean hasLeaderLine() {
        ChartDocument3 sec = ((ChartRoot)getModel()).getChartDocument();
        // Only border type 4 of the chart document's frame counts as a leader line.
        return (sec != null) && (sec.getFrame().getBorderType() == 4);
    }

    public void applyFormat(TextFormatTable attrs, float zoom) {
        if (!isEnabled()) {
            return;
        }

        // update formatting
        if (((ChartRoot) getModel()).getSeries() != null) {
            if (null != ((ChartRoot) getModel()).getSeries().getIndex()) {
                ((ChartRoot)getModel()).getSeries().getIndex().setIndex(attrs.scale(getShort(), zoom));
            }
        }
    }

    public short getShort() {
        return size;
    }

    protected Rectangle getClipBounds() {
        return getBounds2();
    }

    public void onClear() {
        layoutIndex = -1;
    }

    public byte getType() {
        return 4;
    }

    public void setShort(short size) {
        this.size = size;
    }

    /**
     * This is a two-step fallback: the series index record first, then the root model's index,
     * which must not be null.
     */
    public boolean isEnabled() {
        SeriesDocument2 series = ((ChartRoot)getModel()).getSeries();
        if (series != null && series.getIndex() != null) {
            return series.getIndex().isEnabled();
        }

        // report back default chart value
        return getRootView().getModel().getIndex().isEnabled();
    }
}
