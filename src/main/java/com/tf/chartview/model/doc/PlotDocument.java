/*
 * Holds a plot's layout, area and title records, all created up front, plus an optional axis info
 * document. clone copies the three records unconditionally and the axis info only when it is set.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.IntRangeRecord;
import com.tf.chartview.model.rec.RectRecord;
import com.tf.chartview.model.rec.VersionRecord;

public class PlotDocument extends ChartModelBase {
	
	private RectRecord layout = new RectRecord();

	private VersionRecord area = new VersionRecord();
	
	private IntRangeRecord titleInfo = new IntRangeRecord();
	
	/**
	 * The only part that starts null, so callers of getAxisInfo must expect null.
	 */
	private ChartDocument3 axisInfo;
	
	public PlotDocument(){
		super();
	}
	
	public final void setLayout(RectRecord value){
		layout = value;
	}
	
	public final RectRecord getLayout(){
		return layout;
	}
	
	public final void setArea(VersionRecord value){
		area = value;
	}
	
	public final VersionRecord getArea(){
		return area;
	}
	
	public final void setTitleInfo(IntRangeRecord value){
		titleInfo = value;
	}
	
	public final IntRangeRecord getTitleInfo(){
		return titleInfo;
	}
	
	public final void setAxisInfo(ChartDocument3 value){
		axisInfo = value;
	}
	
	public final ChartDocument3 getAxisInfo(){
		return axisInfo;
	}
	

    /**
     * layout, area and titleInfo are cloned without a check, so setting any of them to null makes
     * this throw NullPointerException.
     */
    public Object clone() {
        PlotDocument obj = new PlotDocument();
        
        obj.layout = (RectRecord)layout.clone();
        obj.area = (VersionRecord)area.clone();
        obj.titleInfo = (IntRangeRecord)titleInfo.clone();
        if(axisInfo != null){
        	obj.axisInfo = (ChartDocument3)axisInfo.clone();
        }
        
        return obj;
    }	
}
