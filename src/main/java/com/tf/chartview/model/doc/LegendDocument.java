/*
 * Holds a legend-related bundle: a format record created up front, a list of entry records, and
 * optional records, an outline and a primary axis. hasLegend reports only whether legendInfo is
 * set. clone fills a fresh instance with clones of chartInfo, every entry and each optional part
 * that is set.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.ChartTextRecord;
import com.tf.chartview.model.rec.DataLabelRecord;
import com.tf.chartview.model.rec.DropLinesRecord;
import com.tf.chartview.model.rec.ErrorBarRecord;
import com.tf.chartview.model.rec.GelFrameRec;
import com.tf.chartview.model.rec.SeriesFormatRecord;
import com.tf.chartview.model.rec.TrendlineRecord;

import java.util.ArrayList;

public class LegendDocument extends ChartModelBase {
    
    private SeriesFormatRecord chartInfo = new SeriesFormatRecord();
    
    /**
     * Raw list read back as DropLinesRecord by getEntry and clone; any other element type causes a
     * ClassCastException there.
     */
    private ArrayList entries;
    
    private TrendlineRecord legendInfo;
    
    private DataLabelRecord layoutInfo;

    private ChartTextRecord textFormat;

    /** Not copied by {@link #clone()}. */
    private GelFrameRec textOptions;
    
    private ErrorBarRecord plotInfo;

    private SeriesDocument2 outline;
    
    private AxisDocument primaryAxis;
        
    public LegendDocument(){
        entries = new ArrayList();
    }
    
    /**
     * True exactly when legendInfo is non-null; no other part affects the result.
     */
    public boolean hasLegend() {
    	return legendInfo != null;
    }
    
    /**
     * The copy starts with its constructor-made chartInfo and an empty entries list. When this
     * object's chartInfo is null, the copy keeps its own new default record rather than null.
     */
    public Object clone() {
        LegendDocument obj = new LegendDocument();
        
        if(chartInfo != null){
            obj.chartInfo = (SeriesFormatRecord)chartInfo.clone();
        }
        
        // Each entry is cloned through getEntry and appended, so entries keep their order in the
        // copy.
        if(entries.size() > 0){
            int size = entries.size();
            for(int i=0; i<size; i++){
                obj.addEntry((DropLinesRecord)getEntry(i).clone());
            }
        }
        
        if(legendInfo != null){
            obj.legendInfo = (TrendlineRecord)legendInfo.clone();
        }
        
        if(layoutInfo != null){
            obj.layoutInfo = (DataLabelRecord)layoutInfo.clone();
        }
        
        if(textFormat != null){
            obj.textFormat = (ChartTextRecord)textFormat.clone();
        }
        
        if(plotInfo != null){
            obj.plotInfo = (ErrorBarRecord)plotInfo.clone();
        }
        
        if(outline != null){
            obj.outline = (SeriesDocument2)outline.clone();
        }

        if(primaryAxis != null){
            obj.primaryAxis = (AxisDocument)primaryAxis.clone();
        }
        
        return obj;
    }
    
    /**
     * Appends without any null or duplicate check.
     */
    public void addEntry(DropLinesRecord value){
        entries.add(value);
    }
    public DropLinesRecord getEntry(int index){
        return (DropLinesRecord)entries.get(index);
    }
       
    
    public ChartTextRecord getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(ChartTextRecord textFormat) {
        this.textFormat = textFormat;
    }

    public SeriesFormatRecord getChartInfo() {
        return chartInfo;
    }
    public void setChartInfo(SeriesFormatRecord chartInfo) {
        this.chartInfo = chartInfo;
    }
    public ArrayList getEntries() {
        return entries;
    }
    /**
     * Replaces the list itself. addEntry, getEntry and clone then work on the caller's list, which
     * must not be null.
     */
    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }
    public DataLabelRecord getLayoutInfo() {
        return layoutInfo;
    }
    public void setLayoutInfo(DataLabelRecord layoutInfo) {
        this.layoutInfo = layoutInfo;
    }
    public ErrorBarRecord getPlotInfo() {
        return plotInfo;
    }
    public void setPlotInfo(ErrorBarRecord plotInfo) {
        this.plotInfo = plotInfo;
    }
    public TrendlineRecord getLegendInfo() {
        return legendInfo;
    }
    public void setLegendInfo(TrendlineRecord legendInfo) {
        this.legendInfo = legendInfo;
    }
	public AxisDocument getPrimaryAxis() {
		return primaryAxis;
	}
	public void setPrimaryAxis(AxisDocument primaryAxis) {
		this.primaryAxis = primaryAxis;
	}
	public SeriesDocument2 getOutline() {
		return outline;
	}
	public void setOutline(SeriesDocument2 value) {
		outline = value;
	}
    public GelFrameRec getTextOptions() {
        return textOptions;
    }
    public void setTextOptions(GelFrameRec textOptions) {
        this.textOptions = textOptions;
    }
}
