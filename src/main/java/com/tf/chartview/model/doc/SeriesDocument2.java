package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AxisFormatRec;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.ExtendedRecord;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.Point3DRecord;
import com.tf.chartview.model.rec.StringRec;
import com.tf.xcom.cctext.TextRun;

/**
 * Model for one series. chartText, layout and dataRec are created by the constructor and cloned
 * without null checks. Every other member may be null.
 */
public class SeriesDocument2 extends ChartModelBase {
	
   /** text formatting information for the series */
    private AxisFormatRec chartText;

    private ExtendedRecord layout;
    
    /** optional index record, may be null */
    private IndexRec index;
    
    /**
     * Text runs for the series, may be null. They are stored as given and rebuilt run by run in
     * clone.
     */
    private TextRun[] points;
  
    private DataRec dataRec;
    
    /** optional label record, may be null */
    private StringRec label;
    
    /** optional document, may be null */
    private ChartDocument3 document;

    /** optional legend record, may be null */
    private Point3DRecord legend;
    
    /** optional point information, may be null */
    private LegendDocument pointInfo;
    
    /**
     * Initializes a new instance of the SeriesDocument2 class.
     */
    public SeriesDocument2() {
        this.chartText = new AxisFormatRec();
        this.layout = new ExtendedRecord();
        // The series layout starts with kind 2 and level 2, unlike the root layout's kind 5.
        this.layout.setKind((short) 2);
        this.layout.setLevel((short) 2);
        // Kind KIND_ZERO means the DataRec constructor starts its mode at MODE_ONE.
        this.dataRec = new DataRec(DataRec.KIND_ZERO);
    }

    /**
     * @param chartText new value of ChartText
     */
    public final void setChartText(AxisFormatRec chartText) {
        this.chartText = chartText;
    }

    /**
     * @return ChartText
     */
    public final AxisFormatRec getChartText() {
        return this.chartText;
    }

    /**
     * @param layout new value of Layout
     */
    public final void setLayout(ExtendedRecord layout) {
        this.layout = layout;
    }

    /**
     * @return Layout
     */
    public final ExtendedRecord getLayout() {
        return this.layout;
    }
    
    /** 
     * This record specifies the index of the Series.
     * 
     * @param index the index to set
     */
    public final void setIndex(IndexRec index) {
        this.index = index;
    }

    /** 
     * This record specifies the index of the Series.
     * 
     * @return the index
     */
    public final IndexRec getIndex() {
        return this.index;
    }

    /** 
     * @param points the points to set
     */
    public final void setPoints(TextRun[] points) {
        // Stores the caller's array itself, so later changes to that array show in this document.
        this.points = points;
    }

    /** 
     * @return the points
     */
    public final TextRun[] getPoints() {
        return this.points;
    }
    
    /** 
     * @param dataRec the dataRec to set
     */
    public final void setDataRec(DataRec dataRec) {
        this.dataRec = dataRec;
    }

    /** 
     * @return the dataRec
     */
    public final DataRec getDataRec() {
        return this.dataRec;
    }
    
    /** 
     * @param label the label to set
     */
    public final void setLabel(StringRec label) {
        this.label = label;
    }

    /** 
     * @return the label
     */
    public final StringRec getLabel() {
        return this.label;
    }

    /** 
     * @param document the document to set
     */
    public final void setDocument(ChartDocument3 document) {
        this.document = document;
    }

    /** 
     * @return the document
     */
    public final ChartDocument3 getDocument() {
        return this.document;
    }

    /** 
     * This record specifies the legend of the Series.
     * 
     * @param legend the legend to set
     */
    public final void setLegend(Point3DRecord legend) {
        this.legend = legend;
    }

    /** 
     * This record specifies the legend of the Series.
     * 
     * @return the legend
     */
    public final Point3DRecord getLegend() {
        return this.legend;
    }

    /** 
     * @return the pointInfo
     */
    public LegendDocument getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(LegendDocument pointInfo) {
        this.pointInfo = pointInfo;
    }
    
    @Override
    public Object clone() {
        SeriesDocument2 ret = new SeriesDocument2();
        
        ret.chartText = (AxisFormatRec) chartText.clone();
        ret.layout = (ExtendedRecord) layout.clone();
        if (index != null)
            ret.index = (IndexRec) index.clone();
        // Each run is rebuilt from its position and format rather than cloned, so every element
        // must be non-null. A null array stays null.
        if (points != null) {
            ret.points = new TextRun[this.points.length];
            for (int i=0; i<this.points.length; i++) {
                ret.points[i] = new TextRun(points[i].getPosition(),
                                            points[i].getPosition(),
                                            points[i].getFormat()); 
            }           
        }

        ret.dataRec = (DataRec) dataRec.clone();

        if (label != null)
            ret.label = (StringRec) label.clone();
        // The nested document is deep-copied through ChartDocument3.clone, which also copies its
        // optional label and link.
        if (document != null)
            ret.document = (ChartDocument3) document.clone();
        if (legend != null)
            ret.legend = (Point3DRecord) legend.clone();
        if(this.pointInfo != null) {
        	ret.pointInfo = (LegendDocument)this.pointInfo.clone();	
        }
        
        return ret;
    }
}
