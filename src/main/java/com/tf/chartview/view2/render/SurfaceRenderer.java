/*
 * Draws a surface chart as filled level bands over the grid of data samples. paint first sets
 * minLevel, maxLevel and levelStep from the axis view at index 1 and sizes bandPolygons with one
 * slot per band. buildContours then lays the grid over the bounds of two axis views and calls
 * traceCell for each cell between adjacent samples, after filling every slot with a pooled
 * polygon. traceCell walks the cell's border and at most one diagonal, placing corners and
 * interpolated level crossings into the matching band polygons. Each usable polygon then becomes a
 * PlotAreaView child, mirrored for reversed axes, before the pooled objects are released.
 */
package com.tf.chartview.view2.render;

import com.tf.chartview.view2.AxisGroupView;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartView;
import com.tf.chartview.view2.PlotAreaView;
import com.tf.chartview.view2.util.ChartMath;
import com.tf.chartview.view2.util.GeometryPool;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

public class SurfaceRenderer extends ChartRenderer {

	/**
	 * Side codes for interpolateEdge. addEdgePoint's switch matches 0 to 3 by literal value, so
	 * these four must keep their numbers.
	 */
	private static final byte edgeTop = 0;
	private static final byte edgeBottom = 1;
	private static final byte edgeRight = 2;
	private static final byte edgeLeft = 3;
	private static final byte diagonalUpRight = 4;
	private static final byte diagonalDownLeft = 5;
	private static final byte diagonalDownRight = 6;
	private static final byte diagonalUpLeft = 7;
	private static final byte cellFlat = 8;

	/**
	 * A diagonal of a cell is treated as gridUnit times this long.
	 */
	private static double sqrt2 = Math.sqrt(2);
	private static double diagonalAngle = Math.toRadians(45);

	/**
	 * One polygon per level band, index 0 being the lowest. The slots are refilled with pooled
	 * polygons before every cell.
	 */
	private Polygon[] bandPolygons;
	private double minLevel;
	private double maxLevel;
	private double levelStep;
	/**
	 * Copy of bandPolygons.length, set in buildContours; the descending crossing loop starts its
	 * band index from it.
	 */
	int levelCount;

	public SurfaceRenderer(ChartView plot) {
		super(plot);
	}

	public void paint() {
		initLevels();
		buildContours();
	}

	private void initLevels() {
		AxisView levelAxisView = getPlot().getDataPoint((byte) 1);
		minLevel = levelAxisView.getMin();
		// Example: min 0, max 10 and step 2 give 5 bands. maxLevel is at least one major unit,
		// which keeps at least one band when that unit does not exceed it.
		maxLevel = Math.max(levelAxisView.getMax(), levelAxisView.getMajorUnit());
		levelStep = levelAxisView.getMajorUnit();
		bandPolygons = new Polygon[(int) ((maxLevel - minLevel) / levelStep)];
	}

	/**
	 * x and width come from the axis on the zero side; y and height come from the axis view at
	 * index 2.
	 */
	private Rectangle computeBounds() {
		AxisGroupView wall = getPlot().getDataGroup();
		AxisView zeroAxisView = wall.getZeroSideAxis();
		AxisView oneAxisView = wall.getAxisView((byte) 2);
		return new Rectangle(zeroAxisView.getBounds2().x,
				oneAxisView.getBounds2().y,
				zeroAxisView.getBounds2().width,
				oneAxisView.getBounds2().height);
	}

	private void buildContours() {
		levelCount = bandPolygons.length;
		Rectangle bounds = computeBounds();
		int rowCount = getRowCount();
		int columnCount = getColumnCount();
		// Integer division gives pixels per row gap and per column gap. Example: height 300 with 4
		// rows gives 100. The max keeps a single row or column from dividing by zero.
		int gridUnit = bounds.height / Math.max((rowCount - 1), 1);
		int cellSize = bounds.width / Math.max((columnCount - 1), 1);
		boolean isReversed = isPrimaryAxisEnabled();
		boolean isSecondaryReversed = isSecondaryAxisEnabled();
		// The loops stop one short because each cell reads samples at row + 1 and column + 1.
		for (int row = 0; row < rowCount - 1; row++) {
			for (int column = 0; column < columnCount - 1; column++) {
				for (int k = 0; k < bandPolygons.length; k++) {
					bandPolygons[k] = GeometryPool.obtainPolygon();
				}
				// Example: rowCount 5 with reversal maps screen row 0 to data row 3, so data is
				// read from the far end.
				int cellRow = isSecondaryReversed ? rowCount - row - 2 : row;
				int cellColumn = isReversed ? columnCount - column - 2 : column;
				traceCell(bounds, gridUnit, cellSize, row, column, cellRow, cellColumn, isSecondaryReversed, isReversed);
			}
		}
	}

	private void traceCell(Rectangle boundRect, int gridUnit, int cellSize, int row,
			int column, int cellRow, int cellColumn, boolean isSecondaryReversed,
			boolean isPrimaryReversed) {
		int cellType = cellFlat;

		// Screen corners with grid row 0 at the bottom: p3 top-left, p4 bottom-left, p5
		// bottom-right, p6 top-right.
		Point p3 = GeometryPool.obtainPoint(cellSize * column, boundRect.height - gridUnit * (row + 1));
		Point p4 = GeometryPool.obtainPoint(cellSize * column, boundRect.height - gridUnit * row);
		Point p5 = GeometryPool.obtainPoint(cellSize * (column + 1), boundRect.height - gridUnit * row);
		Point p6 = GeometryPool.obtainPoint(cellSize * (column + 1), boundRect.height - gridUnit * (row + 1));
		// Cell centre, used as the pivot when mirroring for reversed axes.
		int v1x = (int) (p3.getX() + p6.getX()) / 2;
		int v1y = (int) (p3.getY() + p4.getY()) / 2;

		// Edges are walked p3 to p4, p4 to p5, p5 to p6, then p6 to p3, so each band polygon
		// receives its points in perimeter order. Despite its name, edgeTop moves down the left
		// side, and vertical sides scale by gridUnit while horizontal sides scale by cellSize.
		interpolateEdge(gridUnit, sampleValue(cellRow + 1, cellColumn), sampleValue(cellRow, cellColumn), p3,
				p4, edgeTop);

		cellType = cellCase(cellRow, cellColumn);

		// The p4 to p6 diagonal is traced here and again below with diagonalUpLeft. Each pass adds
		// a crossing to one of the two adjacent bands, so together they close both bands along the
		// split.
		if (cellType == diagonalDownRight) {
			interpolateEdge(gridUnit, sampleValue(cellRow, cellColumn), sampleValue(cellRow + 1, cellColumn + 1), p4,
					p6, diagonalDownRight);
		}

		interpolateEdge(cellSize, sampleValue(cellRow, cellColumn), sampleValue(cellRow, cellColumn + 1), p4, p5,
				edgeRight);

		if (cellType == diagonalUpRight) {
			interpolateEdge(gridUnit, sampleValue(cellRow, cellColumn + 1), sampleValue(cellRow + 1, cellColumn), p5, p3,
					diagonalUpRight);
		}

		interpolateEdge(gridUnit, sampleValue(cellRow, cellColumn + 1), sampleValue(cellRow + 1, cellColumn + 1), p5, p6,
				edgeBottom);

		if (cellType == diagonalDownRight) {
			interpolateEdge(gridUnit, sampleValue(cellRow, cellColumn), sampleValue(cellRow + 1, cellColumn + 1), p4, p6,
					diagonalUpLeft);
		}

		interpolateEdge(cellSize, sampleValue(cellRow + 1, cellColumn + 1), sampleValue(cellRow + 1, cellColumn), p6, p3,
				edgeLeft);

		if (cellType == diagonalUpRight) {
			interpolateEdge(gridUnit, sampleValue(cellRow, cellColumn + 1), sampleValue(cellRow + 1, cellColumn), p5, p3,
					diagonalDownLeft);
		}

		// All border and diagonal points must be in place before the polygons become shapes.
		addCellPolygons(isSecondaryReversed, isPrimaryReversed, v1x, v1y);

		// The shapes were built from copied coordinates, so returning the polygons and points to
		// the pool does not affect the views already added.
		for (int k = 0; k < bandPolygons.length; k++) {
			GeometryPool.releasePolygon(bandPolygons[k]);
		}
		GeometryPool.releasePoint(p3);
		GeometryPool.releasePoint(p4);
		GeometryPool.releasePoint(p5);
		GeometryPool.releasePoint(p6);

	}

	private void addCellPolygons(boolean isSecondaryReversed, boolean isPrimaryReversed,
			int v1x, int v1y) {
		int xMult = isPrimaryReversed ? -1 : 1;
		int yMult = isSecondaryReversed ? -1 : 1;
		Shape transformed = null;
		for (int k = 0; k < bandPolygons.length; k++) {
			if (bandPolygons[k] != null) {
				// A polygon that collected no points or only collinear ones has zero width or
				// height and is skipped.
				if (bandPolygons[k].getBounds().width > 0 && bandPolygons[k].getBounds().height > 0) {
					Path2D shape2D = new GeneralPath(PathIterator.WIND_EVEN_ODD);
					shape2D.moveTo(bandPolygons[k].xpoints[0], bandPolygons[k].ypoints[0]);
					for (int i = 1; i < bandPolygons[k].npoints; i++) {
						shape2D.lineTo(bandPolygons[k].xpoints[i], bandPolygons[k].ypoints[i]);
					}
					shape2D.lineTo(bandPolygons[k].xpoints[0], bandPolygons[k].ypoints[0]);

					// mirror the band around the cell center for reversed axes
					AffineTransform affine = AffineTransform.getTranslateInstance(v1x, v1y);
					// Example: with centre x 50 and xMult -1, x 60 maps to 40.
					affine.scale(xMult, yMult);
					affine.translate(-v1x, -v1y);

					transformed = affine.createTransformedShape(shape2D);

					PlotAreaView areaView = new PlotAreaView(getChart().findSeriesFormat(0, k), getView());
					// Bands are visible only when the surface record is filled.
					areaView.setVisible2(getChartDocument().getSurface().isFilled());
					areaView.setPosition(0, k, transformed);
					getView().addChild(areaView);
				}
			}
		}
	}

	private double sampleValue(int row, int column) {
		// Missing samples count as 0. When the axis view at index 1 has this flag set, values go
		// through safeLog10.
		boolean useLog = getPlot().getDataPoint((byte) 1).isFixedLabel();
		Double sample = getChart().getDataSet().getValue((byte) 0, row, column);
		double zValue = sample == null ? 0 : sample;
		return useLog ? ChartMath.safeLog10(zValue) : zValue;
	}

	// Picks the diagonal that splits the cell, based on the sums of opposite corners
	private int cellCase(int row, int column) {
		double oneAndTwo = sampleValue(row + 1, column) + sampleValue(row, column + 1);
		double zeroAndThree = sampleValue(row + 1, column + 1) + sampleValue(row, column);
		// Example: an anti-diagonal sum of 5 + 3 = 8 against 2 + 4 = 6 gives diagonalUpRight.
		// Equal sums leave the cell unsplit.
		if (oneAndTwo > zeroAndThree) {
			return diagonalUpRight;
		} else if (oneAndTwo < zeroAndThree) {
			return diagonalDownRight;
		}
		return cellFlat;
	}

	private void interpolateEdge(int gridUnit, double v1, double v2, Point p1, Point p2,
			byte side) {

		// An edge with equal ends contributes no points, not even its corners, and this check also
		// keeps the division below off zero.
		if (v1 == v2) {
			return;
		}

		// factor converts a value difference into pixels from p1. Example: gridUnit 100, v1 0 and
		// v2 10 give factor 10, so level 4 crosses 40 pixels from p1.
		double factor = gridUnit / Math.abs(v1 - v2);
		if (side == diagonalDownRight || side == diagonalUpRight || side == diagonalUpLeft
				|| side == diagonalDownLeft) {
			factor = gridUnit * sqrt2 / Math.abs(v1 - v2);
		}
		int fromLevel = findLevelIndex(v1);
		int toLevel = findLevelIndex(v2);

		if (side != diagonalDownRight && side != diagonalUpRight && side != diagonalUpLeft
				&& side != diagonalDownLeft) {
			// Diagonals add only crossings, because their endpoints already come from the border
			// edges.
			bandPolygons[fromLevel].addPoint(p1.x, p1.y);
		}

		if (fromLevel != toLevel) {
			// Equal ends returned early, so only one of the two loops runs. Example: min 0, max
			// 10, step 2 and levelCount 5 visit boundaries 8, 6, 4 and 2 as k 4 down to 1, each
			// shared with band k - 1.
			if (v1 >= v2) {
				int k = levelCount - 1;
				for (double currentLevel = maxLevel - levelStep; currentLevel > minLevel; currentLevel -= levelStep, k--) {
					if (currentLevel >= v2 && currentLevel <= v1) {
						double delta = Math.abs(currentLevel - v1);
						addEdgePoint(p1, delta * factor, side, k, true);
					}
				}
			}
			if (v1 <= v2) {
				int k = 0;

				// Example: with the same levels, boundaries 2, 4, 6 and 8 are visited as k 0 to 3,
				// each shared with band k + 1.
				for (double currentLevel = minLevel + levelStep; currentLevel < maxLevel; currentLevel += levelStep, k++) {
					if (currentLevel <= v2 && currentLevel >= v1) {
						double delta = Math.abs(currentLevel - v1);
						addEdgePoint(p1, delta * factor, side, k, false);
					}
				}
			}
		}

		if (side != diagonalDownRight && side != diagonalUpRight && side != diagonalUpLeft
				&& side != diagonalDownLeft) {
			bandPolygons[toLevel].addPoint(p2.x, p2.y);
		}
	}

	private void addEdgePoint(Point p1, double delta, byte side, int currentIndex,
			boolean reverse) {
		// A crossing lies between band currentIndex and the band just below it when descending, or
		// just above it when ascending.
		int oppositePolygonIndex = reverse ? currentIndex - 1 : currentIndex + 1;
		switch (side) {
			case 0:
				// Side 0 moves down from p1 and side 1 moves up; sides 2 and 3 move right and
				// left.
				addPointToBands(currentIndex, oppositePolygonIndex, p1.x, p1.y + (int) delta);
				break;
			case 1:
				addPointToBands(currentIndex, oppositePolygonIndex, p1.x, p1.y - (int) delta);
				break;
			case 2:
				addPointToBands(currentIndex, oppositePolygonIndex, p1.x + (int) delta, p1.y);
				break;
			case 3:
				addPointToBands(currentIndex, oppositePolygonIndex, p1.x - (int) delta, p1.y);
				break;
			default:
				addDiagonalPoint(side, currentIndex, oppositePolygonIndex, p1, delta);
		}
	}

	private void addDiagonalPoint(byte side, int currentIndex, int oppositePolygonIndex,
			Point p1, double delta) {
		// Each diagonal code adds a crossing to only one band. Example: gridUnit 100, values 0 and
		// 10 and level 5 give delta 70.7, so both offsets are 50, the diagonal's midpoint.
		int pixelDeltaX = 0;
		int pixelDeltaY = 0;
		switch (side) {
			case diagonalDownRight:
				pixelDeltaX = p1.x + (int) (delta * Math.cos(diagonalAngle));
				pixelDeltaY = p1.y - (int) (delta * Math.sin(diagonalAngle));
				bandPolygons[oppositePolygonIndex].addPoint(pixelDeltaX, pixelDeltaY);
				break;
			case diagonalUpLeft:
				pixelDeltaX = p1.x + (int) (delta * Math.cos(diagonalAngle));
				pixelDeltaY = p1.y - (int) (delta * Math.sin(diagonalAngle));
				bandPolygons[currentIndex].addPoint(pixelDeltaX, pixelDeltaY);
				break;
			case diagonalUpRight:
				pixelDeltaX = p1.x - (int) (delta * Math.cos(diagonalAngle));
				pixelDeltaY = p1.y - (int) (delta * Math.sin(diagonalAngle));
				bandPolygons[oppositePolygonIndex].addPoint(pixelDeltaX, pixelDeltaY);
				break;
			case diagonalDownLeft:
				pixelDeltaX = p1.x - (int) (delta * Math.cos(diagonalAngle));
				pixelDeltaY = p1.y - (int) (delta * Math.sin(diagonalAngle));
				bandPolygons[currentIndex].addPoint(pixelDeltaX, pixelDeltaY);
				break;
		}
	}

	private void addPointToBands(int currentIndex, int oppositePolygonIndex, int x, int y) {
		// Drops the point when either band index falls outside 0 to length - 1, as happens past
		// the lowest or highest band.
		if (currentIndex < 0 || currentIndex + 1 > bandPolygons.length) {
			return;
		}
		if (oppositePolygonIndex < 0 || oppositePolygonIndex + 1 > bandPolygons.length) {
			return;
		}
		bandPolygons[currentIndex].addPoint(x, y);
		bandPolygons[oppositePolygonIndex].addPoint(x, y);
	}


	// Returns the index of the level band that contains the sample, or -1 if none does
	private int findLevelIndex(double zSample) {

		// Out-of-range samples go to the end bands.
		if (zSample > maxLevel) {
			return bandPolygons.length - 1;
		}
		if (zSample < minLevel) {
			return 0;
		}

		int k = 0;
		for (double currentLevel = minLevel; currentLevel < maxLevel; currentLevel += levelStep, k++) {
			// Boundaries overlap, so a value on a boundary matches the lower band. Example: min 0
			// and step 2 put 4 in band 1.
			if (zSample >= currentLevel && zSample <= currentLevel + levelStep) {
				return k;
			}
		}
		return -1;

	}
}
