/*
 * Builds the text labels for a chart item layout's data points or categories, and draws selection
 * handles on them. layoutChildren discards the old children. Depending on the label type, it
 * either walks each category row and value of the parent layout's data set, composing text from
 * the chart body's per-point show flags and separator, or makes one label per category from
 * formatted or numbered names. Each label is a TrendlineLabelView child whose start and end
 * indices hold its category and value, which findLabel and draw later match against. The code
 * assumes the parent is a ChartItemLayout and the view three levels up is a SeriesView backed by a
 * ChartSet model.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.model.doc.ChartSet;
import com.tf.chartview.model.doc.SeriesDocument;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.rec.DataRec;
import com.tf.chartview.model.rec.StyleFlagsRec;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.render.PieChartRenderer;
import com.tf.chartview.view2.util.ChartLabelUtil;
import com.tf.xcom.format.CellFormat;

public class DataLabelView extends ChartGroupView {

    /**
     * Values for labelType; layoutChildren adds no labels for any other value, because its switch
     * has no default branch.
     */
    public static final byte TYPE_VALUE = 0;
    public static final byte TYPE_CATEGORY = 1;
    
    /**
     * Starts as value labels; a change made through setLabelType only shows after the next
     * layoutChildren call.
     */
    private byte labelType = TYPE_VALUE;
    
    public DataLabelView(ChartModelBase chartModelBase, ChartElementView parentView) {
        super(chartModelBase, parentView);
    }

    public void layoutChildren() {
        // Clearing first makes each layout rebuild the labels from scratch, so repeated layouts
        // never pile up duplicate children.
        clearChildren();
        switch (getLabelType()) {
        case TYPE_VALUE:
            addDefaultLabels();
            break;
        case TYPE_CATEGORY:
            addCategoryLabels();
            break;
        }
    }
    
    private void addDefaultLabels() {
        if (!canShowLabels()) {
            return;
        }

        // The series view sits three levels above this view; a pie that is not a doughnut gives
        // singleValue true, which cuts value labels down to the first category row.
        SeriesView seriesView = ((SeriesView) ((getParentView()).getParentView()).getParentView());
        boolean singleValue = seriesView.isPie() && !seriesView.isDoughnut();
        addValueLabels(singleValue);
    }
    
    private boolean canShowLabels() {
        ChartItemLayout itemLayout = (ChartItemLayout) getParentView();
        // Surface layouts get no value labels at all.
        return !itemLayout.isSurface();
    }
    
    
    private void addLabel(int categoryIndex, int valueIndex, String text, ChartBody chartBody, SeriesDocument seriesDoc, boolean singleValue) {
        int groupIndex = getDataId(categoryIndex);
        // Passing true lets the lookup fall back to axis outlines when the chart body holds no
        // per-point or per-series record, and a record whose chart text is auto-minor suppresses
        // the label.
        SeriesDocument2 doc = findLabelRecord(categoryIndex, valueIndex, true);
        if (doc.getChartText().isAutoMinor()) {
            return;
        }

        // Make label.
        TrendlineLabelView label = new TrendlineLabelView(doc, DataLabelView.this);
        
        if (singleValue) {
            // In the single-value case the bounds flag follows whether any label in the chart body
            // is shown; otherwise it follows the flag at this data id and value index.
            label.setUseBounds(ChartLabelUtil.hasAnyLabelShown(chartBody));
        } else {
            label.setUseBounds(ChartLabelUtil.isLabelShownAt(chartBody, groupIndex, valueIndex));
        }
        label.setCustomText(text);
        label.setLabelType((byte) 8);
        // Start and end indices record the category row and value index, which findLabel and draw
        // compare against later.
        label.setStartIndex(categoryIndex);
        label.setEndIndex(valueIndex);
        // Text is updated and laid out only after the custom text and indices are set, so the
        // label's bounds reflect the final text.
        label.updateText();
        label.layoutText();
        addChild(label);
    }
    
    /**
     * Adds value labels.
     */
    private void addValueLabels(boolean singleValue) {
    	ChartItemLayout itemLayout = (ChartItemLayout)getParentView();
        
        ChartData chartData = itemLayout.getDataSet();
        // An empty data set returns before any lookup, so the min below always yields 1 in the
        // single-value case.
        if (chartData.getRowCount() == 0) {
            return;            
        }
        
        // For example, with 5 rows a single-value pie labels only row 0, while other charts label
        // all 5 rows.
        int categoryCount = singleValue? Math.min(1, chartData.getRowCount()): chartData.getRowCount();
        boolean hasPie = itemLayout.hasMarkerFormat();
        
        ChartView2 chartView = getRootView();
        ChartBody chartBody = chartView.getDocument();

        // Add labels.        
        for (int i=0; i < categoryCount; i++) {
        	Double[] values = chartData.getValues((byte) 0, i, false);
        	
        	int valueCount = values==null? 0: values.length;
            // When the layout has a marker format, one extra value slot is added past the end of
            // the array; for 4 values, j runs 0 to 4.
            if (hasPie) {
                valueCount++;
            }
            
            SeriesEntry item = itemLayout.getSelectionItem(i);
            int groupIndex = item.getIndex();
            
            for (int j=0; j < valueCount; j++) {
                // Skip hidden item
                if (values != null && (j <= values.length -1) && values[j] == null) {
                    continue;
                }
                
            	SeriesDocument seriesDoc = ((ChartItemLayout)getParentView()).findSeriesFormat(i, j);
                // Slots at or above getKind2() are built as the combined "other" slot, whose
                // category text and value come from the others name and total.
                boolean isPie = hasPie & (j >= itemLayout.getKind2());
                // Has this label any show flag?
                if (!ChartLabelUtil.hasAnyShowFlagAt(chartBody, groupIndex, j)) {
                	continue;
                }
                
                // Get text.
                String text = makeLabelText(chartView, itemLayout, i, j, isPie);
                // An empty or null text means no part was enabled, so no blank label is added.
                if (text == null || text.equals("")) {
                	continue;
                }
                
                addLabel(i, j, text, chartBody, seriesDoc, false);
            }
        }
    }
    
    /**
     * Adds category labels.
     */
    private void addCategoryLabels() {
        ChartItemLayout groupLayout = (ChartItemLayout) getParentView();
        // One label is made per getKind2() entry, and nothing is made when the layout has no
        // groups.
        int categoryCount = groupLayout.getKind2();
        
        if (groupLayout.getGroupCount() == 0) {
            return;            
        }
        
        StyleFlagsRec sfRec = new StyleFlagsRec();
        sfRec.setHidden(true);
        
        // default texts
        int groupIndex = getDataId(0);
        // Names come from the first selection item's data id; when none are formatted, the
        // fallback is "1" to "n".
        String[] texts = getRootView().formatLabels(groupIndex, false);
        if (texts == null) {
            texts = createDefaultTexts();
        }
        
        // make labels
        for (int i = 0; i < categoryCount; i++) {
            String text;
            // Categories past the end of the names reuse the first name; for example, with 2 texts
            // and 3 categories the third label gets texts[0].
            if (i > (texts.length-1)) {
                text = texts[0];
            } else {
                text = texts[i];
            }
            // Each label gets its own style from createLabelStyle rather than a point record.
            TrendlineLabelView label = new TrendlineLabelView(createLabelStyle(), this);
            
            label.setCustomText(text);
            label.setLabelType((byte) 12);
            label.updateText();
            addChild(label);
        }
    }
    
    /**
     * Maps a category row to the data id held by the parent layout's selection item; chart body
     * and view lookups are keyed by this id.
     */
    private int getDataId(int categoryIndex) {
        ChartItemLayout itemLayout = (ChartItemLayout) getParentView();
        SeriesEntry selection = itemLayout.getSelectionItem(categoryIndex);
        int dataId = selection.getIndex();
        return dataId;
    }
    
    /**
     * Appends up to five parts in a fixed order, each gated by a chart body flag at this data id
     * and value index: the view's formatted value, the category name, the data value, the
     * percentage, and the bubble size. A separator goes before a part only when text is non-empty;
     * for example, with only the category "East" and series flags set, value 40 and separator ";",
     * the result is "East;40".
     */
    private String makeLabelText(ChartView2 chartView, ChartItemLayout groupLayout, int categoryIndex, int valueIndex, boolean isPie) {

        int valueFormatIndex = getFormatIndex(chartView, categoryIndex, valueIndex, false);
        String text = "";
        ChartData chartData = groupLayout.getDataSet();
        int groupIndex = getDataId(categoryIndex);
        String[] categoryNames = chartView.formatLabels(groupIndex, false);
        ChartBody chartDoc = chartView.getDocument();
        boolean showVal = ChartLabelUtil.isValueShown(chartDoc, groupIndex, valueIndex);
        boolean showCat = ChartLabelUtil.isCategoryNameShown(chartDoc, groupIndex, valueIndex);
        boolean showSeries = ChartLabelUtil.isSeriesNameShownAt(chartDoc, groupIndex, valueIndex);
        boolean showPercentage = ChartLabelUtil.isPercentShownAt(chartDoc, groupIndex, valueIndex);
        boolean showLegendKey = ChartLabelUtil.isLegendKeyShownAt(chartDoc, groupIndex, valueIndex);
        // Falls back first to the names of the first selection item, which for row 0 would repeat
        // the same lookup, and then to numbered defaults.
        if (categoryNames == null) {
        	if (categoryIndex > 0) {
        		categoryNames = chartView.formatLabels(groupLayout.getSelectionItem(0).getIndex(), false);
        	}
        	if (categoryNames == null) {
        		categoryNames = createDefaultTexts();
        	}
        }
        // The same separator from the chart body is placed between every pair of parts.
        String sep, seps = sep = ChartLabelUtil.getSeparatorAt(chartDoc, groupIndex, valueIndex);

        // Value.
        if (showVal) {
        	text = chartView.formatValue(groupIndex, true);
        }

        // Category.
        if (showCat) {
            // Append sep.
            if (!text.equals("")) {
                text += sep;
            }
        	// Append category.
            if (isPie) {
               text += ChartItemNames.getBopPopOtherName();
            } else {
                // A value index past the end of the names array falls back to the first name.
                if (valueIndex > (categoryNames.length-1)) {
                    text += categoryNames[0];
                } else {
                    text += categoryNames[valueIndex];
                }
            }
        }
        
        if(showSeries) {
            double value = 0.0d;
            if (isPie) {
                value = PieChartRenderer.getOthersTotal(groupLayout);
            } else {
                Double valueObj = chartData.getValue((byte) 0, categoryIndex, valueIndex, false);
                value = valueObj==null? 0d: valueObj.doubleValue();
            }
            
            // Append sep.
            if (!text.equals("")) {
                text += sep;
            }
            
            // With the percent flag also set, the data value uses the percent-specific format
            // index but is still shown as a plain number, not multiplied by 100.
            if (showPercentage) {
                int xPercentFormatIndex = getFormatIndex(chartView, categoryIndex, valueIndex, true);
                text += this.formatValue(chartView, xPercentFormatIndex, value, false);
            } else {
                text += formatValue(chartView, valueFormatIndex, value, false);
            }
        }

        if (showPercentage) {
            if (groupLayout.hasTextFormat()) {
                double value = 0.0d;
                if (isPie) {
                    value = PieChartRenderer.getOthersTotal(groupLayout);
                } else {
                    Double valueObj = chartData.getValue((byte) 0, categoryIndex, valueIndex, false);
                    value = valueObj==null? 0d: valueObj.doubleValue();
                }
            	// The share of the row's absolute sum; for example, 25 over 200 gives 0.125, shown
            	// as "13%". A zero sum gives NaN or infinity, because double division does not
            	// throw.
            	double percent = value / chartData.getRowAbsSum(categoryIndex);
            	
                // Append sep.
                if (!text.equals("")) {
                    text += sep;
                }
            	
            	// Append percentage.
            	text += formatValue(chartView, valueFormatIndex, percent, true);
            }
        }
        
        if (showLegendKey) {
            if (groupLayout.hasPointFlags()) {
                // Bubble sizes are read from data series 2, and a missing value counts as 0.
                Double bubble = chartData.getValue((byte) 2, categoryIndex, valueIndex, false);
                double bubbleValue = (bubble == null) ? 0 : bubble.doubleValue();

                // Append sep.
                if (!text.equals("")) {
                    text += sep;
                }

                // Bubble size
                if (ChartLabelUtil.isShowingPercent(chartDoc)) {
                    int bubblePercentFormatIndex = getFormatIndex(chartView, categoryIndex, valueIndex, true);
                    text += formatValue(chartView, bubblePercentFormatIndex, bubbleValue, false);
                } else {
                    text += formatValue(chartView, valueFormatIndex, bubbleValue, false);
                }
            }
        }
        
        return text;
    }
    
    private String[] createDefaultTexts() {
        // For example, 3 gives {"1","2","3"}, and 0 gives an empty array.
        int labelCount = ((ChartItemLayout) getParentView()).getKind2();
        String[] names = new String[labelCount];
        for (int i = 0; i < labelCount; i++) {
            names[i] = String.valueOf(i + 1);
        }
        return names;
    }
    
    private String formatValue(ChartView2 chartView, int formatIndex, double value, boolean percent) {
        // check
        if (((chartView.getDateFormat().getCount())-1) < formatIndex) {
            formatIndex = 0;
        }
        // format
        if (percent) {
        	// The percent path ignores the format index: 0.456 becomes "46%".
        	return new String(Math.round(value*100.0d) + "%");
        } else {
            CellFormat temp = (CellFormat)chartView.getDateFormat().getFormat(formatIndex);
            boolean dirty = chartView.isDirty();
            return new String(temp.format(value, dirty));
        }
    }

    /**
     * Returns 0 unless the label record's legend exists with getX() equal to 4 and a data record
     * exists. After that, a visible data record in the non-percent case supplies getSizeA(), and
     * every other case asks the view for the format at this data id and value.
     */
    private int getFormatIndex(ChartView2 chartView, int categoryIndex, int valueIndex, boolean percent) {

        int index = 0;

        // Legend expansion.
        SeriesDocument2 seriesdoc = findLabelRecord(categoryIndex, valueIndex, true);
        if (seriesdoc.getLegend() == null || seriesdoc.getLegend().getX() != 4) {
        	return index;
        }
        
        DataRec drrec = seriesdoc.getDataRec();
        if (drrec == null) {
        	return index;
        }
        
        if (drrec.isVisible() && !percent) {
            index = drrec.getSizeA();
        } else {
            ChartItemLayout itemLayout = (ChartItemLayout) getParentView();
            int groupId = itemLayout.getSelectionItem(categoryIndex).getIndex();
        	index = chartView.getFormatIndex(groupId, valueIndex);
        }
        
        return index;
    }

    /*
     * Finds a SeriesDocument corresponding to the specified data point.
     */
    private SeriesDocument2 findLabelRecord(int categoryIndex, int valueIndex, boolean autoMakeLegend) {
        ChartBody chartBody = getRootView().getDocument();
        ChartItemLayout itemLayout = (ChartItemLayout) getParentView();
        int dataId = itemLayout.getSelectionItem(categoryIndex).getIndex();

        // Get SeriesDocument.
        SeriesDocument2 seriesDoc = chartBody.findAnnotation(dataId, valueIndex);
        if (seriesDoc == null) {
            seriesDoc = chartBody.findLabelByIndex(dataId);
        }
        if ( (seriesDoc == null) && autoMakeLegend ) {
            if (((ChartSet) getParentView().getParentView().getParentView().getModel()).getPrimaryAxes() != null) {
                seriesDoc = ((ChartSet) getParentView().getParentView().getParentView().getModel()).getPrimaryAxes().getAxisOutline();
            }
        }
        if ( (seriesDoc == null) && autoMakeLegend ) {
            if (((ChartSet) getParentView().getParentView().getParentView().getModel()).getSecondaryAxes() != null) {
                seriesDoc = ((ChartSet) getParentView().getParentView().getParentView().getModel()).getSecondaryAxes().getAxisOutline();
            }
        }
        if ( (seriesDoc == null) && autoMakeLegend ) {
            seriesDoc = chartBody.getXAxis().getAxisOutline();
        }
        
        return seriesDoc;
    }
    
    /**
     * Builds a fresh style when the first data point's chart document has a chart format (not
     * deleted, offset taken from its indent level) or axes (set as the index). Otherwise it
     * returns the root view's model as it stands.
     */
    public SeriesDocument2 createLabelStyle() {
        SeriesDocument2 style = null;
        ChartDocument chartDoc = (ChartDocument)((SeriesView)getParentView().getParentView().getParentView()).getDataPoint((byte) 0).getModel();
        
        if (chartDoc.getChartFormat() != null) {
            style = new SeriesDocument2();
            style.getChartText().setDeleted(false); 
            style.getChartText().setLabelOffset(chartDoc.getChartFormat().getIndentLevel());
        }
        if (chartDoc.getAxes() != null) {
            if (style == null) {
                style = new SeriesDocument2();
            }
            style.setIndex(chartDoc.getAxes());
        }
        if (style != null) {
            return style;
        }
        
        return getRootView().getModel();
    }

    
    public byte getLabelType() {
        return labelType;
    }

    
    public void setLabelType(byte labelType) {
        this.labelType = labelType;
    }
    
    /**
     * Linear scan that returns the first child matching both indices, or null; every child is
     * assumed to be a TrendlineLabelView.
     */
    public TrendlineLabelView findLabel(int categoryIndex, int valueIndex) {
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            TrendlineLabelView label = (TrendlineLabelView) getChild(i);
            if (label.getStartIndex() == categoryIndex && label.getEndIndex() == valueIndex) {
                return label;
            }
        }
        
        return null;
    }
    
    public void draw(ChartPainter painter, ChartItemSelection selection) {
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            TrendlineLabelView label = (TrendlineLabelView) getChild(i);
            // Labels belonging to the selected series get two handles, at the vertical middle of
            // their left and right edges.
            if (label.getStartIndex() == selection.getSeriesIndex()) {
                int dx = getAbsoluteX();
                int dy = getAbsoluteY();
                painter.translate(dx, dy);
                painter.drawHandle(label.getBounds().getMinX(), label.getBounds().getCenterY());
                painter.drawHandle(label.getBounds().getMaxX(), label.getBounds().getCenterY());
                // Undoing the translation restores the painter's origin for callers that draw
                // afterwards.
                painter.translate(-dx, -dy);
            }
        }
    }

    /**
     * Value labels report 7; category labels and any other type report 14.
     */
    public byte getType() {
        if (getLabelType() == TYPE_VALUE) {
            return (byte) 7;
        } else {
            return (byte) 14;
        }
    }
    
    /**
     * Returns 0 when there are no children; getMaxLabelHeight below works the same way for
     * heights.
     */
    public int getMaxLabelWidth() {
        int count = getChildCount();
        int maxWidth = 0;
        
        for (int i=0; i<count; i++) {
            TrendlineLabelView label = (TrendlineLabelView) getChild(i);
            if (label.getBounds().width > maxWidth) {
            	maxWidth = label.getBounds().width;
            }
        }
        
        return maxWidth;
    }
    
    public int getMaxLabelHeight() {
        int count = getChildCount();
        int maxHeight = 0;
        
        for (int i=0; i<count; i++) {
            TrendlineLabelView label = (TrendlineLabelView) getChild(i);
            if (label.getBounds().height > maxHeight) {
            	maxHeight = label.getBounds().height;
            }
        }
        
        return maxHeight;
    }
}
