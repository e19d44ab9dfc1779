/*
 * Places the plot area inside the chart bounds, then runs two sub layouts built with the same
 * context. layoutChart chooses between a manual placement, read from the first series group's view
 * info, and a margin placement. The margin placement subtracts space reserved on each side for the
 * title, the trend view and auto-positioned axis labels, plus a per-side gap. Only the margin path
 * then reshapes the plot rectangle for pie and single pie-of-pie charts. The bar view's bounds
 * carry the result between steps: each step reads them, edits a rectangle and writes it back.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.rec.StyleRecord;
import com.tf.chartview.view2.AxisGroup;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.DataLabelView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.TrendlineLabelView;
import com.tf.chartview.view2.util.ChartMath;

import java.awt.Rectangle;

/**
 * Lays out the plotting area of the chart.
 *
 */
public class PlotAreaLayout extends ChartLayoutBase{

    /**
     * Both sub layouts run after the plot bounds are set, first axisLayout and then labelLayout.
     */
    private LegendLayout axisLayout; 
    private ChartAreaLayout labelLayout;
    
    //the minimum size of the plot area, before scaling
    private static byte MIN_SIZE = 45;
    
    
    /**
     * Creates the layout and its sub layouts.
     * 
     */
    public PlotAreaLayout(LayoutHost context) {
        super(context);
        
        axisLayout = new LegendLayout(context);
        labelLayout = new ChartAreaLayout(context);
    }
    
    /**
     * Forces the chart to relayout its contents. 
     * @param chart the chart to reset.
     */
    public void refreshChart(SeriesGroupView chart){
        // This only delegates. The plot area itself is recomputed by layoutChart, not here.
        labelLayout.refreshChart(chart);
        axisLayout.refreshChart(chart);
    }
    
    @Override
    public void layoutChart(SeriesGroupView chart){        
        // Surface charts always take the margin path, even when the context turns off automatic
        // plot area placement.
        if((!getContext().isAutoPlotArea() && isSurface(chart) == false)){
            layoutManual(chart);
        }else{
            layoutWithMargins(chart);
        }   
        
        axisLayout.layoutChart(chart);
        
        labelLayout.layoutChart(chart);
        
    }


    /**
     * Each side reserves at least 5 points. For a 600x400 chart with offsets top 40, bottom 30,
     * left 20 and right 25, the plot becomes x 20, y 40, 555 wide and 330 high.
     */
    private void layoutWithMargins(SeriesGroupView chart) {
	    Rectangle chartBounds = chart.getBounds2();    //Bounds of the entire chart
        Rectangle myBounds = chart.getBarView().getBounds2();                  //Bounds of the plot area (area within axes)
        
        int top = Math.max(getTopOffset(chart), toPixels(5.0));
        int bottom = Math.max(getBottomOffset(chart), toPixels(5.0));
        int left = Math.max(getLeftOffset(chart), toPixels(5.0));
        int right = Math.max(getRightOffset(chart), toPixels(5.0));
        
		
        myBounds.y = top;
        myBounds.height = chartBounds.height - (top + bottom);
        myBounds.x = left;
        myBounds.width = chartBounds.width - (left + right);
        
        // The bounds must be set before applyPlotBounds runs, because it reads them back from the
        // bar view instead of taking myBounds.
        chart.getBarView().setBounds(myBounds);
        applyPlotBounds(chart);
    }

    /**
     * View info is stored in 1/4000 of the chart size, so x 400 on a 1000 pixel chart is 100. The
     * rectangle is first kept 5 points from every edge. It is then pushed out of the reserved
     * offsets and shrunk by the distance it moved; for example, y 10 with a top offset of 40 and
     * height 200 becomes y 40 with height 170.
     */
    private void layoutManual(SeriesGroupView chart) {
        ChartSet set = ((ChartBody) chart.getModel()).getSeriesGroup(0);
        Rectangle selfBounds = chart.getBounds2();
        
        int x = (int) ((set.getViewInfo().getX() * selfBounds.width) / 4000f);
        int y = (int) ((set.getViewInfo().getY() * selfBounds.height) / 4000f);    
        int width = (int) ((set.getViewInfo().getWidth() * selfBounds.width) / 4000f);
        int height = (int) ((set.getViewInfo().getHeight() * selfBounds.height) / 4000f);
        
        int gap = toPixels(5.0);
        
        x = Math.max(x, gap);
        y = Math.max(y, gap);
        width = Math.min(width, selfBounds.width - gap * 2);
        height = Math.min(height, selfBounds.height - gap * 2);
        
        int borderBottom = y + height + gap;
        int borderRight = x + width + gap;
        
        // Trims the size so a 5 point gap remains after the bottom and right edges.
        if(borderBottom >= selfBounds.height){
            height = selfBounds.height - y - gap;
        }
        if(borderRight >= selfBounds.width){
            width = selfBounds.width - x - gap;
        }

        int top = Math.max(getTopOffset(chart), toPixels(5.0));
        int bottom = Math.max(getBottomOffset(chart), toPixels(5.0));
        int left = Math.max(getLeftOffset(chart), toPixels(5.0));
        int right = Math.max(getRightOffset(chart), toPixels(5.0));
                
        if(y < top){
            height -= Math.abs(top - y);
            y = top;
        }
        
        if(x < left){
            width -= Math.abs(left - x);
            x = left;
        }
        
        // Cuts the width so the right edge stops at the reserved right offset. The step below does
        // the same for the bottom.
        if((x + width) > selfBounds.width - right)
            width -= Math.abs(selfBounds.width - right - (x + width));
        
        if((y + height) > selfBounds.height - bottom)
            height -= Math.abs(selfBounds.height - bottom - (y + height));
        
        chart.getBarView().setBounds(x, y, width, height);
    }

    
    /**
     * Adds the height of the auto-positioned title, the trend view when its format is 2 or 1, and
     * an auto-positioned type 3 label series when there is no secondary axis, each with its fixed
     * reserved size. The top gap is added last. The other three offset methods follow this pattern
     * for their own side.
     */
    protected int getTopOffset(SeriesGroupView chart) {
        int offset = 0;        
        
        if (hasChartTitle(chart) && isAutoPosition(chart.getLabelView()))
            offset += getChartTitleSize(chart) + chart.getLabelView().getBounds2().height;
        if (hasAxisOfType(chart, (byte) 2) || hasAxisOfType(chart, (byte) 1))
            offset += getCategoryAxisTitleSize(chart) + chart.getTrendView().getBounds2().height;
        if (hasLabelSeries(chart, (byte) 3) && isAutoPosition(findLabelSeries(chart, (byte) 3)) && !hasSecondaryAxis(chart))
            offset += getValueAxisTitleSize(chart) + findLabelSeries(chart, (byte) 3).getBounds2().height;
        
        offset += getTopGap(chart);
        
        return offset;
    }

    
    protected int getBottomOffset(SeriesGroupView chart) {
        int offset = 0;

        if (hasAxisOfType(chart, (byte) 0))
            offset += getLegendSize(chart) + chart.getTrendView().getBounds2().height;
        if (hasLabelSeries(chart, (byte) 1) && isAutoPosition(findLabelSeries(chart, (byte) 1)) && !hasSecondaryAxis(chart))
            offset += getSecondaryAxisSize(chart) + findLabelSeries(chart, (byte) 1).getBounds2().height;
        offset += getBottomGap(chart);

        return offset;
    }

    
    /**
     * The left and right offsets add view widths where the top and bottom offsets add heights.
     */
    protected int getLeftOffset(SeriesGroupView chart) {
        int offset = 0;

        if (hasAxisOfType(chart, (byte) 4))
            offset += getTickLabelSize(chart) + chart.getTrendView().getBounds2().width;
        if (hasLabelSeries(chart, (byte) 0) && isAutoPosition(findLabelSeries(chart, (byte) 0)) && !hasSecondaryAxis(chart))
            offset += getSecondaryTickSize(chart) + findLabelSeries(chart, (byte) 0).getBounds2().width;
        offset += getLeftGap(chart);

        return offset;
    }

    
    /**
     * The right side can take two label series, types 2 and 4. Each adds its width plus the series
     * label size.
     */
    protected int getRightOffset(SeriesGroupView chart) {
        int offset = 0;

        if (hasAxisOfType(chart, (byte) 3) || hasAxisOfType(chart, (byte) 1))
            offset += getDataLabelSize(chart) + chart.getTrendView().getBounds2().width;
        if (hasLabelSeries(chart, (byte) 2) && isAutoPosition(findLabelSeries(chart, (byte) 2)) && !hasSecondaryAxis(chart))
            offset += getSeriesLabelSize(chart) + findLabelSeries(chart, (byte) 2).getBounds2().width;
        if (hasLabelSeries(chart, (byte) 4) && isAutoPosition(findLabelSeries(chart, (byte) 4)) && !hasSecondaryAxis(chart))
            offset += getSeriesLabelSize(chart) + findLabelSeries(chart, (byte) 4).getBounds2().width;
        offset += getRightGap(chart);

        return offset;
    }

    
    /**
     * Pies take priority over radar series, giving 28, 20 or 15 points.
     */
    protected int getDefaultGap(SeriesGroupView chart) {
        if (hasPie(chart))
            return toPixels(28.0);
        if (hasTrendLines(chart))
            return toPixels(20.0);
        return toPixels(15.0);
    }

    
    /**
     * The gap is 0 when a type 3 label series exists and there is no secondary axis. Otherwise it
     * is 12 points with a trend view of format 2 or 1, 20 with a title, or the default gap. The
     * other gap methods use the same order of checks.
     */
    protected int getTopGap(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 3) && !hasSecondaryAxis(chart))
            return toPixels(0.0);
        if (hasAxisOfType(chart, (byte) 2) || hasAxisOfType(chart, (byte) 1))
            return toPixels(12.0);
        if (hasChartTitle(chart))
            return toPixels(20.0);
        
        return getDefaultGap(chart);
    }

    
    protected int getBottomGap(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 1) && !hasSecondaryAxis(chart))
            return toPixels(0.0);
        if (hasAxisOfType(chart, (byte) 0))
            return toPixels(11.0);
        return getDefaultGap(chart);
    }

    
    protected int getLeftGap(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 0) && !hasSecondaryAxis(chart))
            return toPixels(0.0);
        if (hasAxisOfType(chart, (byte) 4))
            return toPixels(13.0);
        return getDefaultGap(chart);
    }

    
    protected int getRightGap(SeriesGroupView chart) {
        if (hasLabelSeries(chart, (byte) 2) && !hasSecondaryAxis(chart))
            return toPixels(0.0);
        if (hasAxisOfType(chart, (byte) 3) || hasAxisOfType(chart, (byte) 1))
            return toPixels(13.0);
        return getDefaultGap(chart);
    }

    
    /**
     * Pie label space is reserved first, then the minimum size is enforced, then the rectangle is
     * reshaped. A single pie-of-pie series is fitted from its first point's style. Other pie
     * charts are sized to their 3D aspect when they have 3D settings, or made square otherwise.
     */
    protected void applyPlotBounds(SeriesGroupView chart) {    	
        AxisGroup axisGroup = chart.getBarView().getSeriesList();
        Rectangle plotBounds = chart.getBarView().getBounds2();
        int childCount = axisGroup.getChildCount();
        
        if (hasPie(chart)){
        	reserveMarkerSpace(plotBounds, axisGroup);
        }

        int minSize = getMinPlotSize();
        // Shifts the origin back by half of the shortfall from the scaled minimum.
        if(plotBounds.width < minSize){
        	plotBounds.x -= (minSize - plotBounds.width) / 2;
        	plotBounds.width = MIN_SIZE;
        }
        if(plotBounds.height < minSize){
        	plotBounds.y -= (minSize - plotBounds.height) / 2;
        	plotBounds.height = MIN_SIZE;
        }
        
        if (childCount == 1 && hasErrorBars(chart))
            fitToBounds(plotBounds, ((SeriesView) axisGroup.getChild(0)).getPointAt(0));
        else if (hasPie(chart)) {
            if (hasSecondaryAxis(chart))
                sizeToAspect(plotBounds, ((SeriesView) axisGroup.getChild(0)).getPointAt(0));
            else
                ChartMath.makeSquare(plotBounds);
        }
        
        chart.getBarView().setBounds(plotBounds);
    }

    //Shrinks the plot bounds by the size of a data label when a
    //stacked, non percent-stacked series has a label with one of
    //the alignments checked below.
    private void reserveMarkerSpace(Rectangle plotBounds,
			AxisGroup axisGroup) {
		
		// Only pie series that are not doughnuts, and points with at least one label child, are
		// checked. The break ends the point loop for that series, so each series shrinks the
		// bounds at most once.
		int childCount = axisGroup.getChildCount();
		ChartPainter painter = axisGroup.getRootView().getWriter();
		for(int i=0; i < childCount; i++){
			SeriesView seriesView = (SeriesView)axisGroup.getChild(i);
			int childrenCount = seriesView.getPoints().getChildCount();			
			for(int j=0; j < childrenCount; j++){
				DataLabelView markerView = seriesView.getPointAt(j).getLabelLayout();
				if(seriesView.isPie() && !seriesView.isDoughnut() && 
						markerView.getChildCount() > 0 ){
					
					TrendlineLabelView markerLabel = (TrendlineLabelView) markerView.getChild(0);
					if(markerLabel.getAlignment() == 1 || 
							markerLabel.getAlignment() == 9 ||
							markerLabel.getAlignment() == 0){
						double width = painter.getStringWidth(markerLabel.computeFontIndex(), markerLabel.getText());
						double height = painter.measureText(null, markerLabel.computeFontIndex(), true, false);
						
						// The compound assignment truncates the double result back to int. x and y
						// move by one label size, so the shrink stays centred.
						plotBounds.width -= width * 2;
						plotBounds.height -= height * 2;
						plotBounds.x += width;
						plotBounds.y += height;
						break;
					}
					
				}				
			}	
		}
		
	}

	/**
	 * For example, 45 at scaleX 2 gives 90. Unlike toPixels, the fitted flag is not applied.
	 */
	private int getMinPlotSize() {        
        return (int) (MIN_SIZE * getContext().getScaleX());
    }

    
    /**
     * Sets the height to v times the width, where v rises with the first point's 3D height value.
     * If that exceeds the available height, the width is scaled down in proportion and re-centred.
     * For example, v 0.5 with bounds 400x150 gives 200, so hf is 0.75, the width becomes 300 and
     * the height 150; the box is then centred vertically.
     */
    protected void sizeToAspect(Rectangle bounds, ChartItemLayout item) {
        int originalWidth = bounds.width;
		double v = 0.0893 * Math.pow(((ChartDocument2) item.getModel()).getChart3d().getHeightVal(), 0.5689);
        int adjustedHeight = Math.round((float) v * originalWidth);
        if (adjustedHeight > bounds.height) {
            float hf = (float) bounds.height / (float) adjustedHeight;
            int newWidth = Math.round(originalWidth * hf);
            bounds.x += (bounds.width - newWidth) / 2;
            bounds.width = newWidth;
            adjustedHeight = Math.round((float) v * newWidth);
        }
        bounds.y += (bounds.height - adjustedHeight) / 2;
        bounds.height = adjustedHeight;
    }

    
    /**
     * The style's depth and bottom are percentages turned into gap and overlap factors. The needed
     * width is the bar height plus both allowances, and the flat style (kind 2) halves each
     * allowance. For example, non-flat, height 100, overlap 0.5 and gap 1.0 need 200. In 150 wide
     * bounds the factor 0.75 gives a bar height of 75, an overlap of 37 and a gap of 37, for a
     * width of 149.
     */
    protected void fitToBounds(Rectangle bounds, ChartItemLayout model) {
        StyleRecord chartInfo = ((ChartDocument2) model.getModel()).getBopPop();
        float gap = (float) chartInfo.getDepth() / 100f;
        float overlap = (float) chartInfo.getBottom() / 100f;
        boolean flat = chartInfo.getKind() == 2;        
        
        int barHeight = bounds.height;
        int maxOverlap = 0;
        int maxGap = 0;        
        
        if (flat) {
            maxOverlap = (int) (((float) barHeight / 2f) * overlap);
            maxGap = (int) (((float) barHeight / 4f) * gap);            
        }
        else {
            maxOverlap = (int) (barHeight * overlap);
            maxGap = (int) (((float) barHeight / 2f ) * gap);
         }
        
        int totalWidth = barHeight + maxGap + maxOverlap;
        
        if (totalWidth > bounds.width) {            
            float factor = (float) bounds.width / (float) totalWidth;
            barHeight = (int) (((float) bounds.height) * factor);
            if (flat) {                
                maxOverlap = (int) ((barHeight / 2) * overlap);
                maxGap = (int) ((barHeight / 4) * gap);                
            }
            else {   
                maxOverlap = (int) (barHeight * overlap);
                maxGap = (int) ((barHeight / 2) * gap);
             }
            totalWidth = barHeight + maxGap + maxOverlap;
        }
        
        // Centring uses the unchanged bounds width and height, so a shrunk box sits in the middle
        // of the original area.
        bounds.x += (bounds.width - totalWidth) / 2;
        bounds.y += (bounds.height - barHeight) / 2;
        bounds.width = totalWidth;
        bounds.height = barHeight;
    }

    
    /**
     * Only kinds 4, 8, 9 and 14 count as axis charts.
     */
    protected boolean isAxisChart(ChartItemLayout chart) {
        return chart.getKind() == 4
                || chart.getKind() == 8
                || chart.getKind() == 9
                || chart.getKind() == 14;
    }

    
    protected boolean isDoughnutLike(ChartItemLayout chart) {
        return chart.getKind() == 15;
    }
}
