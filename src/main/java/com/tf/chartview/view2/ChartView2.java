/*
 * Declares what a chart view exposes to its collaborators: the painter that draws it, the chart
 * body and series model it shows, the resize tracker, formatting tables, a formula parser and the
 * backing calc document. It also covers refreshing and resetting the view, plus int-keyed lookups
 * of values and labels. Only the contract is given here, so behaviour such as caching under
 * forceRefresh is up to each implementation.
 */
package com.tf.chartview.view2;

import com.tf.ccdoc.CalcDocument;
import com.tf.ccformula.FormulaParser;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.view2.layout.ResizeTracker;
import com.tf.xcom.ccformat.format.ColorTable;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormatTable;

public interface ChartView2 {

    public ChartPainter getWriter();

    public ChartBody getDocument();

    public void setDocument(ChartBody document);

    public SeriesDocument2 getModel();

    public SeriesGroupView getViewFormat();

    public ResizeTracker getLayoutInfo();

    /**
     * Go by the return types here: the number-format getter yields a TextFormatTable, the
     * date-format getter a StyleTable and the text-format getter a ColorTable.
     */
    public TextFormatTable getNumberFormat();

    public StyleTable getDateFormat();

    public ColorTable getTextFormat();

    public boolean isDirty();

    public FormulaParser getFormula();

    public boolean isEnabled();

    public boolean isFitted();

    public byte getItemType();

    public CalcDocument getCcDoc();

    public void setCcDoc(CalcDocument newCcDoc);

    public void refresh();

    public void refreshElement(ChartElementView handler);

    public void reset();

    public String formatValue(int valueKey, boolean forceRefresh);

    public String[] formatLabels(int labelKey, boolean forceRefresh);

    public Double[] getValues(int valueKey);

    public Double[] getValueRange(int rangeKey);

    public Double[] getSeriesValues(int selector, boolean firstOnly);

    public short readShort(byte[] data, int start);

    public int getFormatIndex(int seriesIndex, int valueIndex);
}
