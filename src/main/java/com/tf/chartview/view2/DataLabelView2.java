package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartExtra;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.view2.constant.LegendConstants;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.text.TextRenderer;
import com.tf.chartview.view2.text.TextRun;
import com.tf.xcom.ccformat.format.TextFormatTable;
import java.awt.Rectangle;

/**
 * Handle a single data label.
 *
 */
public class DataLabelView2
                      extends ChartGroupView
                      implements FormatTarget, LegendConstants {

    private int objectId = -1;  // id of rendered DataPointView child

    private short fontSize;

    private Rectangle bounds4 = new Rectangle();

    // These control how the attached text string will look.
    protected TextRun textRenderer;

    // This object controls the layout and rendering of the attached text.
    private TextRenderer textLayout;

    // rotation handed to the rendered DataPointView
    private int rotation;

    private String text;  // text of label

    /**
     * Constructs a DataLabelView2 object for the given document.
     */
    public DataLabelView2(ChartModelBase doc, ChartElementView par) {
        super(doc, par);

        // The font size is cached here, during construction. This means the grandparent
        // SeriesLabelView and its ChartRoot model must already be attached when the label is
        // created.
        initLayout();
    }

    /**
     * Initialize layout instance variables.
     */
    private void initLayout() {
        // cache these values before changing children
        fontSize = computeFontSize();
    }

    /**
     * Create a DataPointView to render this label.
     */
    public void layoutChildren() {
        clearChildren();
        SeriesEntry point = (SeriesEntry)getModel();
        // The grandparent view must be a SeriesLabelView; any other ancestor fails this cast. The
        // same rule holds for every getParentView().getParentView() cast in this class.
        SeriesLabelView parent = (SeriesLabelView)getParentView().getParentView();

        boolean labeled = isDefaultVisible();
        if (labeled) {
            // create child for rendering the actual label.
            DataPointView dpView = new DataPointView(point, this);
            dpView.setIndex(getRotation());
            dpView.setFlagged(isLabelVisible());
            dpView.setSubType(parent.isShowSeriesName() ? (byte)1 : (byte)0);
            dpView.setStyle(parent.getStyle());
            // objectId is only set when the label is visible. Otherwise it keeps whatever value it
            // had before this pass.
            objectId = addChild(dpView);
        }

        initTextRenderer();
    }

    /**
     * Set up the renderer from the document.
     */
    private void initTextRenderer() {
        // will be null first time through
        ChartView2 view = getRootView();
        if (textLayout == null) {
            textLayout = new TextRenderer( view.getNumberFormat(),
                                               view.getDateFormat(),
                                               view.getTextFormat() );
        }

        // The run and the layout are built once and reused across relayouts. The text is captured
        // when the run is first built, so setText after the first layout does not reach the run.
        if (textRenderer == null) {
            textRenderer = new TextRun( getText() );
        }

        textRenderer.setEndOffset(computeDefaultFont());
        textRenderer.setWrapped(true);
        textRenderer.setAlignment((byte) 1);
        textRenderer.setVerticalAlignment((byte) 2);
    }

    /**
     * Returns the hidden status of the owning series label view.
     */
    public boolean isLabelVisible() {
        // This returns the grandparent's hidden flag, which resolveStyle sets.
        return ( (SeriesLabelView)getParentView().getParentView() ).isHidden();
    }

    /**
     * Returns the visible status of the owning series label view.
     */
    public boolean isDefaultVisible() {
        return ( (SeriesLabelView)getParentView().getParentView() ).isVisible();
    }

    /**
     * @return the text string that will be rendered for this label
     */
    public String getText() {
        return text;
    }

    /**
     * @param text - the text string that will be rendered for this label
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the rotation for the rendered label.
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * Set the rotation.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Get the DataPointView child that renders the displayable object within this box.
     */
    public DataPointView getRenderedLabel() {
        return (DataPointView)getChild(objectId);
    }

    /**
     * Parse series and point records to return the implicit font size.
     */
    public short computeFontSize() {
        // The size is looked up in three places, first match wins: the point's own data label
        // record (only when the series name is not shown), then the series of the grandparent's
        // ChartRoot, then the root view's model. The last step has no null check, so the root
        // model must always carry an index record.
        SeriesDocument2 series = null;
        IndexRec index = null;

        // first check in my associated series.
        if (isSourceCellPresent()) {
            // This cannot be null here, because isSourceCellPresent has just checked
            // getSeriesPoint() for null.
            series = getSeriesPoint().getSeries();
            if (series != null) {
                index = series.getIndex();
                if (index != null) {
                    return index.getIndex();
                }
            }
        }

        // then check series root
        if (series == null || index == null) {
            // refer to series root instead
            ChartElementView parent = getParentView().getParentView();
            ChartRoot root = (ChartRoot)parent.getModel();
            series = root.getSeries();

            if (series != null) {
                index = series.getIndex();
                if (index != null) {
                    return index.getIndex();
                }
            }
        }

        // last - then view of chart
        if (series == null || index == null) {
            // report back default chart value
            index = getRootView().getModel().getIndex();
        }

        return index.getIndex();
    }

    /**
     * This follows the same chain as computeFontSize, but it stops at the first non-null series
     * even when that series has no index record. The chosen series must return non-null chart
     * text.
     */
    private short computeDefaultFont() {
        SeriesDocument2 series = null;

        // first check in my associated series.
        if (isSourceCellPresent()) {
            series = getSeriesPoint().getSeries();
        }

        // then check series root
        if (series == null) {
            // refer to series root instead
            ChartElementView parent = getParentView().getParentView();
            ChartRoot root = (ChartRoot)parent.getModel();
            series = root.getSeries();
        }

        // last - then view of chart
        if (series == null)
            series = getRootView().getModel();

        return series.getChartText().getLabelOffset();
    }

    /**
     * @return true if the series name is not shown and this point has its own data label record.
     */
    private boolean isSourceCellPresent() {
        SeriesLabelView parent = (SeriesLabelView)getParentView().getParentView();
        return (!parent.isShowSeriesName() && getSeriesPoint() != null);
    }

    /**
     * render data label
     */
    public void renderOverlay(ChartPainter painter) {

        // apply resolved text style and render here.
        textRenderer.setEndOffset(computeDefaultFont());
        // This uses the live lookup, not the cached fontSize. applyFormat scales the cached
        // fontSize and writes the result back into the model.
        textRenderer.setStartOffset(computeFontSize());
        // apply zoom for data label font.
        textRenderer.setLineSpacing(painter.getZoom());
        // The text must be laid out into the bounds before the painter draws the layout.
        textLayout.drawText(textRenderer, getBounds());
        // draw text layout - object is accounted for in bounds
        painter.drawTextLayout(textLayout, getBounds());
    }

    public Rectangle getBounds() {
        return bounds4;
    }

    public void setBounds2(Rectangle r) {
        // The rectangle's values are copied, so later changes to the caller's rectangle do not
        // move this label.
        bounds4.setBounds(r);
    }

    public void applyFormat(TextFormatTable attrs, float zoom) {
        if (!isEnabled()) {
            return;
        }

        // This writes into the point's own record even when the series name is shown. A point
        // without a record leaves the model unchanged.
        ChartExtra extra = getSeriesPoint();

        // update formatting
        if (extra != null) {
            if (extra.getSeries() != null) {
                if (null != extra.getSeries().getIndex()) {
                    extra.getSeries().getIndex().setIndex(attrs.scale(getShort(), zoom));
                }
            }
        }
    }

    /**
     * Resolve the model that holds the appropriate info
     * to target for this series entry.
     */
    public ChartExtra getSeriesPoint() {
        SeriesEntry point = (SeriesEntry)getModel();
        SheetDocument doc = point.getDoc();

        SeriesLabelView parent = (SeriesLabelView)getParentView().getParentView();
        // In style 0, every point resolves to the record found with -1 instead of its own index.
        if (parent.getStyle() == 0) {
            return doc.findDataLabel(-1);
        }

        return doc.findDataLabel(point.getIndex());
    }

    public short getShort() {
        return fontSize;
    }

    public void onClear() {
        objectId = -1;
    }

    public byte getType() {
        return 11;
    }

    public void setShort(short size) {
        fontSize = size;
    }

    /**
     * This uses the same three-step fallback as computeFontSize, reading the enabled flag instead
     * of the size.
     */
    public boolean isEnabled() {
        SeriesDocument2 series = null;
        IndexRec index = null;

        // first check in my associated series.
        if (isSourceCellPresent()) {
            series = getSeriesPoint().getSeries();
            if (series != null) {
                index = series.getIndex();
                if (index != null) {
                    return index.isEnabled();
                }
            }
        }

        // then check series root
        if (series == null || index == null) {
            // refer to series root instead
            ChartElementView parent = getParentView().getParentView();
            ChartRoot root = (ChartRoot)parent.getModel();
            series = root.getSeries();

            if (series != null) {
                index = series.getIndex();
                if (index != null) {
                    return index.isEnabled();
                }
            }
        }

        // last - then view of chart
        if (series == null || index == null) {
            // report back default chart value
            index = getRootView().getModel().getIndex();
        }

        return index.isEnabled();
    }
}
