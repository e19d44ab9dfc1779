/*
 * Root view for one series layout, whose children are element layouts. render() creates and
 * prepares a ChartRenderer and must run before updateLayout or the coordinate queries, which all
 * use that renderer. updateLayout discards the children, runs the renderer's render, paint and
 * reset in that order, and sizes bounds2 from the series root three parents up. findItem and
 * getItems match children on the pair (getWidth, getIndex). Painting fills the format-filled
 * children, clipped to bounds2, before the superclass renders the children, and draw overlays
 * selection handles.
 */
package com.tf.chartview.view2;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.render.ChartRenderer;
import com.tf.chartview.view2.render.RendererFactory;

/**
 * The root view for chart data properties and graphical representation.
 */
public class ChartView extends ChartGroupView{

    /**
     * Has its origin at 0,0 and gets its size in updateLayout; it is the clip for paintItems and
     * the result of getClipBounds, and stays 0x0 until updateLayout runs.
     */
    private Rectangle bounds2 = new Rectangle();

    /**
     * Null until render() is called.
     */
    private ChartRenderer renderer;

    public ChartView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    /**
     * Left empty: the children are rebuilt in updateLayout instead of in the group layout pass.
     */
    public void layoutChildren() {
    }

    /**
     * Create the renderer for this view and prepare it.
     */
    public void render() {
        renderer = RendererFactory.createRenderer(this);
        renderer.prepare();
    }

    /**
     * Update a dirty layout by recompute its graphical representation.
     */
    public void updateLayout() {
        // The old children are dropped before the renderer sequence runs, so children from an
        // earlier pass do not remain.
        clearChildren();
        renderer.render();
        renderer.paint();
        renderer.reset();

        // The third ancestor is cast to SeriesView, so this view must sit exactly at that depth or
        // the cast throws ClassCastException.
        ChartElementView root = ((SeriesView)this.getParentView().getParentView().getParentView()).getSeriesRoot();
        Rectangle br = root.getBounds2();
        // One pixel wider than the series root; e.g. a root of 200x100 gives bounds2 a size of
        // 201x100.
        bounds2.setSize(br.width + 1, br.height);
    }

    /**
     * Check if a child with given index and value exists.
     * @param index
     * @param value
     * @return Layout or null.
     */
    public ChartElementLayout findItem(int index, int value) {
        int count = getChildCount();
        ChartItemLayout parent = (ChartItemLayout)getParentView();
        ChartElementLayout el;
        // Scans from the last child back to the first, so when several children match, the one
        // added last is returned.
        for (int n = count - 1; n >= 0; n--) {
            el = (ChartElementLayout) getChild(n);
            if (el.getWidth() == index) {
                if (el instanceof PlotAreaView) {
                    // A negative value works as a wildcard and matches any index.
                    if (value < 0) {
                        return el;
                    } else if (el.getIndex() == value) {
                        return el;
                    }
                }
                if (value < 0 || el.getIndex() == value) {
                    // Among pie shapes only types 4 and 5 match; e.g. a pie of type 1 whose width
                    // and index match is skipped, and the scan goes on to earlier children.
                    if (el instanceof PieShapeView) {
                        PieShapeView pie = (PieShapeView) el;
                        if (pie.getShapeType() != 4 && pie.getShapeType() != 5)
                            /** pie shapes match only as arc-connectors **/
                            continue;
                    }
                    return el;
                }
            }
        }        
        return null;
    }
    
    /**
     * Collect all layouts matching given index and value.
     * @param index
     * @param value
     * @return Layout array.
     */
    public ChartElementLayout[] getItems(int index, int value) {
        // Unlike findItem there is no wildcard here: value must equal the index exactly, and
        // matches keep the child order.
        ArrayList<Object> ret = new ArrayList<Object>();
        int count = getChildCount();
        ChartElementLayout el = null;
        for (int n = 0; n < count; n++) {
            el = (ChartElementLayout) getChild(n);
            if (el.getWidth() == index && el.getIndex() == value) {
                ret.add(el);
            }
        }        
        // Returns null, not an empty array, when nothing matches, so callers must check for null.
        ChartElementLayout[] sel = null;
        if (ret.size() > 0) {
            sel = new ChartElementLayout[ret.size()];
            for (int n = 0; n < sel.length; n++)
                sel[n] = (ChartElementLayout)ret.get(n);
        }
        return sel;
    }

    public PlotPoint getCoordinateAt(int x, int y) {
        PlotPoint pt = renderer.getPoint(x, y);

        // Null when the renderer finds no point at x,y; getCoordinateAtOffset does the same
        // through the renderer's secondary lookup.
        if (pt != null)
            return pt.copy();
        
        return null;
    }

    public PlotPoint getCoordinateAtOffset(int x, int y) {
        PlotPoint pt = renderer.getSecondaryPoint(x, y);

        if (pt != null)
            return pt.copy();
        
        return null;
    }

    /**
     * The left and top offsets are the renderer's unit width and unit height.
     */
    public double getLeftOffset() {
        return renderer.getUnitWidth();
    }

    public double getTopOffset() {
        return renderer.getUnitHeight();
    }

    public void render(ChartPainter painter) {
        // draw items fills.
        paintItems(painter);
        
        // paint children.
        super.render(painter);
    }

    private void paintItems(ChartPainter painter) {
        int count = getChildCount();
        ChartElementLayout el;
        // The current clip is saved so it can be restored at the end; without that, all later
        // painting would stay clipped to bounds2.
        Shape clip = painter.getClip();

        //limit painting to the bounds of this view
        painter.setClipRect(0, 0, bounds2.width, bounds2.height);
        for (int n = 0; n < count; n++) {
            el = (ChartElementLayout)getChild(n);
            // Only children that have a format fill write their record here.
            if (el.hasFormatFill())
                el.writeRecord(painter);
        }
        
        //reset the clip for next painting
        painter.setClip(clip);
    }
    
    public void draw(ChartPainter painter, ChartItemSelection selection) {
        int dx = getAbsoluteX(), dy = getAbsoluteY();
        // Moves into this view's absolute position so child coordinates can be used directly; the
        // matching translate back at the end must always run.
        painter.translate(dx, dy);
        ChartElementLayout el;
        int count = getChildCount();
        ChartItemLayout parent = (ChartItemLayout)getParentView();
        // These three parent flags decide whether a selected child gets a single centre handle or
        // its full outline points.
        boolean isAxisFormat = parent.hasAxisFormat();
        boolean isSeriesFormat = parent.hasSelectionFormat();
        boolean isBoxFormat = parent.hasOptionalFormat();

        for (int n = 0; n < count; n++) {
            el = (ChartElementLayout)getChild(n);
            // Only children whose getWidth equals the selected series index get handles.
            if (el.getWidth() == selection.getSeriesIndex()) {
                if (el instanceof PointView) {
                    painter.drawHandle(((PointView) el).getPosition().getX(),
                            ((PointView) el).getPosition().getY());
                } else if (el instanceof PieShapeView) {
                    PieShapeView pv = ((PieShapeView) el);
                    /** draw control handle arc-connector **/
                    if (pv.getShapeType() == 4 || pv.getShapeType() == 5) {
                        painter.drawPoint(pv.getVertex((byte) 1));
                    }
                } else if (el instanceof CubeFaceView) {
                    // With axis format every cube face gets a centre handle; otherwise only face
                    // types 2, 53 and 51 get handles (outline points under series format, else
                    // centre), and other faces get none.
                    CubeFaceView cV = (CubeFaceView) el;
                    if (isAxisFormat) {
                        painter.drawHandle(el.getBounds2().getCenterX(), el
                                .getBounds2().getCenterY());
                    } else if (cV.getFaceType() == 2
                            || cV.getFaceType() == 53
                            || cV.getFaceType() == 51) {
                        if (isSeriesFormat) {
                            painter.drawPathPoints(cV.getShape());
                        } else {
                            painter.drawHandle(el.getBounds2().getCenterX(), el
                                    .getBounds2().getCenterY());
                        }
                    }
                } else {
                    // Any other child is cast to ShapeView; under series or box format its shape's
                    // path points are drawn, otherwise a centre handle.
                    if (isSeriesFormat || isBoxFormat) {
                        painter.drawPathPoints(((ShapeView) el).getShape());
                    } else {
                        painter.drawHandle(el.getBounds2().getCenterX(), el
                                .getBounds2().getCenterY());
                    }
                }
            }
        }
        painter.translate(-dx, -dy);
    }

    protected Rectangle getClipBounds() {
        return bounds2;
    }

    public byte getType() {
        return 0;
    }

}
