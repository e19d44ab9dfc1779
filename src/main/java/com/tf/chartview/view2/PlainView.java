/*
 * A chart group view that lays out no children and reports type -1; both bounds setters hand their
 * arguments straight to the superclass.
 */
package com.tf.chartview.view2;

import java.awt.Rectangle;

import com.tf.chartview.model.ChartModelBase;

public class PlainView extends ChartGroupView {

	public PlainView(ChartModelBase model, ChartElementView parentView) {
		super(model, parentView);
	}

    public void layoutChildren() {
    }
    
    public byte getType() {
        return -1;
    }
    
    public void setBounds(int x, int y, int width, int height) {
    	super.setBounds(x, y, width, height);
    }
     
    public void setBounds(Rectangle r) {
    	super.setBounds(r);
    }

}
