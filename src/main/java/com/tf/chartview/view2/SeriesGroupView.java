/*
 * Lays out a chart body as a group of child views: a data group that is always added, a label that
 * is added only when the body's title model qualifies, and a further view for the first series
 * document that has error bars. Each index that addChild returns is kept, so the getters find
 * their child by position; layoutChildren must run before them, and onClear sets the indexes back
 * to -1. The view also caches a short value from the x-axis outline. applyFormat scales that value
 * and writes it back to the model. The view renders either just a background or the normal group
 * output, depending on whether there is any series data.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartBody;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.ChartRoot;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.view2.util.ChartTypeResolver;
import com.tf.chartview.view2.util.ChartUtil;
import com.tf.xcom.ccformat.format.TextFormatTable;

public class SeriesGroupView extends ChartGroupView implements FormatTarget{

	private ChartView2 context;
	private int dataIndex=-1, labelIndex=-1, trendIndex=-1;
	private short decimalPlaces;
	private byte chartKind;
	
	public SeriesGroupView(ChartModelBase entry, ChartElementView parent) {
		super(entry, parent);
	}
	
	public void layoutChildren() {
		clearChildren();
		detectChartKind();
		ChartBody body = (ChartBody)getModel();
		ChartGroupView2 p = new ChartGroupView2(body, this);
		dataIndex = addChild(p);
		p.layoutChildren();
		if (shouldAddLabel(body)) {
			LabelView label = new LabelView(body.getAxisTitle(), this);
			label.setLabelType((byte) 6);
			label.updateText();
			labelIndex = addChild(label);
		}
		ChartRoot errBar = getSeriesModel();
		if (errBar != null) {
			SeriesLabelView errView = new SeriesLabelView(errBar, this);
			trendIndex = addChild(errView);
			errView.layoutChildren();			
		}
		decimalPlaces = body.getXAxis().getAxisOutline().getIndex().getIndex();
	}
	
	/**
	 * A title label is always accepted. A legend is accepted only for a single series (pie kinds
	 * count as single), an empty primary series list, and a non-empty formatted value 0.
	 */
	private boolean shouldAddLabel(ChartBody body) {
		SeriesDocument2 labels = body.getAxisTitle();
		if (labels == null) {
			return false;
		}
		if (labels.getLabel() != null) {
			return true;
		}
		if (labels.getLegend() != null) {
			boolean single = false;
			if (ChartUtil.isPieCode(getChartKind())) {
				single = true;
			} else {
				single = body.getSeriesCount() == 1; 			
			}
			if (single && !(body.getPrimarySeries().size() != 0)) {
				String s = getRootView().formatValue(0, true);
				return s != null &&
						!s.equals("");
			} 
			return false;
		}
		return false;
	}
	
	protected ChartRoot getSeriesModel() {
		ChartDocument2 doc = findFirstSeries();
		if (doc == null) {
			return null;
		}
		return doc.getErrorBars();
	}
	
	/**
	 * Scans groups in order and, inside each group, items in order, returning the first document
	 * whose error bars are non-null.
	 */
	protected ChartDocument2 findFirstSeries() {
		ChartBody body =(ChartBody)getModel();
		int gs = body.getSeriesGroups().size();
		for (int i=0; i<gs; i++) {
			for (int j=0; j<body.getSeriesGroup(i).getItems().size(); j++) {
				ChartDocument2 doc = body.getSeriesGroup(i).getItem(j);
				if (doc != null && doc.getErrorBars() != null) {
					return doc;
				}
			}			
		}
		return null;
	}

	public float getRatio() {
		return getRootView().getWriter().getZoom();
	}

	public LabelView getLabelView() {
		return (LabelView)getChild(labelIndex);
	}
	
	public SeriesLabelView getTrendView() {
		return (SeriesLabelView)getChild(trendIndex);
	}
	
	public ChartGroupView2 getBarView() {
		return (ChartGroupView2)getChild(dataIndex);
	}

	public ChartView2 getRootView() {
		return context;
	}
	
	public void setContext(ChartView2 context) {
		this.context = context;
	}
	
	private void detectChartKind() {
		chartKind = ChartTypeResolver.getChartTypeCode((ChartBody)getModel());
	}
	
	public byte getChartKind() {
		return chartKind;
	}

	/**
	 * The fill and line colour indexes depend on whether axis info is present. Format type 2 of
	 * the document turns on the filter flag for the styled fill.
	 */
	public void renderBackground(ChartPainter p) {
		ChartDocument3 pic = ((ChartBody)getModel()).getChartLayout().getAxisInfo();
		boolean requiresFilter = getRootView().getCcDoc().getFormatType()==2;
		if (pic != null) {
			p.setFillColorIndex(39);
			p.setLineColorIndex(0);
			p.setStrokeWidth((short)0);
		} else {
			p.setFillColorIndex(57);
			p.setLineColorIndex(57);
			p.setStrokeWidth((short)0);
		}
		p.fillStyledRectOptions(getBounds2(), pic, true, requiresFilter);
	}
	
	public void render(ChartPainter p) {
		if (isSimpleSeries()) {
			renderBackground(p);
		} else {
			super.render(p);
		}
	}

	/**
	 * A disabled outline index leaves the model unchanged; otherwise the cached value is scaled by
	 * the ratio and written back.
	 */
	public void applyFormat(TextFormatTable f, float ratio) {
		if (!isEnabled()) {
			return;
		}
		((ChartBody)getModel()).getXAxis().getAxisOutline().getIndex().setIndex(f.scale(getShort(), ratio));
	}

	public short getShort() {
		return decimalPlaces;
	}

	public void onClear() {
		dataIndex = labelIndex = trendIndex = -1;
	}

	/**
	 * True when there are no series children, when the only child has a total count of 0, or, with
	 * two or more children, when the body reports zero series.
	 */
	public boolean isSimpleSeries() {
		if (getBarView().getSeriesList().getChildCount() == 0) {
			return true;
		}
		if (getBarView().getSeriesList().getChildCount() == 1) {
			return !(((SeriesView)getBarView().getSeriesList().getChild(0)).getTotalCount() != 0);
		}	
		if ((((ChartBody)getModel()).getSeriesCount() == 0)) {
			return true;
		}		
		return false;
	}

	public void draw(ChartPainter p, ChartItemSelection selection) {
		p.drawRectHandlesFull(getBounds2(), true, false, true);
	}

	public byte getType() {
		return 2;
	}

	public void setShort(short decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public boolean isEnabled() {
		return (((ChartBody)getModel()).getXAxis().getAxisOutline().getIndex().isEnabled());
	}
}
