/*
 * Holds a title border record, created along with the object, and an optional series document that
 * starts as null; clone builds a new instance and fills it with copies of both.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.BorderRec;

public class ChartExtra extends ChartModelBase { 

    private BorderRec title = new BorderRec();

    private SeriesDocument2 series;

    /**
     * @param title the title to set
     */
    public final void setTitle(BorderRec title) {
        this.title = title;
    }

    /** 
     * @return the title
     */
    public final BorderRec getTitle() {
        return this.title;
    }

    /**
     * @param series the series to set
     */
    public final void setSeries(SeriesDocument2 series) {
        this.series = series;
    }

    /** 
     * @return the series
     */
    public final SeriesDocument2 getSeries() {
        return this.series;
    }
    
    @Override
    public Object clone() {
        ChartExtra ret = new ChartExtra();
        
        // Requires a non-null title, since it is cloned here without a check.
        ret.title = (BorderRec) title.clone();
        
        // A null series stays null in the copy.
        if (this.series != null)
            ret.series = (SeriesDocument2) series.clone();
            
        return ret;
    }
}
