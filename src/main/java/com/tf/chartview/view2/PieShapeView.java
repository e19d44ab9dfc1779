/*
 * Pie slice view holding the slice angles, radius, a shape type code and optional vertex points.
 * render picks line, fill and pattern records from the SeriesDocument model, fills the body and,
 * for most types, a half-transparent overlay, and then resets the records. Whether a shadow is
 * drawn depends on the ChartItemLayout two levels up. Selection drawing uses six stored vertices
 * for shape types 4 and 5.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.view2.constant.PieShapeConstants;

import java.awt.AlphaComposite;
import java.awt.geom.Point2D;

public class PieShapeView extends ShapeView implements PieShapeConstants{
    private double startAngle = 0;
    private double endAngle = 0;
    private double radius = 0;
    /**
     * toString names codes 0 to 4; render and draw give 4 and 5 special handling.
     */
    private byte shapeType;
    private boolean clockwise;
    private Point2D[] vertices;
    /**
     * Half-opacity SRC_ATOP, so the overlay tints only pixels the slice body already covers.
     */
    private static final AlphaComposite overlayComposite = AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.5f);
    
    public PieShapeView(ChartModelBase model, ChartElementView  parentView){
        super(model, parentView);
    }
    
    public void render(ChartPainter painter){
        SeriesDocument seriesDoc = (SeriesDocument)getModel();
        AreaFormatRec areaFmt = seriesDoc.getMarkerData();
        
        LineFormatRec fillFmt = seriesDoc.getSeriesLabel();
        
        ShapeRecord fmt = seriesDoc.getFormatting();
        
        // The fill colour index comes from getNumberFormat, the line colour and width from extra0
        // and extra1.
        painter.setFillColorIndex(getNumberFormat());
        painter.setLineColorIndex(getExtra0());
        painter.setStrokeWidth(getExtra1());
        
        painter.setLineRecord(areaFmt);
        painter.setFillRecord(fillFmt);
        painter.setPatternRecord(fmt);
        
        // Types 4 and 5 get a plain body fill with no overlay and no check of the area format.
        if(getShapeType() == 4 || getShapeType() == 5){
            painter.fillShapeBody(shape);
        }else{
            if(areaFmt==null || areaFmt.getIndex() != 0){ // An area format index of 0 leaves the slice unfilled.
                painter.fillShapeBody(shape);
                // Drawn after the body so the SRC_ATOP composite has painted pixels to tint.
                painter.fillWithComposite(getShape(), overlayComposite);
            }
        }
        painter.fillShapeWithPattern(shape);
        
        // Clears the records so the next view painted with this painter does not inherit them.
        painter.setLineRecord((AreaFormatRec)null);
        painter.setFillRecord((LineFormatRec)null);
        painter.setPatternRecord((ShapeRecord)null);
    }
    
    /**
     * Draws a shadow of the shape only when hasFormatFill allows it.
     */
    public void writeRecord(ChartPainter painter){
        if(hasFormatFill()){
            painter.drawShadow(shape);
        }        
    }
    
    public byte getShapeType(){
        return shapeType;
    }
    
    public void setShapeType(byte shapeType){
        this.shapeType = shapeType;
    }    
    
    public boolean hasFormatFill(){
        // The parent's parent must be a ChartItemLayout; an unset format there turns off the
        // format fill for every slice under it.
        ChartItemLayout layout = (ChartItemLayout)getParentView().getParentView();
        if(layout.hasUnsetFormat()){ 
            return false;
        }else{
            return super.hasFormatFill();
        }
    }
    
    public double getStartAngle(){
        return startAngle;
    }
    
    public void setStartAngle(double angle){
        this.startAngle = angle;
    }
    
    public double getRadius(){
        return radius;
    }
    
    public void setRadius(double radius){
        this.radius = radius;
    }
    
    public double getEndAngle(){
        return endAngle;
    }
    
    public void setClockwise(boolean clockwise){
        this.clockwise = clockwise;
    }
    
    public void setEndAngle(double angle){
        endAngle = angle;
    }
    
    public void draw(ChartPainter painter , ChartItemSelection chartItemSelection){
        int x = getAbsoluteX();
        int y = getAbsoluteY();
        painter.translate(x, y);
        
        // Only types 4 and 5 draw points, and they need at least six vertices set, or the loop
        // fails.
        if((getShapeType() == 4) || (getShapeType() == 5)){
            for(int p = 0;p<6;p++){
                painter.drawPoint(vertices[p]);
            }
        }
        painter.translate(-x, -y);
    }
    
    public String toString(){
        // Type 5 and unknown codes add no name after the prefix.
        String type = "@ElementPieShapeView cateegory index : " + getIndex() + " ::";

        switch(getShapeType()){
            case 0:
                type = type + "SliceStart";
                break;
            case 1:
                type = type + "SliceEnd";
                break;
            case 2:
                type = type + "ArcStart";
                break;
            case 3:
                type = type + "ArcEnd";
                break;
            case 4:
                type = type + "PieTop";
                break;
            default:
                break;
        }
        return type;
    }
    
    public void setVertices(Point2D[] list){
        // Keeps the array as given, so later changes to it by the caller show up here.
        this.vertices = list;
    }
    
    public Point2D getVertex(byte index){
        return vertices[index];
    }
}
