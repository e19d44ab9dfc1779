/*
 * Describes one series through an axis position record and a toggle record, both created up front,
 * plus eight optional records. SheetDocument.findSeries matches series by the left value of
 * seriesInfo. SheetDocument.getRowCount reads the right value of its chart document's seriesInfo
 * as the row count. clone always copies the two required records and copies each optional one only
 * when it is set.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.model.rec.AxisPositionRecord;
import com.tf.chartview.model.rec.IndexRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.MarkerOptionsRecord;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.model.rec.StyleFlagsRec;
import com.tf.chartview.model.rec.ToggleRecord;

public class SeriesDocument extends ChartModelBase {
    
    /**
     * Its left value is the id matched by SheetDocument.findSeries, and clone assumes it is
     * non-null.
     */
    private AxisPositionRecord seriesInfo = new AxisPositionRecord();
    
    private ToggleRecord seriesFormat = new ToggleRecord();

    /**
     * Each field from here on starts null and stays null until its setter runs.
     */
    private LineFormatRec seriesLabel;

    private AreaFormatRec markerData;

    private IndexRecord fillData;
    
    private MarkerOptionsRecord borderData;
    
    private AreaFormatRec2 errorData;
    
    private StyleFlagsRec trendData;
    
    private PlacementRecord dataPoints;
    private ShapeRecord formatting;   
    
    public SeriesDocument() {
    }
    
    public final void setSeriesInfo(AxisPositionRecord seriesInfo){
        this.seriesInfo = seriesInfo;
    }
    
    public final AxisPositionRecord getSeriesInfo(){
        return seriesInfo;
    }
    
    public final void setSeriesFormat(ToggleRecord seriesFormat){
        this.seriesFormat = seriesFormat;
    }
    
    public final ToggleRecord getSeriesFormat(){
        return seriesFormat;
    }
    
    public final void setSeriesLabel(LineFormatRec label){
        this.seriesLabel = label;
    }
    
    public final LineFormatRec getSeriesLabel(){
        return seriesLabel;
    }
    
    public final void setMarkerData(AreaFormatRec markerData){
        this.markerData = markerData;
    }
    
    public final AreaFormatRec getMarkerData(){
        return markerData;
    }
    
    public final void setFillData(IndexRecord fillData){
        this.fillData = fillData;
    }
    
    public final IndexRecord getFillData(){
        return fillData;
    }
    
    /**
     * Not final, like the dataPoints and formatting accessors, so a subclass can override it.
     */
    public void setBorderData(MarkerOptionsRecord value) {
		borderData = value;
	}
    
    public final MarkerOptionsRecord getBorderData(){
        return borderData;
    }
    
    public final void setErrorData(AreaFormatRec2 errorData){
        this.errorData = errorData;
    }
    
    public final AreaFormatRec2 getErrorData(){
        return errorData;
    }
    
    public final void setTrendData(StyleFlagsRec trendData){
        this.trendData = trendData;
    }
    
    public final StyleFlagsRec getTrendData(){
        return trendData;
    }
    
    public PlacementRecord getDataPoints() {
		return dataPoints;
	}
    
	public void setDataPoints(PlacementRecord dataPoints) {
		this.dataPoints = dataPoints;
	}
	
    public ShapeRecord getFormatting() {
		return formatting;
	}
    
	public void setFormatting(ShapeRecord formatting) {
		this.formatting = formatting;
	}


    /**
     * seriesInfo and seriesFormat are cloned without checks, so a null set through their setters
     * makes this throw NullPointerException. The eight optional records are copied only when
     * non-null and otherwise stay null in the copy. Copy order does not matter, since each step
     * writes a separate field.
     */
    public Object clone() {
        SeriesDocument obj = new SeriesDocument();
        
        obj.seriesInfo = (AxisPositionRecord)seriesInfo.clone();
        obj.seriesFormat = (ToggleRecord)seriesFormat.clone();
        if(seriesLabel != null) {
            obj.seriesLabel = (LineFormatRec)seriesLabel.clone();
        }
        if(markerData != null) {
            obj.markerData = (AreaFormatRec)markerData.clone();
        }  
        if(fillData != null) {
            obj.fillData = (IndexRecord)fillData.clone();
        }        
        if(borderData != null) {
            obj.borderData = (MarkerOptionsRecord)borderData.clone();
        }
        if(errorData != null) {
            obj.errorData = (AreaFormatRec2)errorData.clone();
        }
        if(trendData != null) {
            obj.trendData = (StyleFlagsRec)trendData.clone();
        }
        if(formatting != null) {
            obj.formatting = (ShapeRecord)formatting.clone();
        }
        if(dataPoints != null) {
            obj.dataPoints = (PlacementRecord)dataPoints.clone();
        }
                
        return obj;
    }
}
