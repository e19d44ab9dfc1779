package com.tf.chartview.view2.util;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SeriesDocument;

/**
 * This is an utility class to determine the type of a ChartBody.
 *
 */
public class ChartTypeResolver  {
    
    /**
     * All members are static, so no instance is needed.
     */
    private ChartTypeResolver() {}
    
    /**
     * Returns the type of a ChartBody corresponding to the input {@link ChartBody}.
     *  
     * @param chartBody
     *          the {@link ChartBody} which type you want to resolve.
     *  
     * @return the type of passed {@link ChartBody}.
     */
    public static final byte getChartTypeCode(ChartBody chartBody) {
        
        byte code = 100;
        
        // Two or more series styles send the body to the pair resolver before the chart-set count
        // is checked, so a body with several chart sets can still get a category code here instead
        // of 99.
        if(chartBody.getSeriesStyles().getSize() >= 2) {
            code = resolveFirstPairTypeCode(chartBody);
            return code;
        }
        
        // In case there is more than one ChartSet the type code is 99.
        if(chartBody.getSeriesGroups().size() > 1) {
            code = 99;
            return code;
        }
    
        // Reached only with at most one chart set; the set at index 0 must exist, and only its
        // first item decides the type.
        ChartSet chartSet = chartBody.getSeriesGroup(0);
        ChartDocument2 cDoc = chartSet.getItem(0);
        
        return resolveTypeCode(chartBody, cDoc);
    }

    /**
     * Resolve and returns the type corresponding to the type of 
     * the specified {@link ChartDocument2}.
     *
     * @param chartBody
     *          chartBody.
     * @param cDoc
     *          the {@link ChartDocument2 } of which type to resolve. 
     *          
     * @return the resolved type.
     */
    public static byte resolveTypeCode(ChartBody chartBody, ChartDocument2 cDoc) {
        // Stays 100 for states 12, 13 and 16 and anything outside the listed cases; state 18 sets
        // 100 explicitly.
        byte type = 100;
        
        byte state = cDoc.getState();
        // isVisible carries the result of is3D(); every sub-resolver that takes the flag receives
        // this 3D value.
        boolean isVisible = cDoc.is3D();
        // The tertiary axis is always read from the first chart set, whichever set cDoc belongs
        // to.
        boolean has3rdAxis = (chartBody.getSeriesGroup(0).getTertiaryAxis() != null);
    
        switch (state) {
            case 0:
                type = resolveAreaTypeCode(isVisible, cDoc, has3rdAxis);
                break;
    
            case 1:
                type = resolveStackTypeCode(isVisible, cDoc);
                break;
    
            case 2:
                // Pie and radar pass autoScaled as false, so any category code they get is 48, 49
                // or 99; only resolveFirstPairTypeCode asks for the auto-scaled 50 or 51.
                type = resolvePieTypeCode(chartBody, isVisible, cDoc, false);
                break;
    
            case 3:
                type = resolveRadarTypeCode(chartBody, isVisible, cDoc, false);
                break;
    
            case 4:
                type = resolveScatterTypeCode(isVisible, cDoc);
                break;
    
            case 5:
                type = resolveDonutTypeCode(cDoc);
                break;
    
            case 6:
                type = resolveBubbleTypeCode(isVisible, cDoc);
                break;
    
            case 7:
                type = resolveStockTypeCode(isVisible, cDoc);
                break;
    
            case 8:
                type = resolveCandleTypeCode(cDoc);
                break;
    
            case 9:
                type = resolveVolumeTypeCode(cDoc);
                break;
    
            case 10:
                type = resolveOhlcTypeCode(cDoc);
                break;
    
            case 11:
                type = resolveErrorBarTypeCode(cDoc);
                break;
    
            case 14:
                // State 14 has a fixed code and reads no further inputs.
                type = 41;
                break;
    
            case 15:
                type = resolveSeriesTypeCode(cDoc, isVisible);
                break;
    
            case 17:
                type = 99;
                break;
    
            case 18:
                type = 100;
                break;
            default:
                break;
        }
    
        return type;
    }
    
    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of AreaType.
     *
     * @param isVisible
     *          whether the visible option is on.
     * @param cDoc
     *          the {@link ChartDocument2 } of which type to resolve.
     * @param has3rdAxis
     *          whether the first chart set has a tertiary axis.
     *
     * @return the resolved type.
     */
    public static byte resolveAreaTypeCode(boolean isVisible, ChartDocument2 cDoc, boolean has3rdAxis) {
        byte type;
    
        if(isVisible) {
            // getBar() must not be null here or in the non-3D branch below. A transposed bar
            // without a series format is 10; with one the simple table decides.
            if(cDoc.getBar().isTransposed()) {
    
                if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getSeriesFormat() == null) {
                    type = 10;
                }
                else {
                    type = resolveSimpleTypeCode(cDoc);
                }
    
            }
            else if(cDoc.getPlotOptions() != null && cDoc.getPlotOptions().getSeriesFormat() != null && 
                    (cDoc.getPlotOptions().getSeriesFormat().getStyle() != 0 || cDoc.getPlotOptions().getSeriesFormat().isEnabled() == true)) {
                type = resolveLineTypeCode(cDoc, has3rdAxis);
            }
            else{
                if(has3rdAxis) {
                    type = 6;
                } else {
                    type = 3;
                }
            }
    
        } else {
            // Non-3D area codes are 0, or 7 when the bar is transposed.
            if(cDoc.getBar().isTransposed()) {
                type = 7;
            } else {
                type = 0;
            }
        }
    
        return type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of LineType.
     *
     * @param cDoc
     *          the {@link ChartDocument2 } of which type to resolve. 
     * @param has3rdAxis
     *          whether the first chart set has a tertiary axis.
     *          
     * @return the resolved type.
     */
    public static byte resolveLineTypeCode(ChartDocument2 cDoc, boolean has3rdAxis) {
        // Maps the line style's sub type and high-low flag to a type code; 100 if none matches.
        int type = 100;

        // The caller has already checked that plot options and series format are present; both are
        // dereferenced without checks.
        SeriesDocument seriesDoc = cDoc.getPlotOptions();
        byte subType = seriesDoc.getSeriesFormat().getStyle();
        boolean highLow = seriesDoc.getSeriesFormat().isEnabled();
        // Third-axis codes are six above their plain partner: 52 and 58, 66 and 72, 59 and 65.
        if(subType == 0 && highLow) {
            if(has3rdAxis) {
                type = 58;
            } else {
                type = 52;
            }

        }
        else if(subType == 1 && !highLow) {
            if(has3rdAxis) {
                type = 72;
            } else {
                type = 66;
            }
        }
        else if(subType == 1 && highLow) {
            if(has3rdAxis) {
                type = 65;
            } else {
                type = 59;
            }
        }
        
        // Every value here is at most 100, so narrowing to byte keeps it unchanged.
        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of Simple Bar.
     *
     * @param cDoc
     *          the {@link ChartDocument2 } of which type to resolve. 
     *          
     * @return the resolved type.
     */
    public static byte resolveSimpleTypeCode(ChartDocument2 cDoc) {
        int type = 100;

        SeriesDocument seriesDoc = cDoc.getPlotOptions();
        byte subType = seriesDoc.getSeriesFormat().getStyle();
        boolean highLow = seriesDoc.getSeriesFormat().isEnabled();
        // Each code is three above the matching non-axis line code: 52 to 55, 66 to 69, 59 to 62.
        // Style 0 without high-low, or any other style, gives 100.
        if(subType == 0 && highLow) {
            type = 55;
        }

        else if(subType == 1 && !highLow) {
            type = 69;
        }

        else if(subType == 1 && highLow) {
            type = 62;
        }
        
        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of StackType.
     *
     * @param isVisible
     *          whether the visible option is on.
     * @param cDoc
     *          the {@link ChartDocument2} of which type you want to resolve.
     *          
     * @return the resolved type.
     */
    public static byte resolveStackTypeCode(boolean isVisible, ChartDocument2 cDoc) {
        byte type;

        boolean percent = cDoc.getBar().isPercent();
        // This local holds the bar's transposed flag, not the 3D flag passed in as isVisible;
        // getBar() must not be null.
        boolean visible = cDoc.getBar().isTransposed();

        if(isVisible) {
            // Without a series format the code comes from the percent and transposed flags alone.
            if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getSeriesFormat() == null) {
                if(percent) {
                    // A transposed bar adds seven to the code in every group: 4 to 11, 5 to 12, 1
                    // to 8, 2 to 9.
                    if(visible) {
                        type = 12;
                    } else {
                        type = 5;
                    }
                } else {
                    if(visible) {
                        type = 11;
                    } else {
                        type = 4;
                    }
                }
            }

            else{
                // Any present series format goes to the stacked line table, even style 0 without
                // high-low, which yields 100.
                type = resolveStackedLineCode(cDoc, percent, visible);
            }
        }
        else{
            if(percent) {
                if(visible) {
                    type = 9;
                } else {
                    type = 2;
                }

            }
            else {
                if(visible) {
                    type = 8;
                } else {
                    type = 1;
                }
            }
        }
        
        return type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of Stacked Line.
     *
     * @param cDoc
     *          the {@link ChartDocument2} of which type you want to resolve.
     * @param percent
     *          whether the percent option is on.
     * @param visible
     *          whether the visible option is on.
     *          
     * @return the resolved type.
     */
    public static byte resolveStackedLineCode(ChartDocument2 cDoc, boolean percent, boolean visible) {
        int type = 100;

        SeriesDocument seriesDoc = cDoc.getPlotOptions();
        byte subType = seriesDoc.getSeriesFormat().getStyle();
        boolean highLow = seriesDoc.getSeriesFormat().isEnabled();
        // Percent charts test style 2 where the others test style 1; style 0 with high-low is
        // recognised in all four groups. Transposed codes are three above the others, e.g. 53 to
        // 56 and 54 to 57.
        if(percent) {
            if(visible) {
                if(subType == 0 && highLow) {
                    type = 57;
                } else if(subType == 2 && !highLow) {
                    type = 71;
                }
                else if(subType == 2 && highLow) {
                    type = 64;
                }
            }
            else{
                if(subType == 0 && highLow) {
                    type = 54;
                }
                else if(subType == 2 && !highLow) {
                    type = 68;
                }
                else if(subType == 2 && highLow) {
                    type = 61;
                }
            }
        } else if(visible){
            if(subType == 0 && highLow) {
                type = 56;
            }
            else if(subType == 1 && !highLow) {
                type = 70;
            }
            else if(subType == 1 && highLow) {
                type = 63;
            }
        }
        else {
            if(subType == 0 && highLow) {
                type = 53;
            }
            else if(subType == 1 && !highLow) {
                type = 67;
            }
            else if(subType == 1 && highLow) {
                type = 60;
            }
        }

        return (byte) type;
    }

    /**
     * Resolve the type of the specified {@link ChartDocument2} of PieType.
     * 
     * @param chartBody
     *          chartBody instance.
     * @param isVisible
     *          whether the visible option is on.
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @param autoScaled
     *          if the is automatic scaling is set.
     * @return the resolved type.
     */
    public static byte resolvePieTypeCode(ChartBody chartBody, boolean isVisible, ChartDocument2 cDoc, boolean autoScaled) {
        int type = 100;
    
        // A 3D pie is always 19, without looking at error data.
        if(isVisible) {
            type = 19;
        }
        else{
            if(cDoc.getPlotOptions() != null && cDoc.getPlotOptions().getErrorData() != null) {
                type = resolveCategoryTypeCode(chartBody, cDoc, false);
                // 99 means no category type applies, so the pie falls back to 13.
                if(type == 99) {
                    type = 13;
                }
            }
            else{
                type = 16;
            }
        }
    
        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of RadarType.
     * 
     * @param autoScaled
     *          if the automatic scaling is set.
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @param isVisible
     *          whether the visible option is on.
     * @param chartBody
     *          chartBody instance.
     * @return the resolved type.
     */
    public static byte resolveRadarTypeCode(ChartBody chartBody, boolean isVisible, ChartDocument2 cDoc, boolean autoScaled) {
        byte type;

        if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getErrorData() == null) {
            // Without error data the line's percent flag picks 18 or 17; getLine() must not be
            // null.
            if(cDoc.getLine().isPercent()) {
                type = 18;
            }
            else{
                type = 17;
            }
        }
        else{
            type = resolveCategoryTypeCode(chartBody, cDoc, autoScaled);
            // With no category type the line's percent flag picks 15 or 14, mirroring 18 and 17
            // above.
            if(type == 99) {
                if(cDoc.getLine().isPercent()) {
                    type = 15;
                }
                else{
                    type = 14;
                }
            }
        }
        return type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of ScatterType.
     * 
     * @param isVisible
     *          whether the visible option is on.
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveScatterTypeCode(boolean isVisible, ChartDocument2 cDoc) {
        int type;
    
        if(isVisible) {
            // Fill data picks 24 or 23, otherwise 21 or 20; the 3D code is always one above, 20 to
            // 21 and 23 to 24.
            if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getFillData() == null) {
                type = 21;
            }
            else {
                type = 24;
            }
    
        }
        else{
            if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getFillData() == null) {
                type = 20;
            }
            else{
                type = 23;
            }
        }
    
        return (byte) type;
    }
    
    
    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of DoughnutType.
     *
     * @param cDoc
     *          the {@link ChartDocument2} of which type you want to resolve.
     * @return the resolved type.
     */
    public static byte resolveDonutTypeCode(ChartDocument2 cDoc) {
        int type;

        SeriesDocument seriesDoc = cDoc.getPlotOptions();

        // Only error data with pattern 0 selects the 28/30 group; missing plot options or error
        // data, or any other pattern, fall to the 26/27/29 group.
        if(seriesDoc != null && seriesDoc.getErrorData() != null && seriesDoc.getErrorData().getPattern() == 0) {

            type = 30;

            // In this group the result is 28 whenever border data shows the value and 30
            // otherwise; label pattern 5 does not change it.
            if(seriesDoc != null && seriesDoc.getSeriesLabel() != null && seriesDoc.getSeriesLabel().getPattern() == 5) {
                if(seriesDoc != null && seriesDoc.getBorderData() != null && seriesDoc.getBorderData().isShowValue()) {
                    type = 28;
                }
            }
            else if(seriesDoc != null && seriesDoc.getBorderData() != null && seriesDoc.getBorderData().isShowValue()) {
                type = 28;
            }
            else{
                type = 30;
            }

        }

        else{
            type = 29;

            // Label pattern 5 wins over the show-value flag: 26 before 27, with 29 when neither
            // holds.
            if(seriesDoc != null && seriesDoc.getSeriesLabel() != null && seriesDoc.getSeriesLabel().getPattern() == 5) {
                if(seriesDoc.getSeriesLabel() != null && seriesDoc.getSeriesLabel().getPattern() == 5) {
                    type = 26;
                }
            }
            else if(seriesDoc != null && seriesDoc.getBorderData() != null && seriesDoc.getBorderData().isShowValue()) {
                type = 27;
            }
            else{
                type = 29;
            }
        }
        
        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of BubbleType.
     * 
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @param isVisible
     *          whether the visible option is on.
     * @return the resolved type.
     */
    public static byte resolveBubbleTypeCode(boolean isVisible, ChartDocument2 cDoc) {
        int type;
        
        if(isVisible){
            type = 34;
        }
        else{
            type = 31;
        }
        
        return (byte) type;
    }
    
    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of StockType.
     * 
     * @param isVisible
     *          whether the visible option is on.
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveStockTypeCode(boolean isVisible, ChartDocument2 cDoc) {
        int type;

        if(isVisible) {
            // The area's percent flag picks the code and the 3D codes are three above: 32 to 35,
            // 33 to 36. getArea() must not be null.
            if(cDoc.getArea().isPercent()) {
                type = 36;
            }
            else{
                type = 35;
            }
        }
        else{
            if(cDoc.getArea().isPercent()) {
                type = 33;
            }
            else{
                type = 32;
            }
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of CandleStickType.
     * 
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveCandleTypeCode(ChartDocument2 cDoc) {
        int type;

        // Fill data picks 38, otherwise 37.
        if(cDoc.getPlotOptions() == null || cDoc.getPlotOptions().getFillData() == null) {
            type = 37;
        }

        else{
            type = 38;
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of VolumeType.
     * 
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveVolumeTypeCode(ChartDocument2 cDoc) {
        int type;

        // Error data picks 39, otherwise 40.
        if(cDoc.getPlotOptions() != null && cDoc.getPlotOptions().getErrorData() != null) {
            type = 39;
        }

        else{
            type = 40;
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of OhlcType.
     * 
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveOhlcTypeCode(ChartDocument2 cDoc) {
        int type;

        // getChart3d() and getSurface() must both be non-null.
        short rotationX = cDoc.getChart3d().getLeftPos();
        short rotationY = cDoc.getChart3d().getTopPos();
        short rotationZ = cDoc.getChart3d().getWidthVal();
        // A filled surface gives 44, otherwise 45.
        if(cDoc.getSurface().isFilled()){
            if(rotationX == 0 && rotationY == 90 && rotationZ == 0) {
                type = 44;
            }
            else{
                type = 44;
            }

        } else {
            if(rotationX == 0 && rotationY == 90 && rotationZ == 0) {
                type = 45;
            }
            else{
                type = 45;
            }
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of ErrorBarType.
     * 
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @return the resolved type.
     */
    public static byte resolveErrorBarTypeCode(ChartDocument2 cDoc) {
        int type;

        if(cDoc.getPlotOptions() == null) {
            type = 46;
        }
        else if(cDoc.getPlotOptions().getBorderData() == null) {
            type = 46;
        }

        else if(cDoc.getPlotOptions().getBorderData().isShowSeriesName()) {
            type = 47;
        }
        
        else {
            type = 46;
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2} of XYBar.
     *
     * @param cDoc
     *          the {@link ChartDocument2 } of which type to resolve. 
     * @param isVisible
     *          whether the visible option is on.         
     *          
     * @return the resolved type.
     */
    public static byte resolveSeriesTypeCode(ChartDocument2 cDoc, boolean isVisible) {
        int type = 100;

        // A 3D chart is always 21 without reading the bar-of-pie record; otherwise getBopPop()
        // must not be null, and kinds outside 0 to 2 give 100.
        if(isVisible) {
            type = 21;
        }
        else{
            switch (cDoc.getBopPop().getKind()) {
                case 0:
                    type = 20;
                    break;
                case 1:
                    type = 22;
                    break;
                case 2:
                    type = 25;
                    break;
            }
        }

        return (byte) type;
    }

    /**
     * Resolve and returns the type corresponding to the type of
     * the specified {@link ChartDocument2 } of a CategoryAxis.
     * 
     * @param chartBody
     *          chartBody instance.
     * @param cDoc
     *          the ChartDocument of which type to resolve.
     * @param autoScaled
     *          if the is automatic scaling is set
     * @return the resolved type, or 99 if no category type applies.
     */
    public static byte resolveCategoryTypeCode(ChartBody chartBody, ChartDocument2 cDoc, boolean autoScaled) {
        // 99 is the no-category result that callers test for and replace with their own code.
        if(cDoc.getLine() == null || cDoc.getLine().isStacked()) {
            return 99;
        }

        SeriesDocument subType = cDoc.getPlotOptions();
        if(subType == null || subType.getSeriesLabel() == null ) {
            return 99;
        }

        
        // The count is taken from the whole body, not from this chart set.
        int seriesCount = chartBody.getSeriesCount();
        // The auto-scaled variant needs one more series than the plain one: 4 series with hi-lo
        // lines give 50 against 3 giving 48, and 5 with up bars give 51 against 4 giving 49.
        if(autoScaled) {
            if(seriesCount == 4) {
                if(cDoc.getHiLoLines() != null) {
                    return 50;
                }

                return 99;
            }

            else if(seriesCount == 5) {
                if(cDoc.getUpBars() != null) {
                    return 51;
                }
                return 99;
            }

            return 99;
        }

        else{
            if(seriesCount == 3) {
                if(cDoc.getHiLoLines() != null) {
                    return 48;
                }
                return 99;
            }

            else if(seriesCount == 4) {
                if(cDoc.getUpBars() != null) {
                    return 49;
                }
                return 99;
            }

            else{
                return 99;
            }
        }
    }

    /**
     * Resolve the type of chart from its first two chart sets.
     * 
     * @param chartBody
     *            chartBody instance.
     * @return the resolved type.
     */
    public static byte resolveFirstPairTypeCode(ChartBody chartBody) {
        int type;

        ChartSet chartSet1 = chartBody.getSeriesGroup(0);
        ChartSet chartSet2 = chartBody.getSeriesGroup(1);

        // Only a first set of chart type 0 can yield a category code; it comes from the first item
        // of the second set with auto scaling, so the result is 50, 51 or 99.
        if(chartSet1.getChartType() == 0) {
            // A null second chart set gives 99.
            if(chartSet2 != null) {
                type = resolveCategoryTypeCode(chartBody, chartSet2.getItem(0), true);
            } else {
                type = 99;
            }
        } else {
            type = 99;
        }

        return (byte) type;
    }
}
