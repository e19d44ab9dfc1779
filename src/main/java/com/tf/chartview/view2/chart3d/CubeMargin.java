/*
 * Holds integer margins around a 3D chart cube: front, back, left, right, depth and bottom, plus
 * separate space for vertical, depth and bottom annotations. Every value starts at 0, and the
 * setters store values without checks, so negative margins pass through unchanged.
 */
package com.tf.chartview.view2.chart3d;

import com.tf.common.debug.DebugLog;

public class CubeMargin {
	private int front = 0;
	private int back = 0;
	
	private int left = 0;
	
	private int right = 0;

	private int depth = 0;
	
	private int bottom = 0;
	
	private int verticalAnnotation = 0;
	
	private int depthAnnotation = 0;
	
	private int bottomAnnotation = 0;
	
	public CubeMargin() {
	}
	
	public void setLeft(final int left) {
		this.left = left;
	}
	
	public void setRight(final int right) {
		this.right = right;
	}

	public void setBottom(final int bottom) {
		this.bottom = bottom;
	}

	public void setVerticalAnnotation(final int verticalAnnotation) {
		this.verticalAnnotation = verticalAnnotation;
	}
	
	public void setBottomAnnotation(final int bottomAnnotation) {
		this.bottomAnnotation = bottomAnnotation;
	}		
	
	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public int getVerticalAnnotation() {
		return verticalAnnotation;
	}

	/**
	 * Writes only left, right, bottom and the vertical and bottom annotation values; front, back,
	 * depth and depth annotation are not logged.
	 */
	public void logMargins() {
		DebugLog.log("Cube Margin Output");
		DebugLog.log("Left " + left);
		DebugLog.log("Right " + right);
		DebugLog.log("Bottom " + bottom);
		DebugLog.log("Vertical Annotation " + verticalAnnotation);
		DebugLog.log("Bottom Annotation " + bottomAnnotation);
	}
	
	public int getDepthAnnotation() {
		return depthAnnotation;
	}
	
	public void setDepthAnnotation(final int depthAnnotation) {
		this.depthAnnotation = depthAnnotation;
	}

	public int getBack()	{
		return back;
	}
	
	public void setBack(final int back)	{
		this.back=back;
	}

	public int getDepth() {
		return depth;
	}
	
	public void setDepth(final int depth) {
		this.depth = depth;
	}
	
	public int getFront()	{
		return front;
	}	

	public void setFront(final int front) {
		this.front = front;
	}

	public int getBottomAnnotation()	{
		return bottomAnnotation;
	}
}
