/*
 * Series view that draws its shape, when one is set, with line colour and stroke width from extra0
 * and extra1, after clearing the line, fill and pattern records so no record from an earlier view
 * applies.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;

public class ChartSeriesView extends ShapeView{
    
    public ChartSeriesView(ChartModelBase model,ChartElementView  parentView){
        super(model, parentView);
      
    }
    
    public void render(ChartPainter painter){
        if(shape != null){
            painter.setLineColorIndex(getExtra0());
            painter.setStrokeWidth(getExtra1());
            // The null casts choose which setter overload receives null.
            painter.setLineRecord((AreaFormatRec)null);
            painter.setFillRecord((LineFormatRec)null);
            painter.setPatternRecord((ShapeRecord)null);
            ChartPainter.paintWithDefaultStyle(painter.getGraphics(), shape);
            painter.fillShapeWithPattern(shape);
        }
    }    
}
