/*
 * Checks scatter, bubble, radar and stock layouts by comparing the positions the series layout
 * gives each item with the sample values. Painting is confirmed by sampling pixels of the image
 * paint() stores. Item positions are offsets that at(), or the tests themselves, add to an
 * absolute origin before reading pixels. paint() must therefore run before coloured(). One test
 * patches a copy of a sample's workbook bytes and reads it through ChartTestFilter to see that
 * each scatter series takes its own X values.
 */
package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.ChartItemLayout;
import com.tf.chartview.view2.ChartLabelLayout;
import com.tf.chartview.view2.PointView;
import com.tf.chartview.view2.ShapeView;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.text.PlainDocument;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;
import org.apache.poi.util.LittleEndian;
import org.junit.Test;

/**
 * Scatter, bubble, radar and stock charts, laid out and painted through ChartSamples.
 */
public class ScatterBubbleRadarStockTest {

    /**
     * Set by each paint() call and read by coloured() and the stock test.
     */
    private BufferedImage image;

    /** Paints the sample's first chart and returns its item layout (series views, drop bars). */
    private ChartItemLayout paint(String name) throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views(name).get(0);
        image = ChartSamples.paint(view);
        // The first ChartItemLayout found in the painted view tree.
        return (ChartItemLayout) ChartSamples.find(view.getViewFormat(), ChartItemLayout.class, new ArrayList()).get(0);
    }

    /** The laid-out points (PointView) or shapes (ShapeView) of the series, in series-then-item order. */
    private static ArrayList items(ChartItemLayout layout) {
        return layout.getSeriesLayout().getChildren();
    }

    /**
     * Absolute image pixel of a point: the view's absolute origin plus its position.
     */
    private Point2D at(PointView p) {
        return new Point2D.Double(p.getAbsoluteX() + p.getPosition().getX(), p.getAbsoluteY() + p.getPosition().getY());
    }

    /** A painted pixel in a colour, not black, white or grey (plot area, gridlines). */
    private boolean coloured(double x, double y) {
        int rgb = image.getRGB((int) x, (int) y);
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        // Channel spread over 30: greys have equal channels and a spread of 0, while (0, 69, 134)
        // has a spread of 134.
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 30;
    }

    @Test
    public void scatterPointsSitAtTheirXAndYValuesWithMarkers() throws Exception {
        ArrayList points = items(paint("we-scatter.xls"));
        double[] x = {1.5, 3, 4.5, 6};
        double[][] y = {{10, 25, 15, 30}, {5, 12, 22, 18}};
        assertEquals(8, points.size());
        PointView first = (PointView) points.get(0);
        // Pixels per X unit from the first point alone.
        double perX = first.getPosition().getX() / x[0];
        // Pixels per Y unit from the first two points: both differences are negative, since 25
        // sits higher on screen than 10.
        double perY = (((PointView) points.get(1)).getPosition().getY() - first.getPosition().getY()) / (y[0][0] - y[0][1]);
        // Position of the value 0, from which every point is measured upwards.
        double base = first.getPosition().getY() + y[0][0] * perY;
        for (int i = 0; i < 8; i++) {
            PointView p = (PointView) points.get(i);
            // a numeric X axis from 0: x in proportion to X (categories would sit at 0.5, 1.5, ...)
            assertEquals(perX * x[i % 4], p.getPosition().getX(), 1);
            // i / 4 picks the series and i % 4 the item.
            assertEquals(base - perY * y[i / 4][i % 4], p.getPosition().getY(), 1);
            assertTrue("marker painted at point " + i, coloured(at(p).getX(), at(p).getY()));
        }
    }

    @Test
    public void eachScatterSeriesSitsAtItsOwnXValues() throws Exception {
        // we-scatter.xls with Run B's X values (its AI id 2, an area reference) moved from A2:A5 to B2:B5
        POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(ChartSamples.file("we-scatter.xls")));
        // The whole "Workbook" stream is held in memory so it can be patched in place.
        byte[] workbook = IOUtils.toByteArray(fs.createDocumentInputStream("Workbook"));
        int found = 0;
        // Each record is a 2-byte id, a 2-byte little-endian length and a body, so at steps by 4 +
        // length until fewer than 4 bytes remain.
        for (int at = 0; at + 4 <= workbook.length; at += 4 + LittleEndian.getUShort(workbook, at + 2)) {
            // Short-circuiting means found only counts records matching both tests, so only the
            // second of them is changed.
            if (LittleEndian.getUShort(workbook, at) == 0x1051 && workbook[at + 4] == 2 && ++found == 2) {
                workbook[at + 4 + 15] = 1;
                workbook[at + 4 + 17] = 1;
            }
        }
        // The patched stream replaces the old one, and the file system is written to a temporary
        // file for the filter to read by path.
        fs.createOrUpdateDocument(new ByteArrayInputStream(workbook), "Workbook");
        File file = File.createTempFile("we-scatter-own-x", ".xls");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            fs.writeFilesystem(out);
        }
        ChartTestFilter filter = new ChartTestFilter(new com.tf.ccdoc.CCDocument(), new PlainDocument());
        filter.setSource(new com.tf.ccfilter.FileSource(file.getPath()));
        filter.read();
        // The first chart view the filter collected.
        ChartViewComponent view = (ChartViewComponent) filter.getCollectedViews().get(0);
        ChartSamples.paint(view);
        ArrayList points = items((ChartItemLayout) ChartSamples.find(view.getViewFormat(), ChartItemLayout.class, new ArrayList()).get(0));
        // The second series now takes the first series' Y values as its X, so its points are
        // expected at perX * 10, perX * 25, and so on.
        double[][] x = {{1.5, 3, 4.5, 6}, {10, 25, 15, 30}};
        double perX = ((PointView) points.get(0)).getPosition().getX() / x[0][0];
        for (int i = 0; i < 8; i++) {
            assertEquals("point " + i, perX * x[i / 4][i % 4], ((PointView) points.get(i)).getPosition().getX(), 1);
        }
    }

    @Test
    public void bubblesSitAtXAndYWithAreasGrowingWithTheirSizes() throws Exception {
        ChartItemLayout layout = paint("lo-bubble.xls");
        ArrayList bubbles = items(layout);
        double[] x = {1.5, 3, 4.5, 6};
        double[] y = {10, 25, 15, 30};
        double[] size = {5, 12, 22, 18};
        assertEquals(4, bubbles.size());
        Rectangle[] r = new Rectangle[4];
        for (int i = 0; i < 4; i++) {
            r[i] = ((ShapeView) bubbles.get(i)).getShape().getBounds();
        }
        double perX = r[0].getCenterX() / x[0];
        // Pixels per Y unit from the first two bubble centres, which lie 25 - 10 = 15 units apart.
        double perY = (r[0].getCenterY() - r[1].getCenterY()) / (y[1] - y[0]);
        // Squared width per size unit; with areas proportional to size, width grows as its square
        // root, so size 22 against 5 should be about 2.1 times as wide.
        double perSize = r[0].width * r[0].width / size[0];
        for (int i = 0; i < 4; i++) {
            assertEquals(perX * x[i], r[i].getCenterX(), 2);
            assertEquals(r[0].getCenterY() - perY * (y[i] - y[0]), r[i].getCenterY(), 2);
            assertEquals(1, r[i].width * r[i].width / size[i] / perSize, 0.15);
            // Bubble bounds are relative to the series layout, so its absolute origin is added
            // before reading the pixel.
            int ax = layout.getSeriesLayout().getAbsoluteX(), ay = layout.getSeriesLayout().getAbsoluteY();
            assertTrue("bubble " + i + " painted", coloured(ax + r[i].getCenterX(), ay + r[i].getCenterY()));
        }
    }

    @Test
    public void radarHasASpokePerMonthAndClosedSeriesLines() throws Exception {
        ArrayList points = items(paint("lo-radar.xls"));
        double[][] values = {{10, 25, 15, 30}, {5, 12, 22, 18}};
        assertEquals(8, points.size());
        // Jan's spoke points up from the centre, Feb's to the right, Mar's down, Apr's left
        double cx = ((PointView) points.get(0)).getPosition().getX();
        // Feb's spoke is horizontal, so its point's y is the centre's y, just as Jan's vertical
        // spoke gives the centre's x.
        double cy = ((PointView) points.get(1)).getPosition().getY();
        double[][] direction = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
        // Pixels per value from Jan's first-series point, 10 units above the centre.
        double perValue = (cy - ((PointView) points.get(0)).getPosition().getY()) / values[0][0];
        for (int i = 0; i < 8; i++) {
            PointView p = (PointView) points.get(i);
            // Distance along the spoke; e.g. Mar (i % 4 == 2) with value 15 lies at cx, cy + 15 *
            // perValue.
            double v = values[i / 4][i % 4] * perValue;
            assertEquals(cx + direction[i % 4][0] * v, p.getPosition().getX(), 1);
            assertEquals(cy + direction[i % 4][1] * v, p.getPosition().getY(), 1);
            // every point ends a line segment, the first one the segment that closes the loop
            assertTrue("segment to point " + i, p.getShape() != null);
            assertTrue("marker painted at point " + i, coloured(at(p).getX(), at(p).getY()));
        }
    }

    @Test
    public void stockBarsSpanOpenToCloseInTwoColoursUnderHighLowLines() throws Exception {
        ChartItemLayout layout = paint("we-stock-ohlc.xls");
        ArrayList points = items(layout);
        // The special layout's children are read as one ChartLabelLayout per category.
        ArrayList bars = layout.getSpecialLayout().getChildren();
        double[] open = {22, 31, 29, 27}, close = {25, 30, 26, 33};
        assertEquals(4, bars.size());
        int[] colours = new int[2];
        for (int i = 0; i < 4; i++) {
            ChartLabelLayout bar = (ChartLabelLayout) bars.get(i);
            Rectangle b = bar.getBounds2();
            // With four items per series, indices i, 4 + i and 12 + i read the first, second and
            // fourth series, used here as open, high and close.
            double yOpen = ((PointView) points.get(i)).getPosition().getY();
            double yClose = ((PointView) points.get(12 + i)).getPosition().getY();
            double yHigh = ((PointView) points.get(4 + i)).getPosition().getY();
            // TYPE_0 when the price rises (item 0: 22 to 25), TYPE_1 when it falls (item 1: 31 to
            // 30).
            assertEquals(close[i] > open[i] ? ChartLabelLayout.TYPE_0 : ChartLabelLayout.TYPE_1, bar.getLabelType());
            // Whichever way the price moved, the bar spans from the higher of the two points to
            // the lower.
            assertEquals(Math.min(yOpen, yClose), b.y, 2);
            assertEquals(Math.max(yOpen, yClose), b.y + b.height, 2);
            int ax = bar.getParentView().getAbsoluteX(), ay = bar.getParentView().getAbsoluteY();
            // The label type indexes a two-slot array, so this needs TYPE_0 and TYPE_1 to be 0 and
            // 1.
            colours[bar.getLabelType()] = image.getRGB(ax + (int) b.getCenterX(), ay + (int) b.getCenterY());
            // the high-low line rises above the bar: somewhere on it the centre (to a pixel: the bar's
            // edges are whole pixels, the line's place is not) differs from beside it
            boolean line = false;
            int cx = ax + (int) b.getCenterX();
            // Rows from just below the high point down to the bar's top; the three pixels around
            // the centre are compared with the pixel 6 to the right on the same row.
            for (int y = ay + (int) yHigh + 1; y < ay + b.y; y++) {
                for (int x = cx - 1; x <= cx + 1; x++) {
                    line |= image.getRGB(x, y) != image.getRGB(cx + 6, y);
                }
            }
            assertTrue("high-low line above bar " + i, line);
        }
        // The rising and falling bars must be painted in different colours.
        assertNotEquals("up and down bars", colours[0], colours[1]);
    }
}
