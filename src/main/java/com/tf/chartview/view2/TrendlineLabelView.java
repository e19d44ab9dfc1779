/*
 * A LabelView whose text is a string set by the caller instead of the model's display text. It can
 * also draw into its own rectangle together with a DataPointView. When useBounds is set,
 * layoutText builds that DataPointView for a point of the grandparent ChartItemLayout and
 * allocates bounds3, which setTrendBounds then fills. The calls must come in order:
 * setUseBounds(true), the indexes, layoutText, then setTrendBounds before rendering.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument2;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.doc.SheetDocument;
import com.tf.chartview.view2.data.SeriesEntry;
import com.tf.chartview.view2.util.ChartLabelUtil;

import java.awt.Rectangle;

/**
 *  A label of the chart doc with a custom text and an optional data point view.
 */
public class TrendlineLabelView extends LabelView {
	private DataPointView textView;
	// bounds used instead of the view's own while useBounds is set
	private Rectangle bounds3;
	private int startIndex, endIndex;
	private boolean useBounds;
	private String customText;

	public TrendlineLabelView(ChartModelBase model, ChartElementView parent) {
		super(model, parent);
	}

	/**
	 * With format fixed the point index is the end index, otherwise the start index. The series
	 * document always comes from the start index. Style 4 is used when the parent has a marker
	 * format and the end index reaches getKind2; otherwise the style is computed from the parent's
	 * model and group count.
	 */
	public void layoutText() {
		if (!isUseBounds()) {
			return;
		}

		// The grandparent view must be a ChartItemLayout.
		ChartItemLayout parentView = (ChartItemLayout) getParentView().getParentView();

		int index = parentView.isFormatFixed() ? getEndIndex() : getStartIndex();
		SheetDocument aDef = parentView.getSelectionItem(getStartIndex()).getDoc();
		SeriesEntry ref = new SeriesEntry(index, aDef);
		textView = new DataPointView(ref, this);
		textView.setIndex(index);
		textView.setFlagged(parentView.isFormatFixed());
		textView.setSubType((byte) 2);
		if (parentView.hasMarkerFormat() && getEndIndex() >= parentView.getKind2()) {
			textView.setStyle((byte) 4);
		} else {
			textView.setStyle(ChartLabelUtil.getDataLabelType(getRootView(), (ChartDocument2) parentView.getModel(), parentView.getGroupCount(), false));
		}
		bounds3 = new Rectangle();
	}

	/**
	 * Null until setCustomText is called.
	 */
	public String getText() {
		return customText;
	}

	public void setCustomText(String title) {
		customText = title;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int i) {
		endIndex = i;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int i) {
		startIndex = i;
	}

	public byte getAlignment() {
		return ((SeriesDocument2) getModel()).getChartText().getTextRotation();
	}

	public boolean isUseBounds() {
		return useBounds;
	}

	/**
	 * While useBounds is set, the text inherited from renderOverlay is laid into bounds3.
	 */
	protected Rectangle getBounds() {
		if (isUseBounds()) {
			return bounds3;
		}
		return getBounds2();
	}

	public void renderOverlay(ChartPainter painter) {
		super.renderOverlay(painter);
		if (isUseBounds()) {
			textView.render(painter);
		}
	}

	public void draw(ChartPainter painter, ChartItemSelection selection) {
		int x = getAbsoluteX();
		int y = getAbsoluteY();

		painter.translate(x, y);
		painter.drawRectHandles(getBounds2(), true, true);
		painter.translate(-x, -y);
	}

	public byte getType() {
		return 24;
	}

	public DataPointView getTextView() {
		return textView;
	}

	public void setTextView(DataPointView textView) {
		this.textView = textView;
	}

	/**
	 * Copies into bounds3, which exists only after layoutText has run with useBounds set.
	 */
	public void setTrendBounds(Rectangle bounds) {
		bounds3.setBounds(bounds);
	}

	public void setUseBounds(boolean bounds) {
		useBounds = bounds;
	}

}
