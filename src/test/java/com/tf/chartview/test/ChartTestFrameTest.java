package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.swing.text.PlainDocument;

import org.junit.Test;

/**
 * File > Open as the window runs it: ChartTestFilter with the logging reader writing into the text
 * area's document. (The window itself, and so Close, Exit and closing it, can't be built headless.)
 */
public class ChartTestFrameTest {

    private static String dump(PlainDocument doc) throws Exception {
        // The whole text, from offset 0 to its length.
        return doc.getText(0, doc.getLength());
    }

    /** Every chart's records, one chart after the other, with the AI formula bytes. */
    @Test
    public void openDumpsEveryChartInTurn() throws Exception {
        PlainDocument doc = new PlainDocument();
        // The sample holds two charts, and so two views.
        assertEquals(2, ChartSamples.read("we-two-charts.xls", doc).size());
        String text = dump(doc);

        int column = text.indexOf("title = Two charts: Column");
        int pie = text.indexOf("title = Two charts: Pie of Sales");
        assertTrue(column > 0 && pie > column);
        // Splitting on the marker gives one piece more than there are markers: 3 series in all.
        assertEquals(3, text.split(">>> SERIES ").length - 1);
        // Only one category axis across both charts.
        assertEquals(1, text.split("AXIS \\(CategoryAxisDoc\\)").length - 1);
        // Sales values ='Q1 Data'!$B$2:$B$5: cce 11, ptgArea3d, rows 1-4, column 1
        assertTrue(text.contains("formulaSize = 11, content = 0b 00 3b 00 00 01 00 04 00 01 00 01 00"));
    }

    /** A file that is not a workbook fails in FileSource, before anything is written. */
    @Test(expected = IOException.class)
    public void openNotAWorkbookThrows() throws Exception {
        ChartSamples.read("bad.xls", new PlainDocument());
    }

    /** A workbook without a chart leaves the text empty. */
    @Test
    public void openWorkbookWithoutChartWritesNothing() throws Exception {
        PlainDocument doc = new PlainDocument();
        // No chart gives no views and leaves the document empty.
        assertEquals(0, ChartSamples.read("no-chart.xls", doc).size());
        assertEquals("", dump(doc));
    }
}
