/*
 * Holds chart data in up to four cell tables, one per series kind, each indexed [column][row] with
 * column and row numbers used directly as indices. Writes past the current bounds grow the bounds
 * and reallocate every existing table, and each table is allocated only on its first write. The
 * orientation decides whether a line (a series) is a row or a column. setNumbers and setTexts
 * write one line, getValues, getLabels and the other getters read one back through readNumbers and
 * readTexts, and removeLine deletes one and shifts the following lines up.
 */
package com.tf.chartview.model;

/**
 * CellGrid organizes the contents of cells. 
 * External chart data is organized into CellGrid which consists of 
 * values table and labels table. 
 */
public class CellGrid {
    /**
     * Table read by getValues.
     */
    public static final byte SERIES_VALUES = 1;

    /**
     * Table read as text by getLabels and as numbers by getSecondaryValues.
     */
    public static final byte SERIES_LABELS = 2;

    /**
     * Table read by getTertiaryValues.
     */
    public static final byte SERIES_CATEGORY = 3;

    /**
     * Table slot 0; no reader in this class uses it.
     */
    public static final byte SERIES_NONE = 0; 
    
    /**
     * Any other orientation value makes each line a column.
     */
    public static final byte ORIENTATION_BY_ROW = 1;

    /**
     * Indexed [series kind][column][row]; an entry stays null until that kind is first written.
     */
    private CellValue[][][] cells;
    /**
     * Bounds are inclusive, so the column count is maxCol - minCol + 1. Growth sets a max to one
     * past the written index, which leaves one spare line.
     */
    private int minCol, minRow, maxCol, maxRow;
    private byte orientation = CellGrid.ORIENTATION_BY_ROW;

    /**
     * All bounds are zero, so the grid has one column and one row before any write.
     */
    public CellGrid() {
        this(0, 0, 0, 0);
    }

    public CellGrid(int minCol, int minRow, int maxCol, int maxRow) {
        this.minCol = minCol;
        this.minRow = minRow;
        this.maxCol = maxCol;
        this.maxRow = maxRow;
        allocateSeries();
    }

    /**
     * Only the outer array is created; each table waits for its first write.
     */
    private void allocateSeries() {
        // one table for each series kind (SERIES_NONE to SERIES_CATEGORY)
        cells = new CellValue[4][][];
    }

    public int getMinRow() {
        return minRow;
    }

    public int getMinCol() {
        return minCol;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public int getMaxCol() {
        return maxCol;
    }

    public void setMinRow(int minRow) {
        this.minRow = minRow;
    }

    public void setMinCol(int minCol) {
        this.minCol = minCol;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }

    public int getColumnCount() {
        return maxCol - minCol + 1;
    }

    public int getRowCount() {
        return maxRow - minRow + 1;
    }

    /**
     * Returns the table itself, or null if that kind was never written.
     */
    public CellValue[][] getSeriesCells(int series) {
        return cells[series];
    }
    
    /**
     * Null for a missing table or for a position past the table's end.
     */
    public CellValue getCell(int series, int col, int row) {
        if (cells[series] == null)
            return null;

        if (col > cells[series].length - 1 || row > cells[series][col].length - 1)
            return null;

        return cells[series][col][row];
    }

    public void setNumber(int series, int col, int row, double value) {
        setNumberStyled(series, col, row, value, (short) 0);
    }
    
    /**
     * By row, values run across columns from minCol at row minRow + fixedIndex; otherwise they run
     * down rows from minRow at column minCol + fixedIndex. Null entries leave the existing cell as
     * it is: by row with zero minima, fixedIndex 2 and {5, null, 7} set only (0,2) and (2,2). A
     * null array does nothing.
     */
    public void setNumbers(int series, int fixedIndex, Double[] values){
        if(values == null) {
        	return;
        }
        
    	final int count = values.length;
    	boolean rowOrdered = (getOrientation() == ORIENTATION_BY_ROW);
    	for(int i = 0; i < count; i++) {
    		if(values[i] == null) continue;
    		if(rowOrdered){
    			setNumber(series, minCol + i, minRow + fixedIndex, values[i].doubleValue());
    		} else {
    			setNumber(series, minCol + fixedIndex, minRow + i, values[i].doubleValue());
    		}
    	}
    }
    
    /**
     * Same placement as setNumbers, for text cells.
     */
    public void setTexts(int series, int fixedIndex, String[] texts){
        if(texts == null) {
        	return;
        }
        
    	final int count = texts.length;
    	boolean rowOrdered = (getOrientation() == ORIENTATION_BY_ROW);
    	for(int i = 0; i < count; i++) {
    		if(texts[i] == null) continue;
    		if(rowOrdered){
    			setText(series, minCol + i, minRow + fixedIndex, texts[i]);
    		} else {
    			setText(series, minCol + fixedIndex, minRow + i, texts[i]);
    		}
    	}
    }
    
    
    /**
     * Grows when col or row reaches the max. From the default grid, a write at (0,0) grows maxCol
     * and maxRow to 1, so the new table is 2 by 2. An existing cell is updated in place: the
     * number replaces any text and the style is overwritten.
     */
    public void setNumberStyled(int series, int col, int row, double value, short style) {
        if (col >= maxCol || row >= maxRow)
            resize(col, row);

        if (cells[series] == null)
            cells[series] = new CellValue[getColumnCount()][getRowCount()];

        if (cells[series][col][row] == null)
            cells[series][col][row] = new CellValue(value, style);
        else {
            cells[series][col][row].setNumber(value);
            cells[series][col][row].setStyle(style);
        }
    }
    
    /**
     * Clears line fixedIndex, then moves each later line back by one and empties its old slot. By
     * row with minRow 0, maxRow 3 and fixedIndex 0, row 0 is cleared, row 1 moves to 0, and row 2
     * moves to 1 and is emptied.
     */
    public void removeLine(int series, int fixedIndex){
    	if(getOrientation() == ORIENTATION_BY_ROW){
    		for(int c = 0; c < maxCol; c++) {
    			clearCell(series, minCol + c, minRow + fixedIndex);
    		}
    		
    		// A kind that was never written has nothing to shift.
    		if (cells[series] == null) return;
    		
    		// Ascending order is needed: row r is emptied only after it has moved to r - 1, and is
    		// then refilled from r + 1.
    		for(int r = minRow + fixedIndex + 1; r < maxRow; r++) {
    			for(int c = minCol; c < maxCol; c++) {
    				setCell(series, c, r - 1, cells[series][c][r]);
    				setCell(series, c, r, null);
    			}
    		}    		
    	} else {
    		for(int r = 0; r < maxRow; r++) {
    			clearCell(series, minCol + fixedIndex, minRow + r);
    		}
    		
    		if (cells[series] == null) return;
    		
    		for(int c = minCol + fixedIndex + 1; c < maxCol; c++) {
    			for(int r = minRow; r < maxRow; r++) {
    				setCell(series, c - 1, r, cells[series][c][r]);
    				setCell(series, c, r, null);
    			}
    		}      		
    	}
    }
    
    /**
     * Ignores positions past the bounds and kinds that were never written.
     */
    private void clearCell(int series, int col, int row) {
        if (col > maxCol || row > maxRow) {
            return;
        }
        
        if (cells[series] == null) return;
        
        if (cells[series][col][row] != null) {
            cells[series][col][row] = null;
        }
    }
    
    /**
     * Bounds only grow, to one past the requested position. Every existing table is reallocated at
     * the new counts with its columns copied, and tables still null stay null. For example, maxCol
     * 1 and a write at column 4 give maxCol 5 and six columns.
     */
    private void resize(int col, int row) {
        maxCol = Math.max(col + 1, maxCol);
        maxRow = Math.max(row + 1, maxRow);

        CellValue[][] newSeriesRaw = null;
        int newColCount = getColumnCount();
        int newRowCount = getRowCount();

        for (int i = 0; i < 4; i++) {
            CellValue[][] oldSeriesRaw = cells[i];
            if (oldSeriesRaw == null) {
                continue;
            }
            
            newSeriesRaw = new CellValue[newColCount][newRowCount];
            for (int c = 0; c < oldSeriesRaw.length; c++) {
                CellValue oldCol[] = oldSeriesRaw[c];
                if (oldCol != null) {
                    CellValue newCol[] = new CellValue[newRowCount];
                    System.arraycopy(oldCol, 0, newCol, 0,  oldCol.length);
                    newSeriesRaw[c] = newCol;
                }
            }
            cells[i] = newSeriesRaw;
        }
    }

    public void setText(int series, int col, int row, String value) {
        setTextStyled(series, col, row, value, (short) 0);
    }
    
    /**
     * Neither grows nor allocates: the table must already exist and cover the position.
     */
    public void setCell(int series, int col, int row, CellValue cv) {
        cells[series][col][row] = cv;
    }

    /**
     * Grows only when col or row exceeds the max, unlike setNumberStyled, which also grows when
     * they equal it. It then allocates or updates the cell the same way.
     */
    public void setTextStyled(int series, int col, int row, String value, short style) {
        if (col > maxCol || row > maxRow)
            resize(col, row);

        if (cells[series] == null)
            cells[series] = new CellValue[getColumnCount()][getRowCount()];

        if (cells[series][col][row] == null)
            cells[series][col][row] = new CellValue(value, style);
        else {
            cells[series][col][row].setText(value);
            cells[series][col][row].setStyle(style);
        }
    }

    /**
     * The table must exist; an empty cell gives style 0.
     */
    public short getStyle(int series, int col, int row) {
        if (cells[series][col][row] != null)
            return cells[series][col][row].getStyle();
        return 0;
    }

    public byte getOrientation() {
        return orientation;
    }

    /**
     * Changes how existing cells are read; no cell is moved.
     */
    public void setOrientation(byte ORN) {
        this.orientation = ORN;
    }
    
    public Double[] getValues(int seriesId) {
        return readNumbers(SERIES_VALUES, seriesId);
    }
    
    public Double[] getTertiaryValues(int seriesId) {
        return readNumbers(SERIES_CATEGORY, seriesId);
    }
    
    public String[] getLabels(int seriesId) {
        return readTexts(SERIES_LABELS, seriesId);
    }
    
    /**
     * Reads the labels table as numbers; text cells there give 0 through CellValue.getNumber.
     */
    public Double[] getSecondaryValues(int seriesId) {
        return readNumbers(SERIES_LABELS, seriesId);
    }

    /**
     * Reads the numbers of one line of a series table.
     * 
     * @param seriesId the series table
     * @param desiredId the line to read
     * @return the numbers, or <code>null</code> if the line does not exist
     */
    private Double[] readNumbers(int seriesId, int desiredId) {

        // By row, desiredId is a row: the method finds the last column holding a cell, sizes the
        // result to end there and fills in the cells present, leaving gaps null. Cells at columns
        // 0 and 2 of row 1 give {v0, null, v2}. By column it does the same down the rows of column
        // desiredId.
        Double[] results = null;
        int lastId = -1;

        if (getOrientation() == ORIENTATION_BY_ROW) {
            // Null when the kind was never written or desiredId is past the row count.
            if (cells[seriesId] == null || cells[seriesId][0].length < desiredId) {
                return null;
            }

            for (int c = minCol; c <= maxCol; c++) {
                CellValue value = getCell(seriesId, c, desiredId);
                if (value != null) {
                    lastId = c;
                }
            }

            // With no cell found, lastId stays -1, which gives an empty array when minCol is 0.
            results = new Double[lastId - minCol + 1];
            for (int c = minCol; c <= lastId; c++) {
                CellValue value = getCell(seriesId, c, desiredId);
                if (value != null) {
                    results[c] = value.getNumber();
                }
            }
        } else {
            if (cells[seriesId] == null || cells[seriesId].length - 1 < desiredId)
                return null;

            for (int r = minRow; r <= maxRow; r++) {
                CellValue value = getCell(seriesId, desiredId, r);
                if (value != null)
                    lastId = r;
            }

            results = new Double[lastId - minRow + 1];
            for (int r = minRow; r <= lastId; r++) {
                CellValue value = getCell(seriesId, desiredId, r);
                if (value != null)
                    results[r] = new Double(value.getNumber());
            }
        }

        return results;
    }

    /**
     * Reads the texts of one line of a series table.
     * 
     * @param seriesId the series table
     * @param desiredId the line to read
     * @return the texts, or <code>null</code> if the line does not exist
     */
    private String[] readTexts(int seriesId, int desiredId) {
        // In either orientation, null when the kind was never written or desiredId is past the
        // last column.
        if (cells[seriesId] == null || cells[seriesId].length - 1 < desiredId)
            return null;

        String[] results = null;
        int lastId = -1;
        if (getOrientation() == ORIENTATION_BY_ROW) {
            if (cells[seriesId] == null || cells[seriesId][0].length < desiredId) {
                return null;
            }

            for (int c = minCol; c <= maxCol; c++) {
                CellValue value = getCell(seriesId, c, desiredId);
                if (value != null) {
                    lastId = c;
                }
            }

            results = new String[lastId - minCol + 1];
            for (int c = minCol; c <= lastId; c++) {
                CellValue value = getCell(seriesId, c, desiredId);
                if (value != null) {
                    results[c] = value.getText();
                } else {
                    // Unlike readNumbers, gaps become empty strings.
                    results[c] = "";
                }
            }
        } else {
            if (cells[seriesId] == null || cells[seriesId].length - 1 < desiredId)
                return null;

            for (int r = minRow; r <= maxRow; r++) {
                CellValue value = getCell(seriesId, desiredId, r);
                if (value != null)
                    lastId = r;
            }

            results = new String[lastId - minRow + 1];
            for (int r = minRow; r <= maxRow; r++) {
                CellValue value = getCell(seriesId, desiredId, r);
                if (value != null) {
                    results[r] = value.getText();
                } else {
                    results[r] = "";
                }
            }
        }

        return results;
    }

    public Object clone() {
        // Copies the bounds and clones each non-null cell. A table is allocated in the copy only
        // when the source table holds a cell, so empty tables become null.
        CellGrid cloned = new CellGrid(this.getMinCol(), this.getMinRow(), this.getMaxCol(), this.getMaxRow());
        
        for (int iSeries = 0; iSeries < this.cells.length; iSeries++) {
            for (int c=0; this.cells[iSeries] != null && c < this.cells[iSeries].length; c++) {
            	for (int r = 0; r < this.cells[iSeries][c].length; r++) {
            		if (this.cells[iSeries][c][r] != null) {
            			if (cloned.cells[iSeries] == null) {
            				cloned.cells[iSeries] = new CellValue[getColumnCount()][getRowCount()];
            			}
            			cloned.cells[iSeries][c][r] = (CellValue) this.cells[iSeries][c][r].clone();
            		}
            	}
            }
        }

        // Set after the copy, since the constructor starts every grid by row.
        cloned.setOrientation(this.getOrientation());
        return cloned;
    }
}
