package com.tf.chartview.view2;

import com.tf.ccdoc.CcDocument;
import com.tf.ccformula.Formula;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.view2.layout.ResizeTracker;
import com.tf.xcom.ccformat.format.DateFormatter;
import com.tf.xcom.ccformat.format.NumberFormatter;
import com.tf.xcom.ccformat.format.TextFormatter;

public interface ChartView2 {

    public ChartPainter getWriter();

    public ChartBody getDocument();

    public void setDocument(ChartBody document);

    public SeriesDocument2 getModel();

    public ViewFormat getViewFormat();

    public ResizeTracker getLayoutInfo();

    public NumberFormatter getNumberFormat();

    public DateFormatter getDateFormat();

    public TextFormatter getTextFormat();

    public boolean isDirty();

    public Formula getFormula();

    public boolean isEnabled();

    public byte getItemType();

    public CcDocument getCcDoc();

    public void setCcDoc(CcDocument newCcDoc);

    public void refresh();

    public void setHandler(ChartElementView handler);

    public void reset();

    public String formatValue(int valueKey, boolean forceRefresh);

    public String[] formatLabels(int labelKey, boolean forceRefresh);

    public Double[] getValues(int valueKey);

    public Double[] getValueRange(int rangeKey);

    public Double[] getSeriesValues(int selector, boolean firstOnly);

    public short readShort(byte[] data, int start);
}
