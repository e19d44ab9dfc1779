package com.tf.chartview.view2.render;

/**
 * A pair of double values used as x and y.
 *
 */
public class DoublePoint {
	
	private double x;
	
	private double y;
	
	/**
	 * Both coordinates start at 0.
	 */
	public DoublePoint() {
	}
	
	public DoublePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getY() {
		return y;
	}
	
	public void setY(double y) {
		this.y = y;
	}
	
	public double getX() {
		return x;
	}
	
	public void setX(double x) {
		this.x = x;
	}
}
