/*
 * Text element of a chart view over a SeriesDocument2. updateText builds a TextRenderer from the
 * root's number, date and text formats, and a TextRun from the display text plus the size,
 * alignments and rotation of the model's chart text record. renderBackground and renderForeground
 * fill the frame from the model's ChartDocument3, and renderOverlay lays the text into the bounds
 * and draws it. updateText must run before renderOverlay, which uses the two text objects it
 * creates. The font index is cached at construction and scaled through applyFormat, while
 * labelType, set by the owner, controls wrapping and getType.
 */
package com.tf.chartview.view2;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.rec.AxisFormatRec;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.view2.text.TextRenderer;
import com.tf.chartview.view2.text.TextRun;
import com.tf.chartview.view2.util.ChartLabelUtil;

import java.awt.Rectangle;

/**
 *  A text view of the chart doc.
 */
public class LabelView extends ChartElementView implements FormatTarget {
	/**
	 * Set by the owner. Types 6, 9, 10 and 11 turn on wrapping and make getType return 5 or 8;
	 * other values give 24.
	 */
	private byte labelType;

	/**
	 * Both are created lazily by updateText and stay null until it has run.
	 */
	private TextRun textLayout;
	private TextRenderer textBounds;
	/**
	 * Cached index from computeFontIndex, changed only by setShort. It is the base value that
	 * applyFormat scales.
	 */
	private short fontIndex;

	public LabelView(ChartModelBase model, ChartElementView parent) {
		super(model, parent);
		initFont();
	}

	private void initFont() {
		fontIndex = computeFontIndex();
	}

	/**
	 * On later calls the TextRun is reused with new text, and the renderer is kept from the first
	 * call. Size, alignments, rotation and runs are reread from the model each time.
	 */
	public void updateText() {
		ChartView2 root = getRootView();
		SeriesDocument2 point = (SeriesDocument2) getModel();
		if (textBounds == null) {
			textBounds = new TextRenderer(root.getNumberFormat(), root.getDateFormat(), root.getTextFormat());
		}
		String text = getText();

		if (textLayout == null) {
			textLayout = new TextRun(text);
		} else {
			textLayout.setText(text);
		}
		textLayout.setEndOffset(getFontSize());
		textLayout.setAlignment(getTextAlign());
		textLayout.setVerticalAlignment(getTextValign());
		textLayout.setRotation(getTextRotation());
		textLayout.setRuns(point.getPoints());
		if (isBoldOrItalic()) {
			textLayout.setWrapped(true);
		}
	}

	/**
	 * Horizontal alignment is stored in the chart text record's major-tick field, vertical
	 * alignment in its minor-tick field and rotation in its reserved field.
	 */
	public final byte getTextAlign() {
		return getDataPoint().getChartText().getMajorTick();
	}

	public final byte getTextValign() {
		return getDataPoint().getChartText().getMinorTick();
	}

	public final short getTextRotation() {
		return getDataPoint().getChartText().getReserved();
	}

	private boolean isBoldOrItalic() {
		switch (getLabelType()) {
			case 6:
			case 9:
			case 10:
			case 11:
				return true;
		}
		return false;
	}

	public String getText() {
		return ChartLabelUtil.getDisplayText(getDataPoint(), getRootView());
	}

	/**
	 * Falls back from the data point's index record to the root model's, then to 0 when neither
	 * exists.
	 */
	public short computeFontIndex() {
		IndexRec iz = getDataPoint().getIndex();
		if (iz == null) {
			ChartView2 root = getRootView();
			iz = root.getModel().getIndex();
		}
		if (iz == null) {
			return 0;
		}
		return iz.getIndex();
	}

	private final boolean hasNoSeriesFormat() {
		if (getDataPoint().getIndex() == null) {
			return true;
		}
		return false;
	}

	/**
	 * Without the data point's own index record, the size comes from the root model's chart text.
	 */
	public short getFontSize() {
		if (hasNoSeriesFormat()) {
			return getRootView().getModel().getChartText().getLabelOffset();
		}
		return getDataPoint().getChartText().getLabelOffset();
	}

	public SeriesDocument2 getDataPoint() {
		return (SeriesDocument2) getModel();
	}

	public byte getLabelType() {
		return labelType;
	}

	/**
	 * True only when a ChartDocument3 exists and its frame border type is 4. renderBackground then
	 * also draws a shadow.
	 */
	public boolean hasLegendKey() {
		return (getDataLabel() != null) && 4 == (getDataLabel().getFrame().getBorderType());
	}

	protected java.awt.Rectangle getBounds() {
		return getBounds2();
	}

	/**
	 * Size and font index are refreshed from the model before each draw, and line spacing follows
	 * the painter's zoom. getBounds is overridable, so subclasses can redirect where the text
	 * goes.
	 */
	public void renderOverlay(ChartPainter painter) {
		textLayout.setEndOffset(getFontSize());
		textLayout.setStartOffset(computeFontIndex());
		textLayout.setLineSpacing(painter.getZoom());
		textBounds.drawText(textLayout, getBounds());
		painter.setFillColorIndex(0);
		painter.drawTextLayout(textBounds, getBounds());
	}

	/**
	 * Draws nothing without a ChartDocument3. Otherwise it fills the bounds with fill colour index
	 * 39.
	 */
	public void renderBackground(ChartPainter painter) {
		ChartDocument3 format = getDataPoint().getDocument();
		if (format == null) {
			return;
		}

		painter.setLineRecord(format.getAreaFormat());
		painter.setPatternRecord(format.getDataLabel());
		painter.setFillColorIndex(39);
		painter.fillShapeBody(getBounds2());
		if (hasLegendKey()) {
			painter.drawShadow(getBounds2());
		}
	}

	public void renderForeground(ChartPainter painter) {
		ChartDocument3 format = getDataPoint().getDocument();
		if (format == null) {
			return;
		}

		painter.setFillRecord(format.getPlotArea());
		painter.setLineColorIndex(0);
		painter.setStrokeWidth((short) 0);
		painter.fillShapeWithPattern(getBounds2());
	}

	/**
	 * Translates to the absolute position so the handles land around the local bounds, then
	 * translates back to restore the painter.
	 */
	public void draw(ChartPainter painter, ChartItemSelection selection) {
		int x = getAbsoluteX();
		int y = getAbsoluteY();

		painter.translate(x, y);
		painter.drawRectHandles(getBounds2(), true, true);
		painter.translate(-x, -y);
	}

	private AxisFormatRec getFormat() {
		return getDataPoint().getChartText();
	}

	/**
	 * Creates an empty ChartDocument3 on the data point when it has none.
	 */
	private void ensureFormat() {
		if (getDataLabel() == null) {
			getDataPoint().setDocument(new ChartDocument3());
		}
	}

	private ChartDocument3 getDataLabel() {
		return getDataPoint().getDocument();
	}

	/**
	 * Scales the cached font index with fz.zoom and writes it into the data point's own index
	 * record only. Nothing changes when the label is disabled or the data point has no record; the
	 * cached field itself is not updated.
	 */
	public void applyFormat(com.tf.xcom.ccformat.format.TextFormatTable fz, float scale) {
		if (!isEnabled()) {
			return;
		}
		IndexRec iz = getDataPoint().getIndex();
		if (iz != null) {
			iz.setIndex(fz.zoom(getShort(), scale));
		}
	}

	public short getShort() {
		return fontIndex;
	}

	public byte getType() {
		switch (getLabelType()) {
			case 6:
				return 5;
			case 9:
			case 10:
			case 11:
				return 8;
		}
		return 24;
	}

	public void setShort(short s) {
		fontIndex = s;
	}

	/**
	 * Uses the same fallback as computeFontIndex and counts as enabled when no index record exists
	 * at all.
	 */
	public boolean isEnabled() {
		IndexRec iz = getDataPoint().getIndex();
		if (iz == null) {
			ChartView2 root = getRootView();
			iz = root.getModel().getIndex();
		}
		if (iz == null) {
			return true;
		}
		return iz.isEnabled();
	}

	public void setLabelType(byte i) {
		labelType = i;
	}

}
