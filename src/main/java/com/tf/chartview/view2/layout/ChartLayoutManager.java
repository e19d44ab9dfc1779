/*
 * Drives layout for one series group: refresh runs each helper's layout pass and then their
 * refresh pass. Host queries for scale, fit and plot-area mode are answered from the group view
 * and its root view.
 */
package com.tf.chartview.view2.layout;

import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.view2.SeriesGroupView;

/**
 * Coordinates layout for a chart group.
 *
 * <p>Runs the layout passes of its layout helpers in a fixed order.</p>
 *
 */
public class ChartLayoutManager implements LayoutHost {

    private DataLabelLayout2 lengthCalc = new DataLabelLayout2(this);
    private ChartItemLayout axisCalc = new ChartItemLayout(this);

    private PlotAreaLayout labelCalc = new PlotAreaLayout(this);
    private SeriesGroupView view;

    public ChartLayoutManager(SeriesGroupView view) {
        this.view = view;
    }

    /**
     * Every helper finishes its layout before any of them refreshes, and the refresh pass visits
     * the helpers in a different order.
     */
    public void refresh() {
        lengthCalc.layoutChart(view);
        axisCalc.layoutChart(view);
        labelCalc.layoutChart(view);

        labelCalc.refreshChart(view);
        lengthCalc.refreshChart(view);
        axisCalc.refreshChart(view);
    }

    public boolean isAutoPlotArea() {
        return !((ChartBody) view.getModel())
                .getGridSettings().isManualPlotArea();
    }

    @Override
    public float getScaleX() {
        return getView().getRatio();
    }

    public SeriesGroupView getView() {
        return view;
    }

    public void setView(SeriesGroupView view) {
        this.view = view;

    }

	/**
	 * Without an original size on the root's layout info the scale is 1; otherwise the group ratio
	 * is passed as the base size.
	 */
	@Override
	public float getScale() {
		if(view.getRootView().getLayoutInfo().hasOriginalSize()){
			return view.getRootView().getLayoutInfo().getScale(getScaleX());
		} else {
			return 1;
		}
	}

	@Override
	public boolean isFitted() {
		if(view.getRootView().isFitted()){
			return true;
		} else {
			return false;
		}
	}
}
