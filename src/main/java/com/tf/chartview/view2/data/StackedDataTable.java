/*
 * Turns the raw X rows of a ChartData into stacked cells, each with a running top and the bottom
 * it started from, accumulated per column down the rows. ChartData.compute calls build once its
 * row and column counts are set. build picks one of two stacking modes and can scale each cell to
 * a percentage of its column's absolute sum. It then records the overall top extremes and, for
 * each column, the rows holding the lowest and highest top. The getters serve tops as stacked
 * values and bottoms as floors.
 */
package com.tf.chartview.view2.data;

public class StackedDataTable {
	private StackedDataItem[][] cells;
	
	private double minValue = Double.POSITIVE_INFINITY;
	private double maxValue = Double.NEGATIVE_INFINITY;
	
	private int[] maxRowIndices = null;
	private int[] minRowIndices = null;
	
	/**
	 * The first flag turns on percent scaling. The second chooses separate positive and negative
	 * stacks over a single running total, and the third makes the single-total mode use absolute
	 * values.
	 */
	public void build(ChartData data, boolean isPercent, boolean splitSigns, boolean absoluteValues) {
		if(splitSigns) {
			buildStacked(data, isPercent);
		} else {
			buildAbsolute(data, isPercent, absoluteValues);
		}
		computeExtremes();
	}
	
	private void computeExtremes() {
		// With no rows this returns early, leaving both index arrays null and the value extremes
		// infinite, so getMinRowIndex and getMaxRowIndex then throw NullPointerException.
		int rowCnt = cells.length;
		
		if(rowCnt == 0) {
			return;
		}
		
		// Every row has this length because cells is allocated rectangular.
		int colCnt = cells[0].length;
		minRowIndices = new int[colCnt];
		maxRowIndices = new int[colCnt];
		
		for (int i = 0; i < rowCnt; i++) {
			for (int j = 0; j < colCnt; j++) {
				if(cells[i][j] != null) {
					if(minValue > cells[i][j].getTop().doubleValue()) {
						minValue = cells[i][j].getTop().doubleValue();
					}
					if(maxValue < cells[i][j].getTop().doubleValue()) {
						maxValue = cells[i][j].getTop().doubleValue();
					}
				}
			}
		}
		
		double colMin = Double.POSITIVE_INFINITY;
		double colMax = Double.NEGATIVE_INFINITY;
		
		for (int j = 0; j < colCnt; j++) {
			// Strict comparisons keep the first row on ties, and the reset after each column keeps
			// columns independent.
			for (int i = 0; i < rowCnt; i++) {
				if (cells[i][j] != null) {
					if (colMin > cells[i][j].getTop().doubleValue()) {
						colMin = cells[i][j].getTop().doubleValue();
						minRowIndices[j] = i;
					}
					if (colMax < cells[i][j].getTop().doubleValue()) {
						colMax = cells[i][j].getTop().doubleValue();
						maxRowIndices[j] = i;
					}
				}
			}
			colMin = Double.POSITIVE_INFINITY;
			colMax = Double.NEGATIVE_INFINITY;
		}
		
	}
	
	private void buildStacked(ChartData data, boolean isPercent) {
		int rowCnt = data.getRowCount();
		int colCnt = data.getColumnCount();
		cells = new StackedDataItem[rowCnt][colCnt];
		
		double[] posValues = new double[colCnt];
		double[] negValues = new double[colCnt];
		
		for (int i = 0; i < rowCnt; i++) {
			for (int j = 0; j < colCnt; j++) {
				Double d = data.getValue(ChartData.DIM_X, i, j, false);
				double value = d == null ? 0 : d.doubleValue();
				
				double bottom = 0d;
				double top = 0d;
				
				// Positive values stack upward from the positive total; all others, zero included,
				// stack downward from the negative total. Example: a column of 3, -2, 4 gives
				// (top, bottom) pairs (3, 0), (-2, 0) and (7, 3).
				if(value > 0) {
					bottom = posValues[j];
					posValues[j] = posValues[j] + value;
					top = posValues[j];
				} else {
					bottom = negValues[j];
					negValues[j] = negValues[j] + value;
					top = negValues[j];
				}
				
				// Percent divides by the column's absolute sum. With sum 9 the cells above become
				// about (33.3, 0), (-22.2, 0) and (77.8, 33.3); a zero sum gives (0, 0).
				double colSum = data.getColumnAbsSum(j);
				
				if(isPercent) {
					if(colSum == 0) {
						cells[i][j] = new StackedDataItem(this, 0, 0);
					} else {
						cells[i][j] = new StackedDataItem(this, (top / colSum) * 100d, (bottom / colSum) * 100d);
					}
				} else {
					cells[i][j] = new StackedDataItem(this, top, bottom);
				}
			}
		}
	}

	private void buildAbsolute(ChartData data, boolean isPercent, boolean zeroBased) {
		int rowCnt = data.getRowCount();
		int colCnt = data.getColumnCount();
		cells = new StackedDataItem[rowCnt][colCnt];
		
		double[] values = new double[colCnt];
		
		for (int i = 0; i < rowCnt; i++) {
			for (int j = 0; j < colCnt; j++) {
				Double d = data.getValue(ChartData.DIM_X, i, j, false);
				double value = d == null ? 0 : d.doubleValue();
				// One running total per column. Example: 3, -2, 4 gives (3, 0), (1, 3) and (5, 1),
				// or with absolute values (3, 0), (5, 3) and (9, 5).
				if(zeroBased) {
					value = Math.abs(value);
				}
				double bottom = values[j];
				values[j] += value;
				
				double colSum = data.getColumnAbsSum(j);
				
				if(isPercent) {
					if(colSum == 0) {
						cells[i][j] = new StackedDataItem(this, 0, 0);
					} else {
						cells[i][j] = new StackedDataItem(this, (values[j] / colSum) * 100d, (bottom / colSum) * 100d);
					}
				} else {
					cells[i][j] = new StackedDataItem(this, values[j], bottom);
				}
			}
		}
	}

	/**
	 * Copies the tops of one row into a new array; an out-of-range index throws.
	 */
	public Double[] getRowValues(int index) {
		StackedDataItem[] items = cells[index];
		Double[] result = new Double[items.length];
		for (int i = 0; i < result.length; i++) {
			if(items[i] != null) {
				result[i] = items[i].getTop();
			}
		}
		return result;
	}
	
	public Double getValue(int rowIndex, int colIndex) {
		StackedDataItem value = cells[rowIndex][colIndex];
		if(value != null) {
			return value.getTop();
		}
		return null;
	}
	
	/**
	 * Same as getRowValues but returns the bottoms.
	 */
	public Double[] getRowFloors(int index) {
		StackedDataItem[] items = cells[index];
		Double[] result = new Double[items.length];
		for (int i = 0; i < result.length; i++) {
			if(items[i] != null) {
				result[i] = items[i].getBottom();
			}
		}
		return result;
	}
	
	public Double getFloor(int rowIndex, int colIndex) {
		StackedDataItem floor = cells[rowIndex][colIndex];
		if(floor != null) {
			return floor.getBottom();
		}
		return null;
	}
	
	public double getMinValue() {
		return minValue;
	}
	
	public double getMaxValue() {
		return maxValue;
	}
	
	/**
	 * Valid only after build has run on data with at least one row.
	 */
	public int getMinRowIndex(int index) {
		return minRowIndices[index];
	}
	
	public int getMaxRowIndex(int index) {
		return maxRowIndices[index];
	}
}
