/*
 * Swing component that draws one chart and answers data queries about it. The constructor wraps
 * the ChartBody in a SeriesGroupView, then initialize builds the painter and formula parser over
 * the document's book and creates the layout helpers through overridable factory methods. Size
 * changes go through resize, which records an original size, may rescale for zoom, and calls
 * refresh. Refresh lays out, repaints and rebuilds an optional cached image, which paintComponent
 * draws in place of rendering directly. Series data methods read the model's CellGrid for MODE_ONE
 * records when a grid exists, or evaluate the record's data with the formula parser.
 */
package com.tf.chartview;

import com.tf.calcview.CalcDesktop;
import com.tf.calcview.util.FrameUtil;
import com.tf.ccdoc.CalcDocument;
import com.tf.ccdoc.DocumentFactory;
import com.tf.ccformula.FormulaParser;
import com.tf.chartview.exception.ChartException;
import com.tf.chartview.model.CellGrid;
import com.tf.chartview.model.CellValue;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.ChartItemNames;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.ChartView2;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.layout.ChartLayoutManager;
import com.tf.chartview.view2.layout.LayoutHost;
import com.tf.chartview.view2.layout.ResizeTracker;
import com.tf.chartview.view2.util.ChartLabelUtil;
import com.tf.chartview.view2.util.ChartUtil;
import com.tf.common.awt.GraphicsUtil;
import com.tf.common.debug.DebugLog;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormatTable;
import com.tf.xcom.ccformat.format.ColorTable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 *
 * ChartViewComponent implements a common JComponent for various platform. 
 */
public class ChartViewComponent extends JComponent implements ChartView2 {

    //view and model data
    private ChartEditListener editListener;

    /**
     * Document the chart belongs to; setCcDoc replaces it, and the format getters read its book on
     * each call.
     */
    private CalcDocument sheet;

    /**
     * Root view; its model is the ChartBody that getDocument returns.
     */
    private SeriesGroupView view;

    /**
     * Renders the view and also holds the zoom factor that getZoomFactor and setZoomFactor read
     * and write.
     */
    private ChartPainter painter;

    //util class
    private LayoutHost chartLayout;

    /**
     * Tracks the original size: resize records it once and scales it with the zoom, and setCcDoc
     * clears it when the date system changes.
     */
    private ResizeTracker scaleLayout;

    // Formulas
    private FormulaParser formulaParser;

    /**
     * Read only by resize: while false, each positive resize copies the document's zoom into the
     * painter. It changes only through setInitialized.
     */
    private boolean initialized = false;

    /**
     * Copied from the document in initialize so setCcDoc can tell when a new document uses a
     * different date system.
     */
    private byte dateSystem;
    /**
     * Cached rendering of the chart; null means paintComponent renders directly. Being transient,
     * it is skipped when the component is serialized.
     */
    private transient BufferedImage imageBuffer = null;

    /**
     * Create <code>ChartViewComponent</code> instance.
     */
    public ChartViewComponent() {
        // Builds an empty ChartBody and a new document from DocumentFactory.
        this(new ChartBody(), new DocumentFactory().createDocument());
    }

    /**
     * Creates <code>ChartViewComponent</code> instance. 
     * With given chart body and document. 
     * @param body <code>ChartBody</code> to display
     * @param doc the document the chart belongs to
     */
    public ChartViewComponent(ChartBody body, CalcDocument doc) {
        sheet = doc;
        // The view must exist before initialize, because createChartLayout builds its layout
        // manager around getViewFormat().
        view = new SeriesGroupView(body, null);
        view.setContext(this);
        initialize(body, doc);
    }

    /**
     * Order matters: defaults first, then painter and parser over the document's book, then the
     * two layout helpers, then the date system. Overrides of the factory methods run from the
     * constructor, before any subclass fields are initialized.
     */
    protected void initialize(ChartBody body, CalcDocument doc) {
        applyDefaults();
        
        painter = new ChartPainter (this, doc.getBook());
        
        formulaParser = new FormulaParser(doc.getBook());
        
        chartLayout = createChartLayout();
        scaleLayout = createScaleLayout();
        dateSystem = doc.getDateSystem();
    }
    
    /**
     * Assigns handler.
     */
    public void setHandler(ChartEditListener handler) {
        // Sets the same field as setEditListener, but also lays out the view's children again.
        this.editListener = handler;
        // update the view
        getViewFormat().layoutChildren();
    }

    /**
     * Set default chart component properties suitable for.
     */
    protected void applyDefaults() {
        // Runs first in initialize, before the painter and layout objects exist.
        ChartItemNames.init(this);
    }

    /**
     * Creates chart layout component. 
     */
    protected LayoutHost createChartLayout() {
        // Called from initialize; wraps the view present at that time.
        return new ChartLayoutManager(getViewFormat());
    }

    /**
     * Creates chart scale layout component. 
     */
    protected ResizeTracker createScaleLayout() {
        return new ResizeTracker(this);
    }

    public SeriesGroupView getViewFormat() {
        return view;
    }

    public void setView(SeriesGroupView view) {
        this.view = view;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#setBounds(int, int, int, int)
     */
    public void setBounds(int x, int y, int w, int h) {
        // Routes every bounds change, including those from Swing layout managers, through resize
        // with forced adjustment.
        resize(x, y, w, h, true);
    }

    /**
     * Resizes this component's height, width and location.
     * 
     * @param bForceAdjust
     *            Whether to apply the zoom scale to the new size.
     */
    public void resize(int x, int y, int w, int h, boolean bForceAdjust) {
        // True only when the caller asks for it and the width or height moves by more than one
        // pixel: 400 to 401 does not count, 400 to 402 does.
        boolean bForceChangeScale = //
                (Math.abs(w - getBounds().width) > 1 || Math.abs(h - getBounds().height) > 1) //
                && bForceAdjust;

        // Computed before the uninitialized branch copies the document zoom. A painter zoom of 1.0
        // against a document zoom of 1.5 makes the new size count as a zoom change, so no rescale
        // follows.
        boolean bNewSizeAppliedAsZoom = (getZoomFactor() != getCcDoc().getZoom()); 
        
        // Taken before super.setBounds so the change test can compare the old size with the new
        // one.
        int preW = this.getWidth();
        int preH = this.getHeight();
        // A zero or negative width or height is ignored: bounds, zoom and layout stay as they
        // were.
        if (w > 0 && h > 0) {
            if (!isInitialized()){
                setZoomFactor(getCcDoc().getZoom());
            }
            // remember the original size
            if (!getLayoutInfo().hasOriginalSize()) {
                getLayoutInfo().setOriginalSize(w, h);
            }

            super.setBounds(x, y, w, h);

            // A pure move with the same size stops here, without resizing the view or refreshing.
            if (w != preW || h != preH) {
                getViewFormat().setSize(w, h);
                // rescale only when the zoom has not changed
                if (bForceChangeScale && //
                        !bNewSizeAppliedAsZoom) {
                    // Rescales the layout from the current zoom factor.
                    getLayoutInfo().applyScale(getZoomFactor());
                }
                refresh();
            }
        }
    }

    /**
     * Resizes this component's height, width keeping location of it.
     * 
     * @param w
     * @param h
     * @param bForceAdjust
     *            Whether to apply the zoom scale to the new size.
     */
    public void resizeKeepingOrigin(int w, int h, boolean bForceAdjust) {
        resize(getX(), getY(), w, h, bForceAdjust);
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    protected void paintComponent(Graphics g) {
        // Drops a stale cache first, so a chart that no longer needs the image is rendered fresh
        // instead of from the old buffer.
        if (!isImageNeeded()) {
            clearImage();
        }
        // Also taken when the image is needed but updateImage has not run yet.
        if (imageBuffer == null) {
            paintChart(g);
        } else {
            g.drawImage(imageBuffer, 0, 0, this);
        }
    }

    /**
     * Exceptions are printed and swallowed so a failed render does not escape from painting.
     */
    private void paintChart(Graphics g) {
        try {
            painter.setGraphics(GraphicsUtil.wrap(g));
            // Clips to the component's current size.
            painter.setClipRect(0, 0, getWidth(), getHeight());
            view.render(painter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rendering as paintChart onto any Graphics, but exceptions reach the caller.
     */
    public void paintTo(Graphics g) {
        painter.setGraphics(GraphicsUtil.wrap(g));
        painter.setClipRect(0, 0, getWidth(), getHeight());
        view.render(painter);
    }
    
    public ChartPainter getWriter() {
        return painter;
    }

    /**
     * Returns the axis outline of the chart body's X axis.
     */
    public SeriesDocument2 getModel() {
        return ((ChartBody) getViewFormat().getModel()).getXAxis().getAxisOutline();
    }

    public ChartBody getDocument() {
        return (ChartBody) view.getModel();
    }

    public void setDocument(ChartBody body) {
        view.setModel(body);
    }

    /**
     * Reads the series' depth axis record. A MODE_ONE record reads the grid's SERIES_CATEGORY
     * table through getTertiaryValues when the body has a grid, and a MODE_TWO record with data is
     * evaluated as numbers. Every other case, including MODE_ONE without a grid, gives null.
     */
    public Double[] getValueRange(int seriesId) {
        DataRec rec = getDocument().getSeries(seriesId)
            .getDepthAxis();
        if (rec.getMode() == rec.MODE_ONE && getDocument().getExtraInfo() != null) {
            return getDocument().getExtraInfo().getTertiaryValues(seriesId);
        } else if (rec.getMode() == rec.MODE_TWO && rec.getData() != null) {
            return getFormula().evaluateNumbers(rec.getData());
        }
        return null;
    }

    /**
     * The argument is used as a series id. The choice matches getValueRange, applied to the series
     * axis record and the grid's SERIES_VALUES table.
     */
    public Double[] getValues(int sheetNumber) {
        DataRec rec = getDocument().getSeries(sheetNumber).getSeriesAxis();
        if (rec.getMode() == rec.MODE_ONE && getDocument().getExtraInfo() != null) {
            return getDocument().getExtraInfo().getValues(sheetNumber);
        } else if (rec.getMode() == rec.MODE_TWO && rec.getData() != null) {
            return getFormula().evaluateNumbers(rec.getData());
        }
        return null;
    }

    /**
     * Reads the value axis record. Unlike getValueRange, the formula branch runs for any mode with
     * data, as long as the MODE_ONE grid branch was not taken. If every branch leaves null and
     * defaultValue is set, numbered labels replace it.
     */
    public String[] formatLabels(int seriesId, boolean defaultValue) {
        String[] result = null;
        DataRec rec = getDocument().getSeries(seriesId).getValueAxis();
        if (rec.getMode() == rec.MODE_ONE && getDocument().getExtraInfo() != null) {
            result = getDocument().getExtraInfo().getLabels(seriesId);
        } else if (rec.getData() != null) {
            // How the texts are evaluated depends on whether the book and chart hold binary data.
            boolean isBinaryData = ChartLabelUtil.hasBinaryData(this.getCcDoc().getBook(), getDocument());
            result = getFormula().evaluateTexts(rec.getData(), isBinaryData);
        }
        if (defaultValue && result == null) {
            // Sized by the body's highest series id, so getMaxSeriesId of 3 yields 1, 2 and 3.
            return defaultLabels(getDocument().getMaxSeriesId());
        }
        return result;
    }

    /**
     * @param numSeries the number of labels to create
     * @return the labels "1" to numSeries
     */
    private static String[] defaultLabels(int numSeries) {
        // A count of zero gives an empty array.
        final String results[] = new String[numSeries];
        for (int i = 0; i < numSeries; ++i) {
            results[i] = String.valueOf(i + 1);
        }
        return results;
    }

    /**
     * Same record as formatLabels, but numeric. The grid branch reads getSecondaryValues, which
     * CellGrid takes from its SERIES_LABELS table, and the formula branch passes secondSeries to
     * the parser. There is no default, so the result is null when neither branch applies.
     */
    public Double[] getSeriesValues(int valuesId, boolean secondSeries) {
        DataRec rec = getDocument().getSeries(valuesId).getValueAxis();
        Double[] values = null;
        if (rec.getMode() == rec.MODE_ONE && getDocument().getExtraInfo() != null) {
            values = getDocument().getExtraInfo().getSecondaryValues(valuesId);
        } else if (rec.getData() != null) {
            values = getFormula().evaluateSeriesNumbers(rec.getData(), secondSeries);
        }
        return values;
    }

    public short readShort(byte[] buffer, int pos) {
        return getFormula().readShort(buffer, pos);
    }

    /**
     * Gives 0 when there is no grid or no cell. With ORIENTATION_BY_ROW each series is a row, so
     * seriesIndex 2 and valueIndex 5 read column 5, row 2; any other orientation swaps the two.
     */
    public int getFormatIndex(int seriesIndex, int valueIndex) {
        CellGrid grid = getDocument().getExtraInfo();
        if (grid == null) {
            return 0;
        }
        CellValue cell = grid.getOrientation() == CellGrid.ORIENTATION_BY_ROW
                ? grid.getCell(CellGrid.SERIES_VALUES, valueIndex, seriesIndex)
                : grid.getCell(CellGrid.SERIES_VALUES, seriesIndex, valueIndex);
        return cell == null ? 0 : cell.getStyle();
    }

    /**
     * Picks the series name in order: texts from the category axis record joined by joinStrings,
     * then the data source text, then a generated label if defaultValue is set. Otherwise it
     * returns null, including when the series does not exist.
     */
    public String formatValue(int seriesId, boolean defaultValue) {
        SheetDocument seriesData = getDocument().getSeries(seriesId);
        DataRec designator = seriesData == null ? null : seriesData.getCategoryAxis();
        if (designator != null && designator.getData() != null) {
            boolean isBinaryData = ChartLabelUtil.hasBinaryData(this.getCcDoc().getBook(), getDocument());
            String[] result = getFormula().evaluateTexts(designator.getData(), isBinaryData);
            return joinStrings(result);
        } else if (seriesData != null && seriesData.getDataSource() != null) {
            String label = seriesData.getDataSource().getText();
            return label;
        } else {
            if (defaultValue) {
                return getDefaultLabel(seriesId);
            }
        }
        return null;
    }

    /**
     *
     * @param values formatted string value
     * @return the values joined, each followed by a space
     */
    public static String joinStrings(String[] values) {
        // Null, or a single null or empty entry, gives an empty string. Otherwise each entry gets
        // a trailing space, the last one too, and a null entry appears as "null": {"A","B"} gives
        // "A B ".
        String result = "";
        if (values == null) {
            return result;
        } else if (values.length == 1 && (values[0] == null || values[0].equals(""))) {
            return result;
        }
        for (int i = 0; i < values.length; i++) {
            result += (values[i] + " ");
        }
        return result;
    }

    /**
     * A missing series gets the common name plus the raw id. Otherwise the suffix is the series
     * info's right value plus one, so right 0 gives suffix 1.
     */
    private String getDefaultLabel(int seriesId) {
        SheetDocument seriesData = getDocument().getSeries(seriesId);
        if (seriesData == null) {
            return ChartItemNames.getCommonName2() + seriesId;
        } else {
            return ChartItemNames.getCommonName2() + (seriesData.getChart().getSeriesInfo().getRight() + 1);
        }
    }

    public ResizeTracker getLayoutInfo() {
        return scaleLayout;
    }

    public void setScaleLayout(ResizeTracker layout) {
        this.scaleLayout = layout;
    }

    public LayoutHost getChartLayout() {
        return chartLayout;
    }

    public void setChartLayout(LayoutHost chartLayout) {
        this.chartLayout = chartLayout;
    }

    public CalcDocument getCcDoc() {
        return sheet;
    }

    /**
     * Sets the document; a changed date system clears the original size.
     */
    public void setCcDoc(CalcDocument doc) {        
        // A changed date system clears the original size, so the next positive resize records a
        // new one.
        if (this.getDateSystem() != doc.getDateSystem()){
            this.getLayoutInfo().clearOriginalSize();
            this.setDateSystem(doc.getDateSystem());                                        
        }
        
        this.sheet = doc;
    }

    /**
     *
     * @return the number formatter of the document.
     */
    public TextFormatTable getNumberFormat() {
        // The formatters come from the current document's book on every call, so they follow
        // setCcDoc.
        return getCcDoc().getBook().getNumberFormatter();
    }

    /**
     * 
     * @return the formula parser.
     */
    public FormulaParser getFormula() {        
        return formulaParser;
    }

    /**
     *
     * @return the date formatter of the document.
     */
    public StyleTable getDateFormat() {
        return getCcDoc().getBook().getDateFormatter();
    }

    /**
     *
     * @return the text formatter of the document.
     */
    public ColorTable getTextFormat() {
        return getCcDoc().getBook().getTextFormatter();
    }

    /**
     *
     * @return the doc need saving.
     */
    public boolean isDirty() {
        // Reports the book's modified state, not anything this component tracks.
        return getCcDoc().getBook().getDocumentState().isModified();
    }

    /**
     *
     * @return the parent frame.
     */
    public Frame getParentFrame() {
        // Walks up the parent chain until a Frame is found.
        Component chartComp = this;
        while (chartComp != null && !(chartComp instanceof Frame)) {
            chartComp = chartComp.getParent();
        }

        if (chartComp instanceof Frame) {
            return (Frame) chartComp;
        } else {
            // no frame among the parents: fall back to the main document frame
            return FrameUtil.getFrame(CalcDesktop.getCurrent());
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // Deep-copies only the model: createCopy builds a fresh component on the same document, so
        // the listener and cached image are not carried over. Subclasses can override createCopy
        // to return their own type.
        return createCopy((ChartBody) getDocument().clone());
    }

    protected ChartViewComponent createCopy(ChartBody model) {
        return new ChartViewComponent (model, getCcDoc());
    }

    public byte getItemType() {
        return getViewFormat().getChartKind();
    }

    /**
     * Layout is refreshed only when canRender returns false, that is, for a chart that is not
     * simple series and passes validation. Repainting and rebuilding the image happen in every
     * case.
     */
    public void refresh() {
        if (!canRender()) {
            // layout the children
            getChartLayout().refresh();
        }
        repaint();
        updateImage();
    }
    
    /**
     * True for simple series and for a body that fails validation with a ChartException; false
     * only when validation succeeds.
     */
    private boolean canRender(){
        if (this.getViewFormat().isSimpleSeries()) {
            return true;
        }
        
        try {
            ChartLabelUtil.validateChartDocument(getDocument());
        } catch (ChartException e) {                
            return true;
        }
        return false;
    }
    
    public void refreshElement(ChartElementView element) {
        // before refreshing element, check if the entire chart size is
        // available or not

        if (element == null || this.getBounds().width == 0) {
            // Also skipped before the component has a width, since nothing could be laid out yet.
            DebugLog.debug("::ChartViewComponent can't recalc.");
        } else {
            element.refresh();
            // update all other elements since they might have similar
            // dependencies with the refreshed element
            refresh();
        }
    }

    /**
     * Repaints and rebuilds the image without running layout.
     */
    public void reset() {
        this.repaint();
        updateImage();
    }

    public float getZoomFactor() {
        return getWriter().getZoom();
    }

    public void setZoomFactor(float zoomFactor) {
        getWriter().setZoom(zoomFactor);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Always false in this class.
     */
    public boolean isFitted() {
        return false;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public ChartEditListener getEditListener() {
        return this.editListener;
    }

    /**
     * @param handler the editListener to set
     */
    public void setEditListener(ChartEditListener handler) {
        this.editListener = handler;
    }
    
    /**
     * When the image is needed, allocates a new buffer at the current size on every call and
     * paints the chart into it; otherwise the buffer is dropped.
     */
    private void updateImage() {
        if (isImageNeeded()) {
            allocateImage(getWidth(), getHeight());
        } else {
            clearImage();
        }
        if (imageBuffer != null) {
            paintChart(imageBuffer.getGraphics());
        }
    }
    
    private void allocateImage(int width, int height) {
        // ARGB keeps undrawn areas transparent when the buffer is drawn over the background.
        imageBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
    
    private void clearImage() {
        if (imageBuffer != null) {
            imageBuffer = null;
        }
    }
    
    private boolean isImageNeeded() {
        // The cache is kept only when the view has a model title or any formatting, as ChartUtil
        // decides.
        return ChartUtil.hasModelTitle(getViewFormat()) || ChartUtil.hasAnyFormatting(getViewFormat());
    }

    /**
     * @return the dateSystem
     */
    private byte getDateSystem() {
        return dateSystem;
    }

    /**
     * @param dateSystem the dateSystem to set
     */
    private void setDateSystem(byte dateSystem) {
        this.dateSystem = dateSystem;
    }
}
