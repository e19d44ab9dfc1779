/*
 * Holds the formatting records of one chart document behind plain getters and setters. These cover
 * options, chart data and format, axes, plot and frame settings, sheet info, layout and text for
 * title, subtitle, footer and legend, background, border, placement and auxiliary series data.
 * Only options is created by the constructor; every other field stays null until set, so readers
 * must allow for null. clone builds a copy in which each record that is present is replaced by its
 * own clone.
 */
package com.tf.chartview.model.doc;

import com.tf.chartview.model.ChartModelBase;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.AxisScaleRecord;
import com.tf.chartview.model.rec.ChartLayoutRec;
import com.tf.chartview.model.rec.IndexRec;
import com.tf.chartview.model.rec.IndexRec2;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.MarkerStyleRecord;
import com.tf.chartview.model.rec.OffsetRec;
import com.tf.chartview.model.rec.PatternRec;
import com.tf.chartview.model.rec.PlacementRecord;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.model.rec.TextPropsRec;

public class ChartDocument extends ChartModelBase {

	/**
	 * The protected fields can be reached directly by subclasses and by this package; the private
	 * ones only through the accessors.
	 */
	protected PatternRec options;
	protected OffsetRec chartData;
	protected TextPropsRec chartFormat;
	protected IndexRec axes;
	private MarkerStyleRecord plotSettings;
	private ChartLayoutRec frameFormat;
	private AxisScaleRecord sheetInfo;
	/**
	 * Title, subtitle, footer and legend each pair an IndexRec2 layout with a LineFormatRec text;
	 * the legend pair is private while the others are protected.
	 */
	protected IndexRec2 titleLayout;
	protected LineFormatRec titleText;
	protected IndexRec2 subtitleLayout;
	protected LineFormatRec subtitleText;
	protected IndexRec2 footerLayout;
	protected LineFormatRec footerText;
	private IndexRec2 legendLayout;
	private LineFormatRec legendText;
	private AreaFormatRec background;
	private ShapeRecord border;
	private PlacementRecord printSettings;
	private ChartSeriesData auxiliaryData;

	/**
	 * Creating options here is what lets clone copy it without a null check. A null passed to
	 * setOptions would make clone throw NullPointerException.
	 */
	public ChartDocument() {
		options = new PatternRec();
	}

	public final void setOptions(PatternRec options) {
		this.options = options;
	}

	public final PatternRec getOptions() {
		return options;
	}

	public final void setChartData(OffsetRec graphdata) {
		this.chartData = graphdata;
	}

	public final OffsetRec getChartData() {
		return chartData;
	}

	public final void setChartFormat(TextPropsRec graphformat) {
		this.chartFormat = graphformat;
	}

	public final TextPropsRec getChartFormat() {
		return chartFormat;
	}

	public final void setAxes(IndexRec graphaxes) {
		this.axes = graphaxes;
	}

	public final IndexRec getAxes() {
		return axes;
	}

	public final void setTitleLayout(IndexRec2 titlelayout) {
		this.titleLayout = titlelayout;
	}

	public final IndexRec2 getTitleLayout() {
		return titleLayout;
	}

	public final void setTitleText(LineFormatRec titletext) {
		this.titleText = titletext;
	}

	public final LineFormatRec getTitleText() {
		return titleText;
	}

	public final void setSubtitleLayout(IndexRec2 subtitlelayout) {
		this.subtitleLayout = subtitlelayout;
	}

	public final IndexRec2 getSubtitleLayout() {
		return subtitleLayout;
	}

	public final void setSubtitleText(LineFormatRec subtitletext) {
		this.subtitleText = subtitletext;
	}

	public final LineFormatRec getSubtitleText() {
		return subtitleText;
	}

	public final void setFooterLayout(IndexRec2 footerlayout) {
		this.footerLayout = footerlayout;
	}

	public final IndexRec2 getFooterLayout() {
		return footerLayout;
	}

	public final void setFooterText(LineFormatRec footertext) {
		this.footerText = footertext;
	}

	public final LineFormatRec getFooterText() {
		return footerText;
	}

	/**
	 * The accessors from here on are not final, so subclasses may override them, while those for
	 * options through the footer text are final.
	 */
	public AreaFormatRec getBackground() {
		return background;
	}

	public void setBackground(AreaFormatRec area) {

		background = area;
	}

	public ShapeRecord getBorder() {
		return border;
	}

	public void setBorder(ShapeRecord border) {
		this.border = border;
	}

	public LineFormatRec getLegendText() {
		return legendText;
	}

	public void setLegendText(LineFormatRec legendText) {
		this.legendText = legendText;
	}

	public IndexRec2 getLegendLayout() {
		return legendLayout;
	}

	public void setLegendLayout(IndexRec2 legendLayout) {
		this.legendLayout = legendLayout;
	}

	public ChartLayoutRec getFrameFormat() {
		return frameFormat;
	}

	public void setFrameFormat(ChartLayoutRec clrecText) {
		this.frameFormat = clrecText;
	}

	public AxisScaleRecord getSheetInfo() {
		return sheetInfo;
	}

	public void setSheetInfo(AxisScaleRecord sheetInfo) {
		this.sheetInfo = sheetInfo;
	}

	public MarkerStyleRecord getPlotSettings() {
		return plotSettings;
	}

	public void setPlotSettings(MarkerStyleRecord plotSettings) {
		this.plotSettings = plotSettings;
	}

	/**
	 * Always builds a plain ChartDocument, so a subclass that does not override this method gets a
	 * ChartDocument back, not its own type. options is cloned unconditionally. Every other record
	 * is cloned only when non-null, and the copy's field stays null otherwise.
	 */
	public Object clone() {
		ChartDocument newdoc = new ChartDocument();
		newdoc.options = (PatternRec) options.clone();
		if(plotSettings != null)
			newdoc.plotSettings = (MarkerStyleRecord) plotSettings.clone();
		if(frameFormat != null)
			newdoc.frameFormat = (ChartLayoutRec) frameFormat.clone();
		if(chartData != null)
			newdoc.chartData = (OffsetRec) chartData.clone();
		if(chartFormat != null)
			newdoc.chartFormat = (TextPropsRec) chartFormat.clone();
		if(sheetInfo != null)
			newdoc.sheetInfo = (AxisScaleRecord) sheetInfo.clone();
		if(axes != null)
			newdoc.axes = (IndexRec) axes.clone();
		if(titleLayout != null)
			newdoc.titleLayout = (IndexRec2) titleLayout.clone();
		if(titleText != null)
			newdoc.titleText = (LineFormatRec) titleText.clone();
		if(subtitleLayout != null)
			newdoc.subtitleLayout = (IndexRec2) subtitleLayout.clone();
		if(subtitleText != null)
			newdoc.subtitleText = (LineFormatRec) subtitleText.clone();
		if(footerLayout != null)
			newdoc.footerLayout = (IndexRec2) footerLayout.clone();
		if(footerText != null)
			newdoc.footerText = (LineFormatRec) footerText.clone();
		if(legendLayout != null)
			newdoc.legendLayout = (IndexRec2) legendLayout.clone();
		if(legendText != null)
			newdoc.legendText = (LineFormatRec) legendText.clone();
		if(background != null)
			newdoc.background = (AreaFormatRec) background.clone();
		if(border != null)
			newdoc.border = (ShapeRecord) border.clone();
		if(printSettings != null)
			newdoc.printSettings = (PlacementRecord) printSettings.clone();
		if(auxiliaryData != null)
			newdoc.auxiliaryData = (ChartSeriesData) auxiliaryData.clone();
		return newdoc;
	}

	public PlacementRecord getPrintSettings() {
		return printSettings;
	}

	public void setPrintSettings(PlacementRecord printSettings) {
		this.printSettings = printSettings;
	}

	/**
	 * Optional series data; clone copies it with ChartSeriesData.clone, which needs its header and
	 * data format to be set.
	 */
	public ChartSeriesData getAuxiliaryData() {
		return auxiliaryData;
	}

	public void setAuxiliaryData(ChartSeriesData auxiliaryData) {
		this.auxiliaryData = auxiliaryData;
	}

}
