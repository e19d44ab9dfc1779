package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartDocument;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.SeriesView;

/**
 * CategoryAxisLayout is a kind of AxisLayout that optimize its axis layout
 * ( set range of value for ticks and bounds ) for category axis . If
 * categories of chart are combined of strings, the axis should set its range from
 * 1 to number of category and arrange ticks and bounds for it.
 * 
 */
public class CategoryAxisLayout extends AxisLayout {

    public CategoryAxisLayout(AxisView view) {
        super(view);
    }

    protected void prepareValues() {

        AxisView view = getView();
        ChartDocument axis = (ChartDocument) view.getModel();
        // Runs only when the axis has no own format and plot settings exist: the width becomes max
        // and the height becomes the major unit. computeLayout then sets max and the major unit
        // again.
        if (!view.hasOwnFormat() && axis.getPlotSettings() != null) {
            view.setMax(axis.getPlotSettings().getWidth());
            view.setMajorUnit(axis.getPlotSettings().getHeight());
        }
    }

    protected void computeLayout() {
        // Axis index 0 takes its range from the data values. Any other index takes it from the
        // category count.
        if (getView().getAxisIndex() == 0) {
            layoutStart();
        } else {
            layoutEnd();
        }
    }

    private void layoutStart() {

        AxisView view = getView();
        double maxValue = getMaxValue((byte) 1);
        double minValue = getMinValue((byte) 1);
        view.setMin(minValue);

        // One extra unit is added past the data maximum when labels are hidden or the chart has
        // trend lines.
        if (view.isLabelNotShown() || isAutoFit()) {
            view.setMax(maxValue + 1);
        } else {
            view.setMax(maxValue);
        }

        view.setMajorUnit(1);
        view.setMinorUnit(0.5);
    }

    private void layoutEnd() {
        AxisView view = getView();
        view.setMin(1);
        SeriesView seriesView = (SeriesView) view.getParentView().getParentView();

        int max = seriesView.getTotalCount();
        // Example: 5 categories give a range of 1 to 6, or 1 to 5 for a surface axis.
        if (view.isSurface()) {
            view.setMax(max);
        } else {
            view.setMax(max + 1);
        }

        view.setMajorUnit(1);
        view.setMinorUnit(0.5);
    }

    public void adjustScale( int maxAmount ) {
        AxisView view = getView();
        // Ticks are thinned only when the crossing axis is hidden.
        if (!view.isCrossAxisHidden()) {
            return;
        }
        // Example: a span of 30 with maxAmount 10 gives an offset of 3. The offset only ever grows
        // here, never shrinks.
        short tickOffset = (short) Math.ceil(view.getSpan() / maxAmount);
        if ((tickOffset > 0) && (view.getTickOffset() < tickOffset)) {
            view.setTickOffset(tickOffset);
        }
    }
}
