package com.tf.chartview.view2.coordinates;

/**
 * PlotPoint represents a model-space coordinate in a plot.
 */
public class PlotPoint {
    //---------------------------------------
    // Fields
    //---------------------------------------
    /** 
     * This value specifies the x-coordinate.
     */
    public double x = 0;
    /** 
     * This value specifies the y-coordinate.
     */
    public double y = 0;

    //---------------------------------------
    // Constructors
    //---------------------------------------
    /**
     * Creates an instance of zero point.
     */
    public PlotPoint() {this(0, 0);}

    /**
     * @param x    x coordinate
     * @param y    y coordinate
     */
    public PlotPoint(double x, double y) {
        // Fields are public and the converter writes them directly, so setters are not the only
        // way a point changes.
        this.x = x;
        this.y = y;
    }
    
    //---------------------------------------
    // Methods
    //---------------------------------------
    /**
     * Returns x coordinate.
     * @return double    x value
     */
    public double getX(){
        return this.x;
    }

    /**
     * Returns y coordinate.
     * @return double    y value
     */
    public double getY() {
        return this.y;
    }

    public void setX(double x) {
        this.x = x;
    }
    
    public void setY(double y) {
        this.y = y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
	public String toString() {
    	return new StringBuffer("PlotPoint, ").append("x = ").append(x).append(", y = ").append(y).toString();
    }
    
    /**
     * Returns a new point, so callers can change the copy without touching the original.
     * Subclasses override this to keep their extra coordinates.
     */
    public PlotPoint copy() {
    	return new PlotPoint(x, y);
    }
}
