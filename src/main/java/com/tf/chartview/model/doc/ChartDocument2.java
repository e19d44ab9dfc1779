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
    
    private DataBlockRecord header;
    
    private OptionsRec background;
    
    private LayoutRecord frame;

    private PointFlagsRecord title;
    
    private ScaleRecord legend;
    
    private ErrorBarRec plotArea;
    
    private StateRecord axisGroup;
    
    private OptionsRecord gridlines;
    
    private MarkerRec surface;
    
    private StyleRecord dataLabels;
    private ByteArrayRecord markers;
    private DataLabelRec trendlines;
    private ChartRoot errorBars;
    private ShortArrayRecord dataTable;
    private PointDocument upDown;
    private PointDocument hiLo;
    
    private ValueRecord floor;
    private LineFormatRec sideWall;
    private ValueRecord backWall;
    private LineFormatRec shadow;
    private ValueRecord depthWall;
    private LineFormatRec bottomWall;
    
    private transient byte state = 0;
    private transient boolean visible = false;
    
    private SeriesDocument plotOptions;
    private AxisDocument primaryAxes;
    private AxisDocument secondaryAxes;
    private LegendDocument extra;
    
    public ChartDocument2(){
        header = new DataBlockRecord();
    }
    
    public final void setHeader(DataBlockRecord newValue){
        header = newValue;
    }
    
    public final DataBlockRecord getHeader(){
        return header;
    }
    
    public final void setBackground(OptionsRec newValue){
        background = newValue;
    }
    
    public final OptionsRec getBackground(){
        return background;
    }
    
    public final void setFrame(LayoutRecord newValue){
        frame = newValue;
    }
    
    public final LayoutRecord getFrame(){
        return frame;
    }
    
    public final void setTitle(PointFlagsRecord newValue){
        title = newValue;
    }
    
    public final PointFlagsRecord getTitle(){
        return title;
    }
    
    public final void setLegend(ScaleRecord newValue){
        legend = newValue;
    }
    
    public final ScaleRecord getLegend(){
        return legend;
    }
    
    public final void setPlotArea(ErrorBarRec newValue){
        plotArea = newValue;
    }
    
    public final ErrorBarRec getPlotArea(){
        return plotArea;
    }
    
    public final void setAxisGroup(StateRecord newValue){
        axisGroup = newValue;
    }
    
    public final StateRecord getAxisGroup(){
        return axisGroup;
    }
    
    public final void setGridlines(OptionsRecord newValue){
        gridlines = newValue;
    }
    
    public final OptionsRecord getGridlines(){
        return gridlines;
    }
    
    public final void setSurface(MarkerRec newValue){
        surface = newValue;
    }
    
    public final MarkerRec getSurface(){
        return surface;
    }
    
    public final void setDataLabels(StyleRecord newValue){
        dataLabels = newValue;
    }
    
    public final StyleRecord getDataLabels(){
        return dataLabels;
    }
    
    public final void setMarkers(ByteArrayRecord newValue){
        markers = newValue;
    }
    
    public final ByteArrayRecord getMarkers(){
        return markers;
    }
    
    public final void setTrendlines(DataLabelRec newValue){
        trendlines = newValue;
    }
    
    public final DataLabelRec getTrendlines(){
        return trendlines;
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
    
    public final void setUpDown(PointDocument newValue){
        upDown = newValue;
    }
    
    public final PointDocument getUpDown(){
        return upDown;
    }
    
    public final void setHiLo(PointDocument newValue){
        hiLo = newValue;
    }
    
    public final PointDocument getHiLo(){
        return hiLo;
    }
    
    public final void setFloor(ValueRecord newValue){
        floor = newValue;
    }
    
    public final ValueRecord getFloor(){
        return floor;
    }
    
    public final void setSideWall(LineFormatRec newValue){
        sideWall = newValue;
    }
    
    public final LineFormatRec getSideWall(){
        return sideWall;
    }
    
    public final void setBackWall(ValueRecord newValue){
        backWall = newValue;
    }
    
    public final ValueRecord getBackWall(){
        return backWall;
    }

    public final void setShadow(LineFormatRec newValue){
        shadow = newValue;
    }
    
    public final LineFormatRec getShadow(){
        return shadow;
    }
    
    public final void setDepthWall(ValueRecord newValue){
        depthWall = newValue;
    }
    
    public final ValueRecord getDepthWall(){
        return depthWall;
    }

    public final void setBottomWall(LineFormatRec newValue){
        bottomWall = newValue;
    }
    
    public final LineFormatRec getBottomWall(){
        return bottomWall;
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
    
    public final void setState(byte newValue){
        state = newValue;
    }
    
    public final byte getState(){
        return state;
    }
    
    public final void setVisible(boolean newValue){
        visible = newValue;
    }
    
    public final boolean isVisible(){
        return visible;
    }

    public Object clone() {
        ChartDocument2 obj = new ChartDocument2();
        
        obj.header = (DataBlockRecord)header.clone();
        if(background != null){
            obj.background = (OptionsRec)background.clone();
        } 
        if(frame != null){
            obj.frame = (LayoutRecord)frame.clone();
        } 
        if(title != null){
            obj.title = (PointFlagsRecord)title.clone();
        } 
        if(legend != null){
            obj.legend = (ScaleRecord)legend.clone();
        } 
        if(plotArea != null){
            obj.plotArea = (ErrorBarRec)plotArea.clone();
        } 
        if(axisGroup != null){
            obj.axisGroup = (StateRecord)axisGroup.clone();
        } 
        if(gridlines != null){
            obj.gridlines = (OptionsRecord)gridlines.clone();
        } 
        if(surface != null){
            obj.surface = (MarkerRec)surface.clone();
        } 
        
        if(dataLabels != null){
            obj.dataLabels = (StyleRecord)dataLabels.clone();
        } 
        if(markers != null){
            obj.markers = (ByteArrayRecord)markers.clone();
        } 
        if(trendlines != null){
            obj.trendlines = (DataLabelRec)trendlines.clone();
        } 
        if(errorBars != null){
            obj.errorBars = (ChartRoot)errorBars.clone();
        } 
        if(dataTable != null){
            obj.dataTable = (ShortArrayRecord)dataTable.clone();
        } 
        if(upDown != null){
            obj.upDown = (PointDocument)upDown.clone();
        } 
        if(hiLo != null){
            obj.hiLo = (PointDocument)hiLo.clone();
        }
         
        if(depthWall != null){
            obj.depthWall = (ValueRecord)depthWall.clone();
        }
        if(bottomWall != null){
            obj.bottomWall = (LineFormatRec)bottomWall.clone();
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
        
        if(floor != null){
            obj.floor = (ValueRecord)floor.clone();
        }
        if(sideWall != null){
            obj.sideWall = (LineFormatRec)sideWall.clone();
        }
        if(backWall != null){
            obj.backWall = (ValueRecord)backWall.clone();
        }
        if(shadow != null){
            obj.shadow = (LineFormatRec)shadow.clone();
        }
        
        if(extra != null){
            obj.extra = (LegendDocument)extra.clone();
        }
        
        obj.state = state;
        obj.visible = visible;

        return obj;
    }
    
    public LegendDocument getExtra() {
        return extra;
    }
    
    public void setExtra(LegendDocument extra) {
        this.extra = extra;
    }
}
