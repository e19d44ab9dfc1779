package com.tf.chartview.model;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CellGridTest {

    /** The cached series values come back in cell order, an empty cell as null. */
    @Test
    public void valuesReadBackInCellOrder() {
        CellGrid grid = new CellGrid();
        grid.setNumbers(CellGrid.SERIES_VALUES, 1, new Double[] { 10.0, null, 30.0 });
        assertArrayEquals(new Double[] { 10.0, null, 30.0 }, grid.getValues(1));
    }
}
