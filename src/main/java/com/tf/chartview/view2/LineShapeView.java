/*
 * Axis line view: stores one line segment, renders it with the document's line format and, for
 * radar charts, a set of spokes rotated evenly around the line's start point. Render, hit test and
 * selection drawing share the same spoke arithmetic, taken from the SeriesView three levels up and
 * the parent's height. The parent must be an AxisView whose shouldDraw gates both rendering and
 * hit testing.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.view2.util.ChartMath;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class LineShapeView extends ChartElementView{
    
    /**
     * Bounds are recomputed from this line by setLine, so change it only through that method.
     */
    private Line2D line = new Line2D.Double();
    
    public LineShapeView(ChartModelBase model, ChartElementView  parentView) {
        super(model, parentView);
    }

    /**
     * Euclidean length truncated to int, e.g. (0, 0) to (3, 4) gives 5, and a length of 4.9 gives
     * 4.
     */
    public int getLength(){
        return (int)Math.sqrt((line.getX1() - line.getX2())*(line.getX1() - line.getX2()) 
                    + (line.getY1() - line.getY2())*(line.getY1() - line.getY2()));
    }
        
    public void renderOverlay(ChartPainter painter){
        AxisView axisView = (AxisView)getParentView();
        if(!axisView.shouldDraw()){
            return;
        }
        
        ChartDocument cBlock = (ChartDocument)getModel();
        LineFormatRec lineRec = cBlock.getTitleText();
        
        // Zero width and colour index 0 are set before the fill record, so all styling comes from
        // the record.
        painter.setStrokeWidth((short)0);
        painter.setLineColorIndex(0);
        painter.setFillRecord(lineRec);
        painter.fillShapeWithPattern(line);
        
        if(isRadialGuideEnabled()){
            renderRadialGuides(painter);
        }
    }
    
    private void renderRadialGuides(ChartPainter painter){
        // The grandparent of the parent must be a SeriesView, or this cast fails.
        SeriesView seriesView = (SeriesView)getParentView().getParentView().getParentView();
        int numOfCircle = seriesView.getMaxLevel();
        // With a max level of 5 the step is 72 degrees and spokes sit at 72, 144, 216 and 288; the
        // loop starts at 1 because the line itself is the 0-degree spoke. A level of 0 or 1 draws
        // no spokes.
        double intervalAngle = 360.0/numOfCircle;
        double angle;
        // Every spoke uses the parent axis view's height as its radius.
        int radius = getParentView().getBounds2().height;
        
        Point2D rotatedPoint;
        
         for(int i=1; i<numOfCircle; i++){
            angle = intervalAngle*i;
            rotatedPoint = ChartMath.rotatePoint(angle, line.getP2(), radius);
            painter.drawLine(line.getP1(), rotatedPoint);
        }
    }
    
    private boolean isRadialGuideEnabled(){
        SeriesView seriesView = (SeriesView)getParentView().getParentView().getParentView();
        return seriesView.isRadar();
    }
    
    public void setLine(double x1, double y1, double x2, double y2){
        line.setLine(x1, y1, x2, y2);
        // The bounds become the integer box enclosing the segment.
        setBounds(line.getBounds());
    }
    
    public Point2D getStartPoint(){
        return line.getP1();
    }
    
    public Point2D getEndPoint(){
        return line.getP2();
    }
    
    public ChartElementView hitTest(int x, int y){
        
        AxisView axisView = (AxisView)getParentView();
        if(!axisView.shouldDraw()){
            return null;
        }
       
        // Accepts points whose squared distance to the segment is at most 1, i.e. within one unit.
        if(line.ptSegDistSq(x, y)<=1){
            return this;
        }
        
        if(isRadialGuideEnabled()){
            SeriesView seriesView = (SeriesView)getParentView().getParentView().getParentView();
            int numOfCircle = seriesView.getMaxLevel();
            double intervalAngle = 360.0/numOfCircle;
            double angle;
            int radius = getParentView().getBounds2().height;
            
            Point2D rotatedPoint;
            
            // Tests the same spokes render draws, so what is hit matches what is drawn.
            for(int i=1; i<numOfCircle; i++){
                angle = intervalAngle*i;
                rotatedPoint = ChartMath.rotatePoint(angle, line.getP2(), radius);
                if(Line2D.ptSegDistSq(line.getP1().getX()
                        , line.getP1().getY()
                        , rotatedPoint.getX()
                        , rotatedPoint.getY()
                        , x 
                        , y) <= 1){
                    return this;
                }
            }
        }
        
        return null;
    }
    
    public byte getType(){
        // Fixed view type code for this class.
        return 9;
    }
    
    public void draw(ChartPainter painter , ChartItemSelection chartItemSelection){
        
        int x = getAbsoluteX();
        int y = getAbsoluteY();
        painter.translate(x, y);
        
        // Handles mark both ends; the radar branch below adds a point at each spoke tip.
        painter.drawHandle(line.getX1(), line.getY1());
        painter.drawHandle(line.getX2(), line.getY2());
        
        if(isRadialGuideEnabled()){
            SeriesView seriesView = (SeriesView)getParentView().getParentView().getParentView();
            int numOfCircle = seriesView.getMaxLevel();
            double intervalAngle = 360.0/numOfCircle;
            double angle;
            int radius = getParentView().getBounds2().height;
            
            Point2D rotatedPoint;
            
            for(int i=1; i<numOfCircle; i++){
                angle = intervalAngle*i;
                rotatedPoint = ChartMath.rotatePoint(angle, line.getP2(), radius);
                painter.drawPoint(rotatedPoint);
            }
        }
        
        painter.translate(-x, -y);
    }
}
