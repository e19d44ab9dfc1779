package com.tf.chartview.view2.layout;

import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartElementLayout;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.DataLabelView;
import com.tf.chartview.view2.DataPointView;
import com.tf.chartview.view2.PieShapeView;
import com.tf.chartview.view2.PointView;
import com.tf.chartview.view2.SeriesGroupView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.ShapeView;
import com.tf.chartview.view2.TrendlineLabelView;
import com.tf.chartview.view2.constant.SeriesConstants;
import com.tf.chartview.view2.coordinates.CoordinateConverter;
import com.tf.chartview.view2.coordinates.PlotPoint;
import com.tf.chartview.view2.data.ChartData;
import com.tf.chartview.view2.util.ChartMath;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DataLabelLayout extends ChartLayoutBase implements SeriesConstants {

	public DataLabelLayout(LayoutHost host) {
		super(host);
	}

	@Override
	public void layoutChart(SeriesGroupView root) {

		int group = 0;
		int groupCount = root.getBarView().getSeriesList().getChildCount();
		for(; group < groupCount; ++group) {
			
			SeriesView seriesView = (SeriesView)root.getBarView().getSeriesList().getChild(group);
			
			int icount = seriesView.getPoints().getChildCount();
			
			for(int i = 0; i < icount; i++){
				ChartItemLayout pView = seriesView.getPointAt(i);
				
				// Both the label layout and the optional layout of each point are sized.
				if(pView.getLabelLayout() != null){
					layoutSeries(pView.getLabelLayout());
				}
				
				if(pView.getOptionalLayout() != null){
					layoutSeries(pView.getOptionalLayout());
				}
			}
		}

	}
	

	/**
	 * {@inheritDoc}
	 */
	protected void layoutSeries(DataLabelView curSeries) {
		int count = curSeries.getChildCount();
		ChartPainter dev = curSeries.getRootView().getWriter();
		
		for(int i = 0; i < count; i++){
			// Every child must be a TrendlineLabelView or the cast throws.
			TrendlineLabelView label = (TrendlineLabelView)curSeries.getChild(i);
			((ChartItemLayout)curSeries.getParentView()).getSeriesLayout().findItem(label.getStartIndex(), label.getEndIndex());

			positionLabel(dev, label);
		}
	}

	/**
	 * Returns the scaled font size of the label, used as the size of its marker box.
	 * @param dev
	 * @param label
	 * @return The scaled font size
	 */
	private int measureLabel(ChartPainter dev, TrendlineLabelView label) {
		int height;
		
		// The fully qualified name is needed because the imported ChartItemLayout is the view2
		// class, not this layout package's class that owns getScaledFontSize.
		height = com.tf.chartview.view2.layout.ChartItemLayout.getScaledFontSize(dev, label.getFontSize());
		return height;
	}

	/**
	 * Set the size of the label from its text and optional marker box
	 * @param dev
	 * @param label
	 */
	private void positionLabel(ChartPainter dev, TrendlineLabelView label) {

		// Text width gets toPixels(3.0) of padding on each side.
		int width = dev.getTextWidth(label.computeFontIndex(), label.getText()) + (toPixels(3.0) * 2);
		int height = dev.getTextHeightRounded(label.getText(), label.computeFontIndex(), true);

		if (label.isUseBounds()) {
			// marker box: a square of the scaled font size, twice as wide for marker kind 1
			Rectangle bounds = new Rectangle();
			bounds.width = measureLabel(dev, label);
			// The marker box is a square of the scaled font size. Marker kind 1 makes it twice as
			// wide but keeps the height.
			bounds.height = bounds.width;

			if (label.getTextView().getMarkerKind() == 1) {
				bounds.width *= 2;
			}
			label.getTextView().setBounds(bounds);
			
			// The box and a toPixels(5.0) gap are added to the padded text width.
			// positionLabelBoxes later subtracts the same amounts, so keep both in step.
			width += bounds.width + toPixels(5.0);
		}

		label.setSize(width, height);
	}

	public void refreshChart(SeriesGroupView root) {
		int group = 0;
		int groupCount = root.getBarView().getSeriesList().getChildCount();
		for(; group < groupCount; ++group) {
			
			SeriesView seriesView = (SeriesView)root.getBarView().getSeriesList().getChild(group);
			
			int icount = seriesView.getPoints().getChildCount();
			
			for(int i = 0; i < icount; i++){
				ChartItemLayout pView = seriesView.getPointAt(i);
				
				// Positions use each label's current size from getBounds2, so this runs after
				// layoutChart has sized the labels.
				if(pView.getLabelLayout() != null){
					arrangeSeries(pView.getLabelLayout());
				}
				
				if(pView.getOptionalLayout() != null){
					arrangeSeries(pView.getOptionalLayout());
				}
			}
		}
	}

	/**
	 * Set data label geometry
	 * @param curSeries
	 */
	private void arrangeSeries(DataLabelView curSeries) {
		if (curSeries.getLabelType() == 0) {
			layoutByChartType(curSeries);
			// Marker boxes are fitted only after the labels have been moved, because
			// positionLabelBoxes reads each label's current location from getBounds2.
			positionLabelBoxes(curSeries);
		} else {
			layoutCircularSeries(curSeries);
		}
	}

	private void layoutByChartType(DataLabelView curSeries) {
		ChartItemLayout iCurChart = (ChartItemLayout) curSeries.getParentView();
		boolean isVisibleType = iCurChart.hasChartFormat();
		boolean isTextBox = iCurChart.hasTextFormat();
		boolean isCircularType = iCurChart.hasGroupFormat();
		boolean isRadarType = iCurChart.hasSelectionFormat();

		// The order matters when several formats are set. Text format wins, then group, then chart
		// format. Selection format only chooses inside placement for the fallback.
		if (isTextBox) {
			layoutPointLabels(curSeries);
		} else if (isCircularType) {
			layoutPieLabels(curSeries);
		} else if (isVisibleType) {
			layoutAxisLabels(curSeries);
		} else {
			layoutLabelsAt(curSeries, isRadarType);
		}
	}

	/**
	 * Place the marker box of each label and fit the text bounds beside it
	 * @param curSeries
	 */
	private void positionLabelBoxes(DataLabelView curSeries) {
		int count = curSeries.getChildCount();
		Rectangle simpleBounds = new Rectangle();
		for (int i = 0; i < count; i++) {
			TrendlineLabelView iLabel = (TrendlineLabelView) curSeries.getChild(i);
			if (iLabel.isUseBounds()) {
				Rectangle bounds = iLabel.getBounds2();
				DataPointView iBox = iLabel.getTextView();
				// set bounds
				iBox.setLocation2(bounds.x + toPixels(3.0), bounds.y + (bounds.height - iBox.getBounds2().height) / 2);
				simpleBounds.setLocation(bounds.x + iBox.getBounds2().width + toPixels(5.0), bounds.y);
				// Text bounds keep the full label height but lose the box width plus the 3 and 5
				// unit gaps that positionLabel added. If toPixels gave 3 and 5, a 50 px text with
				// a 10 px box was sized 50+6+10+5 = 71, and the text gets 71-18 = 53 px. Changing
				// one constant means changing it in both methods.
				simpleBounds.setSize(bounds.width - (iBox.getBounds2().width + toPixels(3.0) + toPixels(5.0)), bounds.height);
				iLabel.setBounds(simpleBounds);
			}
		}
	}
	private void layoutPointLabels(DataLabelView curSeries) {
		int count = curSeries.getChildCount();
		ChartItemLayout iCurChart = (ChartItemLayout) curSeries.getParentView();
		for (int i = 0; i < count; i++) {
			TrendlineLabelView label = (TrendlineLabelView) curSeries.getChild(i);
			ChartElementLayout cView = iCurChart.getSeriesLayout().findItem(label.getStartIndex(), label.getEndIndex());
			
			if (cView instanceof PieShapeView) {
				layoutBubbleLabel(label, (PieShapeView)cView);
			} else {
				layoutRectLabel(label, (ShapeView)cView);
			}
		}
	}

	private void layoutPieLabels(DataLabelView curSeries) {
		int count = curSeries.getChildCount();
		ChartItemLayout iCurChart = (ChartItemLayout)curSeries.getParentView();
		boolean useOptionalShape = iCurChart.hasOptionalFormat();
		SeriesView iCurSubtype = getSeriesGroup(curSeries);
		
		CoordinateConverter cs = iCurSubtype.getCoordinates();
		
		for (int i = 0; i < count; i++) {
			TrendlineLabelView iLabel = (TrendlineLabelView) curSeries.getChild(i);
			int startIndex = iLabel.getStartIndex();
			// With the optional format the item is looked up by start index alone, using -1 as the
			// end index.
			ChartElementLayout cView = iCurChart.getSeriesLayout().findItem(startIndex, useOptionalShape ? -1 : iLabel.getEndIndex());
			if(useOptionalShape){
				layoutRadialLabel(cs, iCurChart, iLabel, (ShapeView)cView);
			} else {
				layoutPieSliceLabel(iCurChart, iLabel, (PointView)cView);
			}
		}

	}

	private void layoutAxisLabels(DataLabelView curSeries) {
		ChartItemLayout iCurChart = getChart(curSeries);
		CoordinateConverter cs = getCoordinateSystem(curSeries);
		
		AxisView xAxis = getSeriesGroup(curSeries).getDataPoint((byte) 0);
		AxisView yAxis = getSeriesGroup(curSeries).getDataPoint((byte) 1);
		PlotPoint position = cs.toPlotPoint(yAxis, yAxis.getCrossAt());
		
		ChartData data = iCurChart.getDataSet();
		int count = curSeries.getChildCount();
		for (int i = 0; i < count; i++) {
			TrendlineLabelView label = (TrendlineLabelView) curSeries.getChild(i);
			int startIndex = label.getStartIndex();
			// Null points are skipped, so their labels keep whatever location they already had.
			if (data.isNull(startIndex, label.getEndIndex())) {
				continue;
			}
			byte align = label.getAlignment();
			// Values 1 to 4 pass through. 0 and anything above 4 become 3 (centre) for stacked
			// charts and 1 otherwise. A negative byte is kept and reaches the exception in
			// placeLabelAtPosition.
			if(align == 0 || align > 4){
				if (iCurChart.isStackedType()) {
					align = 3;
				} else {
					align = 1;
				}
			}
			placeLabelAtPosition(cs, iCurChart, xAxis.isAutoMin(), position, label, align);
		}
	}

	private void layoutLabelsAt(DataLabelView curSeries, boolean inside) {
		ChartItemLayout iCurChart = getChart(curSeries);
		AxisView categoryAxis = getSeriesGroup(curSeries).getDataPoint((byte) 1);
		CoordinateConverter cs = getCoordinateSystem(curSeries);

		PlotPoint position = cs.toPlotPoint(categoryAxis, categoryAxis.getCrossAt());
		ChartData data = iCurChart.getDataSet();
		int count = curSeries.getChildCount();
		for (int i = 0; i < count; i++) {
			TrendlineLabelView label = (TrendlineLabelView) curSeries.getChild(i);
			int startIndex = label.getStartIndex();
			if (data.isNull(startIndex, label.getEndIndex())) {
				continue;
			}
			byte align = label.getAlignment();
			// 0 and 10 mean default: centred when inside, to the right otherwise. Any other code
			// goes straight to moveLabel, where unknown codes place the label to the left.
			if(align == 0 || align == 10){
				if (inside) {
					align = 3;
				} else {
					align = 8;
				}
			}
			
			placeLabelOnAxis(cs, iCurChart, inside, position, label, align);
		}
	}

	/**
	 * Position a label relative to its data point on a value axis chart
	 * @param cs - coordinate converter
	 * @param iCurChart - chart owning the label
	 * @param revAxis - whether the category axis is reversed
	 * @param axisPos - crossing position of the value axis
	 * @param label - label to place
	 * @param align - label alignment (1 to 4)
	 */
	private void placeLabelAtPosition(
			CoordinateConverter cs, ChartItemLayout iCurChart,
			boolean revAxis, PlotPoint axisPos, TrendlineLabelView label, byte align) {
		ChartView chart = iCurChart.getSeriesLayout();
		
		boolean verticalType = iCurChart.hasVisibleFormat();
		boolean stacked = iCurChart.isStackedType();
		
		// offset of the data point
		PlotPoint valuePos = chart.getCoordinateAt(label.getStartIndex(), label.getEndIndex());
		PlotPoint shapePos = valuePos.copy();
		// start is null unless the chart is stacked. Cases 3 and 4 read it only when stacked is
		// true.
		PlotPoint start = stacked ? chart.getCoordinateAtOffset(label.getStartIndex(), label
				.getEndIndex()) : null;
		double width = chart.getLeftOffset();
		// whether the value lies on the far side of the axis crossing
		boolean negative = false;
		// For this chart kind the value runs along x, so the far-side test compares x. Otherwise
		// it compares y.
		if(verticalType){
			negative = axisPos.getX() > valuePos.getX();
		} else {
			negative = axisPos.getY() > valuePos.getY();
		}
		
		if (verticalType) {
			// The anchor moves half of getLeftOffset along the category direction, toward lower
			// values when revAxis is set.
			shapePos.setY((shapePos.getY() + (revAxis ? -(width / 2): (width / 2))));
		} else {
			shapePos.setX(shapePos.getX() + (revAxis ? -(width / 2)
					: (width / 2)));
		}

		switch (align) {
		case 1: {
			Point2D screenPos = cs.toScreenPoint(shapePos);
			if(iCurChart.hasUnsetFormat()){
				moveLabel((byte) 3, label, screenPos);
			} else {
				if (negative) {
					moveLabel(verticalType ? (byte) 7 : (byte) 6,
							label, screenPos);
				} else {
					moveLabel(verticalType ? (byte) 8 : (byte) 5,
							label, screenPos);
				}
			}
		}
			break;
		case 2: {
			Point2D screenPos = cs.toScreenPoint(shapePos);
			if (negative) {
				moveLabel(verticalType ? (byte) 8 : (byte) 5,
						label, screenPos);
			} else {
				moveLabel(verticalType ? (byte) 7 : (byte) 6, label,
						screenPos);
			}
		}
			break;
		case 3: {
			if(verticalType){
				// This is the midpoint between the base (stack start or axis crossing) and the
				// value. With base 0 and value 10 the label centres at 5.
				shapePos.setX(((stacked ? start.getX() : axisPos.getX()) + shapePos.getX()) / 2);
			} else {
				shapePos.setY(((stacked ? start.getY() : axisPos.getY()) + shapePos.getY()) / 2);
			}
			Point2D screenPos = cs.toScreenPoint(shapePos);
			moveLabel((byte) 3, label, screenPos);
		}
			break;
		case 4: {

			if ((verticalType)) {
				// The anchor is the base of the bar itself. The side is chosen as in case 1.
				shapePos.setX(stacked ? start.getX() : axisPos.getX());

			} else {
				shapePos.setY(stacked ? start.getY() : axisPos.getY());
			}
			Point2D screenPos = cs.toScreenPoint(shapePos);
			if (negative) {
				moveLabel(verticalType ? (byte) 7 : (byte) 6, label,
						screenPos);
			} else {
				moveLabel(verticalType ? (byte) 8 : (byte) 5,
						label, screenPos);
			}

		}
			break;
		default:
			throw new IllegalArgumentException("Label position must be 1~10");
		}
	}

	/**
	 * Position a label at its data point, centered between value and base when inside
	 * @param cs - coordinate converter
	 * @param iCurChart - chart owning the label
	 * @param revAxis - whether to center the label between value and base
	 * @param axisPos - crossing position of the axis
	 * @param label - label to place
	 * @param align - label alignment
	 */
	private void placeLabelOnAxis(
			CoordinateConverter cs, ChartItemLayout iCurChart,
			boolean revAxis, PlotPoint axisPos, TrendlineLabelView label,
			 byte align) {

		ChartView chart = iCurChart.getSeriesLayout();
		// offset of the data point
		PlotPoint valuePos = chart.getCoordinateAt(label.getStartIndex(), label.getEndIndex());

		// Only y is adjusted, so the centring applies to values measured along y.
		if (revAxis) {

			if (iCurChart.isStackedType()) {
				// stacked chart: midpoint between value and stack base
				PlotPoint start = chart.getCoordinateAtOffset(label.getStartIndex(), label.getEndIndex());
				valuePos.setY((valuePos.getY() + start.getY()) / 2);
			} else {
				// midpoint from axis position
				valuePos.setY((axisPos.getY() + valuePos.getY()) / 2);
			}
		}

		moveLabel(align, label, cs.toScreenPoint(valuePos));
	}

	private ChartItemLayout getChart(DataLabelView chart) {
		return (ChartItemLayout)chart.getParentView();
	}

	private CoordinateConverter getCoordinateSystem(DataLabelView curSeries) {
		SeriesView iCurSubtype = getSeriesGroup(curSeries);
		return iCurSubtype.getCoordinates();
	}

	private SeriesView getSeriesGroup(DataLabelView curSeries) {
		// The chart's grandparent must be a SeriesView or this cast throws.
		return (SeriesView) getChart(curSeries)
				.getParentView().getParentView();
	}

	private void layoutBubbleLabel(TrendlineLabelView iLabel, PieShapeView iShape) {

		byte align = iLabel.getAlignment(); 
		// Shape type 5 or alignment 3 centres the label midway between vertex 1 and vertex 4.
		if(iShape.getShapeType() == 5 || align == 3) {
				Point2D centroid = iShape.getVertex((byte) 1);
				Point2D legend = iShape.getVertex((byte) 4);

				moveLabel((byte) 3, iLabel, (centroid.getX() + legend.getX()) / 2, (centroid.getY() + legend
						.getY()) / 2);
		} else {
			double radour = ChartMath.normalizeAngle(iShape.getEndAngle() + (iShape.getRadius() / 2.0));
			
			Point2D center = iShape.getVertex((byte) 1);
			// The label is placed with no distance, on the upward side unless alignment is 2, and
			// the start angle is used as the extra lower-half offset.
			placeLabelByAngle(iLabel, center.getX(), center.getY(), radour, 0, align != 2, iShape.getStartAngle());
		}
	}

	/*
	 * Shape label layout
	 */
	private void layoutRectLabel(TrendlineLabelView iLabel, ShapeView iShape) {
		byte align = iLabel.getAlignment();
		// The shape must be a Rectangle2D or this cast throws.
		Rectangle2D centroid = (Rectangle2D) iShape.getShape();

		double distance = 0;
		double startAngle = 0;

		// Alignments not listed leave the label where it was.
		switch(align){
			case 0:
			case 1:
			case 9:
				moveLabel((byte) 8, iLabel, centroid.getMaxX(), centroid.getCenterY());
				break;
			case 2:
				moveLabel((byte) 6, iLabel, centroid.getCenterX(), centroid.getMinY());
				break;
			case 3:
				moveLabel((byte) 3, iLabel, centroid.getCenterX(), centroid.getCenterY());
		}
	}

	
	private void layoutPieSliceLabel(ChartItemLayout iCurChart, TrendlineLabelView label, PointView iShape) {
		double distance = 0, startAngle = 0;
		// Each point gets an equal share of the circle. With getKind2() = 8, endIndex 3 sits at
		// 135 degrees.
		distance = 360.0 / iCurChart.getKind2();
		startAngle = distance * label.getEndIndex();

		placeLabelRadially(label, (int) iShape.getPosition().getX(), (int) iShape.getPosition().getY(), startAngle, 3);
	}

	/**
	 * Layout data label for counting donut shape
	 * @param cs
	 * @param iCurChart
	 * @param label
	 * @param iShape
	 */
	private void layoutRadialLabel(CoordinateConverter cs, ChartItemLayout iCurChart, TrendlineLabelView label, ShapeView iShape) {
		double distance = 360.0 / ((ChartItemLayout)label.getParentView().getParentView()).getKind2();
		double startAngle = distance * label.getEndIndex();
		
		Point2D centerPos = cs.toScreenPoint(iCurChart.getSeriesLayout().getCoordinateAt(label.getStartIndex(), label.getEndIndex()));
		placeLabelRadially(label, (int) centerPos.getX(), (int) centerPos.getY(), startAngle, 3);
	}

	/**
	 * Move label at given alignment to a specific position
	 * @param align
	 * @param iLabel
	 * @param coordinates
	 */
	private void moveLabel(byte align, TrendlineLabelView iLabel,
			 Point2D coordinates) {
		moveLabel(align, iLabel, coordinates.getX(), coordinates.getY());
	}

	private void moveLabel(byte align, TrendlineLabelView iLabel, double xpos, double ypos) {

		double finalx = 0;
		double finaly = 0;
		int simpleWidth = iLabel.getBounds2().width;
		int simpleHeight = iLabel.getBounds2().height;
		int halfwidth = simpleWidth / 2;
		int halfheight = simpleHeight / 2;
		int spacing = toPixels(5.0);

		// Codes: 5 above, 6 below, 3 centred, 8 right, and 7 or any other value left. Example:
		// width 40, height 12, anchor (100, 50), code 5 gives x = 80 and y = 38 - spacing. Odd
		// sizes lose a pixel because the halves are int divisions.
		switch (align) {
		case 5: // above
			finalx = xpos - halfwidth;
			finaly = ypos - simpleHeight - spacing;
			break;

		case 6: // below
			finalx = xpos - halfwidth;
			finaly = ypos + spacing;
			break;

		case 3: // center
			finalx = xpos - halfwidth;
			finaly = ypos - halfheight;
			break;

		case 8: // right
			finalx = xpos + spacing;
			finaly = ypos - halfheight;
			break;

		case 7: // left
		default:
			finalx = xpos - simpleWidth - spacing;
			finaly = ypos - halfheight;
			break;
		}

		iLabel.setLocation2((int)finalx, (int)finaly);
	}

	/**
	 * Arrange label for counting shapes
	 * @param iCurSeries
	 */
	private void layoutCircularSeries(DataLabelView iCurSeries) {
		AxisView categoryAxis = ((SeriesView)iCurSeries.getParentView().getParentView().getParentView()).getDataPoint((byte) 1);
		Rectangle axisBounds = categoryAxis.getBounds2();
		// The loop runs getKind2() times and reads child i, so at least that many children are
		// expected. Zero means no labels are placed and no division happens.
		int dataCount = ((ChartItemLayout)iCurSeries.getParentView()).getKind2();
		int maxHeight = ((SeriesView)iCurSeries.getParentView().getParentView().getParentView()).getSeriesRoot().getBounds2().height / 2;
		int titleSize = categoryAxis.getTitleView().getLabelGap();

		// point at the top of the axis bounds, rotated for each label
		Point2D.Double pos = new Point2D.Double(0, (axisBounds.y));

		for (int i = 0; i < dataCount; i++) {
			TrendlineLabelView iLabel = (TrendlineLabelView) iCurSeries.getChild(i);

			// With 4 points the angles are 0, 90, 180 and 270.
			double startAngle = 360.0 / dataCount * i;
			Point2D rotated = ChartMath.rotatePoint(startAngle, pos, maxHeight);

			// Only x is shifted by the axis origin. y comes straight from the rotation about the
			// top of the axis bounds.
			int xpos = axisBounds.x + (((int) rotated.getX()));
			int ypos = ((int) rotated.getY());
			placeLabelRadially(iLabel, xpos, ypos, startAngle, titleSize / 2);
		}
	}

	/**
	 * Place text radially at given position; angles above 360 degrees leave the label unmoved
	 * @param iLabel - label to place
	 * @param xpos - x of the anchor point
	 * @param ypos - y of the anchor point
	 * @param startAngle - angle of the label, in degrees
	 * @param halfTitleSize - distance from the anchor point
	 */
	private void placeLabelRadially(TrendlineLabelView iLabel,
			double xpos, double ypos, double startAngle, int halfTitleSize) {
		// Rounding makes near-integer angles hit the exact 0, 180 and 360 tests.
		double deg = Math.round(startAngle);

		Rectangle r = iLabel.getBounds2();
		int width = r.width; // max width
		int height = r.height;
		int halfwidth = width / 2;
		int halfheight = height / 2;

		if (deg == 0 || deg == 360) {
			iLabel.setLocation2((int) (xpos - halfwidth), (int) (ypos - height - halfTitleSize));
		} else if (deg == 180) {
			iLabel.setLocation2((int) (xpos - halfwidth), (int) (ypos + halfTitleSize));
		} else if (deg < 180) {
			iLabel.setLocation2((int) (xpos + halfTitleSize), (int) (ypos - halfheight));
		} else if (deg < 360) {
			iLabel.setLocation2((int) (xpos - width - halfTitleSize), (int) (ypos - halfheight));
		}
	}

	/** 
	 * Place text by angle at given position
	 * @param iLabel - label to place
	 * @param xpos - x of the anchor point
	 * @param ypos - y of the anchor point
	 * @param startAngle - angle of the label, in degrees
	 * @param distance - distance from the anchor point
	 * @param isUpward - side of the anchor point to place the label on
	 * @param extraSweep - extra vertical offset for the lower half
	 */
	private void placeLabelByAngle(TrendlineLabelView iLabel,
			double xpos, double ypos, double startAngle, int distance, boolean isUpward, double extraSweep) {

		double deg = Math.round(startAngle);
		double finalx = 0, finaly = 0;

		Rectangle r = iLabel.getBounds2();
		int width = r.width; // max width
		int height = r.height;
		int halfwidth = width / 2;
		int halfheight = height / 2;

		if (deg == 0 || deg == 360) {
			if (isUpward) {
				finalx = xpos + distance;
				finaly = ypos - halfheight;
			} else {
				finalx = xpos - width - distance;
				finaly = ypos - halfheight;
			}

		} else if (deg == 90) {
			finalx = xpos - halfwidth;
			finaly = isUpward ? ypos - height - distance : ypos + distance;
		} else if (deg == 180) {
			finalx = isUpward ? xpos - width - distance : xpos + distance;
			finaly = ypos - halfheight;
		} else if (deg == 270) {
			finalx = xpos - halfwidth;
			finaly = isUpward ? ypos + distance : ypos - height - distance;
		} else if (ChartMath.isFirstQuadrant(deg)) {
			finalx = isUpward ? xpos + distance : xpos - width - distance;
			finaly = isUpward ? ypos - height - distance : ypos + distance;
		} else if (ChartMath.isSecondQuadrant(deg)) {
			finalx = isUpward ? xpos - width - distance : xpos + distance;
			finaly = isUpward ? ypos - height - distance : ypos + distance;
		} else if (ChartMath.isThirdQuadrant(deg)) {
			// extraSweep is added only on the upward side of the lower half.
			finalx = isUpward ? xpos - width - distance : xpos + distance;
			finaly = isUpward ? ypos + distance + extraSweep : ypos - height - distance;
		} else {
			finalx = isUpward ? xpos + distance : xpos - width - distance;
			finaly = isUpward ? ypos + distance + extraSweep : ypos - height - distance;
		}

		iLabel.setLocation2((int)finalx, (int)finaly);
	}
}
