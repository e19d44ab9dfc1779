/*
 * Draws one data point: it keeps the point's shape and position, chooses its fill and line colour
 * indices, and falls back from the series record to the grandparent chart's plot options for
 * error, label and border data. render sets up the painter and fills the shape, draw paints
 * selection handles for this point and the previous one, and hitTest uses a stroked outline cached
 * when the shape is set.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.view2.util.CharCodeTable;
import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Point2D;

public class PointView extends ChartElementLayout {
    
    private Point2D position;
    private Shape shape;
    private Shape strokedShape;
    /**
     * Shared 4-unit-wide stroke used only to build the hit-test outline.
     */
    private static final BasicStroke defaultStroke = new BasicStroke(4.0F);
    
    public PointView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }
    
    public int getExtra0() {
        ChartItemLayout  item = (ChartItemLayout)getParentView().getParentView();
        // Kinds 4, 8 and 15 count as marker lines; with more than one group only these pass the
        // item's fixed-format flag on, while a single-group item always passes it.
        boolean isMarkerLine = (item.getKind() == 4 ||
        						item.getKind() == 8 || 
        						item.getKind() == 15);
        if (item.getGroupCount() == 1) {
            return CharCodeTable.codeAt((byte) 1, this.getValueCount(), getIndex(), item.isFormatFixed());
        }
        else {
	        return CharCodeTable.codeAt((byte) 1, 
	        							this.getValueCount(), getIndex(), 
	                                    isMarkerLine ? item.isFormatFixed() : false);
        }
    }

    public int getNumberFormat() {
        short code = getCode();
		// Codes 4, 5 and 9 share fill index 57; other codes take the table entry for the value
		// count.
		if (code == 4 || code == 5 || code == 9) {
			return 57;
		}
        return CharCodeTable.CODE_TABLE_1[getValueCount()];
    }
    
    public AreaFormatRec2 getFormatting() {
        // Error data on the series wins; the grandparent's plot options supply it otherwise, and
        // null means neither has any.
        if(((SeriesDocument)getModel()).getErrorData() != null) {
           return ((SeriesDocument)getModel()).getErrorData();
        } else if (((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions() != null
                && ((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions().getErrorData() != null) {
            return ((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions().getErrorData();
        } else {
            return null;
        }
    }
    
    public boolean hasVisibleMarker() {
        SeriesDocument seriesDoc = (SeriesDocument)getModel();
        // A series label record decides on its own: the marker is visible when it is automatic or
        // its pattern is not 5; the plot options label is the fallback, and true is returned when
        // neither exists.
        if (seriesDoc.getSeriesLabel() != null) {
            return (seriesDoc.getSeriesLabel().isAuto() || seriesDoc.getSeriesLabel().getPattern() != 5);
        }
        SeriesDocument chartPlotOption = ((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions();
        if (chartPlotOption != null && chartPlotOption.getSeriesLabel() != null) {
            return (chartPlotOption.getSeriesLabel().isAuto() || chartPlotOption.getSeriesLabel().getPattern() != 5);
        } 
        return true;
    }
    
    public boolean hasFill() {
        if (((SeriesDocument)getModel()).getBorderData() != null) {
            return ((SeriesDocument)getModel()).getBorderData().isShowCategory();
        }
        else if (((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions() != null
            && ((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions().getBorderData() != null) 
        {
            return ((ChartDocument2)getParentView().getParentView().getModel()).getPlotOptions().getBorderData().isShowCategory();
        } 
        else {
            return false;
        }
    }

    /**
     * Line and fill records come from the series alone, with no plot-options fallback; the item's
     * marker layout is rendered after the shape, even when the shape itself is not filled.
     */
    public void render(ChartPainter context) {
        context.setFillColorIndex(getNumberFormat());
        context.setLineColorIndex(getExtra0());
        context.setStrokeWidth(getExtra1());
        context.setLineRecord(((SeriesDocument)getModel()).getMarkerData());
        context.setFillRecord(((SeriesDocument)getModel()).getSeriesLabel());
        if (hasVisibleMarker() && shape != null) {
            context.fillShapeWithPattern(shape);
        }
        ColumnChartView marker = ((ChartItemLayout)getParentView().getParentView()).getMarkerLayout();
        if (marker != null) {
            marker.render(context);
        }
    }

    public void writeRecord(ChartPainter renderer) 
    {            
    }
    
    public Point2D getPosition() {
        return position;
    }
    
    public void setPosition(Point2D point) {
        position = point;
    }

    public void draw(ChartPainter context, ChartItemSelection selection) 
    {
        int tx = getAbsoluteX();
        int ty = getAbsoluteY();
        // Translating to the absolute origin lets handles use positions relative to this view; the
        // inverse translate afterwards restores the painter for the next element. The position
        // must be set before draw is called.
        context.translate(tx, ty);

        // find the previous point
        PointView p0 = (PointView)((ChartView)getParentView()).findItem(getWidth(), getIndex() - 1);

        context.drawHandle(getPosition().getX(), getPosition().getY());

        if (p0 != null) {
            Point2D p2d = p0.getPosition();

            context.drawHandle(p2d.getX(), p2d.getY());
        }
        context.translate(-tx, -ty);
    }
    
    public ChartElementView hitTest(int x, int y) {
        // Only points inside the 4-unit band around the outline hit, so a point deep inside a
        // large shape misses.
        if (strokedShape != null && strokedShape.contains(x, y))
        {
            return this;
        }

        return null;
    }
    
    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        // The stroked outline is rebuilt on every setShape so hitTest always matches the current
        // shape.
        this.strokedShape = defaultStroke.createStrokedShape(shape);
    }

}
