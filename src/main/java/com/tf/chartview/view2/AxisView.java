/*
 * Represents one chart axis: it holds the scale range and units set on it, builds child views for
 * tick marks, the axis line, tick labels and, for single-value series, a shape series view, and
 * answers display questions by reading the ChartDocument model. Most flag getters share one
 * precedence: the sheet-info record when present, then the frame format when hasOwnFormat holds,
 * then plot settings, then a default. The parent is an AxisGroupView whose parent is cast to
 * SeriesView, and radar, surface and 3D traits come from that series. shouldDraw and
 * resolveOverlapAxis decide whether this axis or the matching axis of another series is drawn.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.OffsetRec;
import com.tf.chartview.view2.layout.AxisLayout;

public class AxisView extends ChartGroupView {

    /**
     * Child indices returned by addChild; -1 means the child is not there, and the getters that
     * use them depend on layoutChildren having run.
     */
    private int labelId = -1;

    private int majorGridId = -1;

    private int minorGridId = -1;

    private int lengthViewId = -1;

    private int titleId = -1;

    private byte placement;

    private double max;

    private double min;

    private double majorUnit;

    private double minorUnit;

    private short dataStart;

    private short dataEnd;

    private short dataSpan;

    /**
     * tickOffset starts at 1 while labelOffset starts at 0.
     */
    private short tickOffset = 1;

    private short labelOffset;
    
    private AxisLayout layout;

    public AxisView(ChartModelBase model, ChartElementView parent) {
        super(model, parent);
    }

    public void layoutChildren() {
        clearChildren();
        // The shape series view is added only for a single-value series, so getLineView has a
        // child to return only then.
        if (((SeriesView)getParentView().getParentView()).isSingleValue()) {
        	labelId = addChild(new ShapeSeriesView(getModel(), this));
        }
        TickMarks majorMarks = new TickMarks(getModel(), this);
        TickMarks minorMarks = new TickMarks(getModel(), this);
        majorMarks.setSecondary(true);
        minorMarks.setSecondary(false);
        // The getters find children through these stored ids rather than fixed positions, so the
        // order of the adds can change without breaking them.
        majorGridId = addChild(majorMarks);
        minorGridId = addChild(minorMarks);
        lengthViewId = addChild(new LineShapeView(getModel(), this));
        titleId = addChild(new TickLabelsView(getModel(), this));
    }

    public void initLayout() {
        this.layout = AxisLayout.createLayout(this);
    }

    /**
     * AxisGroupView compares these sides to pick an axis: placements 0 and 2 share side 1, 1 and 3
     * share side 0, and the tertiary placement 4 alone gives side 2.
     */
    public byte getSideIndex() {
        switch (getPlacement()) {
        case 0:
        case 2:
            return 1;

        case 1:
        case 3:
            return 0;

        case 4:
            return 2;
        }
        return -1;
    }

    /**
     * @return axis length
     */
    public int getLength() {
        return getLengthView().getLength();
    }

    public int getStep() {
        return 1;
    }

    /**
     * Example: min 0 and max 120 give 120; the result is negative when max is below min.
     */
    public double getSpan() {
        return getMax() - getMin();
    }

    public double getMajorUnit() {
        return majorUnit;
    }

    public void setMajorUnit(double majorUnit) {
        this.majorUnit = majorUnit;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMinorUnit() {
        return minorUnit;
    }

    public void setMinorUnit(double minorUnit) {
        this.minorUnit = minorUnit;
    }

    /**
     * AxisGroupView treats exactly one of this and isAutoMax being true as a flipped axis.
     */
    public boolean isAutoMin() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isReversed();
        }
        else if (doc.getPlotSettings() != null) {
            return doc.getPlotSettings().isBordered();
        }
        return false;
    }

    public boolean isAutoMax() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isCrossedAtMaximum();
        }
        else if (doc.getPlotSettings() != null) {
            return doc.getPlotSettings().isShadowed();
        }
        
        return false;
    }

    /**
     * Precedence: with isAutoMax the axis crosses at its min for 3D and its max otherwise; next a
     * log scale clamps the min at zero; then come the sheet info crossing value, the frame format
     * offset, the plot settings type, and finally 0. Example: a log scale with min -2 crosses at
     * 0, with min 5 at 5.
     */
    public double getCrossAt() {
        ChartDocument doc = (ChartDocument)getModel();
        if (isAutoMax()) {
            if (is3D()) {
                return getMin();
            }

            return getMax();
        }

        // log(0) is undefined, so a log scale never crosses below zero
        if (isLogScale()) {
            return Math.max(getMin(), 0d);
        }

        if (hasExtendedProps()) {
            return doc.getSheetInfo().getCrossAt();
        }
        else if (hasOwnFormat()) {
            return doc.getFrameFormat().getOffset();
        }
        else {
            return doc.getPlotSettings() == null ? 0 : doc.getPlotSettings().getType();
        }
    }

    /**
     * True only when a frame format exists and is enabled and either it is custom (isNotCustom
     * false) or the number format for the first point's end flag is a date format.
     */
    public boolean hasOwnFormat() {
        ChartDocument doc = (ChartDocument)getModel();
        if (doc.getFrameFormat() != null && doc.getFrameFormat().isEnabled()) {
            // an automatic axis type is a date axis only over date categories
            return !isNotCustom() || getRootView().getDateFormat().getFormat(
                    ((SeriesView)getParentView().getParentView()).getPointAt(0).getEndFlag()).isDateFormat();
        }
        return false;
    }

    public boolean isNotCustom() {
        ChartDocument doc = (ChartDocument)getModel();
        return doc.getFrameFormat() == null || doc.getFrameFormat().isUnderline();
    }

    public boolean hasExtendedProps() {
        return ((ChartDocument)getModel()).getSheetInfo() != null;
    }

    /**
     * Unlike isLogScale, only the sheet info is consulted; without it the result is false.
     */
    public boolean isFixedLabel() {
        if (hasExtendedProps() && ((ChartDocument)getModel()).getSheetInfo().isLogScale()) {
            return true;
        }
        return false;
    }

    public boolean isFlagO() {
        ChartDocument doc = (ChartDocument)getModel();
        return hasOwnFormat() && doc.getFrameFormat().isBold();
    }

    public byte getPlacement() {
        return placement;
    }

    public void setPlacement(byte newPlacement) {
        this.placement = newPlacement;
    }

    /**
     * @return axis line view
     */
    public LineShapeView getLengthView() {
        // The line view exists only after layoutChildren; getLength and toString reach it through
        // this.
        return (LineShapeView)getChild(lengthViewId);
    }

    public boolean isCrossVisible() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isMaximumAuto();
        }
        else if (hasOwnFormat()) {
            return doc.getFrameFormat().isLocked();
        }
        return true;
    }

    /**
     * Unlike the other visibility getters, this uses the frame format whenever it exists and is
     * enabled, without the custom or date test of hasOwnFormat.
     */
    public boolean isLabelVisible() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isMinimumAuto();
        }
        else if (doc.getFrameFormat() != null && doc.getFrameFormat().isEnabled()) {
            return doc.getFrameFormat().isVisible();
        }
        return true;
    }

    public boolean isTickVisible() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isMajorAuto();
        }
        else if (hasOwnFormat()) {
            return doc.getFrameFormat().isSelected();
        }
        return true;
    }

    public boolean isMinorTickVisible() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isMinorAuto();
        }
        if (hasOwnFormat()) {
            return doc.getFrameFormat().isHidden();
        }
        return true;
    }

    /**
     * Plot settings type 1 counts as a log scale only when neither sheet info nor an own format
     * applies.
     */
    public boolean isLogScale() {
        ChartDocument doc = (ChartDocument)getModel();
        if (hasExtendedProps()) {
            return doc.getSheetInfo().isAutoCrossing();
        }
        if (hasOwnFormat()) {
            return doc.getFrameFormat().isItalic();
        }
        return doc.getPlotSettings() != null && doc.getPlotSettings().getType() == 1;
    }

    public boolean isCrossAxisHidden() {
        ChartDocument doc = (ChartDocument)getModel();
        return doc.getPlotSettings() != null && doc.getAuxiliaryData() == null;
    }

    /**
     * Surface charts always show labels; otherwise the filled flag of plot settings decides, and
     * without plot settings the result is false.
     */
    public boolean isLabelNotShown() {
        ChartDocument doc = (ChartDocument)getModel();
        if (isSurface()) {
            return false; 
        }

        if (doc.getPlotSettings() != null) {
            return doc.getPlotSettings().isFilled();            
        }
        
        return false;
    }

    /**
     * The options type narrowed to byte; indexes 0 and 1 are the two cases that getBaseWidth and
     * shouldDraw treat specially.
     */
    public byte getAxisIndex() {
        return (byte)((ChartDocument)getModel()).getOptions().getType();
    }

    public AxisLayout getLayout() {
        return layout;
    }

    public void setLayout(AxisLayout layout) {
        this.layout = layout;
    }

    public TickLabelsView getTitleView() {
        return (TickLabelsView)getChild(titleId);
    }

    /**
     * @return major grid view
     */
    public TickMarks getMajorGridView() {
        return (TickMarks)getChild(majorGridId);
    }

    /**
     * @return minor grid view
     */
    public TickMarks getMinorGridView() {
        return (TickMarks)getChild(minorGridId);
    }

    public ShapeSeriesView getLineView() {
        return (ShapeSeriesView) getChild(labelId);
    }

    /**
     * @return the offset of the axis record, or the series' base width when the axis has none
     */
    public short getBaseWidth() {
        OffsetRec baseWidth = ((ChartDocument)getModel()).getChartData();
        short orig = 0;
        if (baseWidth != null) {
            orig = baseWidth.getOffset();
        }
        else {
            // Without chart data, axis index 0 falls back to the first point's end flag and index
            // 1 to its start flag; any other index keeps 0.
            if (getAxisIndex() == 0) {
                orig = ((SeriesView)getParentView()
                            .getParentView()).getPointAt(0).getEndFlag();
            }
            else if (getAxisIndex() == 1) {
                orig = ((SeriesView)getParentView()
                            .getParentView()).getPointAt(0).getStartFlag();
            }
        }
        return orig;
    }
    
    /**
     * True exactly when getBaseWidth has to fall back to the series' first point.
     */
    public boolean hasNoFormat() {
        ChartDocument axis = (ChartDocument)getModel();
        return axis.getChartData() == null;
    }

    public String toString() 
    {
        // Calls getLength and getCrossAt, so layoutChildren must have run for the length view to
        // exist.
        String ret = "\n[ AxisView ]----------------------\n";
        ret += "+ axis placement : " + getPlacement() + "\n";
        ret += "+ axis length : " + getLength() + "\n";
        ret += "+ axis min : " + getMin() + "\n";
        ret += "+ axis max : " + getMax() + "\n";
        ret += "+ axis major unit : " + getMajorUnit() + "\n";
        ret += "+ axis minor unit : " + getMinorUnit() + "\n";
        ret += "+ axis cross at : " + getCrossAt() + "\n";
        ret += "--------------------------------------\n";

        return ret;
    }

    public short getTickOffset() {
        return tickOffset;
    }

    public void setTickOffset(short tickOffset) {
        this.tickOffset = tickOffset;
    }

    public short getLabelOffset() {
        return labelOffset;
    }

    public void setLabelOffset(short labelOffset) {
        this.labelOffset = labelOffset;
    }

    public boolean isRadar() {
        return ((SeriesView)getParentView().getParentView()).isRadar();
    }

    public boolean isSurface() {
        return ((SeriesView)getParentView().getParentView()).isSurface();
    }

    private boolean is3D() { 
        return ((SeriesView)getParentView().getParentView()).is3D();
    }

    /**
     * @return should draw this axis
     */
    public boolean shouldDraw() {
        // Radar charts hide axis index 0 and surface charts hide axis index 1.
        if (isRadar() && getAxisIndex() == 0) {
            return false;
        }
        if (isSurface() && getAxisIndex() == 1) {
            return false;
        }

        SeriesView series = (SeriesView)getParentView()
                .getParentView();
        // doesn't overlap axis's lines
        if (series.getChartType() == 1) {
            // For chart type 1, this axis is not drawn when the series found by value 0 has an
            // axis with the same index at the same placement.
            AxisView one = ((AxisGroup)series.getParentView()).findNodeByValue(0).getDataPoint(getAxisIndex());
            if (one != null && one.getPlacement() == getPlacement()) { 
                return false;
            }
        }
        // Only a title line format with pattern 5 and no smooth flag hides the axis; a missing
        // record, any other pattern, or the smooth flag keeps it drawn.
        LineFormatRec axis1 = ((ChartDocument)getModel()).getTitleText();
        if (axis1 == null 
            || (axis1.getPattern() != 5 || axis1.isSmooth())) {
            return true;
        }

        // doesn't draw
        return false;
    }

    @Override
    public void onClear() {
        labelId = -1;
        majorGridId = -1;
        minorGridId = -1;
        lengthViewId = -1;
        titleId = -1;
    }

    public short getDataStart() {
        return dataStart;
    }

    public void setDataStart(short dataStart) {
        this.dataStart = dataStart;
    }

    public short getDataEnd() {
        return dataEnd;
    }

    public void setDataEnd(short dataEnd) {
        this.dataEnd = dataEnd;
    }

    public short getDataSpan() {
        return dataSpan;
    }

    public void setDataSpan(short dataSpan) {
        this.dataSpan = dataSpan;
    }

    @Override
    public byte getType() {
        return 101;
    }
    
    /**
     * Finds the axis to draw in place of the given one when it is not drawn itself,
     * looking at the matching axis of the other series.
     * @param axisView
     * @return axisView - This axis view.
     * @return bcAxis   - The matching axis of the other series.
     */
    public static AxisView resolveOverlapAxis(AxisView axisView) {
        if (axisView.shouldDraw()) {
            return axisView;            
        }
        
        AxisGroup axisGroupView = (AxisGroup)axisView
                                    .getParentView().getParentView().getParentView();
        // Check count of series views.
        if (axisGroupView.getChildCount() == 1) {
            return axisView;
        }
        // The other series is the one found by value 1 when this series is type 0 and by value 0
        // otherwise; its axis with the same axis index is the candidate.
        SeriesView serView = (SeriesView)axisView
                                .getParentView().getParentView();
        SeriesView bcSerView = null;
        short chartType = serView.getChartType();
        if (chartType == 0){
            bcSerView = axisGroupView.findNodeByValue(1);
        } else {
            bcSerView = axisGroupView.findNodeByValue(0);
        }
        
        AxisView bcAxis = bcSerView.getDataPoint(axisView.getAxisIndex());
        
        if (bcAxis == null) {
            return axisView;
        }
        
        // A candidate on a different side cannot stand in, so this axis is kept.
        if (axisView.getSideIndex() != bcAxis.getSideIndex()) {
            return axisView;
        }

        // For a type 1 series the candidate is returned even when it would not be drawn; for other
        // types it must pass shouldDraw.
        if (bcAxis.shouldDraw() || chartType == 1) {
            return bcAxis;
        } else {
            return axisView; 
        }
    }
}
