/*
 * Holds chart values as rows of Double arrays for up to three dimensions, and derives row and
 * column counts and per-dimension ranges from them. Callers append rows with addValues and then
 * call refresh, which resets the counts and ranges and runs compute. compute sizes the table,
 * builds a StackedDataTable when the stacked bit is set, and then finds bounds: plain min and max,
 * or, with the log bit, bounds widened by bubble sizes. One flags byte holds every mode bit. While
 * the stacked bit is set, the short getValue and getValues overloads return stacked tops for X.
 */
package com.tf.chartview.view2.data;

import com.tf.chartview.view2.render.BubbleRenderer;

import java.util.ArrayList;

public class ChartData {
	/**
	 * DIM_ and TYPE_ constants share the values 0, 1 and 2, so the two sets are interchangeable as
	 * dimension indexes throughout this class.
	 */
	public final static byte DIM_X = 0;
	public final static byte DIM_Y = 1;
	public final static byte DIM_Z = 2;

	/**
	 * Bit values inside the flags byte; bit 1 marks stacked and bit 2 grouped, as tested by
	 * isStacked and isGrouped.
	 */
	public final static byte FLAG_ZERO_BASED = 4;// zero base
	public final static byte FLAG_PERCENT = 8;
	public final static byte FLAG_LOG = 16;
	public final static byte FLAG_INVERTED = 32;

	/**
	 * setType overwrites this whole byte, so all mode bits are set in one call.
	 */
	private byte flags;

	public final static byte TYPE_X = 0;
	public final static byte TYPE_Y= 1;
	public final static byte TYPE_Z = 2;
	
	/**
	 * Each element is one row's Double[]; the range code reads X, Y and Z with the same row index.
	 */
	protected ArrayList xValues;
	protected ArrayList yValues;
	protected ArrayList zValues;
	
	private boolean ready;
	protected int rowCount;
	protected int columnCount;
	
	/**
	 * These start at the infinities so the first value seen replaces them; fillDefaultBounds
	 * replaces any that remain infinite.
	 */
	protected double minX = Double.POSITIVE_INFINITY;
	protected double maxX = Double.NEGATIVE_INFINITY;
	protected double minY = Double.POSITIVE_INFINITY;
	protected double maxY = Double.NEGATIVE_INFINITY;
	protected double minZ = Double.POSITIVE_INFINITY;
	protected double maxZ = Double.NEGATIVE_INFINITY;
	
	private double scale = 1.0;
	
	private boolean fixedRange = false;
	private boolean absolute = false;
	
	private StackedDataTable stackedData;
	
	/**
	 * Row and column of the smallest X found by the last range computation.
	 */
	private int minRow = 0;
	private int minCol = 0;
	
	public ChartData(int size) {
		xValues = new ArrayList(size);
		yValues = new ArrayList(size);
		zValues = new ArrayList(size);
		// Starts ready. refresh clears the flag and prepare sets it again.
		ready = true;
	}
	
	/**
	 * An unknown dimension index is ignored without error.
	 */
	public void addValues(byte dimIndex, Double[] objs) {
		switch (dimIndex) {
		case TYPE_X:
			xValues.add(objs);
			break;
		case TYPE_Y:
			yValues.add(objs);
			break;
		case TYPE_Z:
			zValues.add(objs);
			break;
		}
	}
	public Double[] getValues(byte dimIndex, int index) {
		return getValues(dimIndex, index, true);
	}
	public Double[] getValues(byte dimIndex, int index, boolean ignoreStacked) {
		switch (dimIndex) {
		case TYPE_X:
			// Only X goes through the stacked table; Y and Z always return raw rows. A row index
			// outside the list throws from ArrayList.get.
			if (isStacked() && ignoreStacked) {
				return stackedData.getRowValues(index);
			} else {
				return (Double[]) xValues.get(index);
			}
		case TYPE_Y:
			return (Double[]) yValues.get(index);
		case TYPE_Z:
			return (Double[]) zValues.get(index);
		}
		return null;
	}
	
	public Double getValue(byte dimIndex, int axisIndex, int dataIndex) {
		return getValue(dimIndex, axisIndex, dataIndex, true);
	}
	public Double getValue(byte dimIndex, int axisIndex, int dataIndex, boolean ignoreStacked) {
		Double[] ds = getValues(dimIndex, axisIndex, ignoreStacked);
		// Entries past the end of a short row read as null instead of throwing.
		if (ds != null && ds.length > dataIndex) {
			return ds[dataIndex];
		}
		return null;
	}
	
	public double getDoubleValue(int axisIndex, int dataIndex) {
		return getDoubleValue(axisIndex, dataIndex, true);
	}
	public double getDoubleValue(int axisIndex, int dataIndex, boolean ignoreStacked) {
		Double[] ds = getValues(DIM_X, axisIndex, ignoreStacked);
		if (ds != null && ds.length > dataIndex) {
			// Null cells and missing entries both read as 0, the same as a stored zero.
			if(ds[dataIndex] == null) {
				return 0;
			}
			return ds[dataIndex].doubleValue();
		}
		return 0;
	}
	
	public Double[] getStackedValues(int axisIndex) {
		if (isStacked()) {
			return stackedData.getRowFloors(axisIndex);
		} else {
			return null;
		}
	}
	
	public Double getStackedValue(int axisIndex, int dataIndex) {
		if (isStacked()) {
			return stackedData.getFloor(axisIndex, dataIndex);
		}
		return null;
	}
	
	public int getMaxRowIndex(int colIndex) {
		if (isStacked()) {
			return stackedData.getMaxRowIndex(colIndex);
		}
		return -1;
	}
	
	public int getMinRowIndex(int colIndex) {
		if (isStacked()) {
			return stackedData.getMinRowIndex(colIndex);
		}
		return -1;
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public int getColumnCount() {
		return columnCount;
	}
	
	public int getColumnLength(int index) {
		Double[] ds = (Double[]) xValues.get(index);
		return ds == null ? 0 : ds.length;
	}

	public void prepare() {
		setReady(true);
	}

	/**
	 * Counts and ranges exist only after this runs. rowCount is recomputed by computeDimensions
	 * rather than reset here.
	 */
	public void refresh() {
		setReady(false);
		columnCount = 0;
		minX = Double.POSITIVE_INFINITY;
		maxX = Double.NEGATIVE_INFINITY;
		minY = Double.POSITIVE_INFINITY;
		maxY = Double.NEGATIVE_INFINITY;
		minZ = Double.POSITIVE_INFINITY;
		maxZ = Double.NEGATIVE_INFINITY;
		compute();
	}
	
	/**
	 * Reads raw values, ignoring stacking, and counts null as 0. Example: a column holding 3, null
	 * and -2 sums to 5.
	 */
	public double getColumnAbsSum(int colIndex) {
		double sum = 0;
		for (int i = 0; i < rowCount; i++) {
			Double d = getValue(DIM_X, i, colIndex, false);
			sum += (d == null ? 0 : Math.abs(d.doubleValue()));
		}
		return sum;
	}
	
	public double getRowAbsSum(int rowIndex) {
		Double[] ds = getValues(DIM_X, rowIndex, false);
		double sum = 0;
		for (int i = 0; ds != null && i < ds.length; i++) {
			sum += ds[i] == null ? 0 : Math.abs(ds[i].doubleValue());
		}
		return sum;
	}
	
	protected void compute() {
		// Dimensions come first because the stacked table is sized from rowCount and columnCount.
		// The table is built before the range, so computeBounds, which reads X through the stacked
		// path, sees stacked tops.
		computeDimensions();
		if(this.isStacked()) {
			stackedData = new StackedDataTable();
			stackedData.build(this, this.isGrouped(), this.isZeroBased(), this.isPercent());
		}
		computeRange();
	}
	
	protected void computeDimensions() {
		rowCount = xValues.size();
		Double[] ds = null;
		for (int i = 0; i < rowCount; i++) {
			ds = (Double[]) xValues.get(i);
			// columnCount is the longest X row and is only ever raised here, which is why refresh
			// resets it first; null rows are skipped.
			if(ds != null && columnCount < ds.length) {
				columnCount = ds.length;
			}
		}
	}
	
	protected void computeRange() {
		if (this.isLogarithmic()) {
			computeAxisRange();
		} else {
			computeBounds();
		}
	}
	
	private void computeBounds() {
		int colSize = 0;
		for (int i = 0; i < rowCount; i++) {
			// Y is scanned using the X row's length, so Y entries beyond the matching X row are
			// not counted.
			colSize = getColumnLength(i);
			for (int j = 0; j < colSize; j++) {
				Double value = getValue(DIM_X, i, j);
				if(value != null) {
					double v = value.doubleValue();
					if(minX > v) {
						minX = v;
						minRow = i;
						minCol = j;
					}
					if(maxX < v) {
						maxX = v;
					}
				}
			}
		}
		for (int i = 0; i < rowCount; i++) {
			colSize = getColumnLength(i);
			for (int j = 0; j < colSize; j++) {
				Double value = getValue(DIM_Y, i, j);
				if(value != null) {
					double v = value.doubleValue();
					if(minY > v) {
						minY = v;
					}
					if(maxY < v) {
						maxY = v;
					}
				}
			}
		}
		for (int i = 0; i < rowCount; i++) {
			// Z uses columnCount for every row; entries past a row's end read as null and are
			// skipped.
			for (int j = 0; j < columnCount; j++) {
				Double value = getValue(DIM_Z, i, j);
				if(value != null) {
					double v = value.doubleValue();
					if(minZ > v) {
						minZ = v;
					}
					if(maxZ < v) {
						maxZ = v;
					}
				}
			}
		}
		
		fillDefaultBounds();
	}
	
	private void fillDefaultBounds() {
		if(minX == Double.POSITIVE_INFINITY) {
			minX = 0d;
		}
		if(maxX == Double.NEGATIVE_INFINITY) {
			maxX = 1d;
		}
		
		if(minY == Double.POSITIVE_INFINITY) {
			minY = 0d;
		}
		if(maxY == Double.NEGATIVE_INFINITY) {
			maxY = 1d;
		}
		
		if(minZ == Double.POSITIVE_INFINITY) {
			minZ = 0d;
		}
		if(maxZ == Double.NEGATIVE_INFINITY) {
			maxZ = 1d;
		}
		
		// A flat range gets one unit of span: all Y values equal to 5 give 5 to 6. Y stays flat
		// when zero-based, but Z is always widened.
		if(!this.isZeroBased() && Math.abs(minY - maxY) == 0) {
			maxY = minY + 1d;
		}
		if(Math.abs(minZ - maxZ) == 0) {
			maxZ = minZ + 1d;
		}
	}
	
	public double getMin(byte dimIndex) {
		// Any index other than X or Z returns the Y bound.
		if(dimIndex == DIM_X) {
			return minX;
		} else if(dimIndex == DIM_Z) {
			return minZ;
		} else {
			return minY;
		}
	}
	
	public double getMax(byte dimIndex) {
		if(dimIndex == DIM_X) {
			return maxX;
		} else if(dimIndex == DIM_Z) {
			return maxZ;
		} else {
			return maxY;
		}
	}
	
	public double getColumnMin(int index) {
		return findExtreme(index, false);
	}

	public double getColumnMax(int index) {
		return findExtreme(index, true);
	}
	
	/**
	 * Reads through the stacked path with null as 0. A column holding 3 and null gives min 0 and
	 * max 3; with no rows the infinities come back unchanged.
	 */
	private double findExtreme(int colIndex, boolean findMaximum) {
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < rowCount; i++) {
			Double d = getValue(DIM_X, i, colIndex);
			double v = (d == null ? 0 : d.doubleValue());
			if (min > v) {
				min = v;
			}
			if (max < v) {
				max = v;
			}
		}
		return findMaximum ? max : min;
	}
	
	public boolean isColumnZero(int index) {
		// Checks the raw X row at this index. A missing row, or one holding only nulls and zeros,
		// counts as zero.
		Double[] ds = getValues(DIM_X, index, false);
		if (ds == null) {
			return true;
		}
		for (int i = 0, size = ds.length; i < size; i++) {
			if(ds[i] != null && ds[i].doubleValue() != 0) {
				return false;
			}
		}
		return true;
	}
	
	public boolean isColumnNull(int index) {
		return getValues(DIM_X, index, false) == null ? true : false;
	}
	
	public boolean isNull(int axisIndex, int dataIndex) {
		return isNullAt(axisIndex, dataIndex, false);
	}

	public boolean isNullAt(int axisIndex, int dataIndex, boolean ignoreStacked) {
		// isNull reads raw values; passing true here reads stacked tops when the stacked bit is
		// set.
		return getValue(DIM_X, axisIndex, dataIndex, ignoreStacked) == null ? true : false;
	}

	
	private void computeAxisRange() {
		// Starts from the plain bounds, then pads each point by half its bubble size times the
		// current X or Y span, at least 1. Because minX and maxX grow inside the loop, later
		// points are padded using the already widened span.
		computeBounds();
		double area = 0d;
		double r = 1.0d;
		double factor;
		if (this.isFixedRange()) {
			// The size factor comes from the largest Z of the plain bounds.
			factor = BubbleRenderer.areaSize(1, maxZ);
		} else {
			factor = BubbleRenderer.linearSize(1, maxZ);
		}
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				Double d = null;
				Double bd = null;
				Double ad = null;
				d = this.getValue(DIM_X, i, j);
				bd = this.getValue(DIM_Z, i, j);
				ad = this.getValue(DIM_Y, i, j);
				double xValue = (d == null ? 0 : d.doubleValue());
				double bValue = (bd == null ? 0 : bd.doubleValue());
				double aValue = (ad == null ? 0 : ad.doubleValue());

				if (this.isAbsolute()) {
					bValue = Math.abs(bValue);
				}
				
				// the padding keeps its previous value when the bubble size is not positive
				if(bValue > 0d) {
					area = Math.max(1.0d, Math.abs(maxX - minX)) * (BubbleRenderer.computeSize(bValue, this.getScale(), factor, this.isFixedRange(), 1.0f) / 2.0d);
				}
				if (minX > xValue - area) {
					minX = xValue - area;
					minRow = i;
					minCol = j;
				}
				if (maxX < xValue + area) {
					maxX = xValue + area;
				}
				
				if(bValue > 0d) {
					area = Math.max(1.0d, Math.abs(maxY - minY)) * (BubbleRenderer.computeSize(bValue, this.getScale(), factor, this.isFixedRange(), 1.0f) / 2.0d);
				}
				if (minY > aValue - area) {
					minY = aValue - area;
				}
				if (maxY < aValue + area) {
					maxY = aValue + area;
				}
			}
		}
	}
	
	/**
	 * Keeps the low four bits: stacked, grouped, zero-based and percent. Example: flags 21 (16 + 4
	 * + 1) gives type 5.
	 */
	public byte getType() {
		return (byte) (flags & 15);
	}

	public void setType(byte type) {
		flags = type;
	}

	public boolean isStacked() {
		return (flags & 1) == 1;
	}
	
	public boolean isGrouped() {
		return (flags & 2) == 2;
	}

	public boolean isPercent() {
		return (flags & 8) == 8;
	}

	public boolean isZeroBased() {
		return (flags & 4) == 4;
	}

	public boolean isLogarithmic() {
		return (flags & 16) == 16;
	}

	public boolean isInverted() {
		return (flags & 32) == 32;
	}

	public double getScale() {
		return scale;
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	public boolean isFixedRange() {
		return fixedRange;
	}
	
	public void setFixedRange(boolean fixedRange) {
		this.fixedRange = fixedRange;
	}
	
	public boolean isAbsolute() {
		return absolute;
	}
	
	public void setAbsolute(boolean absolute) {
		this.absolute = absolute;
	}
	
	/**
	 * @return the minRow
	 */
	public int getMinRow() {
		return minRow;
	}
	
	/**
	 * @return the minCol
	 */
	public int getMinCol() {
		return minCol;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean isReady) {
		this.ready = isReady;
	}

	public boolean isEmpty() {
		return xValues.size() == 0 ? true : false;
	}
	
	
}
