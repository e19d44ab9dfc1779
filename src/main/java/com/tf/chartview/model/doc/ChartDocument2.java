/*
 * Groups the records and sub-documents for one chart group: per-type option records, three kinds
 * of line (drop, high-low and series), up and down bar points, plot options, primary and secondary
 * axes and an extra legend document. The constructor creates only the header; every other
 * reference starts null until its setter runs. A byte state and a 3D flag travel with these parts.
 * When ChartSet holds exactly one item, it reports that item's state as the chart type, and it
 * reads the first item's 3D flag. clone builds a fresh instance and fills it with a clone of each
 * part that is set.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.ByteArrayRecord;
import com.tf.chartview.model.rec.DataBlockRecord;
import com.tf.chartview.model.rec.DataLabelRec;
import com.tf.chartview.model.rec.ErrorBarRec;
import com.tf.chartview.model.rec.LayoutRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.MarkerRec;
import com.tf.chartview.model.rec.OptionsRec;
import com.tf.chartview.model.rec.OptionsRecord;
import com.tf.chartview.model.rec.PointFlagsRecord;
import com.tf.chartview.model.rec.ScaleRecord;
import com.tf.chartview.model.rec.ShortArrayRecord;
import com.tf.chartview.model.rec.StateRecord;
import com.tf.chartview.model.rec.StyleRecord;
import com.tf.chartview.model.rec.ValueRecord;

public class ChartDocument2 extends ChartModelBase {
    
    /**
     * This is the only part created eagerly. clone copies it without a null check, so it must stay
     * non-null.
     */
    private DataBlockRecord header;
    
    /**
     * The fields from area through surface are optional per-type records, each null until set.
     * Their types do not follow their names, so go by the declared type.
     */
    private OptionsRec area;
    
    private LayoutRecord bar;

    private PointFlagsRecord scatter;
    
    private ScaleRecord pie;
    
    private ErrorBarRec line;
    
    private StateRecord radar;
    
    private OptionsRecord radarArea;
    
    private MarkerRec surface;
    
    private StyleRecord bopPop;
    private ByteArrayRecord bopPopCustom;
    private DataLabelRec chart3d;
    private ChartRoot errorBars;
    private ShortArrayRecord dataTable;
    private PointDocument upBars;
    private PointDocument downBars;
    
    /**
     * Each line kind is stored as a value record plus a line format record. The two are set and
     * cloned independently, so either can be present without the other.
     */
    private ValueRecord dropLines;
    private LineFormatRec dropLinesFormat;
    private ValueRecord hiLoLines;
    private LineFormatRec hiLoLinesFormat;
    private ValueRecord seriesLines;
    private LineFormatRec seriesLinesFormat;
    
    /**
     * Transient, so Java serialization skips state and threeD. clone still copies both explicitly
     * at its end.
     */
    private transient byte state = 0;
    private transient boolean threeD = false;
    
    /**
     * These four fields are whole sub-documents rather than records, and each is cloned through
     * its own clone method.
     */
    private SeriesDocument plotOptions;
    private AxisDocument primaryAxes;
    private AxisDocument secondaryAxes;
    private LegendDocument extra;
    
    /**
     * Leaves every part except the header null, so callers of the getters must handle null.
     */
    public ChartDocument2(){
        header = new DataBlockRecord();
    }
    
    public final void setHeader(DataBlockRecord newValue){
        header = newValue;
    }
    
    public final DataBlockRecord getHeader(){
        return header;
    }
    
    public final void setArea(OptionsRec newValue){
        area = newValue;
    }
    
    public final OptionsRec getArea(){
        return area;
    }
    
    public final void setBar(LayoutRecord newValue){
        bar = newValue;
    }
    
    public final LayoutRecord getBar(){
        return bar;
    }
    
    public final void setScatter(PointFlagsRecord newValue){
        scatter = newValue;
    }
    
    public final PointFlagsRecord getScatter(){
        return scatter;
    }
    
    public final void setPie(ScaleRecord newValue){
        pie = newValue;
    }
    
    public final ScaleRecord getPie(){
        return pie;
    }
    
    public final void setLine(ErrorBarRec newValue){
        line = newValue;
    }
    
    public final ErrorBarRec getLine(){
        return line;
    }
    
    public final void setRadar(StateRecord newValue){
        radar = newValue;
    }
    
    public final StateRecord getRadar(){
        return radar;
    }
    
    public final void setRadarArea(OptionsRecord newValue){
        radarArea = newValue;
    }
    
    public final OptionsRecord getRadarArea(){
        return radarArea;
    }
    
    public final void setSurface(MarkerRec newValue){
        surface = newValue;
    }
    
    public final MarkerRec getSurface(){
        return surface;
    }
    
    public final void setBopPop(StyleRecord newValue){
        bopPop = newValue;
    }
    
    public final StyleRecord getBopPop(){
        return bopPop;
    }
    
    public final void setBopPopCustom(ByteArrayRecord newValue){
        bopPopCustom = newValue;
    }
    
    public final ByteArrayRecord getBopPopCustom(){
        return bopPopCustom;
    }
    
    public final void setChart3d(DataLabelRec newValue){
        chart3d = newValue;
    }
    
    public final DataLabelRec getChart3d(){
        return chart3d;
    }
    
    public final void setErrorBars(ChartRoot newValue){
        errorBars = newValue;
    }
    
    public final ChartRoot getErrorBars(){
        return errorBars;
    }
    
    public final void setDataTable(ShortArrayRecord newValue){
        dataTable = newValue;
    }
    
    public final ShortArrayRecord getDataTable(){
        return dataTable;
    }
    
    public final void setUpBars(PointDocument newValue){
        upBars = newValue;
    }
    
    public final PointDocument getUpBars(){
        return upBars;
    }
    
    public final void setDownBars(PointDocument newValue){
        downBars = newValue;
    }
    
    public final PointDocument getDownBars(){
        return downBars;
    }
    
    public final void setDropLines(ValueRecord newValue){
        dropLines = newValue;
    }
    
    public final ValueRecord getDropLines(){
        return dropLines;
    }
    
    public final void setDropLinesFormat(LineFormatRec newValue){
        dropLinesFormat = newValue;
    }
    
    public final LineFormatRec getDropLinesFormat(){
        return dropLinesFormat;
    }
    
    public final void setHiLoLines(ValueRecord newValue){
        hiLoLines = newValue;
    }
    
    public final ValueRecord getHiLoLines(){
        return hiLoLines;
    }

    public final void setHiLoLinesFormat(LineFormatRec newValue){
        hiLoLinesFormat = newValue;
    }
    
    public final LineFormatRec getHiLoLinesFormat(){
        return hiLoLinesFormat;
    }
    
    public final void setSeriesLines(ValueRecord newValue){
        seriesLines = newValue;
    }
    
    public final ValueRecord getSeriesLines(){
        return seriesLines;
    }

    public final void setSeriesLinesFormat(LineFormatRec newValue){
        seriesLinesFormat = newValue;
    }
    
    public final LineFormatRec getSeriesLinesFormat(){
        return seriesLinesFormat;
    }    
    
    public final void setPlotOptions(SeriesDocument newValue){
        plotOptions = newValue;
    }
    
    public final SeriesDocument getPlotOptions(){
        return plotOptions;
    }
    
    public final void setPrimaryAxes(AxisDocument newValue){
        primaryAxes = newValue;
    }
    
    public final AxisDocument getPrimaryAxes(){
        return primaryAxes;
    }
    
    public final void setSecondaryAxes(AxisDocument newValue){
        secondaryAxes = newValue;
    }
    
    public final AxisDocument getSecondaryAxes(){
        return secondaryAxes;
    }
    
    /**
     * Stores the byte as given, with no range check. ChartSet.getChartType passes it through
     * unchanged when this is its only item.
     */
    public final void setState(byte newValue){
        state = newValue;
    }
    
    public final byte getState(){
        return state;
    }
    
    public final void set3D(boolean newValue){
        threeD = newValue;
    }
    
    public final boolean is3D(){
        return threeD;
    }

    /**
     * Builds a new instance through the constructor and replaces its fresh header with a clone of
     * this one. A null header set through setHeader makes this throw NullPointerException. Every
     * other reference is cloned only when non-null and otherwise stays null in the copy. Each cast
     * assumes that part's clone returns its own type.
     */
    public Object clone() {
        ChartDocument2 obj = new ChartDocument2();
        
        obj.header = (DataBlockRecord)header.clone();
        if(area != null){
            obj.area = (OptionsRec)area.clone();
        } 
        if(bar != null){
            obj.bar = (LayoutRecord)bar.clone();
        } 
        if(scatter != null){
            obj.scatter = (PointFlagsRecord)scatter.clone();
        } 
        if(pie != null){
            obj.pie = (ScaleRecord)pie.clone();
        } 
        if(line != null){
            obj.line = (ErrorBarRec)line.clone();
        } 
        if(radar != null){
            obj.radar = (StateRecord)radar.clone();
        } 
        if(radarArea != null){
            obj.radarArea = (OptionsRecord)radarArea.clone();
        } 
        if(surface != null){
            obj.surface = (MarkerRec)surface.clone();
        } 
        
        if(bopPop != null){
            obj.bopPop = (StyleRecord)bopPop.clone();
        } 
        if(bopPopCustom != null){
            obj.bopPopCustom = (ByteArrayRecord)bopPopCustom.clone();
        } 
        if(chart3d != null){
            obj.chart3d = (DataLabelRec)chart3d.clone();
        } 
        // errorBars holds a ChartRoot, not a record, but it is copied the same way as the records
        // around it.
        if(errorBars != null){
            obj.errorBars = (ChartRoot)errorBars.clone();
        } 
        if(dataTable != null){
            obj.dataTable = (ShortArrayRecord)dataTable.clone();
        } 
        if(upBars != null){
            obj.upBars = (PointDocument)upBars.clone();
        } 
        if(downBars != null){
            obj.downBars = (PointDocument)downBars.clone();
        }
         
        // The order of these copies does not matter. Each step reads only this object and writes a
        // separate field of the new one.
        if(seriesLines != null){
            obj.seriesLines = (ValueRecord)seriesLines.clone();
        }
        if(seriesLinesFormat != null){
            obj.seriesLinesFormat = (LineFormatRec)seriesLinesFormat.clone();
        }
        
        if(plotOptions != null){
            obj.plotOptions = (SeriesDocument)plotOptions.clone();
        }        
        if(primaryAxes != null){
            obj.primaryAxes = (AxisDocument)primaryAxes.clone();
        }
        if(secondaryAxes != null){
            obj.secondaryAxes = (AxisDocument)secondaryAxes.clone();
        } 
        
        if(dropLines != null){
            obj.dropLines = (ValueRecord)dropLines.clone();
        }
        if(dropLinesFormat != null){
            obj.dropLinesFormat = (LineFormatRec)dropLinesFormat.clone();
        }
        if(hiLoLines != null){
            obj.hiLoLines = (ValueRecord)hiLoLines.clone();
        }
        if(hiLoLinesFormat != null){
            obj.hiLoLinesFormat = (LineFormatRec)hiLoLinesFormat.clone();
        }
        
        // extra is a full legend document, so this copies whatever LegendDocument.clone copies,
        // including its entries and nested axis.
        if(extra != null){
            obj.extra = (LegendDocument)extra.clone();
        }
        
        // Primitives are copied by value. Without these two lines the copy would keep the field
        // defaults, state 0 and threeD false.
        obj.state = state;
        obj.threeD = threeD;

        return obj;
    }
    
    public LegendDocument getExtra() {
        return extra;
    }
    
    public void setExtra(LegendDocument extra) {
        this.extra = extra;
    }
}
