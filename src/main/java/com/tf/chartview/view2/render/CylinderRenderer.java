/*
 * Builds 3D cylinder bar segments in the inherited cells grid as two rings of gapSize points.
 * Indices 0 to gapSize−1 hold the base ring and gapSize to 2·gapSize−1 hold the end ring.
 * layoutBarFace and layoutBarSide each build the base ring first and then the end ring. The end
 * ring of a zero value copies the base, and an unselected baseRow takes its base from the end ring
 * of the cell at baseRow. applyStyles hands the renderer to SurfaceShapeBuilder.renderBarBlocks.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.chart3d.VertexArray;

public class CylinderRenderer extends StackedBar3DRenderer{
    
    public CylinderRenderer(ChartView chartView){
        super(chartView);
        // initSegments runs after the superclass constructor, so any gapSize value set there is
        // replaced.
        initSegments();
    }
    
    /**
     * Initialize the segment count.
     */
    protected void initSegments() {
        // With 36 points spaced 10 degrees apart, each ring closes the full 360 degrees. The
        // vertex array must hold at least 72 entries.
        gapSize = 36;
    }
    
    /**
     * 높이축쪽의 원을 생성한다.
     */
    protected void buildTopCircle(int row, int column){
        // Places the end ring in a plane of constant y. The radii come from getXPosition and the
        // negated getYPosition, around the centre of the cell's footprint.
        double left = getCoordinateAt(row, column).x;
        double topY = getCoordinateAt(row, column).y;
        double rear = getCoordinateAt(row, column).z;
        
        double hRadius = getXPosition(row, column);
        double vRadius = -getYPosition(row, column);
        double centerX = left + getUnitWidth() / 2.0;
        double centerZ = rear + getUnitHeight() / 2.0;
        VertexArray topArr = cells[row][column];
        
                
        // When getSign returns 1, only the single vertex at index gapSize is set, to the ring
        // centre.
        if(getSign(row, column) == 1){
            // 0 값일 때 (bar형의 bottom)
            topArr.setVertex(gapSize, centerX, topY, centerZ);
        } else if(getDataSet().getDoubleValue(row,column,false) != 0.0){
            /* topY는 이미 나올 값이 계산되어 있으므로
             * x,z축에 반지름 hRadius,vRadius 인 원을 10도 간격으로 설정한다. */
            for(int i=0; i< gapSize; i++){
                // The constant is 10 degrees in radians. At i = 0 the point is (centerX, centerZ −
                // vRadius); at i = 9 (90°) it is (centerX + hRadius, centerZ).
                double x = centerX + hRadius * Math.sin(0.17453292519943295 * i);
                double z = centerZ - vRadius * Math.cos(0.17453292519943295 * i);
                
                topArr.setVertex(gapSize + i, x, topY, z);
            }
        } else {
            // base 값일 때
            for(int i=0; i< gapSize; i++){
                // A zero value collapses the end ring onto the base ring, giving a flat disc, so
                // the base ring must already be filled.
                topArr.setVertex(gapSize + i, topArr.getVertex(i));
            }
        }
    }
    
    /**
     * x 축쪽에 생기는 면을 원으로 그린다.(x축을 base축이라고 가정한다.)
     */
    protected void buildArcXFace(int row, int column, int baseRow){
        // Fills the base ring. A selected baseRow uses half the unit width and height as radii at
        // the value-axis origin. Otherwise the ring is copied from the lower segment's end ring,
        // so stacked cylinders join seamlessly.
        VertexArray sideArr = cells[row][column];
        
        if(isSelected(baseRow)){
            double x = getCoordinateAt(row, column).x;
            double y = isSelected(baseRow) ? getValueCoordinate().y: this.getCoordinateAt(baseRow, column).y;
            double z = getCoordinateAt(row, column).z;
            
            double hlen = getUnitWidth() / 2.0;
            double vlen = getUnitHeight() / 2.0;
            
            double centerX = x + hlen;
            double centerZ = z + vlen;
            
            // 10도 간격으로 원 둘레의 점을 설정한다.
            for(int i=0; i< gapSize; i++){
                x = centerX + hlen * Math.sin(0.17453292519943295 * i); 
                z = centerZ - vlen * Math.cos(0.17453292519943295 * i);
                
                sideArr.setVertex(i, x,y,z);
            }
        } else {
            VertexArray baseArr = cells[baseRow][column];
            for(int i=0; i< gapSize; i++){
                sideArr.setVertex(i, baseArr.getVertex(gapSize + i));
            }
        }
    }
    
    /**
     * 측면 방향(y축) 막대의 끝 원을 생성
     */
    protected void buildSideCircle(int row, int column){
        // Side-bar counterpart of buildTopCircle. The ring lies in a plane of constant x, with y
        // taken from centerY.
        double left = getCoordinateAt(row, column).x;
        double topY = getCoordinateAt(row, column).y;
        double rear = getCoordinateAt(row, column).z;
        
        double hRadius = getXPosition(row, column);
        double vRadius = -getYPosition(row, column);
        double centerY = topY + getUnitWidth() / 2.0;
        double centerZ = rear + getUnitHeight() / 2.0;
        VertexArray topArr = cells[row][column];
        
                
        if(getSign(row, column) == 1){
            // 0 값일 때 (bar형의 bottom)
            topArr.setVertex(gapSize, left, centerY, centerZ);
        } else if(getDataSet().getDoubleValue(row,column,false) != 0.0){
            /* left는 이미 나올 값이 계산되어 있으므로
             * y,z축에 반지름 hRadius,vRadius 인 원을 10도 간격으로 설정한다. */
            for(int i=0; i< gapSize; i++){
                double y = centerY + hRadius * Math.sin(0.17453292519943295 * i);
                // z uses +cos here, whereas buildTopCircle uses −cos. buildArcZFace also uses
                // +cos, so the two rings of a side bar start at the same angle.
                double z = centerZ + vRadius * Math.cos(0.17453292519943295 * i);
                
                topArr.setVertex(gapSize + i, left , y, z);
            }
        } else {
            // base 값일 때
            for(int i=0; i< gapSize; i++){
                topArr.setVertex(gapSize + i, topArr.getVertex(i));
            }
        }
    }
    
    /**
     * z축 측면
     */
    protected void buildArcZFace(int row, int column, int baseRow){
        VertexArray sideArr = cells[row][column];
        
        if(isSelected(baseRow)){
            // Inside this branch isSelected(baseRow) is already true, so x always comes from
            // getValueCoordinate().
            double x = isSelected(baseRow) ? getValueCoordinate().x: this.getCoordinateAt(row, column).x;
            double y = getCoordinateAt(row, column).y;
            double z = getCoordinateAt(row, column).z;
            
            double hlen = getUnitWidth() / 2.0;
            double vlen = getUnitHeight() / 2.0;
            
            double centerY = y + hlen;
            double centerZ = z + vlen;
            
            // 10도 간격으로 원 둘레의 점을 설정한다.
            for(int i=0; i< gapSize; i++){
                y = centerY + hlen * Math.sin(0.17453292519943295 * i); 
                z = centerZ + vlen * Math.cos(0.17453292519943295 * i);
                
                sideArr.setVertex(i, x,y,z);
            }
        } else {
            VertexArray baseArr = cells[baseRow][column];
            for(int i=0; i< gapSize; i++){
                sideArr.setVertex(i, baseArr.getVertex(gapSize + i));
            }
        }
    }
    
    /**
     * x축쪽의 set을 구하여 vertices에 저장한다. 일단 base를 x축으로 설정한다.
     */
    protected void layoutBarFace(int row, int column, int baseRow){
        // Base ring first, because buildTopCircle's zero-value branch reads indices 0 to
        // gapSize−1.
        buildArcXFace(row, column, baseRow);
        buildTopCircle(row, column);
    }
    
    /**
     * z축 쪽의 set을 구하여 vertices에 저장한다.
     */
    protected void layoutBarSide(int row, int column, int baseRow){
        buildArcZFace(row, column, baseRow);
        buildSideCircle(row, column);
    }
    
    protected void applyStyles() {
        SurfaceShapeBuilder.renderBarBlocks(this);
    }

}
