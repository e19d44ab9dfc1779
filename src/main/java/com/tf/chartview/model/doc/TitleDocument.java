/*
 * Pairs a title record with a ChartRoot format, creates both at construction, and clones them
 * together.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.OptionsRecord2;

public class TitleDocument extends ChartModelBase {
    
    private OptionsRecord2 title;
    
    private ChartRoot titleFormat = new ChartRoot();
    
    public TitleDocument(){
        title = new OptionsRecord2();
    }
    
    public final void setTitle(OptionsRecord2 value){
        title = value;
    }
    
    public final OptionsRecord2 getTitle(){
        return title;
    }
    
    public final void setTitleFormat(ChartRoot value){
        titleFormat = value;
    }
    
    public final ChartRoot getTitleFormat(){
        return titleFormat;
    }    
    
    /**
     * Both parts are cloned without null checks, so a null passed to either setter makes this
     * throw NullPointerException.
     */
    public Object clone() {
        TitleDocument obj = new TitleDocument();
        
        obj.title = (OptionsRecord2)title.clone();
        obj.titleFormat = (ChartRoot)titleFormat.clone();
        
        return obj;
    }
}
