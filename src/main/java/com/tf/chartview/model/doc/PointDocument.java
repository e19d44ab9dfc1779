/*
 * Bundles a point's count record, line format and area format, all created up front, with an
 * optional shape record for its label. ChartDocument2 holds two of these for its up and down bars.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.CountRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;

public class PointDocument extends ChartModelBase {
    
    private CountRecord pointInfo = new CountRecord();
    
    private LineFormatRec pointFormat = new LineFormatRec();
    
    private AreaFormatRec pointMarker = new AreaFormatRec();
    
    /**
     * The only part left null by default. clone copies it only when it is set.
     */
    private ShapeRecord pointLabel;
    
    public PointDocument(){
    }
        
    public final void setPointInfo(CountRecord value){
        pointInfo = value;
    }
    public final CountRecord getPointInfo(){
        return pointInfo;
    }
    
    public final void setPointFormat(LineFormatRec value){
        pointFormat = value;
    }
    public final LineFormatRec getPointFormat(){
        return pointFormat;
    }
        
    public final void setPointMarker(AreaFormatRec value){
        pointMarker = value;
    }
    public final AreaFormatRec getPointMarker(){
        return pointMarker;
    }

    /**
     * The three eagerly created records are cloned without null checks, so setting any of them to
     * null makes this throw NullPointerException. The label is cloned only when present, and the
     * copy keeps null otherwise.
     */
    public Object clone() {
        PointDocument obj = new PointDocument();
        
        obj.pointInfo = (CountRecord)pointInfo.clone();
        obj.pointFormat = (LineFormatRec)pointFormat.clone();
        obj.pointMarker = (AreaFormatRec)pointMarker.clone();
        
        if(pointLabel != null){
            obj.pointLabel = (ShapeRecord)pointLabel.clone();
        }

        return obj;
    }	
    
    public ShapeRecord getPointLabel() {
		return pointLabel;
	}
    
    public void setPointLabel(ShapeRecord pointLabel) {
		this.pointLabel = pointLabel;
	}
}
