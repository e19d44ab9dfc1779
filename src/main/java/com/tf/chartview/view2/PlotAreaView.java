/*
 * Plot area view: when its shape is visible it paints like any ShapeView; when hidden it still
 * strokes the shape with the series label fill record and then clears that record. Nothing is
 * drawn without a shape.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.LineFormatRec;

public class PlotAreaView extends ShapeView{
    
    private boolean visible2 = true;
       
    public PlotAreaView(ChartModelBase model,ChartElementView  parentView){
        super(model, parentView);
    }
    
    public void render(ChartPainter painter){
        // Without a shape there is nothing to fill, so both paths are skipped.
        if(getShape() == null){
            return;
        }
            
        SeriesDocument seriesDoc = (SeriesDocument)getModel();
        
        if(isVisible2() == true){
            super.render(painter);
        }else{
            painter.setLineColorIndex(getExtra0());
            painter.setStrokeWidth(getExtra1());
            
            LineFormatRec fillFmt = seriesDoc.getSeriesLabel();
            painter.setFillRecord(fillFmt);
            painter.fillShapeWithPattern(shape);
            painter.setFillRecord((LineFormatRec)null);
        }
    }
    
    public boolean isVisible2() {
        return visible2;
    }

    public void setVisible2(boolean visible) {
        this.visible2 = visible;
    }

}
