/*
 * Base of the chart view tree: each view holds a model, a parent and bounds measured in its
 * parent's coordinates. Absolute positions come from walking the parent chain and summing parent
 * offsets, which draw uses to translate the painter before painting selection handles. Depth and
 * the root ChartView2 are found by climbing to the nearest SeriesGroupView ancestor, so those two
 * methods expect such an ancestor. Subclasses supply getType and override the render phases or
 * hitTest.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;

import java.awt.Rectangle;

/**
 * The base view for the elements which consists of a chart.
 * 
 *
 */
public abstract class ChartElementView {
    
    private ChartModelBase model; 
    
    private ChartElementView parentView;
    
    /**
     * Relative to the parent's origin; this object is shared through getBounds2, so callers that
     * modify it move the view.
     */
    private Rectangle bounds = new Rectangle(0,0,0,0);
    
    
    public ChartElementView(ChartModelBase model,ChartElementView  parentView){
        this.model = model;
        this.parentView = parentView;
    }
    
    /**
     * Set the bounds of a view
     */
    public void setBounds(Rectangle rc){
        setBounds(rc.x , rc.y , rc.width , rc.height);
    }
    
    /**
     * Set the bounds of a view
     */
    public void setBounds(int x, int y, int width, int height){
        bounds.setBounds(x, y, width, height);
    }
    
    /**
     * Set the size of a view
     */
    public void setSize(int width, int height){
        bounds.setSize(width, height);
    }
    
    /**
     * Set the location of a view
     */
    public void setLocation2(int x, int y){
        // Moves the view without changing its size, writing straight into the shared bounds.
        bounds.x = x;
        bounds.y = y;
    }
    
    /**
     * Handles are drawn around the view's own bounds after translating by the summed parent
     * offsets, then the translation is undone so the painter is left as found.
     */
    public void draw(ChartPainter painter,ChartItemSelection chartItemSelection ){
        int x = getAbsoluteX();
        int y = getAbsoluteY();
        painter.translate(x, y);
        
        painter.drawRectHandles(getBounds2() ,true, false);
        painter.translate(-x, -y);
    }
    
    /**
     * Do the hit test.
     */ 
    public ChartElementView hitTest(int x , int y){
        // Expects x and y in the parent's coordinate space, the same space as the bounds.
        if(getBounds2().contains(x, y)){
            return this;
        }
        return null;
    }
    
    /**
     * Render given painter.
     * This method calls these three methods subsequently.<br>
     * <br>1) <i>renderBackground</i>
     * <br>2) <i>renderOverlay</i>
     * <br>3) <i>renderForeground</i>
     * 
     * @param painter
     */
    public void render(ChartPainter painter){
        renderBackground(painter);
        renderOverlay(painter);
        renderForeground(painter);
    }

    public void renderBackground(ChartPainter painter){
    }
    
    public void renderForeground(ChartPainter painter){
    }
    
    public void renderOverlay(ChartPainter painter){
    }
        
    public void refresh(){         
    }

    /**
     * Returns the view type on views.
     */
    public abstract byte getType();
    
    /**Returns chartModel*/
    public ChartModelBase getModel(){
        return model;
    }    
    
    public void setModel(ChartModelBase model) {
        this.model = model;
    }

    public void setParentView(ChartElementView  parentView){
        this.parentView = parentView;
    }
    
    public ChartElementView getParentView(){
        return parentView;
    }   
    
    public String toString(){
        // Indents two spaces per level of getDepth, so it needs the same SeriesGroupView ancestor
        // that getDepth does.
        StringBuffer sb = new StringBuffer();
        int depth = getDepth();
        for(int i=0;i<depth;i++){
            sb.append("  ");
        }
        sb.append("-" + getClass().getName() + ", bounds=" + getBounds2());
        return sb.toString();
    }
    
    public Rectangle getBounds2(){
        return bounds;
    }    
    
    /**
     * Get the bounds when drawing at the root view.
     */
    protected Rectangle getAbsoluteOffset(){
        // Sums only ancestors' x and y, not this view's own: a parent at (10, 20) under a
        // grandparent at (5, 5) gives (15, 25). Width and height stay 0.
        Rectangle absBounds = new Rectangle();
        
        ChartElementView view = getParentView();
        while(view != null){
            absBounds.x += view.getBounds2().x;
            absBounds.y += view.getBounds2().y;
            view = view.getParentView();
        }
        return absBounds;
    }
    
    public int getAbsoluteX() {
        return getAbsoluteOffset().x;
    }

    public int getAbsoluteY() {
        return getAbsoluteOffset().y;
    }
    
    /**
     * Counts steps up to the nearest SeriesGroupView: a direct child returns 1, a grandchild 2, a
     * view without a parent 0. A parented view must have a SeriesGroupView ancestor, since the
     * loop only stops there.
     */
    protected int getDepth(){
        ChartElementView view = getParentView();
        if(view==null){
            return 0;
        }
        
        int depth = 1;
        while(true){
            if(view instanceof SeriesGroupView){
                return depth;
            }else{
                view = view.getParentView();
                depth++;
            }
        }
    }  
    
    /**
     * Get the root ChartView.
     */
    public ChartView2  getRootView(){
        // Finds the nearest SeriesGroupView ancestor and asks it for the root; with no such
        // ancestor the cast gets null and the call fails.
        ChartElementView parent = getParentView();
        while(parent!=null){
            if(parent instanceof SeriesGroupView){
                break;
            }
            parent = parent.getParentView();
        }
        
        return ((SeriesGroupView)parent).getRootView();
    } 
}
