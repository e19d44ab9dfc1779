package com.tf.chartview.view2.util;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.PointDocument;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.constant.ExcelChartConstants;

/**
 * This class provides methods to deal with beans, of which type is {@link ChartDocument}.
 *
 */
public class ChartUtil implements ExcelChartConstants {
    /**
     * Hide the constructor
     */
    protected ChartUtil() {
    }

    /**
     * Determines that the specified type is a special type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the type is a special type, otherwise <code>false</code>.
     */
    public static boolean isSpecialCode(byte type) {
        switch (type) {
            // 6, 58, 65 and 72 are exactly the codes ChartTypeResolver returns when the first
            // chart set has a tertiary axis; 34 is its 3D bubble code.
            case 6:
            case 34:
            case 58:
            case 65:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Determines that the specified type is a valid type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the type is valid, otherwise <code>false</code>.
     */
    public static boolean isValidCode(byte type) {
        switch (type) {
            // Every code other than 100 that a resolver picks in a branch taken only when is3D()
            // is true is listed, together with 42 to 45.
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 24:
            case 34:
            case 35:
            case 36:
            case 42:
            case 43:
            case 44:
            case 45:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a pattern type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a pattern type, otherwise <code>false</code>.
     */
    public static boolean isPatternCode(byte type) {
        switch (type) {
            // Bubble codes 31 and 34 plus stock codes 32, 33, 35 and 36.
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a small chart type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a small chart type, otherwise <code>false</code>.
     */
    public static boolean isSmallCode(byte type) {
        switch (type) {
            // The bar-of-pie kinds 1 and 2 from ChartTypeResolver.
            case 22:
            case 25:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is one of the basic type or not.
     *
     * <p>
     * The basic type codes are 0 to 12 and 52 to 72.
     * </p>
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is one of the basic type, otherwise <code>false</code>.
     */
    public static boolean isBasicCode(byte type) {
        switch (type) {
            // This set equals isLeadCode plus isMidCode plus 52 to 72.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a title or label type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a title or label type, otherwise <code>false</code>.
     */
    public static boolean isTextCode(byte type) {
        switch (type) {
            // The pie codes 13, 16 and 19 and the radar codes 14, 15, 17 and 18.
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                return true;
        }
        return false;
    }

    /**
     * Determines that the specified type is a box type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a box type otherwise <code>false</code>.
     */
    public static boolean isBoxCode(byte type) {
        switch (type) {
            // Scatter codes 20, 21, 23 and 24 plus candle codes 37 and 38.
            case 20:
            case 21:
            case 23:
            case 24:
            case 37:
            case 38:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a enumeration type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a enum type, otherwise <code>false</code>.
     */
    public static boolean isEnumCode(byte type) {
        switch (type) {
            // Volume codes 39 and 40 and the fixed code 41 of state 14.
            case 39:
            case 40:
            case 41:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a line type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a line type, otherwise <code>false</code>.
     */
    public static boolean isLineCode(byte type) {
        switch (type) {
            // Doughnut codes 26 to 30 and error bar codes 46 and 47.
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 46:
            case 47:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a area type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a area type, otherwise <code>false</code>.
     */
    public static boolean isAreaCode(byte type) {
        switch (type) {
            // The category codes 48 to 51 from resolveCategoryTypeCode; isQuadCode shares this
            // set.
            case 48:
            case 49:
            case 50:
            case 51:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a bar type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a bar type, otherwise <code>false</code>.
     */
    public static boolean isBarCode(byte type) {
        switch (type) {
            case 42:
            case 43:
            case 44:
            case 45:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a lead type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a lead type, otherwise <code>false</code>.
     */
    public static boolean isLeadCode(byte type) {
        switch (type) {
            // 0 to 6 are the non-transposed area and stack codes; their transposed counterparts 7
            // to 12 form isMidCode.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a mid type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a mid type, otherwise <code>false</code>.
     */
    public static boolean isMidCode(byte type) {
        switch (type) {
            // Each of these is a transposed-bar code from ChartTypeResolver, e.g. 7 for a flat
            // area, 10 for a 3D one.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a cell range format type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a cell range format type, otherwise <code>false</code>.
     */
    public static boolean isFormatCode(byte type) {
        // Same set as isTextCode.
        return isTextCode(type);
    }
    
    /**
     * Determines if the specified type is a pie type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a pie type, otherwise <code>false</code>.
     */
    public static boolean isPieCode(byte type) {
        switch (type) {
            // Scatter and bar-of-pie codes; 20 and 21 also come from resolveSeriesTypeCode.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
        }
        return false;
    }
    
    /**
     * Determines if the specified type is a doughnut type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a doughnut type, otherwise <code>false</code>.
     */
    public static boolean isDoughnutCode(byte type) {
        switch (type) {
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                return true;
        }
        return false;
    }

    /**
     * Determines if the specified type is a range type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a range type, otherwise <code>false</code>.
     */
    public static boolean isRangeCode(byte type) {
        // Shares the set of isPatternCode, so a change to that list changes both.
        return isPatternCode(type);
    }
    
    /**
     * Determines if the specified type is a pair type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a pair type, otherwise <code>false</code>.
     */
    public static boolean isPairCode(byte type) {
        switch(type) {
            case 37:
            case 38:
                return true;
        }
        return false;
    }
    
    /**
     * Determines if the specified type is a bar group type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a bar group type, otherwise <code>false</code>.
     */
    public static boolean isBarGroupCode(byte type) {
        // Same set as isBarCode.
        return isBarCode(type);
    }
    
    /**
     * Determines if the specified type is a two type or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a two type, otherwise <code>false</code>.
     */
    public static boolean isTwoCode(byte type) {
        switch(type) {
            case 46:
            case 47:
                return true;
        }
        return false;
    }
    
    /**
     * Determines if the specified type is a type consists of four elements or not.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a quad type, otherwise <code>false</code>.
     */
    public static boolean isQuadCode(byte type) {
        return isAreaCode(type); 
    }
    
    /**
     * Determines that the specified type is one of A type of KChartType.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a range type, otherwise <code>false</code>.
     */
    public static boolean isRangeA(byte type) {
        switch (type) {
            // 52 to 58 are the line codes for style 0 with high-low set, across the plain,
            // stacked, percent, transposed and third-axis variants.
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
                return true;
        }
        return false;
    }

    /**
     * Determines that the specified type is one of B type of KChartType.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a range type, otherwise <code>false</code>.
     */
    public static boolean isRangeB(byte type) {
        switch (type) {
            // 59 to 65 are the line codes for style 1 or 2 with high-low set.
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
                return true;
        }
        return false;
    }

    /**
     * Determines that the specified type is one of C type of KChartType.
     *
     * @param type the type to determine
     * @return <code>true</code>, if the specified type is a range type, otherwise <code>false</code>.
     */
    public static boolean isRangeC(byte type) {
        switch (type) {
            // 66 to 72 are the line codes for style 1 or 2 without high-low.
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Returns whether the specified chart is a pie (a PIE or a BOPPOP record).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a pie.
     */
    public static boolean isPie(ChartSet chartSet) {
        // A null chart set is treated as not a pie; otherwise the first item must exist and alone
        // decides.
        if (chartSet == null) {
            return false;
        }

        ChartDocument2 doc = chartSet.getItem(0);

        // A doughnut also has a pie record, so this is true for doughnuts as well.
        return (doc.getPie() != null || doc.getBopPop() != null);
    }

    /**
     * Returns whether the specified chart is a scatter chart (not a bubble chart).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a scatter chart (not a bubble chart).
     */
    public static boolean isScatter(ChartSet chartSet) {
        if (chartSet == null) {
            return false;
        }

        ChartDocument2 doc = chartSet.getItem(0);

        if (doc.getScatter() == null) {
            return false;
        }

        // A scatter record with the bubble flag counts as a bubble chart, not a scatter.
        if (doc.getScatter().isBubbles() == true) {
            return false;
        }

        return true;
    }

    /**
     * Returns whether the specified chart is a radar chart (filled or not).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a radar chart (filled or not).
     */
    public static boolean isRadar(ChartSet chartSet) {
        if (chartSet == null) {
            return false;
        }

        ChartDocument2 doc = chartSet.getItem(0);

        return (doc.getRadarArea() != null || doc.getRadar() != null);
    }

    /**
     * Returns whether the specified chart is a surface chart (has a SURF record).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a surface chart.
     */
    public static boolean isSurface(ChartSet chartSet) {
        // Unlike isPie, isScatter and isRadar, this and the checks below need a non-null chart
        // set.
        if (chartSet.getItem(0).getSurface() != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns whether the specified chart is a doughnut (a pie with a hole).
     * 
     * @param chartSet  a chart set.
     * @return whether the specified chart is a doughnut.
     */
    public static final boolean isDoughnut(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);
        // A pie with a maximum of 0 or less counts as a plain pie.
        return (doc.getPie() != null && doc.getPie().getMaximum() > 0);
    }

    /**
     * Returns whether the specified chart is an area chart.
     * 
     * @param chartSet  a chart set.
     * @return whether the specified chart is an area chart.
     */
    public static final boolean isArea(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);
        
        if(doc.getArea() == null)
            return false;
        else
            return true;
    }

    /**
     * Returns whether the specified chart is a pie or bar of pie (a BOPPOP record).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a pie or bar of pie (a BOPPOP record).
     */
    public static final boolean isPieOfPie(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);

        return (doc.getBopPop() != null);
    }

    /**
     * Returns whether the specified chart is a line chart.
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a line chart.
     */
    public static final boolean isLine(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);
        
        if(doc.getLine() == null)
            return false;
        else
            return true;
    }

    /**
     * Returns whether the specified chart is a bubble chart.
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is a bubble chart.
     */
    public static final boolean isBubble(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);

        if (doc.getScatter() == null) {
            return false;
        } else {
            if (doc.getScatter().isBubbles() == true) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns whether the specified chart is stacked (a bar, line or area chart).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is stacked (a bar, line or area chart).
     */
    public static final boolean isStacked(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);

        // The bar record takes precedence, then line, then area; with none of them the chart is
        // not stacked.
        if (doc.getBar() != null) {
            return doc.getBar().isStacked();
        } else if (doc.getLine() != null) {
            return doc.getLine().isStacked();
        } else if (doc.getArea() != null) {
            return doc.getArea().isStacked();
        } else {
            return false;
        }
    }

    /**
     * Returns whether the specified chart is stacked to 100% (a bar, line or area chart).
     *
     * @param chartSet  a chart set.
     * @return whether the specified chart is stacked to 100% (a bar, line or area chart).
     */
    public static final boolean isPercentStacked(ChartSet chartSet) {
        ChartDocument2 doc = chartSet.getItem(0);

        // Same precedence as isStacked.
        if (doc.getBar() != null) {
            return doc.getBar().isPercent();
        } else if (doc.getLine() != null) {
            return doc.getLine().isPercent();
        } else if (doc.getArea() != null) {
            return doc.getArea().isPercent();
        } else {
            return false;
        }
    }

    /**
     * Returns whether source has a compatible type of target.
     * For target states 0 to 3 and 5 to 7, the source states 2, 3, 5, 6 and 7 are compatible,
     * and the states 0 and 1 are compatible with each other when their frames agree.
     * Any other target state is only compatible with the same state.
     *
     * @param target    a target.
     * @param source    a source you want to check.
     * @return whether the specified source has a compatible state of target.
     */
    public static boolean isCompatibleType(ChartDocument2 target, ChartDocument2 source) {
        // Widening the byte state keeps its value, so it compares directly with the target state.
        short sourceState = (short) source.getState();

        switch (target.getState()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                // E.g. target 0 with source 2 is compatible, while target 2 with source 0 is not,
                // since 0 is not in this list and the target is not 0 or 1.
                if (sourceState == 6 || sourceState == 7 || sourceState == 2
                        || sourceState == 3 || sourceState == 5) {
                    return true;
                }
                if ((target.getState() == 0 || target.getState() == 1)
                        && (sourceState == 0 || sourceState == 1)) {
                    // Both items need a bar record here; target 0 and source 1 match only when
                    // both are transposed or neither is.
                    return (source.getBar().isTransposed() == target.getBar().isTransposed());
                }
                return false;
            default:
                return (target.getState() == sourceState);
        }
    }

    /**
     * Returns whether the specified view has title information.
     *
     * @param view seriesGroupView
     * @return whether the specified view has title information.
     */
    public static boolean hasModelTitle(SeriesGroupView view) {
        // The view's model must be a ChartBody.
        return hasFirstSeriesTitle((ChartBody)view.getModel());
    }
    

    /**
     * Returns whether the specified body has first series information.
     *
     * @param chartBody a chartBody.
     * @return whether the specified body has first series information.
     */
    public static boolean hasFirstSeriesTitle(ChartBody chartBody) {
        if (chartBody == null || chartBody.getSeriesGroups().size() == 0) {
            return false;
        }

        if (chartBody.getSeriesGroup(0) == null) {
            return false;
        } else {
            // The first chart set's 3D record is what counts as title information.
            return chartBody.getSeriesGroup(0).getChart3d() != null;
        }
    }

    
    /**
     * Returns whether the model of the specified view has any format information.
     *
     * @param view a seriesGroupView.
     * @return whether the model of the specified view has any format information.
     */
    public static boolean hasAnyFormatting(
            SeriesGroupView view) {
        ChartBody chartBody = (ChartBody)view.getModel();

        // Checks stop at the first hit, so their order only affects how much is read, not the
        // result.
        if (hasErrorBarData(chartBody.getChartLayout().getAxisInfo())) {
            return true;
        }
        if (hasLabelValue(chartBody.getAxisTitle())) {
            return true;
        }

        // Each chart set checks axes and outlines 0, 1 and 2, then the up and down bars of every
        // item.
        for (int i = 0, seriesCount = chartBody.getSeriesGroups().size(); i < seriesCount; i++) {
            ChartSet seriesGroup = chartBody.getSeriesGroup(i);
            if (hasErrorBarData(seriesGroup.getDataLabels())) {
                return true;
            }
            if (hasAnnotationText(seriesGroup.getAxis((byte) 0))) {
                return true;
            }
            if (hasAnnotationText(seriesGroup.getAxis((byte) 1))) {
                return true;
            }
            if (hasAnnotationText(seriesGroup.getAxis((byte) 2))) {
                return true;
            }
            if (hasLabelValue(seriesGroup.getOutline((byte) 0))) {
                return true;
            }
            if (hasLabelValue(seriesGroup.getOutline((byte) 1))) {
                return true;
            }
            if (hasLabelValue(seriesGroup.getOutline((byte) 2))) {
                return true;
            }
            for (int j = 0, itemCount = seriesGroup.getItems().size(); j < itemCount; j++) {
                ChartDocument2 item = seriesGroup.getItem(j);
                if (hasMarkerData(item.getDownBars())) {
                    return true;
                }
                if (hasMarkerData(item.getUpBars())) {
                    return true;
                }
            }
        }

        // Each sheet's chart formatting is checked before its individual series.
        for (int i = 0, sheetCount = chartBody.getSeriesCount(); i < sheetCount; i++) {
            SheetDocument sheet = chartBody.getSeries(i);
            int seriesCount = sheet.getSeries().size();
            if (hasStyleData(sheet.getChart())) {
                return true;
            }
            for (int j = 0; j < seriesCount; j++) {
                if (hasStyleData(sheet.getSeriesAt(j))) {
                    return true;
                }
            }
        }

        for (int i = 0, annCount = chartBody.getAnnotations().size(); i < annCount; i++) {
            if (hasLabelValue(chartBody.getAnnotation(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether the specified bean has nestedValue information.
     * 
     * @param chartRoot
     *            a chartRoot.
     * @return whether the specified bean has nestedValue information.
     */
    private static boolean hasNestedValue(ChartRoot chartRoot) {
        return chartRoot != null && hasErrorBarData(chartRoot.getChartDocument());
    }

    /**
     * Returns whether the specified bean has annotationText information.
     * 
     * @param chartDocument
     *            a chartDocument.
     * @return whether the specified bean has annotationText information.
     */
    private static boolean hasAnnotationText(ChartDocument chartDocument) {
        // Null input counts as no data, as in the other private checks below.
        return chartDocument != null && chartDocument.getBorder() != null;
    }

    /**
     * Returns whether the specified bean has marker information.
     * 
     * @param pointDocument
     *            a pointDocument.
     * @return whether the specified bean has marker information.
     */
    private static boolean hasMarkerData(PointDocument pointDocument) {
        return pointDocument != null && pointDocument.getPointLabel() != null;
    }

    /**
     * Returns whether the specified bean has style information.
     * 
     * @param seriesDocument
     *            a seriesDocument.
     * @return whether the specified bean has style information.
     */
    private static boolean hasStyleData(SeriesDocument seriesDocument) {
        return seriesDocument != null && seriesDocument.getFormatting() != null;
    }

    /**
     * Returns whether the specified bean has labelValue.
     * 
     * @param labelValue
     *            a labelValue.
     * @return whether the specified bean has labelValue.
     */
    private static boolean hasLabelValue(SeriesDocument2 labelValue) {
        // A missing value or document counts as no data.
        return labelValue != null && hasErrorBarData(labelValue.getDocument());
    }

    /**
     * Returns whether the specified bean has errorBarData.
     * 
     * @param markerData
     *            a markerData.
     * @return whether the specified bean has errorBarData.
     */
    private static boolean hasErrorBarData(ChartDocument3 markerData) {
        return markerData != null && markerData.getDataLabel() != null;
    }
}
