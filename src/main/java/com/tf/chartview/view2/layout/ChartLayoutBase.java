/*
 * Provides the shared measuring and sizing helpers that concrete chart layouts use to place a
 * chart's plot area and labels. Subclasses implement layoutChart and refreshChart, and read the
 * view tree through a SeriesGroupView: its bar view's series list, its trend view, its label view,
 * and the first series group of the ChartBody model. Fixed point sizes are converted to pixels
 * through the LayoutHost context, so its scale factors and fitted flag affect them. Predicates
 * such as hasAxisOfType and hasLabelSeries decide which reserved sizes apply.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.LabelView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesLabelView;
import com.tf.chartview.view2.SeriesView;

import java.awt.Rectangle;

/**
 * Base class for chart layout.
 *
 */
public abstract class ChartLayoutBase {

    /**
     * These are four position codes, 0 to 3. mirrorPosition swaps the same numeric values in
     * pairs, 0 with 2 and 1 with 3.
     */
    protected final static byte POSITION_0 = 0;
    
    protected final static byte POSITION_1 = 1;
    
    protected final static byte POSITION_2 = 2;
    
    protected final static byte POSITION_3 = 3;
    
    /**
     * The context that describes drawing contrainsts.
     */
    private LayoutHost context;
    
    /**
     * Creates the layout.
     * @param context the host context.
     */
    public ChartLayoutBase(LayoutHost context){
    
        // Only the reference is stored. toPixels reads the scale values on every call, so a later
        // setContext changes all conversions that follow.
        this.context = context;    
    }
    
    public abstract void layoutChart(SeriesGroupView node);    
    
    public abstract void refreshChart(SeriesGroupView chart);
    

    /**
     * Measures the text with the root view's painter. Width comes straight from getStringWidth,
     * and height is measureText rounded to the nearest pixel. x and y stay 0, so the result is a
     * size, not a position.
     */
    protected Rectangle measureLabel(ChartElementView labelView, short fontIdx, String text) {
        Rectangle size = new Rectangle(0, 0, 0, 0);
        
        ChartPainter painter = labelView.getRootView().getWriter();
        size.width = painter.getStringWidth(fontIdx, text);
        size.height = (int)Math.round(painter.measureText(text, fontIdx, false, true));
        
        return size;    

    }
    
	
	/**
	 * Shrinks size in place so it fits bounds, treating any width overflow as wrapped rows; bounds
	 * is never changed. For example, size 250x20 in bounds 100x50: 250/100 gives 2 rows, the
	 * remainder of 50 adds a third, so size becomes 100x60, and then the height is clamped to 50.
	 */
	protected void fitInside(Rectangle size, Rectangle bounds) {
		    
	    if( (bounds.width >= size.width) && (bounds.height >= size.height) ){
	        return;    
	    }
	    
	    
	    //Ooops... we have an overflow
	    // test the width
	    if(bounds.width < size.width){
	    	// Math.max prevents division by zero when the bounds width is 0 or negative. In that
	    	// case every unit of width counts as one row.
	    	int rowCount = size.width / Math.max(bounds.width, 1);
	    	if(size.width % Math.max(bounds.width, 1) > 0){
	    		rowCount++;
	    	}
	    	
	    	size.width = bounds.width;
	    	size.height *= rowCount;
	    }
	    
	    
	    // This runs after wrapping because multiplying the height by the row count can itself
	    // overflow the bounds.
	    if(bounds.height < size.height){
	    	size.height = bounds.height;
	    }
	    
	}
    
    protected int toPixels(double points){
        return toPixels(points, false);
    }

    
    /**
     * Multiplies by scaleX, and also by the context scale when multiply is true; the cast
     * truncates toward zero. A fitted context halves the result with integer division. For
     * example, 10 points at scaleX 1.5 give 15, or 7 when fitted.
     */
    protected int toPixels(double points, boolean multiply) {
        int pixels = 0;
        
        if(multiply){
            pixels = (int)(points * getContext().getScale() * getContext().getScaleX());
        }else{
            pixels = (int) (points * getContext().getScaleX());
        }
        
        if(getContext().isFitted()){
            return pixels / 2;
        }else{
            return pixels;
        }
    }

    
    /**
     * Walks the series in child order. It returns the label of the first series whose data group
     * has an axis view of this type, looked up by that axis's index. It returns null when no
     * series qualifies or the list is empty.
     */
    protected LabelView findLabelSeries(SeriesGroupView chart, byte axisType) {
        AxisGroup axisGroup = chart.getBarView().getSeriesList();
        int count = axisGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            SeriesView series = (SeriesView) axisGroup.getChild(i);
            AxisView axis = series.getDataGroup().findAxisView(axisType);
            if (axis != null) 
            	if (series.getLabel(axis.getAxisIndex()) != null) return series.getLabel(axis.getAxisIndex());
        }
        return null;
    }

    
    /**
     * The size helpers below turn fixed point values into pixels. Calls using toPixels(x, true)
     * also apply the context scale.
     */
    protected int getChartTitleSize(SeriesGroupView chart) {
        if (hasChartTitle(chart)) {
            return toPixels(12.0, true);
        } else {
            return 0;
        }
    }

    
    /**
     * Returns 0 without a trend view, or when its data format is neither 2 nor 1. Otherwise it
     * returns 11 points with a chart title and 9 points without.
     */
    protected int getCategoryAxisTitleSize(SeriesGroupView chart) {
    	if(chart.getTrendView() == null) return 0;
        if (!hasAxisOfType(chart, (byte) 2) && !hasAxisOfType(chart, (byte) 1))
            return 0;

        if (hasChartTitle(chart))
            return toPixels(11.0);

        return toPixels(9.0);
    }

    
    /**
     * Applies only when a label series exists for axis type 3. It gives 12 points when the trend
     * view format is 2 or 1. Otherwise it gives 20 points (context-scaled) with a title and 15
     * points without.
     */
    protected int getValueAxisTitleSize(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 3)) {
            if (!hasAxisOfType(chart, (byte) 2) && !hasAxisOfType(chart, (byte) 1)) {
                if (hasChartTitle(chart))
                    return toPixels(20.0, true);

                return toPixels(15.0);
            } else {
                return toPixels(12.0);
            }
        } else
            return 0;
    }

    
    protected int getLegendSize(SeriesGroupView chart) {
        return toPixels(9.0);
    }

    
    /**
     * Returns 0 without a label series for axis type 1. Otherwise it returns 11 points when the
     * trend view format is 0, else 15.
     */
    protected int getSecondaryAxisSize(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 1)) {
            if (hasAxisOfType(chart, (byte) 0))
                return toPixels(11.0);
            return toPixels(15.0);
        } else
            return 0;
    }

    
    protected int getTickLabelSize(SeriesGroupView chart) {
        return toPixels(9.0);
    }

    
    /**
     * Returns 0 without a label series for axis type 0. Otherwise it returns 13 points when the
     * trend view format is 4, else 15.
     */
    protected int getSecondaryTickSize(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 0)) {
            if (hasAxisOfType(chart, (byte) 4))
                return toPixels(13.0);
            return toPixels(15.0);
        } else
            return 0;
    }

    
    protected int getDataLabelSize(SeriesGroupView chart) {
        return toPixels(9.0);
    }

    
    /**
     * Returns 0 without a label series for axis type 2. Otherwise it returns 13 points when the
     * trend view format is 3 or 1, else 15.
     */
    protected int getSeriesLabelSize(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 2)) {
            if (hasAxisOfType(chart, (byte) 3) || hasAxisOfType(chart, (byte) 1))
                return toPixels(13.0);
            return toPixels(15.0);
        } else
            return 0;
    }

    
    /**
     * Returns true as soon as any series reports isPie, and false for an empty series list.
     */
    protected boolean hasPie(SeriesGroupView chart) {
        AxisGroup axisGroup = chart.getBarView().getSeriesList();
        int count = axisGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            SeriesView s = (SeriesView) axisGroup.getChild(i);
            if (s.isPie())
                return true;
        }
        return false;
    }

    
    /**
     * Returns true when any series reports isRadar. PlotAreaLayout uses this to choose a 20 point
     * default gap.
     */
    protected boolean hasTrendLines(SeriesGroupView chart) {
        AxisGroup axisGroup = chart.getBarView().getSeriesList();
        int count = axisGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            SeriesView series = (SeriesView) axisGroup.getChild(i);
            if (series.isRadar())
                return true;
        }
        return false;

    }

    
    protected boolean hasErrorBars(SeriesGroupView chart) {
        AxisGroup axisGroup = chart.getBarView().getSeriesList();
        int count = axisGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            SeriesView series = (SeriesView) axisGroup.getChild(i);
            if (series.isPieOfPie())
                return true;
        }
        return false;
    }

    
    /**
     * Looks only at the first series group of the model. It is true when that group has 3D
     * settings and the chart is not a surface.
     */
    protected boolean hasSecondaryAxis(SeriesGroupView chart) {
        return ((ChartBody) chart.getModel()).getSeriesGroup(0).getChart3d() != null && !isSurface(chart);
    }

    
    /**
     * Uses the same 3D test as hasSecondaryAxis, but is also false when any series is a pie.
     */
    protected boolean hasLegendOverlay(SeriesGroupView chart) {
        return ((ChartBody) chart.getModel()).getSeriesGroup(0).getChart3d() != null && !hasPie(chart)
                && !isSurface(chart);
    }

    
    /**
     * Reads only the first item of the first series group, and expects both to exist.
     */
    protected boolean isSurface(SeriesGroupView chart) {
        return ((ChartBody) chart.getModel()).getSeriesGroup(0).getItem(0).getSurface() != null;
    }

    
    protected boolean hasChartTitle(SeriesGroupView chart) {
        return chart.getLabelView() != null;
    }

    
    /**
     * Compares the trend view's data format with the given code. It returns false when there is no
     * trend view, so callers need no null check.
     */
    protected boolean hasAxisOfType(SeriesGroupView chart, byte type) {
        SeriesLabelView trendLines = chart.getTrendView();
        if (trendLines == null)
            return false;

        return trendLines.getDataFormat() == type;
    }

    
    protected boolean hasLabelSeries(SeriesGroupView chart, byte axisType) {
        return findLabelSeries(chart, axisType) != null;
    }

    
    /**
     * A label counts as auto-positioned only when both its layout X and Y are 0. A manual offset
     * on either axis turns this off.
     */
    protected boolean isAutoPosition(LabelView label) {
        SeriesDocument2 model = (SeriesDocument2) label.getModel();
        return model.getLayout().getX() == 0
                && ((SeriesDocument2) model).getLayout().getY() == 0;
    }

    
    /**
     * A surface series whose axis view at this position has axis index 1 gets 0. For chart type 1,
     * when the series found by value 0 in the parent group has an axis here, the position swaps 0
     * with 2 and 1 with 3. All other cases return the position unchanged.
     */
    protected byte mirrorPosition(SeriesView model, byte position) {
        byte finalPos = position;
        
        if(model.isSurface() && model.getDataGroup().findAxisView(position).getAxisIndex() == 1){
            finalPos = 0; //none            
        }else {

            if (model.getChartType() == 1
                    && ((AxisGroup) model.getParentView()).findNodeByValue(0).getDataGroup().findAxisView(position) != null) {
                switch (position) {
                case 0:
                    finalPos = 2;
                    break;
    
                case 1:
                    finalPos = 3;
                    break;
    
                case 2:
                    finalPos = 0;
                    break;
    
                case 3:
                    finalPos = 1;
                    break;
                }
            }
        }
        
        return finalPos;
    }
    
    
    /**
     * Layout X and Y are stored in units of 1/4000 of the root bounds; for example, X 1000 on an
     * 800 pixel wide root gives 200. Labels other than type 6 are then made relative to their
     * parent, and the parent offset is added back for every edge test. The right and bottom
     * corrections run before the left and top ones, so the left and top corrections take effect
     * last.
     */
    protected void keepInBounds(LabelView label, SeriesGroupView chart) {
        SeriesDocument2 model = (SeriesDocument2) label.getModel();
        Rectangle bounds = label.getRootView().getViewFormat().getBounds2();
        Rectangle labelBounds = label.getBounds2();
        int labelX = (int) ((model.getLayout().getX() * bounds.width) / 4000f);
        int labelY = (int) ((model.getLayout().getY() * bounds.height) / 4000f);
        int parentX = 0;
        int parentY = 0;
        
        if(label.getLabelType() != 6){
            parentX = label.getParentView().getAbsoluteX();
            parentY = label.getParentView().getAbsoluteY();
            labelX -= parentX;
            labelY -= parentY;
        }
        
        if (labelX + parentX + labelBounds.width >= bounds.width - toPixels(5.0))
            labelX -= Math.abs((labelX + parentX + labelBounds.width) - (bounds.width - toPixels(5.0)));
        if (labelY + parentY + labelBounds.height >= bounds.height) 
            labelY -= Math.abs((labelY + parentY + labelBounds.height) - (bounds.height - toPixels(5.0)));
        if (labelX + parentX <= 0)
            labelX += Math.abs(labelX + parentX) + toPixels(5.0);
        if (labelY + parentY <= 0)
            labelY += Math.abs(labelY + parentY) + toPixels(5.0);
        
        label.setLocation2(labelX, labelY);
    }
    
    /**
     * Splits the chart bounds into a grid of square cells, cols by rows, where each count is its
     * value minus one with a minimum of 1. The radius is half the grid's shorter side, unless one
     * side is more than 3 times the other; then it is half the average side. A 400x100 grid gives
     * ratio 4, so (500/2)/2 = 125, while a 200x200 grid gives 100.
     */
    protected int getPieRadius(SeriesGroupView chart) {
        Rectangle bounds = chart.getBounds2();

        SeriesView series = chart.getBarView().getSeries(0);
        
        int cols = series.getMaxLevel() - 1;
        if (cols == 0)
            cols = 1;
        int rows = series.getTotalCount() - 1;        
        if (rows == 0)
            rows = 1;
        
        int minSize = Math.min(bounds.width / cols, bounds.height / rows);
        int width = minSize * cols;
        int height = minSize * rows;
        double ratio;
        
        if (width >= height) ratio = (double) width / (double) height;
        else ratio = (double) height / (double) width;
        if (ratio <= 3.0) return Math.min(width, height) / 2;
        else return ((width + height) / 2) / 2 ;
    }
    

    public LayoutHost getContext() {
        return context;
    }

    public void setContext(LayoutHost context) {
        this.context = context;
    }

    
}
