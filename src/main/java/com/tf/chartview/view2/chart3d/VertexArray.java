package com.tf.chartview.view2.chart3d;

import com.tf.chartview.view2.coordinates.PlotPoint3D;
import com.tf.common.debug.DebugLog;

/**
 * This class represents a set of vertices , for a 3 D
 * object.
 * This class provides methods to get/set the vertices.
 */

public class VertexArray {

    /**
     * Each constructor fills every slot, so no vertex is ever null. getVertex returns the stored
     * instance itself, so changes made through it show up in this array.
     */
    private PlotPoint3D [] vertices;

    private boolean shadowEnabled  = true;
    private boolean sameSideLeft =  true;
    private boolean sameSideRight = true;
    
    /**
     * vertexCount must not be negative, or array creation throws NegativeArraySizeException. Zero
     * gives an empty array, and every indexed call then throws.
     */
    public VertexArray(int vertexCount){
        vertices = new PlotPoint3D[vertexCount];
        initVertices();
    }
    
    public VertexArray(){
        // The default of eight slots matches the corner indices 0 to 7 used by the quad faces in
        // CubeFaceIndices.
        vertices = new PlotPoint3D[8];
        initVertices();
    }
        
    private void initVertices(){
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new PlotPoint3D();
        }
        
    }

    public final int getVertexCount(){
        return vertices.length;
    }
    
    /**
     * Any index outside 0 to getVertexCount() - 1 throws ArrayIndexOutOfBoundsException; the same
     * rule holds for every indexed getter and setter below.
     */
    public final PlotPoint3D getVertex(int i){
        return vertices[i];
    }

    
    public final double getVertexX(int i){
        return vertices[i].getX();
    }
    
    public final double getVertexY(int i){
        return vertices[i].getY();  
    }

    public final double getVertexZ(int i){
        return vertices[i].getZ();  
    }
    
    
    /**
     * Updates the stored point in place instead of replacing the array slot, so references handed
     * out by getVertex stay linked to this array.
     */
    public final void setVertex(int i, double x, double y, double z){
        vertices[i].setCoordinates(x,y,z);
    }

    public final void setVertex(int i, PlotPoint3D point){
        vertices[i].setFrom(point);
    }


    public void dumpVertices(){
        DebugLog.println(" Vertex Array START -----------------------------------------------");
        for (int i = 0; i < vertices.length; i++) {
            DebugLog.print("Vertex Number " + i + " : " );
            vertices[i].toString();
        }
        DebugLog.println(" Vertex Array END    -----------------------------------------------");
    }
    
    public boolean getShadowEnabled() {
        return shadowEnabled;
    }
    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }
    public boolean getSameSideRight() {
        return sameSideRight;
    }
    
    public boolean getSameSideLeft() {
        return sameSideLeft;
    }
    
    
    /**
     * This method sets whether the right neighbour lies on the same side of the value axis
     * (false: the cell has a right side face).
     */
    public void setSameSideRight(boolean sameSideRight) {
        this.sameSideRight = sameSideRight;
    }
    
    /**
     * This method sets whether the left neighbour lies on the same side of the value axis
     * (false: the cell has a left side face).
     */
    public void setSameSideLeft(boolean sameSideLeft) {
        this.sameSideLeft = sameSideLeft;
    }
    
}
