package com.tf.chartview.view2.coordinates;

/**
 * Represents a point in a 3D rendering space.
 */
public class PlotPoint3D extends PlotPoint {

    /** 
     * This value specifies the z-coordinate.
     */
	public double z = 0.0d;
    
    //---------------------------------------
    // Constructors
    //---------------------------------------
    
    public PlotPoint3D() {
        this(0, 0, 0);
    }
    
    public PlotPoint3D(double ax, double ay, double az) {
        this.setCoordinates(ax, ay, az);
    }
    
    public PlotPoint3D(PlotPoint3D o3) {
        this.setFrom(o3);
    }

    /**
     * Sets the coordinates.
     * @param    x    x coordinate
     * @param    y    y coordinate
     * @param    z    z coordinate
     */
    public void setCoordinates(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    /**
     * Copies all three coordinates; a null source throws NullPointerException.
     */
    public void setFrom(PlotPoint3D o3) {
        this.x = o3.x;
        this.y = o3.y;
        this.z = o3.z;
    }
    
    /**
     * Returns z coordinate.
     * @return double    z coordinate
     */
    public double getZ() {
        return this.z;
    }
    
    public void setZ(double z){
        this.z = z;
    }
    
    /**
     * Returns this instance, not a copy, so changes made through it affect the original.
     */
    public PlotPoint3D getSelf() {
        return this;
    }
    
    /**
     * Keeps z, unlike PlotPoint.copy. The declared return type is still PlotPoint, so callers cast
     * to read z.
     */
    public PlotPoint copy() {
    	return new PlotPoint3D(x, y, z);
    }
    
    @Override
	public String toString() {
		return new String(new StringBuffer("PlotPoint3D X : ").append(x).append(", Y : ").append(y).append(", Z : ").append(z));
	}
}
