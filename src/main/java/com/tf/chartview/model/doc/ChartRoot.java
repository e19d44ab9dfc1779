package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.ChartRec;
import com.tf.chartview.model.rec.ExtendedRecord;

/**
 * Top-level chart model. It holds the chart bounds record, a layout record and a series document,
 * which are all created by the constructor, plus an optional chart document.
 */
public class ChartRoot extends ChartModelBase {

    private ChartRec chartRec;

    private ExtendedRecord layout;
    
    private SeriesDocument2 series;
    
    private ChartDocument3 chartDocument;

    /**
     * Initializes a new instance of the ChartRoot class.
     */
    public ChartRoot() {
        this.chartRec = new ChartRec();
        this.layout = new ExtendedRecord();
        // The root layout starts with kind 5 and level 2. SeriesDocument2 gives its own layout
        // kind 2 with the same level.
        this.layout.setKind((short) 5);
        this.layout.setLevel((short) 2);
        // The root always starts with a series document, while ChartExtra starts with none.
        this.series = new SeriesDocument2();
    }

    /**
     * This record specifies the definition of a chart including bounds and other properties.
     * @param chartRec new value of ChartRec
     */
    public final void setChartRec(ChartRec chartRec) {
        this.chartRec = chartRec;
    }

    /**
     * This record specifies the definition of a chart including bounds and other properties.
     * @return ChartRec
     */
    public final ChartRec getChartRec() {
        return this.chartRec;
    }

    
    /**
     * @param layout new value of Layout
     */
    public final void setLayout(ExtendedRecord layout) {
        this.layout = layout;
    }

    /**
     * @return the layout
     */
    public final ExtendedRecord getLayout() {
        return this.layout;
    }

    /**
     * This record specifies the collection of series.
     * @param series new value of Series
     */
    public final void setSeries(SeriesDocument2 series) {
        this.series = series;
    }

    /**
     * This record specifies the collection of series.
     * @return Series
     */
    public final SeriesDocument2 getSeries() {
        return this.series;
    }

    /** 
     * @param chartDocument the chartDocument to set
     */
    public final void setChartDocument(ChartDocument3 chartDocument) {
        this.chartDocument = chartDocument;
    }

    /** 
     * @return the chartDocument
     */
    public final ChartDocument3 getChartDocument() {
        return this.chartDocument;
    }
    
    @Override
    public Object clone() {
        // The constructor's defaults are overwritten with deep copies. chartRec, layout and series
        // must be non-null here. chartDocument may be null and then stays null in the copy.
        ChartRoot ret = new ChartRoot();
        
        ret.chartRec = (ChartRec) chartRec.clone();
        ret.layout = (ExtendedRecord) layout.clone();
        ret.series = (SeriesDocument2) series.clone();
        
        if (this.chartDocument != null)
            ret.chartDocument = (ChartDocument3) chartDocument.clone();
        
        return ret;
    }
}
