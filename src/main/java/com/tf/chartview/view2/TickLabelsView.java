/*
 * Builds, places and draws the text labels and tick marks that sit beside one chart axis. refresh3
 * chooses a label type from the parent axis's index and scale record, fills the label list for
 * that type, and gives every label a rectangle of the same size. computePoints maps axis values
 * through the series group's coordinate converter into screen anchor points and tick points, then
 * writes each label's position into those rectangles. renderOverlay draws the labels into their
 * rectangles and then the tick lines from the major and minor point lists. The label list, the
 * rectangles and the three point lists are shared state, so refresh3 has to run before
 * computePoints (most point builders take their count from the label list) and computePoints
 * before renderOverlay. The axis, series group and plot views are reached by walking a fixed
 * number of parent views and casting each one.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.model.rec.DataLabelRec;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.TextPropsRec;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.view2.constant.AxisDirection;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.layout.LayoutRects;
import com.tf.chartview.view2.text.TextRenderer;
import com.tf.chartview.view2.text.TextRun;
import com.tf.chartview.view2.util.ChartDateUtil;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormatTable;
import com.tf.xcom.format.CellFormat;
import com.tf.xcom.format.FormatException;
import com.tf.xcom.format.SerialDate;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * As a FormatTarget, applyFormat writes a resolved font index into the axes IndexRec, and getShort
 * and setShort hold the font index that feeds that resolution.
 */
public class TickLabelsView extends ChartElementView implements FormatTarget {
	
	/** Date format - 'yy-mm-dd' */
	private static final CellFormat dateFormat = new CellFormat("yy-mm-dd");
	/** Date format - 'yyyy-mm' */
	private static final CellFormat yearMonthFormat = new CellFormat("yyyy-mm");
	/** Date format - 'yyyy' */
	private static final CellFormat yearFormat      = new CellFormat("yyyy");
	/** Defines the length of the tick */
	protected static int tickSize = 6;
	/** TickLabels type that defines label content. */
	private byte labelType;
	/** For Text & TextLayout */
	protected TextRun textRenderer;
	/**
	 * Created once in initText from the root view's number, date and text format tables;
	 * drawLabels lays out textRenderer's current text into each label rectangle with it.
	 */
	private TextRenderer textLayout;
	/** Space between the labels and the axis. */
	private int labelGap;
	/** Label texts. */
	private ArrayList labels = new ArrayList();
	/** Label anchor points. */
	private ArrayList points = new ArrayList();
	/** For major tick locations */
	private ArrayList primaryTickPoints = new ArrayList();
	/** For minor tick locations */
	private ArrayList secondaryTickPoints = new ArrayList();
	/** Font index used when a format is applied. */
	private short fontSize;
	/** Bounds of each label. */
    private Rectangle[] labelBounds = null;
	
	public TickLabelsView(ChartModelBase parent, ChartElementView parentView) {
	    super(parent, parentView);
	    // The font index is copied once here and is not re-read from the IndexRec later, so only
	    // setShort changes what getShort returns.
	    fontSize = getDefaultFontSize();
	}
	
	/**
	 * clear all points.
	 */
	private void clearPoints() {
		// Only the point lists are cleared; labels and labelBounds stay as refresh3 left them.
		// computePoints calls this first so that repeated calls replace the points instead of
		// appending to them.
		points.clear();
		primaryTickPoints.clear();
		secondaryTickPoints.clear();
	}

    /**
     * Selects the label type from the axis type.
     */
    private void selectLabelType() {
        // Axis index 0 may become a category, value, log or date label type, index 1 only value or
        // log, and index 2 is always series labels (4). Any other index keeps the previous
        // labelType.
        switch (getChartModel().getAxisIndex()) {
            case 0:
                updateTypeFromData();
                break;
            case 1:
                updateTypeFromSeries();
                break;
            case 2:
                setLabelType((byte)4);
                break;
        }
    }

    /**
     * Prepare labels' offsets, sizes, formats...
     */
    public void refresh3() {
        // The type and text objects are set up before the shouldDraw check, so textRenderer and
        // textLayout already exist for a hidden axis when drawLabels or a later refresh reaches
        // them.
        selectLabelType();
        initText();
        
        if(!getChartModel().shouldDraw()) {
        	return;
        }
        
        // Label position 0 means no labels, so the label list and rectangles are not rebuilt and
        // the text alignment is not updated.
        if(getLabelPosition() != 0) {
			buildLabels();
			updateText();
        }
    }
    
    /**
     * Computes the label and tick points.
     */
    public void computePoints() {
    	if(!getChartModel().shouldDraw()) {
    		return;
    	}
    	     
        // Label anchors are recomputed from the current axis scale on every call, so this must
        // follow refresh3, which sets the label count the anchor builders loop over.
        clearPoints();

        // The single-value layout shifts each label by the chart's 3D text factors, while the
        // other layout places labels at a fixed gap across the axis according to placement.
        if (getLabelPosition() != 0) {
            computeLabelPoints();

            if (isDateAxis()) {
            	offsetLabels();
            } else {
                positionLabels();
            }
        }
        // Tick points are built even when label position is 0, so ticks can show without labels.
        if (getTickMarkType() != 0) {
            addTicks(true);
        }

        if (getMinorTickMarkType() != 0) {
            addTicks(false);
        }
    }
    
    /**
     * Three parents up is the SeriesView; many methods use this test to choose between two ways of
     * pinning the other plot coordinates.
     */
    private boolean isDateAxis() {
    	SeriesView group = (SeriesView)getParentView().getParentView().getParentView();
    	return group.isSingleValue();
    }

    /**
     * For surface charts positionLabels measures the bottom edge from axis view 2 instead of the
     * one-side axis.
     */
    private boolean isInverted() {
        return getChartModel().isSurface();
    }
	
    /**
     * Builds the label texts for the current label type.
     */
    private final void buildLabels() {
        // Labels are always cleared first, so a label type not handled below leaves an empty list
        // and zero-length rectangles.
        labels.clear();

        switch (getLabelType()) {
            case 1:
                buildCategoryLabels();
                break;
            case 0:
                buildValueLabels();
                break;
            case 5:
                buildLogLabels();
                break;
            case 3:
                buildDateLabels();
                break;
            case 4:
                buildSeriesLabels();
                break;
        }
        
        // Rebuilding the bounds here keeps labelBounds the same length as labels, which
        // getMaxWidth, getMaxHeight and drawLabels index in step.
        createBounds();
    }
    
    /**
     * Every rectangle gets the same size: the width of the widest label and the measured text
     * height for the default font size. Positions stay at 0,0 until computePoints places them.
     */
    private void createBounds() {
        ChartPainter painter = getRootView().getWriter();
        int len = labels.size();
        labelBounds = new Rectangle[len];
        		
        int wid = measureMaxWidth(painter);
        
        int fontHeight = (int)Math.round(painter.measureText(null, getDefaultFontSize(), true, false));
        for(int i = 0; i < len; ++i){
        	labelBounds[i] = new Rectangle();
        	labelBounds[i].width = wid;
        	labelBounds[i].height = fontHeight;
        }
    }
    
    /** 
     * @return the width of the first label.
     */
    public int getLabelWidth(){
    	// All rectangles share one size, so the first rectangle stands for every label; this
    	// returns 0 before any labels are built.
    	if (labelBounds == null || labelBounds.length == 0) { return 0; }
    	return labelBounds[0].width;
    }
    
    /**
     * @return the height of the first label.
     */
	public int getLabelHeight(){
    	if (labelBounds == null || labelBounds.length == 0) { return 0; }
    	return labelBounds[0].height;
    }

    /**
     * Set label width to same size of category point width.
     */
    private void adjustLabelWidth(){
    	// Wraps over-wide labels into several rows so that each label fits one category slot of
    	// the bar area, and applies only to side index 0.
    	AxisView axisView = getChartModel();
    	SeriesGroupView chartRootView = axisView.getRootView().getViewFormat();
    	
    	if(labelBounds == null || labelBounds.length == 0 || axisView.getSideIndex() != 0){
    		return;
    	}
    	
    	int categoryWidth = chartRootView.getBarView().getBounds2().width / labelBounds.length;
    	// A zero slot width (more labels than pixels of bar width) or labels that already fit
    	// leave the rectangles unchanged.
    	if(categoryWidth == 0 || labelBounds[0].width <= categoryWidth){
    		return;
    	}
    	
    	int len = labelBounds.length;
    	int wid = labelBounds[0].width;
    	int hei = labelBounds[0].height;
    	
    	// Row count is the ceiling of width over slot width: bar width 300 with 6 labels gives
    	// slots of 50, and a 120-wide label gives 120/50 = 2, then 2*50-120 < 0 raises it to 3, so
    	// each label becomes 50 wide and three text lines high.
    	int rowCount = wid / categoryWidth;
    	if(rowCount * categoryWidth - wid < 0){
    		rowCount++;
    	}
    	wid = categoryWidth;
    	hei = hei * rowCount;
    	
    	// The wrapped size is then clipped to the axis bounds, so very long labels can still be
    	// cut off.
    	Rectangle bounds = LayoutRects.getAxisBounds(chartRootView, axisView);
    	wid = Math.min(wid, bounds.width);
    	hei = Math.min(hei, bounds.height);
    	
        for(int i = 0; i < len; ++i){
        	labelBounds[i].width = wid;
        	labelBounds[i].height = hei;
        }
    }
    
    /**
     * Computes the anchor points of the labels for the current label type.
     */
    private void computeLabelPoints() {
    	
        // Here type 5 uses addExponentPoints and type 4 uses addLogPoints. This pairing has to
        // stay in step with buildLabels, because those methods take their point count from the
        // labels it made.
        switch (getLabelType()) {
            case 1 :
                addStepPoints();
                break;
            case 0 :
            	addLinearPoints();
                break;
            case 5 :
            	addExponentPoints();
                break;
            case 3 :
            	addDatePoints();
                break;
            case 4 :
                addLogPoints();
                break;
        }
    }
    
    private void addLinearPoints() {
        // Places one anchor per value label at min + majorUnit * i; for example, min 0, unit 20
        // and 6 labels give values 0, 20, 40, 60, 80 and 100.
        SeriesView axisGroupView = ((SeriesView)getChartModel().getParentView().getParentView());
        CoordinateConverter mapper = axisGroupView.getCoordinates();

        double step = getChartModel().getMajorUnit();
        double min = getChartModel().getMin();
        int numTicks = labels.size();
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        
        AxisView zeroSideAxis     = getAxis().getDataPoint((byte)0);
        AxisView depthAxis        = getAxis().getDataPoint((byte)2);
        
        double zeroSideVal = 0.0;
        double perpendicVal    = 0.0;
        
        // In the single-value layout the other two plot coordinates are pinned to the far or near
        // end of the zero-side and depth axes, as the chart's axis flags choose; otherwise they
        // stay 0.
        if(isDateAxis()){
            boolean[] zeroPos = mapper.getChart3D().axisFlags();
            zeroSideVal = getBoundary(zeroSideAxis, zeroPos[0]);
            perpendicVal    = getBoundary(depthAxis, zeroPos[1]);
        }
        
        for (int i = 0; i < numTicks; i++) {
       		// Axis index 0 carries the value in the first plot coordinate and other indices in the
       		// third.
       		if (getChartModel().getAxisIndex() == 0) {
       			if(isDateAxis()){
       				// For index 0 the depth coordinate is picked again on each pass from
       				// isFlipped, replacing the value taken from the axis flags.
       				perpendicVal = getBoundary(depthAxis, 
       						mapper.getChart3D().isFlipped());
       				plotPoint = mapper.toPlotPoint(min + step * i, 
    						perpendicVal, 0, false, false);
    			} else {
    				plotPoint = mapper.toPlotPoint(min + step * i, 0, 0, false, false);
    			}
       		} else {
       			if(isDateAxis()){
       				plotPoint = mapper.toPlotPoint(zeroSideVal, 
       						perpendicVal, min + step * i, false, false);
       			} else {
       				plotPoint = mapper.toPlotPoint(0, 0, min + step * i, false, false);
       			}
       		}
       		point2d = mapper.toScreenPoint(plotPoint);
            points.add(point2d);
        }
    }

    private void addStepPoints() {
        // Category anchors step by the tick offset, the same stride buildCategoryLabels uses: min
        // 1, tick offset 2 and 3 labels give positions 1, 3 and 5. The fourth converter argument
        // is true here but false for value anchors.
        SeriesView axisGroupView = ((SeriesView)getChartModel().getParentView().getParentView());
        CoordinateConverter mapper = axisGroupView.getCoordinates();
        double min = getChartModel().getMin();
        
        short step = getChartModel().getTickOffset();
        int numTicks = labels.size();
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        
        AxisView zeroSideAxis     = null;
        AxisView perpendicAxis    = null;
        
        double zeroSideVal = 0.0;
        
        for (int i = 0; i < numTicks; i++) {
       		// The value axis (data point 1) end is its max when auto-min is set and its min
       		// otherwise, raised to a power of ten on a log scale because log axes keep their range
       		// as exponents, as addLogTicks also reads them.
       		if(isDateAxis()){
       			perpendicAxis 	= getAxis().getDataPoint((byte)2);
           		zeroSideVal = getBoundary(perpendicAxis, 
           				mapper.getChart3D().isFlipped());
           		zeroSideAxis = getAxis().getDataPoint((byte)1);
           		double axisY 	= zeroSideAxis.isAutoMin() ? zeroSideAxis.getMax() : zeroSideAxis.getMin();
           		axisY = zeroSideAxis.isLogScale() ? Math.pow(10, axisY) : axisY;
           		plotPoint = mapper.toPlotPoint(min + step * i, zeroSideVal, axisY, true, false);
       		} else {
       			// Outside the single-value layout the third coordinate is the value axis minimum
       			// as stored, with no power-of-ten conversion.
       			plotPoint = mapper.toPlotPoint(min + step * i, 0, getAxis().getDataPoint((byte)1).getMin(), true, false);
       		}
            point2d = mapper.toScreenPoint(plotPoint);
            points.add(point2d);
        }
    }

    private void addLogPoints() {
        // Anchors for series labels: the value goes in the second plot coordinate at min +
        // tickOffset * i, and the fifth converter argument is true.
        SeriesView axisGroupView = ((SeriesView)getChartModel().getParentView().getParentView());
        CoordinateConverter mapper = axisGroupView.getCoordinates();
        
        short step = getChartModel().getTickOffset();
        	
        double min  = getChartModel().getMin();
        int numTicks = labels.size();
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        
        AxisView zeroSideAxis     = null;
        AxisView oneSideAxis      = null;
        
        double zeroSideVal = 0.0;
        
		zeroSideAxis     = getAxis().getDataPoint((byte)0);
        oneSideAxis     = getAxis().getDataPoint((byte)1);
        
        // Surface charts pin the first coordinate at the zero-side axis maximum; other charts pick
        // an end through getBoundary and the corner-visibility flag.
        if(getChartModel().isSurface()){
            zeroSideVal = zeroSideAxis.getMax();
        } else{
            zeroSideVal = getBoundary(zeroSideAxis, mapper.getChart3D().isCornerVisible());
        }
        
		// The value axis end is the same for every anchor, so it is computed once before the loop.
		double axisY 	= oneSideAxis.isAutoMin() ? oneSideAxis.getMax() : oneSideAxis.getMin();
        for (int i = 0; i < numTicks; i++) {
			plotPoint = mapper.toPlotPoint(zeroSideVal, min + step * i, 
					oneSideAxis.isLogScale() ? Math.pow(10, axisY) : axisY, 
					false, true);
            point2d = mapper.toScreenPoint(plotPoint);
            points.add(point2d);
        }
    }
    
    private void addDatePoints() {
    	// Date anchors come from walking the axis range, so their count is set by min, max and the
    	// major unit rather than by labels.size(). getDataEnd gives the step unit code: 0 days, 1
    	// months, 2 years.
    	AxisView axisView = getChartModel();
    	addDateTickPoints(points, (int)axisView.getMajorUnit(), axisView.getDataEnd(), true);
    }

    private void addExponentPoints() {
        // Anchors for log labels at 10 to the power of min + step * i, with min and step cut to
        // integers: min 0, step 1 and 4 labels give 1, 10, 100 and 1000. Radar charts pass false
        // as the fourth converter argument.
        SeriesView axisGroupView = ((SeriesView)getChartModel().getParentView().getParentView());
        CoordinateConverter mapper = axisGroupView.getCoordinates();
        
        int len = labels.size();
        int min = (int)getChartModel().getMin();
        int step  = (int)getChartModel().getMajorUnit();
        boolean radar = getChartModel().isRadar();
        	
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        
        double perpendicVal     = 0.0;
        double zeroSideVal = 0.0;
        
        AxisView perpendicAxis    = getAxis().getDataPoint((byte)0);
        AxisView zeroSideAxis     = getAxis().getDataPoint((byte)2);
        
        // In the single-value layout the first two coordinates are pinned to axis ends chosen by
        // the chart's axis flags, and the value goes in the third.
        if (isDateAxis()) {
            boolean[] zeroPos = mapper.getChart3D().axisFlags();
            perpendicVal     = getBoundary(perpendicAxis, zeroPos[0]);
            zeroSideVal = getBoundary(zeroSideAxis, zeroPos[1]);
        }
        

        for(int i = 0; i < len; ++i){
        	double val = Math.pow(10, min + step * i);
        	if(isDateAxis()){
        		plotPoint = mapper.toPlotPoint(perpendicVal, zeroSideVal, val, false, false);
        	} else {
	        	if(getChartModel().getAxisIndex() == 0){
	        		plotPoint = mapper.toPlotPoint(val, 0, 0, !radar, false);
	            } else {
	            	plotPoint = mapper.toPlotPoint(0, 0, val, !radar, false);
	            }
        	}
            point2d = mapper.toScreenPoint(plotPoint);
            points.add(point2d);
        }
    }
    
    /**
     * A fixed-label axis uses power-of-ten ticks, an axis with its own format uses
     * calendar-stepped ticks, and every other axis uses evenly spaced ticks.
     */
    private void addTicks(boolean isMajor) {
    	if (getChartModel().isFixedLabel()) {
            addLogTicks(isMajor);
        } else if (getChartModel().hasOwnFormat()) {
            addDateAxisTicks(isMajor);
        } else {
            addUniformTicks(isMajor);
        }
	}
    
    /**
     * Walks the axis from min to max and adds one screen point per step. A Calendar tracks the
     * current date next to step, the position in axis units, because month and year steps have no
     * fixed length in days.
     */
    private void addDateTickPoints(ArrayList container, int gap, short unit, boolean drawLabel){
    	AxisView axisView = getChartModel();
        boolean _1904 = isDate1904();
        CoordinateConverter mapper = getAxis().getCoordinates();
        double step  = axisView.getMin();
        double max = axisView.getMax();
        
        try {
        	Calendar c = SerialDate.toCalendar(_1904, step);
	        double aSerial = 0;
	        double bSerial;
        	
        	// The loop ends only when step passes max, so every branch below must advance step.
        	while(step <= max){
				Point2D point2d = mapper.toScreenPoint(mapper.toPlotPoint(step, 0, 0, drawLabel, false));
		        container.add(point2d);
		        
		        // The serial of the current date is taken before the calendar moves, so bSerial -
		        // aSerial is the length of this one step in days.
		        aSerial = SerialDate.toSerial(_1904, c);
		        switch (unit) {
				case 0 :
					// Day units move the axis position by gap serial days directly; the calendar
					// is not advanced in this branch.
					step += gap;
					break;
				case 1 :
					c.add(Calendar.MONTH, gap);
					bSerial = SerialDate.toSerial(_1904, c);
					
					switch(axisView.getDataStart()){
					// Data start 0 measures the axis in days, so step grows by the real length of
					// the month span; data start 1 measures it in months, so it grows by gap.
					case 0 : step += bSerial - aSerial; break;
					case 1 : step += gap; break;
					}
					
					break;
				case 2 :
					c.add(Calendar.YEAR, gap);
					bSerial = SerialDate.toSerial(_1904, c);
					int aYear = SerialDate.getYear(_1904, aSerial);
					int bYear = SerialDate.getYear(_1904, bSerial);
					
					int aMonth = SerialDate.getMonth(_1904, aSerial);
					int bMonth = SerialDate.getMonth(_1904, bSerial);

					switch(axisView.getDataStart()){
					case 0 : step += bSerial - aSerial; break;
					// Data start 1 counts months between the two dates: with gap 1, going from
					// March of one year to March of the next gives 12 + 0 = 12.
					case 1 : step += (bYear - aYear) * 12 + (bMonth - aMonth); break;
					case 2 : step += gap; break;
					}
					break;
				}
	        }
        } catch (FormatException e3) {
			e3.printStackTrace();
		}
    }
    
    private void addDateAxisTicks(boolean isMajor){
    	// Major ticks step by the major unit with the getDataEnd unit code, and minor ticks by the
    	// minor unit with the getDataSpan code. Both pass false as the converter flag, unlike
    	// label anchors.
    	ArrayList container = isMajor ? primaryTickPoints : secondaryTickPoints;
    	AxisView axisView = getChartModel();
		addDateTickPoints(container, 
				(int)(isMajor ? axisView.getMajorUnit() : axisView.getMinorUnit()), 
				isMajor ? axisView.getDataEnd() : axisView.getDataSpan(),
				false);
    }
    
    private void addUniformTicks(boolean isMajor){
    	// Ticks go from min to max in steps of the major or minor unit; for example, min 0, max 1
    	// and step 0.25 give 0, 0.25, 0.5, 0.75 and 1.
    	ArrayList container = isMajor ? primaryTickPoints : secondaryTickPoints;
    	
        CoordinateConverter mapper          = ((SeriesView)getChartModel().getParentView().getParentView()).getCoordinates();
        double step = isMajor ? getChartModel().getMajorUnit() : getChartModel().getMinorUnit();
        double min  = getChartModel().getMin();
        double max = getChartModel().getMax();
        boolean atVal = getChartModel().getAxisIndex() == 0;
        boolean aSeriesVal = getChartModel().getAxisIndex() == 2;
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        // A value axis (index 0) whose ticks are not visible steps by its label offset instead of
        // the unit.
        if(atVal && !getChartModel().isTickVisible()){
        	step = getChartModel().getLabelOffset();
        }
        
        // The step is added repeatedly as a double, so a step that is not exact in binary can pile
        // up error and drop or add the point at max.
        for(double i = min; i <= max; i += step) {
            
            // Index 0 puts the value first, index 2 second, and any other index third; the
            // single-value layout uses toCoordinate instead.
            if (isDateAxis()) {
            	plotPoint = toCoordinate(i);
            } else {
            	
            	if(atVal){
                    plotPoint = mapper.toPlotPoint(i, 0, 0, false, false);
                }
            	else if(aSeriesVal){
            		plotPoint = mapper.toPlotPoint(0, i, 0, false, false);
            	}
            	else {
            		plotPoint = mapper.toPlotPoint(0, 0, i, false, false);
            	}
        	}
        	
            point2d = mapper.toScreenPoint(plotPoint);
            container.add(point2d);
        }
    }
    
    /*
     * Returns the boundary value of the given axis, or a far sentinel
     * when there is no such axis.
     */
    private double getBoundary(AxisView dataPointView, boolean zeroPos){
    	// Picks the end of an axis: the XOR turns the choice around when zeroPos is set, so
    	// auto-min with zeroPos false gives max and auto-min with zeroPos true gives min. A
    	// missing axis gives 9999 when zeroPos is true and -9999 otherwise.
    	if(dataPointView == null){
    		return zeroPos ? 9999 :-9999;
    	}
    	return (dataPointView.isAutoMin() ^ zeroPos) ? dataPointView.getMax() : dataPointView.getMin();
    }
    
    /*
     * Maps a value on this axis to a plot point.
     */
    private PlotPoint toCoordinate(double value){
        // Builds a single-value-layout plot point by putting the value in the coordinate that
        // belongs to this axis's index and pinning the other two at axis ends.
        SeriesView axisGroupView  = ((SeriesView)getChartModel().getParentView().getParentView());
        CoordinateConverter mapper 		= axisGroupView.getCoordinates();
        AxisView dataPointView  	= getAxis().getDataPoint((byte)0);
        AxisView oneSideDataPointView  = getAxis().getDataPoint((byte)1);
        AxisView axisDataPointView  = getAxis().getDataPoint((byte)2);
        PlotPoint coordinates = null;
        
        // Index 0 puts the value first, 1 third and 2 second; any other index returns null.
        switch(getChartModel().getAxisIndex()) {
        	case 0 :
        		double zValue = getBoundary(axisDataPointView, mapper.getChart3D().isFlipped());
        		double oValue 	= oneSideDataPointView.isAutoMin() ? oneSideDataPointView.getMax() : oneSideDataPointView.getMin();
        		oValue = oneSideDataPointView.isLogScale() ? Math.pow(10, oValue) : oValue;
        		coordinates = mapper.toPlotPoint(value, zValue, oValue, false, false);
        		break;
        	case 1 :
        		boolean[] zeroPos = mapper.getChart3D().axisFlags();
        		zValue = getBoundary(dataPointView, zeroPos[0]);
        		double aValue = getBoundary(axisDataPointView, zeroPos[1]);
        		coordinates = mapper.toPlotPoint(zValue, aValue, value, false, false);
        		break;
        	case 2 :
        		zValue = getBoundary(dataPointView, mapper.getChart3D().isCornerVisible());
        		oValue 	= oneSideDataPointView.isAutoMin() ? oneSideDataPointView.getMax() : oneSideDataPointView.getMin();
        		oValue = oneSideDataPointView.isLogScale() ? Math.pow(10, oValue) : oValue;
        		coordinates = mapper.toPlotPoint(zValue, value, oValue, false, false);
        		break;
        }
        
        return coordinates;
    }
    
    private void addLogTicks(boolean isMajor) {
    	// Log axes keep min, max and unit as exponents, cut to integers here. Major ticks fall at
    	// 10^i for each exponent from min to max.
    	ArrayList container = isMajor ? primaryTickPoints : secondaryTickPoints;
    	
        CoordinateConverter mapper  = ((SeriesView)getChartModel().getParentView().getParentView()).getCoordinates();
        int min  = (int)getChartModel().getMin();
        int max = (int)getChartModel().getMax();
        int step = (int)(isMajor ? getChartModel().getMajorUnit() : getChartModel().getMinorUnit());
        PlotPoint plotPoint = null;
        Point2D point2d = null;
        double val = 0;
        
        if (isMajor) {
            for (int i = min; i <= max; i += step) {
                val = Math.pow(10, i);

                if (isDateAxis()) {
                	plotPoint = toCoordinate(val);
                } else {
                	plotPoint = mapper.toPlotPoint(0, 0, val, false, false);
            	}
            	
                point2d = mapper.toScreenPoint(plotPoint);
                container.add(point2d);
            }
        } else {
            // Minor ticks fill each decade with j^step times 10^i for j from 1 to 9; with step 1,
            // min 0 and max 2 they fall at 1..9, 10..90 and 100, and 200 stops the last decade.
            // The j = 1 value lands on the major tick of that decade.
            for (int i = min; i <= max; i += step) {
            	for(int j = 1; j < 10; ++j){
                    val =  Math.pow(j, step) * Math.pow(10, i);

					// The break leaves only the inner loop; later decades start past the limit and
					// stop at their first value.
					if(val > Math.pow(10, getChartModel().getMax())){
						break;
					}

		            if (isDateAxis()) {
		            	plotPoint = toCoordinate(val);
		            } else {
		            	plotPoint = mapper.toPlotPoint(0, 0, val, false, false);
		        	}
		        	
		            point2d = mapper.toScreenPoint(plotPoint);
		            container.add(point2d);
            	}
            }
        }
    }
    
    /**
     * Builds the labels from the category texts.
     */
    private void buildCategoryLabels(){
    	// Category texts come from the item with the most values, as findLongestCell measures it,
    	// so the longest series sets how many categories can get a label.
    	String[] categoryLabels = getCategoryTexts(findLongestCell());
    	
    	AxisView axisView = getChartModel();
        short tickOffset = axisView.getTickOffset();
        // When labels are set not to show, max is lowered by one, which drops the last category.
        double max = axisView.isLabelNotShown() ? axisView.getMax() - 1: axisView.getMax();
        if(categoryLabels != null){
            // Every tick-offset-th text is taken: with 5 texts, max 5 and offset 2, indices 0, 2
            // and 4 become labels. Null texts become empty strings so that later labels keep their
            // positions.
            for(int i = 0; i < categoryLabels.length && i < max; i += tickOffset){
                String label = categoryLabels[i] == null ? "" : categoryLabels[i];
                labels.add(new String(label));
            }
        }
    }
    
    /**
     * Converts the axis range from axis units to date serials, then walks a calendar from the
     * first date to the last, making one formatted label per step of the major unit.
     */
    private void buildDateLabels(){
    	AxisView axisView = getChartModel();
    	int unit = (int)axisView.getMajorUnit();
        boolean _1904 = isDate1904();
        try {
        	double aDate = axisView.getMin();
	        // Hidden labels and a crossed plot both drop the last unit from the range.
	        double bDate = axisView.isLabelNotShown() || isCrossed() ? 
	        		axisView.getMax() - 1 : axisView.getMax();
	        
	        double aSerial = ChartDateUtil.unitsToSerial(aDate, axisView.getDataStart(), _1904);
	        double bSerial = ChartDateUtil.unitsToSerial(bDate, axisView.getDataStart(), _1904); 
	        	
	        java.util.Calendar a = SerialDate.toCalendar(_1904, aSerial);
	        java.util.Calendar b = SerialDate.toCalendar(_1904, bSerial);
	        // The base width value is used as the format index, and index 0 makes formatLabel use
	        // a fixed date pattern chosen by getDataEnd.
	        short format = axisView.getBaseWidth();
	        double serial = 0;
	        
	        while(a.getTimeInMillis() <= b.getTimeInMillis()) {
	        	
	        	String buffer = "";
	            buffer = formatLabel(format, SerialDate.toSerial(_1904, a), format == 0);
	            labels.add(buffer);
	            
	        	// getDataEnd picks the calendar field to step: 0 days, 1 months, 2 years. The same
	        	// code chooses the date pattern in formatLabel, so the label text matches the
	        	// step.
	        	switch (axisView.getDataEnd()) {
					case 0 : 
						a.add(java.util.Calendar.DAY_OF_MONTH, unit); 
						break;
					case 1 : 
						a.add(java.util.Calendar.MONTH, unit); 
						break;
					case 2 :
						a.add(java.util.Calendar.YEAR, unit); 
						break;
				}
	        }
        } catch (FormatException e3) {
			e3.printStackTrace();
		} 
    }

    /**
     * Fills the labels of a value axis.
     */
    private void buildValueLabels() {
    	// One label per major unit from min to max, formatted with the axis format index.
    	AxisView axisView = getChartModel();
        short format = axisView.getBaseWidth();
        double step = axisView.getMajorUnit();
        // With percent stacking and format 0, each value such as 25 gets a '%' appended; other
        // formats are used as they are.
        boolean isPercent = getAxis().isPercentStacked(); 
        
        for(double i = axisView.getMin(); i <= axisView.getMax(); i += step){
            String buffer = "";
            if(isPercent){
                buffer = formatLabel(format, i, false);
                if(format == 0){ // the general format has no percent sign
                    buffer += "%";
                }
            }
            else{
                buffer = formatLabel(format, i, false);
            }
            labels.add(buffer);
        }
    }

    /**
     * Create label Strings for Series chart axis.
     */
    private void buildSeriesLabels() {
        // One label per series, taking every tick-offset-th series: 5 series with offset 2 give
        // labels for series 0, 2 and 4.
        int max           = getRootView().getDocument().getSeriesCount();

        if (max == 0) { return; }

        short tickOffset = getChartModel().getTickOffset();

        // Series items are always read from the first child of the points view.
        for (int i = 0; i < max; i += tickOffset) {
            ChartItemLayout viewItem = (ChartItemLayout)getAxis().getPoints().getChild(0);
            labels.add(getLabelText(viewItem.getSelectionItem(i)));
        }
    }
    
    /**
     * Labels for 10^i over the integer exponents from min to max in steps of the major unit.
     */
    private void buildLogLabels(){
    	AxisView axisView = getChartModel();
    	short format = axisView.getBaseWidth();
    	boolean isPercent = getAxis().isPercentStacked(); 
        int min  = (int)axisView.getMin();
        int max = (int)axisView.getMax();
        int step = (int)axisView.getMajorUnit();
        
        for(int i = min; i <= max; i += step){
        	String buffer = "";
            double val = Math.pow(10, i);
            
            // Percent stacking always uses format 0 plus '%', whatever the axis format index is.
            if(isPercent){
                buffer = formatLabel(0, val, false);
				buffer += "%";
            } else{
            	buffer = formatLabel(format, val, false);
            }
            labels.add(buffer);
        } 
    }
    
    /**
     * Returns the category texts for the given data item.
     */
    private String[] getCategoryTexts(SeriesEntry item) {
        // Uses the root view's formatted texts for the item's index, and numbered labels 1..n when
        // it returns none.
        String[] texts = getRootView().formatLabels(item.getIndex(), false);
        if (texts != null) {
            return texts;
        }
        return buildIndexLabels(item);
    }
    
    private String getLabelText(SeriesEntry item) {
        getRootView();
        // A null name falls back to "S" plus the 1-based index, so index 0 becomes "S1".
        String name = getRootView().formatValue(item.getIndex(), false);
        if (name == null) {
            return getDefaultSeriesName(item);
        }
        return name;
    }
    
    private String getDefaultSeriesName(SeriesEntry item) {
        return new StringBuffer().append("S").append(item.getIndex() + 1).toString();
    }
    
    /**
     * Builds labels numbered from 1 for every value of the item.
     */
    private String[] buildIndexLabels(SeriesEntry item) {
        // The count is the item's sheet settings getLineDash value, the same value findLongestCell
        // compares; a count of 3 gives the formatted numbers 1, 2 and 3.
        short count = item.getDoc().getSheetSettings().getLineDash();
        String[] texts = new String[count];
        short format = getChartModel().getBaseWidth();
        for (int i = 0; i < count; i++) {
            texts[i] = formatLabel(format, i + 1, false);
        }
        return texts;
    }
    
    private String joinLabels(String[] texts) {
        // Each text is followed by one space, so a non-empty result ends in a space; a null array
        // gives null and an empty one gives "".
        String joined = null;
        if (texts != null) {
            joined = "";
            for (int i = 0; i < texts.length; i++) {
                joined = new StringBuffer().append(joined).append(texts[i]).append(" ").toString();
            }
        }
        return joined;
    }
    
    private String formatLabel(int format, double value, boolean isDate) {
        // A format index past the end of the style table falls back to 0. Date labels ignore the
        // table and use the fixed pattern picked by getDataEnd.
        StyleTable formats = getRootView().getDateFormat();
        if (formats.size() - 1 < format) {
            format = 0;
        }
        CellFormat formatter = null;
        if (isDate) {
            switch (getChartModel().getDataEnd()) {
                case 0:
                    formatter = dateFormat;
                    break;
                case 1:
                    formatter = yearMonthFormat;
                    break;
                case 2:
                    formatter = yearFormat;
                    break;
            }
        } else {
            formatter = (CellFormat) formats.get(format);
        }
        char[] chars = formatter.format(value, isDate1904());
        // A formatter that returns no characters gives an empty label instead of null.
        if (chars == null) {
            return "";
        }
        return new String(chars);
    }
    
    private boolean isDate1904() {
    	// The root view's isDirty result is passed as the 1904 date flag to every SerialDate and
    	// CellFormat call in this view.
    	return getRootView().isDirty();
    }
    
    private void updateTypeFromData() {
        // A scale record decides between log (5) and value (0). Without one, a missing frame
        // format or an axis with no format of its own gives category labels (1), and an axis with
        // its own format gives date labels (3).
        ChartLayoutRec layoutRec = getDocumentModel().getFrameFormat();
        AxisScaleRecord scale = getDocumentModel().getSheetInfo();

        if (scale != null) {
            if (scale.isLogScale()) {
                setLabelType((byte)5);
            } else {
                setLabelType((byte)0);
            }
        } else if (layoutRec == null) {
            setLabelType((byte)1);
        } else if (getChartModel().hasOwnFormat()) {
            setLabelType((byte)3);
        } else {
            setLabelType((byte)1);
        }
    }
    
    private void updateTypeFromSeries() {
        // Axes with index 1 choose only between log (5) and value (0) labels.
        AxisScaleRecord scale = getDocumentModel().getSheetInfo();

        if (scale.isLogScale()) {
            setLabelType((byte)5);
        } else {
            setLabelType((byte)0);
        }
    }
    
	public int getMaxWidth() {
		// Relies on labelBounds being at least as long as labels, which createBounds guarantees
		// after each build; with no labels it returns 0.
		int len = labels.size();
		int wid = 0;
		for(int i = 0; i < len; ++i){
			wid = labelBounds[i].width > wid ? labelBounds[i].width : wid;
		}
		return wid;
	}
	
	public int getMaxHeight() {
		int len = labels.size();
		int hei = 0;
		for(int i = 0; i < len; ++i){
			hei = labelBounds[i].height > hei ? labelBounds[i].height : hei;
		}
		return hei;
	}
	
	private boolean hasNoLabels(){
		return labelBounds == null || labelBounds.length == 0;
	}
	
	/**
	 * Side indices other than 0, 1 and 2 leave the rectangles where they were.
	 */
	private void offsetLabels(){
		if (hasNoLabels()){
			return;
		}
		switch (getChartModel().getSideIndex()) {
			case 0:
			    offsetLabelsLeft();
			    break;
			case 1:
			    offsetLabelsCenter(); 
			    break;
			case 2:
			    offsetLabelsRight(); 
			    break;
			}
	}

    private void offsetLabelsLeft(){
        // The x shift is the label width times the chart's text-angle factor, and the y shift is
        // the chart's y-angle value, both added to the anchor.
        CoordinateConverter mapper  = ((SeriesView)getChartModel().getParentView().getParentView()).getCoordinates();
        int len = labels.size();
        Point2D pnt = null;
        double y = 0;
        double x = 0;
        
        for (int i = 0; i < len; ++i) {
            pnt = (Point2D)points.get(i);
            x = pnt.getX() + labelBounds[i].width * getCoordinateSystem().getChart3D().textAngle(); 
            y = pnt.getY() + mapper.getChart3D().yAngle();
            setLabelLocation(i, (int)x, (int)y);
        }
    }
    
	/**
	 * Centres each label vertically on its anchor and shifts x by the label width times the
	 * chart's text-offset factor.
	 */
	private void offsetLabelsCenter(){
		int len = labels.size();
        Point2D pnt = null;
        double y = 0;
        double x = 0;
        
        for (int i = 0; i < len; ++i) {
        	pnt = (Point2D)points.get(i);
        	x = pnt.getX() + labelBounds[i].width * getCoordinateSystem().getChart3D().textOffset();
        	y = pnt.getY() - labelBounds[i].height / 2;
        	setLabelLocation(i, (int)x, (int)y);
        }
	}
	
	/**
	 * Shifts x by the label width times the chart's tick-offset factor and y by the chart's
	 * x-angle value.
	 */
	private void offsetLabelsRight(){
		int len = labels.size();
		Point2D pnt = null;
		double x = 0;
		double y = 0;
		
		for (int i = 0; i < len; ++i) {
			pnt = (Point2D)points.get(i);
			x = pnt.getX() + labelBounds[i].width * getCoordinateSystem().getChart3D().tickOffset();
			y = pnt.getY() + getCoordinateSystem().getChart3D().xAngle();
			setLabelLocation(i, (int)x, (int)y);
		}
	}
	
	/**
	 * Each label is first centred on its anchor, then the coordinate across the axis is replaced
	 * according to placement: 0 and 2 set x, 1 and 3 set y, and 4 sets x to the gap. Values are
	 * relative to the axis bounds, hence the axisBound.x and y terms.
	 */
	private void positionLabels() {
		if (hasNoLabels()){
			return;
		}
		
		SeriesView seriesView = ((SeriesView)getChartModel().getParentView().getParentView());
        AxisView axisView          = null;
        AxisView axisForBound     = getChartModel();
        
        // The crossing axis is the one-side axis for side 0 and the zero-side axis otherwise;
        // isReverse says whether the two run in opposite directions, which moves the labels to the
        // other side.
        axisView = axisForBound.getSideIndex() == 0
        ? seriesView.getDataGroup().getOneSideAxis() 
        		: seriesView.getDataGroup().getZeroSideAxis();
        
        // left and bottom are the widths and heights of the neighbouring axes, used to push labels
        // past them.
        int left = seriesView.getDataGroup().getZeroSideAxis().getBounds2().width;
        int bottom = isInverted() ? seriesView.getDataGroup().getAxisView((byte)2).getBounds2().height : seriesView.getDataGroup().getOneSideAxis().getBounds2().height;
        
        Rectangle axisBound = axisForBound.getBounds2();
        
        int len = points.size();
        int gap = getLabelGap();
        byte placement = getChartModel().getPlacement();
        byte position = getLabelPosition();
        
        Point2D pnt = null;
        
        double x = 0;
        double y = 0;

        boolean isReverse = AxisDirection.isOpposite(axisForBound, axisView);

        for (int i = 0; i < len; ++i) {
            pnt = (Point2D)points.get(i);
            x = pnt.getX() - (labelBounds[0].width / 2);
            y = pnt.getY() - (labelBounds[0].height / 2);
            
            switch (placement) {
                        case 0 :
                        	if(isReverse) {
	                    		if(position == 3) {
	                    			x = -labelBounds[0].width - gap;
	                    		}
	                    		else {
			                        x = -axisBound.x - labelBounds[0].width - gap;
	                        	}
	                    	}
	                    	else {
			                    // Example: a zero-side axis 40 wide, axis bounds x 30 and gap 4
			                    // give x = 40 - 30 + 4 = 14.
			                    x = left - axisBound.x + gap;
	                    	}
                            break;
                        case 2 :
                        	if(!isReverse) {
                        		if(position == 3) {
                        			x = gap;
                        		}
                        		else {
                        			x = left -axisBound.x + gap;
	                        	}
	                    	}
	                    	else {
			                    x = - axisBound.x - labelBounds[0].width - gap;
	                    	}
                            break;
                        case 1 : 
                        	if(isReverse) {
                        		if(position == 3) {
                        			y = gap;
                        		}
                        		else {
		                            y =  (bottom) - axisBound.y + gap;
                        		}
	                    	}
                        	else {
			                    y = - axisBound.y - labelBounds[0].height - gap;
	                    	}
                            break;
                        case 3 : 
                        	if(!isReverse) {
                        		if(position == 3) {
                        			y = - labelBounds[0].height - gap;
                        		}
                        		else {
                        			y = - axisBound.y - labelBounds[0].height - gap;
	                        	}
	                    	}
	                    	else {
			                    y = (bottom) - axisBound.y + gap;
	                    	}
                            break;
                        case 4 :
                        	x = gap;
                            break;
            }

            setLabelLocation(i, (int)x, (int)y);
        }
        
        // Once every label has a position, the view's own bounds are set to cover them.
        computeBounds(placement, isReverse);
    }
	
	/**
	 * Derives the view bounds from the first and last label rectangles only, which are the two
	 * ends of the run.
	 */
	private void computeBounds(byte placement, boolean isReverse){
		if (labelBounds == null || labelBounds.length == 0){
			return;
		}
		
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		Rectangle rect = labelBounds[0];
		Rectangle lastRect = labelBounds[labelBounds.length - 1];
			
		switch (placement) {
			case 0 :
			case 2 :
		    	x = !isReverse ? rect.x - getLabelGap(): rect.x;
		    	y = Math.min(rect.y, lastRect.y);

		    	width = rect.width + getLabelGap();

		        // Height spans from the higher label to the bottom of the last one: first y 100,
		        // last y 20 and height 12 give y 20 and height 92. Placement 4 matches no case, so
		        // the bounds become all zero.
		        height = Math.abs(rect.y - lastRect.y) + lastRect.height;
		        break;
			case 1 :
			case 3 :
				x = Math.min(rect.x, lastRect.x);
		    	y = isReverse ? rect.y - getLabelGap(): rect.y;
		    	width = Math.abs(lastRect.x - rect.x) + lastRect.width;
		    	height = rect.height + getLabelGap();
		        break;
		}
		setBounds(x, y, width, height);
	}
	
    /**
     * Indices past the array end are ignored. Callers cast to int before the call, so the rounding
     * only matters for direct float callers.
     */
    private void setLabelLocation(int i, float x, float y) {
    	if(i > labelBounds.length - 1){
    		return;
    	}
    	labelBounds[i].x = Math.round(x);
        labelBounds[i].y = Math.round(y);
    }
	
	private void updateTextForHorizontal() {
		// Vertical alignment defaults to 2. Placements 0 and 2 pick horizontal alignment 1 or 3
		// from isReverse, placement 4 always uses 1, and placements 1 and 3 use horizontal 2 with
		// vertical 1.
		AxisView chartModel          = getChartModel();
		
        AxisView axisView = chartModel.getSideIndex() == 0
        		? ((SeriesView)getChartModel().getParentView().getParentView()).getDataGroup().getOneSideAxis()
        		: ((SeriesView)getChartModel().getParentView().getParentView()).getDataGroup().getZeroSideAxis();
        
        boolean isReverse = AxisDirection.isOpposite(chartModel, axisView);

        textRenderer.setVerticalAlignment((byte)2);

        if (chartModel.getPlacement() == 0) {
            if(isReverse) {
                textRenderer.setAlignment((byte)3);
            }
        	else {
                textRenderer.setAlignment((byte)1);
        	}
        	
        } else if (getChartModel().getPlacement() == 2) {
        	if(!isReverse) {
                textRenderer.setAlignment((byte)1);
        	}
        	else {
	            textRenderer.setAlignment((byte)3);
        	}
        	
        } else if (getChartModel().getPlacement() == 4) {
            textRenderer.setAlignment((byte)1);
            textRenderer.setVerticalAlignment((byte)2);
        } else {
        	textRenderer.setVerticalAlignment((byte)1);
            textRenderer.setAlignment((byte)2);
        }
        
        textRenderer.setLineSpacing(getRootView().getWriter().getZoom());
    }
    
    /**
     * Sets the text alignment for the vertical layout.
     */
    private void updateTextForVertical() {
    	
    	// Side 1 aligns labels by 3 or 1 depending on whether the chart has a left axis, and the
    	// other sides centre them horizontally with vertical alignment 1.
    	boolean isTransposed = getAxis().getCoordinates().getChart3D().hasLeftAxis();
    	
        if (getChartModel().getSideIndex() == 1) {
                if(isTransposed) {
                    textRenderer.setAlignment((byte)3);
        		}else {
                    textRenderer.setAlignment((byte)1);
                }
            
            textRenderer.setVerticalAlignment((byte)2);
            
        } else {
            textRenderer.setAlignment((byte)2);
            textRenderer.setVerticalAlignment((byte)1);
        }

        textRenderer.setLineSpacing(getRootView().getWriter().getZoom());
    }

    /**
     * Construct label layout.
     */
    private void initText() {
        // Both text objects are created once and reused; the offsets are reset on every refresh,
        // and drawLabels resets the end offset again before drawing.
        if (textLayout == null) {
            ChartView2 rootView          = getRootView();
            
            textLayout = 
                new TextRenderer(rootView.getNumberFormat(), rootView.getDateFormat(), rootView.getTextFormat());
        }
    	if(textRenderer == null){
    		textRenderer = new TextRun("");
    	}
        textRenderer.setStartOffset(getDefaultFontSize());
        textRenderer.setEndOffset(getTextAlignment());
    }
	
    private void updateText() {
    	SeriesView axisGroupView = (SeriesView)getChartModel().getParentView().getParentView();
        // This reaches the same SeriesView that isDateAxis uses, so the single-value layout gets
        // the vertical alignment rules.
        if (axisGroupView.isSingleValue()) {
            updateTextForVertical();
        } else {
            updateTextForHorizontal();
        }
    }
    
    public short getDefaultFontSize(){
    	// The axis's own IndexRec is preferred, then the root model's, and the result is 0 when
    	// neither exists.
    	IndexRec indexRec = ((ChartDocument)getModel()).getAxes();
    	
    	if(indexRec == null){
    		indexRec = getRootView().getModel().getIndex();
    	}
    	
    	return indexRec == null ? 0 : indexRec.getIndex();
    }
    
    
    private short getTextAlignment(){  	
    	// The indent level of the format record is used when there is one, and otherwise the root
    	// chart text's label offset.
    	TextPropsRec textPropsRec = ((ChartDocument)getModel()).getChartFormat();
    	
    	if(textPropsRec != null){
    		return textPropsRec.getIndentLevel();
    	}
    	
    	return getRootView().getModel().getChartText().getLabelOffset();
    }
	
    /**
     * Returns the tick labels model.
     */
    private ChartDocument getDocumentModel() {
        return (ChartDocument)getModel();
    }

    /**
     * Returns the parent axis view.
     */
    private AxisView getChartModel() {
        // The parent is the axis, and every axis setting (index, side, placement, range, units) is
        // read through it.
        return (AxisView)getParentView();
    }
    
    private SeriesView getAxis() {
    	// Three levels up is the series group that supplies coordinates, data points and the
    	// points view.
    	return (SeriesView)getParentView().getParentView().getParentView();
    }

    /**
     * Returns the label position from TextPropsRec, or 3 when there is none.
     */
    public byte getLabelPosition() {
    	// The format record's rotation is used as the label position; 0 turns off label building,
    	// placement and drawing, and without a record the position is 3.
    	TextPropsRec textPropsRec = getDocumentModel().getChartFormat();
        if(getDocumentModel().getChartFormat() == null){
        	return 3;
        }
        return textPropsRec.getRotation();
    }
    
    /**
     * Returns the major tick mark type from TextPropsRec, or a default by axis side.
     */
    public byte getTickMarkType() {
    	// Without a format record, sides 0 to 2 get tick type 1 and any other side 0, which means
    	// no major ticks.
    	TextPropsRec textPropsRec = getDocumentModel().getChartFormat();
    	
        if (getDocumentModel().getChartFormat() == null) {
        	return isLabelsVisible();
        }
        
        return textPropsRec.getHorizontalAlign();
    }

    private byte isLabelsVisible() {
    	switch(getChartModel().getSideIndex()){
			case 0:
			case 1:
			case 2:
				return 1;
			default:
				return 0;
		}
    }

    /**
     * Returns the minor tick mark type from TextPropsRec, or 0 when there is none.
     */
    public byte getMinorTickMarkType() {
    	// Without a format record there are no minor ticks.
    	TextPropsRec textPropsRec = getDocumentModel().getChartFormat();
	
        if (getDocumentModel().getChartFormat() == null) {
            return 0;
        }

        return textPropsRec.getVerticalAlign();
    }

    /**
     * Defines what type of labels you want.
     *
     * @param type Type of labels.
     */
    public void setLabelType(byte type) {
        labelType = type;
    }

    /**
     * Retrives the current labelType.
     *
     * @return byte representation of the label type.
     */
    public byte getLabelType() {
        return labelType;
    }

    /**
     * Draws ticks and labels.
     *
     * @param painter Provides methods for drawing.
     */
    public void renderOverlay(ChartPainter painter) {
        // Labels are drawn before ticks, so tick lines lie on top of any overlapping text.
        if (!getChartModel().shouldDraw()) {
            return;
        }

        drawLabels(painter);
        drawTickLines(painter);
    }
    
    /**
     * The single-value layout draws each tick from its own point, while the other layout draws
     * ticks from a fixed offset across the axis.
     */
    private void drawTickLines(ChartPainter painter) {
        painter.setLineColorIndex(0);
        painter.setStrokeWidth((short)0);
        painter.setFillRecord(getDocumentModel().getTitleText());

        if (hasMajorTicks()) {
        	if(isDateAxis()){
        		drawTicksVertical(painter, getTickMarkType(), primaryTickPoints, true);
        	} else {
        		drawTicksHorizontal(painter, getTickMarkType(), primaryTickPoints, true);
        	}
        }
        
        if (hasMinorTicks()) {
        	if(isDateAxis()){
        		drawTicksVertical(painter, getMinorTickMarkType(), secondaryTickPoints, true);
        	} else {
        		drawTicksHorizontal(painter, getMinorTickMarkType(), secondaryTickPoints, false);
        	}
        }
    }
    
    /**
     * Labels are skipped for index 0 on a mirrored 3D single-value chart. isLabelsDrawn is checked
     * on each pass of the loop condition.
     */
    private void drawLabels(ChartPainter painter){
    	int len = labels.size();
        if(textRenderer != null){
        	textRenderer.setEndOffset(getTextAlignment());
        }
        
        if(isDateAxis() && getCoordinateSystem().getChart3D().isMirrored() && getChartModel().getAxisIndex() == 0){
        	return;
        }
        
        for (int i = 0; isLabelsDrawn() && i < len; ++i) {
        	textRenderer.setText((String)labels.get(i));
        	// One shared renderer and layout serve every label: the text is set, laid out into
        	// that label's rectangle, and then painted.
        	textLayout.drawText(textRenderer, labelBounds[i]);
        	painter.drawTextLayout(textLayout, labelBounds[i]);	
        }
    }
    
    private void drawTicksHorizontal(ChartPainter painter, byte type, ArrayList container, boolean isMajor) {
        // Type 3 ticks are the full tickSize times zoom and other types half of it, so zoom 1
        // gives 6 or 3 pixels.
        int offset = getTickOffset(painter, type);
        int tickLength = type == 3
                         ? (int)(tickSize * painter.getZoom())
                         				 : (int)(tickSize * painter.getZoom() / 2.0F);
        Point2D p = null;
        
        boolean radar = getChartModel().isRadar();
        SeriesView parent = (SeriesView)getChartModel().getParentView().getParentView();
        int maxLevel = parent.getMaxLevel();
        int height = getChartModel().getBounds2().height;
        
        switch (getChartModel().getPlacement()) {
            case 0 :
            case 2 :
                for (int i = 0; i < container.size(); i++) {
                    p = (Point2D)container.get(i);
                    
					// Here x is only the offset, not the point's x, so these ticks start at one
					// fixed x for every point.
					painter.drawLineCoords(offset, p.getY(), 
                                           offset + tickLength, p.getY());
                    // Radar charts repeat each tick on the other spokes, rotated by 360/maxLevel *
                    // j about the axis height: 6 levels give 60, 120, 180, 240 and 300 degrees.
                    if(radar){
	                    for(int j = 1; j < maxLevel; ++j){
	                    	painter.drawLine(
	                    			ChartMath.rotatePoint(360.0 / maxLevel * j, 
	                    					new Point2D.Double(offset, p.getY()), height), 
	                    				ChartMath.rotatePoint(360.0 / maxLevel * j, 
	    	                    					new Point2D.Double(offset + tickLength, p.getY()), height));
	                    }
                    }
                }

                break;
            case 1 :
            case 3 :
                // Placement 4 matches neither case, so no ticks are drawn for it.
                for (int i = 0; i < container.size(); i++) {
                    p = (Point2D)container.get(i);
					painter.drawLineCoords(p.getX(), offset, 
                                           p.getX(), offset + tickLength);
                }

                break;
        }
    }
    
    private void drawTicksVertical(ChartPainter painter, byte type, ArrayList container, boolean isMajor) {
    	// Unlike drawTicksHorizontal, the offset is added to each point, and placement 4 is drawn
    	// as a vertical tick.
    	int offset = getTickOffset(painter, type);
        int tickLength = type == 3
                         ? (int)(tickSize * painter.getZoom())
                         				 : (int)(tickSize * painter.getZoom() / 2.0F);
        Point2D p = null;
        SeriesView seriesGroup = (SeriesView)getChartModel().getParentView().getParentView(); 
        CoordinateConverter mapper = seriesGroup.getCoordinates();
        int maxIdx = seriesGroup.getMaxLevel();
        	
        switch (getChartModel().getPlacement()) {
            case 0 :
            case 2 :
	            for (int i = 0; i < container.size(); i++) {
	                p = (Point2D)container.get(i);
					painter.drawLineCoords(p.getX() + offset, p.getY(), 
                                           p.getX() + offset + tickLength, p.getY());        
	            }
                break;
            case 1 :
            case 3 :
            case 4 :
                for (int i = 0; i < container.size(); i++) {
                    p = (Point2D)container.get(i);
					painter.drawLineCoords(p.getX(), p.getY() + offset, 
                                           p.getX(), p.getY() + offset + tickLength);
                }

                break;
        }
    }

    /**
     * Determines if there are major ticks.
     *
     * @return <code>true/false</code> If there are major ticks.
     */
    public boolean hasMajorTicks() {
        // Also false when isTickSkipped hides ticks on a crossed plot.
        return (getTickMarkType() != 0) && !isTickSkipped();
    }

    /**
     * Determines if there are minor ticks.
     *
     * @return <code>true/false</code> If there are minor ticks.
     */
    public boolean hasMinorTicks() {
        return (getMinorTickMarkType() != 0) && !isTickSkipped();
    }
    
    private boolean isTickSkipped(){
    	// Ticks are hidden only on a crossed plot, for side 0, when the axis has no format of its
    	// own and its tick is not visible; 3D charts must also be facing forward.
    	AxisView chartModel = getChartModel();
    	
    	if(!isCrossed() || chartModel.getSideIndex() != 0){
    		return false;
    	}
    	return getAxis().is3D() ? (getAxis().getCoordinates().getChart3D().isFacingForward() &&
    					!chartModel.hasOwnFormat() && !chartModel.isTickVisible()) :
    						!chartModel.hasOwnFormat() && !chartModel.isTickVisible();
    }
    
    public boolean isLabelsDrawn(){
    	if(!getChartModel().shouldDraw()){
    		return false;
    	}
    	// The crossed case returns before the surface and rotation checks, so those do not apply
    	// to it; there, labels show only when isRotatedLabel is false.
    	if(isCrossed() && !getChartModel().hasOwnFormat() && getChartModel().getAxisIndex() 
    			== 0 && getChartModel().getSideIndex() == 0){
    		return isRotatedLabel() ? false : true;
    	}
    	
    	if(getAxis().isSurface() && getChartModel().getAxisIndex() == 1){
    		return false;
    	}
    	
    	if(getDocumentModel().getChartFormat() != null && getDocumentModel().getChartFormat().getRotation() == 0){
    		return false;
    	}
    	
    	return true;
    }

    private boolean isCrossed(){
    	// Five levels up is the plot group, whose hasTrendLines result is used as the crossed
    	// flag.
    	ChartGroupView2 chartPlot = (ChartGroupView2)getParentView().getParentView().getParentView().getParentView().getParentView();
    	return chartPlot.hasTrendLines();
    }
    
    private boolean isRotatedLabel(){
    	// A missing record counts as rotated. A record with showValue set or topPos at or below 0
    	// counts as not rotated; otherwise the leftPos angle decides.
    	DataLabelRec dataLabelRec = ((ChartSet)getChartModel().getParentView().getParentView().getModel()).getChart3d();
    	
    	if(dataLabelRec == null){
    		return true;
    	}
    	
    	double angle = dataLabelRec.getLeftPos();
    	
    	// Angles within 45 degrees of 0 or 180 count as rotated: 30 and 200 give true, 100 gives
    	// false.
    	return dataLabelRec.isShowValue() || dataLabelRec.getTopPos() <= 0 ? false : 
    		angle < 45 || (angle >= 135 && angle < 225) || angle >= 315;
    }
    
    private int getTickOffset(ChartPainter painter, byte type) {
        // Type 3 always shifts back by half the tick, which centres a full-length tick on the
        // axis; types 1 and 2 shift only for the listed placements. Zoom 2 gives -(6*2)/2 = -6.
        int offset = 0;

        if (type == 3 || 
        		(type == 1 && 
        				getChartModel().getPlacement() == 2) || 
        				(type == 2 && 
        						getChartModel().getPlacement() == 0) ||
        						(type == 1 &&
        								getChartModel().getPlacement() == 1) ||
        								(type == 2 &&
        										getChartModel().getPlacement() == 3)
        ) {
            offset = -(int)(((float)tickSize * painter.getZoom()) / 2);
        }

        return offset;
    }
    
    private CoordinateConverter getCoordinateSystem(){
		return ((SeriesView)getChartModel().getParentView().getParentView()).getCoordinates();
	}
    
    public int getLabelGap(){
    	return labelGap;
    }
    
    public void setLabelGap(int gap){
    	this.labelGap = gap;
    }

    private int measureMaxWidth(ChartPainter painter) {
    	// Width is measured with getDefaultFontSize, not the stored font index field, and no
    	// labels give 0.
    	if(labels.size() == 0){
    		return 0;
    	}
    	
    	int width = 0;
    	int tmp = 0;
    	short fontSize = getDefaultFontSize();
    	
		for(int i = 0; i < labels.size(); ++i){
			tmp = painter.getTextWidth(fontSize, (String)labels.get(i));
			
    		width = width < tmp ? tmp : width; 
		}
		
    	return width;
	}
    
    private SeriesEntry getDataAt(int i){
    	// Always reads from the first series child of the points view.
    	return  ((ChartItemLayout)getAxis().getPoints().getChild(0)).getSelectionItem(i);
    }
    
    private SeriesEntry findLongestCell(){
    	// Scans every item of every series and keeps the first one with the largest getLineDash
    	// value, because the comparison is strict; no items gives null.
    	SeriesGroupView2 pointsView = getAxis().getPoints();
    	
    	int seriesCount = pointsView.getChildCount();
    	ChartItemLayout seriesView = null;
    	int len = 0;
    	SeriesEntry maxSelectionItem = null;
    	
    	for(int i = 0; i < seriesCount; ++i){
    		seriesView = (ChartItemLayout)pointsView.getChild(i);
    		len = seriesView.getSelectionItems().size();
    		
    		for(int j = 0; j < len; ++j){
    			SeriesEntry selectionItem = (SeriesEntry)seriesView.getSelectionItems().get(j);
    			if(maxSelectionItem == null){
    				maxSelectionItem = selectionItem;
    			}
    			else {
    				if(maxSelectionItem.getDoc().getSheetSettings().getLineDash() <  selectionItem.getDoc().getSheetSettings().getLineDash()){
    					maxSelectionItem = selectionItem;
    				}
    			}
    		}
    	}
    	
    	return maxSelectionItem;
    }
    
    public String toString(){
    	StringBuffer buf = new StringBuffer("TickLabelsView : ");
    	for(int i = 0; i < labels.size(); ++i){
    		buf.append(labels.get(i));
    		if(i != labels.size() - 1){
    			buf.append(", ");
    		}
    	}
    	return buf.toString();
    }

	public void applyFormat(TextFormatTable format, float defaultFontIndex) {
		// Does nothing when disabled or when the axis has no IndexRec of its own. The new index is
		// resolved from the stored font index, not from the record's current value.
		if(!isEnabled()){
			return;
		}
		IndexRec indexRec = ((ChartDocument)getModel()).getAxes();
		if (indexRec != null) {
			indexRec.setIndex(format.resolveFontIndex(getShort(), defaultFontIndex));
		}
	}

	public short getShort() {
		return fontSize;
	}

	public ArrayList getLabels(){
	    return labels;
	}
	
	public int getLabelWidthAt(int idx){
	    // No range check: an index past the last label, or any call before the first build,
	    // throws.
	    return labelBounds[idx].width;
	}

	public ChartElementView hitTest(int x, int y) {
		// Hidden labels can never be hit.
		if (isLabelsDrawn()){
			return super.hitTest(x, y);
		}
		return null;
	}
	
	/*
	 * Returns the element type code of the tick labels.
	 */
	public byte getType() {
		return 110;
	}
	
	public void setShort(short fontSize) {
		this.fontSize = fontSize;
	}
	
	public boolean isEnabled(){
		// Without its own IndexRec the axis follows the root model's index enabled flag.
		IndexRec indexRec = ((ChartDocument)getModel()).getAxes();
		if (indexRec == null) {
			return getRootView().getModel().getIndex().isEnabled();
		}
		return indexRec.isEnabled();
	}
}
