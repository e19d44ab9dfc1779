/*
 * Views that own an ordered list of child views, rendering them first to last and hit-testing them
 * last to first so the topmost drawn child is found first. Children use this group's bounds origin
 * as their coordinate origin: render translates the painter by it and hitTest subtracts it from
 * the point. refresh rebuilds the children through clearChildren and the subclass's
 * layoutChildren.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

public abstract class ChartGroupView extends ChartElementView{
    
    /**
     * List order is paint order; later children are drawn over earlier ones.
     */
    protected ArrayList children = new ArrayList();
    
    public ChartGroupView(ChartModelBase model,ChartElementView  parentView) {
        super(model, parentView);
    }
    
    /**
     * Returns the index the child now holds, which is the size before the add, e.g. 0 for the
     * first child.
     */
    public int addChild(ChartElementView view){
        int index = children.size();
        children.add(view);
        return index;
    }
    
    public void removeChild(ChartElementView view){
        children.remove(view);
    }
    
    public void removeChildAt(int index){    
        children.remove(index);
    }
    
    public ChartElementView getChild(int index){
        // A negative index gives null; an index at or past the size still throws from ArrayList.
        if(index >= 0){
            return (ChartElementView)children.get(index);
        }
        return null;
    }
    
    public ArrayList getChildren()
    {
        return children;
    }
    
    protected void onClear(){
    }
    
    public void refresh(){
        // Clearing first means layoutChildren always starts from an empty list, so it must re-add
        // every child.
        clearChildren();
        layoutChildren();
    }
    
    /**
     * Layout the views specified in descendant classes.
     */
    public abstract void layoutChildren();
    
    /**
     * Remove all views;
     */
    public void clearChildren(){
        // Nested groups are emptied first, then this list, and the onClear hook runs last.
        int count = getChildCount();
        for(int i=0; i<count; i++){
            if(getChild(i) instanceof ChartGroupView){
                ((ChartGroupView)getChild(i)).clearChildren();
            }
        }
        children.clear();
        onClear();
    }
    
    public int getChildCount() {
        return children.size();
    }
    
    public boolean isEmpty() {
        return children.size() == 0;
    }

    protected boolean isSkippedOnRender(ChartElementView view){
        if(view == null){
            return true;
        }
        
        // AxisGroup and ColumnChartView children are left out of this render loop; only AxisGroup
        // is left out of hit testing, so column chart views can still be hit.
        if(view instanceof AxisGroup || view instanceof ColumnChartView){
            return true;
        }
        return false;
    }
    
    protected boolean isSkippedOnHitTest(ChartElementView view){
        if(view == null){
            return true;
        }
        
        if(view instanceof AxisGroup){
            return true;
        }
        return false;
    }
    
    protected Rectangle getClipBounds(){
        return null;
    }
    
    public void render(ChartPainter painter) {
        renderBackground(painter);
        
        int childCount = children.size();
        ChartElementView childView = null;
        
        // The clip is saved and replaced only when a subclass returns clip bounds, and restored
        // after the overlay and foreground are drawn, so those two phases are clipped as well.
        Shape prevClip = painter.getClip();
        Rectangle clipBounds = getClipBounds();
        if (clipBounds != null) {
            painter.setClipRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
        }
        for (int i = 0; i < childCount; i++) {
            childView = (ChartElementView) children.get(i);

            if (isSkippedOnRender(childView)) {
                continue;
            }

            // Each child is painted in this group's coordinates; the translation is undone after
            // every child so the next one starts from the same origin.
            painter.translate(getBounds2().x, getBounds2().y);
            childView.render(painter);
            painter.translate(-getBounds2().x, -getBounds2().y);
        }
        renderOverlay(painter);
        renderForeground(painter);
        if( clipBounds != null) {
            painter.setClip(prevClip);
        }
    }

    public ChartElementView hitTest(int x , int y){
        int count = children.size();
        ChartElementView result = null;
        ChartElementView child = null;
        
        // Walks backwards so the child drawn last, which lies on top, wins when children overlap.
        for(int i=count -1; i>=0;i--){
            child = (ChartElementView)children.get(i);
            if(isSkippedOnHitTest(child)){
                continue;
            }
            // Converts the point into this group's coordinate space before handing it to the
            // child.
            result = child.hitTest(x - getBounds2().x , y - getBounds2().y);
            if(result!=null){
                return result;
            }
        }
        // Falls back to this group's own bounds when no child claims the point.
        return super.hitTest(x , y);
    }
    
    public String toString(){
        StringBuffer sb = new StringBuffer(super.toString());
        for(int i=0;i<getChildCount();i++){
            if(getChild(i) != null){
                sb.append('\n');
                sb.append(getChild(i).toString());
            }
        }
        return sb.toString();
    }
}
