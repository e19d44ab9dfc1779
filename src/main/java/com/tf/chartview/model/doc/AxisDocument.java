/*
 * Holds an axis's settings record and outline document. Both are created up front, so neither
 * starts null, and clone copies each of them.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.IndexRecord2;

public class AxisDocument extends ChartModelBase{

    private IndexRecord2 axisSettings = new IndexRecord2();
    
    private SeriesDocument2 axisOutline = new SeriesDocument2();

    
    public AxisDocument(){
    }
    
    public final void setAxisSettings(IndexRecord2 value){
        axisSettings = value;
    }
    public final IndexRecord2 getAxisSettings(){
        return axisSettings;
    }
        
    public final void setAxisOutline(SeriesDocument2 value){
    	axisOutline = value;
    }
    public final SeriesDocument2 getAxisOutline(){
        return axisOutline;
    }
   
    /**
     * Deep copy. Both parts are cloned without a null check, so passing null to either setter
     * makes this throw NullPointerException.
     */
    public Object clone() {
        AxisDocument obj = new AxisDocument();
        
        obj.axisSettings = (IndexRecord2)axisSettings.clone();
        obj.axisOutline = (SeriesDocument2)axisOutline.clone();

        return obj;
    }	
}
