/*
 * Builds and paints an outline shape for its parent axis view, choosing one of two forms by that
 * view's axis index. buildShapes asks the 3D builder, reached through the series view, for either
 * one base path (kind 0) or a wall path plus a floor path merged into one area (kind 1).
 * renderOverlay, hitTest and draw read those stored shapes, so buildShapes must run first or they
 * paint and hit nothing. Formatting records come from the model of a sibling axis view chosen by
 * the same kind.
 */
package com.tf.chartview.view2;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.view2.chart3d.Chart3DView;
import com.tf.xcom.ccformat.format.ColorTable;

public class ShapeSeriesView extends ChartElementView {
	
	private Shape primaryShape;
	private Shape secondaryShape;
	private Shape combinedShape;

	public ShapeSeriesView(ChartModelBase model, ChartElementView parentView) {
		super(model, parentView);
	}

	
	public void buildShapes() {
	    // kind 0 has a single shape; kind 1 combines a primary and a secondary shape
	    if (this.getShapeKind()==0) {
	    	primaryShape  = getShapeBuilder().basePath(isPrimaryGroup());
	    	combinedShape = primaryShape;
	    } else if (this.getShapeKind()==1) {
	    	primaryShape   = getShapeBuilder().wallPath(isPrimaryGroup());
	    	secondaryShape = getShapeBuilder().floorPath();

	    	// Area unites the two paths into one region, so draw later visits the outline of the
	    	// union rather than each path on its own.
	    	Area area = new Area(primaryShape);
	    	area.add (new Area(secondaryShape));

	    	combinedShape = area;
	    }
	    
	}
	
	public void renderOverlay(ChartPainter painter) {
		ChartDocument doc = getLinkedDocument();
		
		// Each record is null when no linked document is found, and those nulls are passed to the
		// painter unchanged.
		AreaFormatRec bgFormatRec = doc==null ? null : doc.getBackground();
        LineFormatRec fgFormatRec = doc==null ? null : doc.getLegendText();
        ShapeRecord patRec        = doc==null ? null : doc.getBorder();
        
        // Kind 1 paints its two pieces one after the other, not the combined area, and needs both
        // of them built; when neither branch applies nothing is filled, but the records are still
        // reset below.
        if (getShapeKind()==0 && primaryShape!=null) {
		    painter.setFillColorIndex(15);
	        painter.setLineColorIndex(15);
	        
            painter.setStrokeWidth((short) 0);

            painter.setLineRecord(bgFormatRec);
            painter.setFillRecord(fgFormatRec);
            painter.setPatternRecord(patRec);
            
            painter.fillShapeBody(primaryShape);
            
            painter.fillShapeWithPattern(primaryShape);
		    
		} else if (getShapeKind()==1 && primaryShape!=null && secondaryShape!=null) {
		    painter.setFillColorIndex(39);
	        painter.setLineColorIndex(15);
	        
            painter.setStrokeWidth((short) 0);

            painter.setLineRecord(bgFormatRec);
            painter.setFillRecord(fgFormatRec);
            painter.setPatternRecord(patRec);
            
            painter.fillShapeBody(primaryShape);
            painter.fillShapeWithPattern(primaryShape);
            painter.fillShapeBody(secondaryShape);
            painter.fillShapeWithPattern(secondaryShape);
		}
        
        // reset
        painter.setLineRecord((AreaFormatRec)null);
        painter.setFillRecord((LineFormatRec)null);
        painter.setPatternRecord((ShapeRecord)null);
    }
	
	private ChartDocument getDocumentModel() {
		return (ChartDocument) getModel();
	}
	
	/**
	 * @return The primary document model used by this entry
	 */
	public ChartDocument getLinkedDocument() {
		// Kind 0 reads the document of axis view 1 and kind 1 that of axis view 0, both taken from
		// the axis group two levels up; any other kind returns null.
		if (getShapeKind()==0) {
			return (ChartDocument) ((AxisGroupView)getParentView().getParentView()).getAxisView((byte) 1).getModel();
		} else if (getShapeKind()==1) {
			return (ChartDocument) ((AxisGroupView)getParentView().getParentView()).getAxisView((byte) 0).getModel();
		}
		
		return null;
	}

    /**
	 * Returns a color.
	 */
	private Color getColor(byte colorIndex) {
		return getColorFormat().getColor(colorIndex);
	}
	
    private ColorTable getColorFormat() {
    	return getRootView().getWriter().getColorFormat();
    }
    
    private boolean isPrimaryGroup(){
    	return ((AxisView)getParentView()).getSideIndex() == 0;
    }

    private byte getShapeKind(){
    	return ((AxisView)getParentView()).getAxisIndex();
    }
    
	private Chart3DView getShapeBuilder(){
		return ((SeriesView)getParentView().getParentView().getParentView()).getCoordinates().getChart3D();
	}
    
	
	/* 
	 * Search for hits, either at the primary shape or secondary shape section.
	 */
	public ChartElementView hitTest(int x, int y) {
		// Each piece is tested on its own; buildShapes sets secondaryShape only for kind 1.
		if ((primaryShape!=null && primaryShape.contains(x,y)) || (secondaryShape!=null && secondaryShape.contains(x,y))) {
			return this;
		}

		return null;
	}
	
	public void draw(ChartPainter g, ChartItemSelection selState) {
		int tx = getAbsoluteX();
		int ty = getAbsoluteY();

		g.translate(tx,ty);
		
		// Handles go only on move-to and line-to points, so curve and close segments are skipped;
		// the translation to the view's absolute position is undone after the loop.
		if (combinedShape!=null) {
            PathIterator it = combinedShape.getPathIterator(null);
            float[] seg = new float[6];
            
            // move coordinates to the target
            while (!it.isDone()) {
                
                switch(it.currentSegment(seg)) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    g.drawHandle(seg[0], seg[1]);
                    break;	
                }
                
                it.next();
            }
        }
		
		g.translate(-tx, -ty);
		
	}

    public byte getType() {
    	// Any kind other than 0, including 1, reports 22.
    	return (getShapeKind()==0) ? (byte) 23 : (byte) 22;
    }
    
}
