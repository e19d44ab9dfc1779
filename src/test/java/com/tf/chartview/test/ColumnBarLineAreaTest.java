/*
 * Paints chart samples to images and checks the geometry of their coloured shapes. blobs()
 * flood-fills one exact colour into bounding rectangles sorted along the category axis, and
 * assertProportional() scales every length against the fourth Sales value. Line markers are found
 * by first reducing the image with cores(), so thin line strokes drop out. Area fills are probed
 * pixel column by pixel column with top(). The date-axis test instead walks the laid-out view tree
 * for point positions and tick labels, and every test assumes four categories and two series in
 * the order Sales, Costs.
 */
package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.AxisView;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.PointView;
import com.tf.chartview.view2.TickLabelsView;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;

/**
 * Column, bar, line and area charts, painted through ChartSamples: bar lengths in
 * proportion to the values (Sales 10, 25, 15, 30; Costs 5, 12, 22, 18), stacking, 100%, date axis.
 */
public class ColumnBarLineAreaTest {

    /**
     * Values in category order; after blobs() sorts, blob i of a series is matched against entry
     * i.
     */
    private static final double[] SALES = { 10, 25, 15, 30 };
    private static final double[] COSTS = { 5, 12, 22, 18 };
    // Excel's automatic series colours (chart fills 1, 2 and line 1) and LibreOffice's
    private static final int FILL1 = 0x9999FF, FILL2 = 0x993366, LINE1 = 0x000080;
    /**
     * blobs() and top() compare the low 24 bits exactly, so antialiased edge pixels of a shape are
     * not counted as its colour.
     */
    private static final int LO1 = 0x004586, LO2 = 0xFF420E;

    @Test
    public void columnsClusteredInProportion() throws Exception {
        BufferedImage image = ChartSamples.paint("we-column.xls");
        // The 200-pixel minimum keeps any smaller patch of the same colour from being counted as a
        // column.
        ArrayList sales = blobs(image, FILL1, 200, true);
        ArrayList costs = blobs(image, FILL2, 200, true);
        assertEquals(4, sales.size());
        assertEquals(4, costs.size());
        assertProportional(sales, SALES, costs, COSTS, false);
        for (int i = 0; i < 4; i++) {
            Rectangle s = (Rectangle) sales.get(i), c = (Rectangle) costs.get(i);
            // Clustered: each Costs column starts within 2 px of where its Sales column ends, and
            // the two share a bottom edge within 1 px.
            assertTrue("Costs beside Sales in " + i, Math.abs(c.x - (s.x + s.width)) <= 2);
            assertEquals(s.y + s.height, c.y + c.height, 1);
        }
    }

    @Test
    public void barsHorizontalInProportion() throws Exception {
        BufferedImage image = ChartSamples.paint("we-bar.xls");
        ArrayList sales = blobs(image, FILL1, 200, false);
        ArrayList costs = blobs(image, FILL2, 200, false);
        assertEquals(4, sales.size());
        assertEquals(4, costs.size());
        for (int i = 0; i < 4; i++) {
            Rectangle c = (Rectangle) costs.get(i);
            assertTrue("horizontal", c.width > c.height);
            // With byX false the blobs come bottom to top, so index i pairs the same category in
            // both series, and both bars start at the same exact left edge.
            assertEquals(((Rectangle) sales.get(i)).x, c.x);
        }
        assertProportional(sales, SALES, costs, COSTS, true);
    }

    @Test
    public void lineMarkersAtTheValues() throws Exception {
        BufferedImage image = ChartSamples.paint("we-line.xls");
        // In the cores() image each marker leaves a white patch while line strokes thinner than 3
        // px leave none, so a minimum area of 1 pixel is enough.
        ArrayList markers = blobs(cores(image, LINE1), 0xFFFFFF, 1, true);
        assertEquals(4, markers.size());
        double[] x = new double[4], y = new double[4];
        for (int i = 0; i < 4; i++) {
            x[i] = ((Rectangle) markers.get(i)).getCenterX();
            y[i] = ((Rectangle) markers.get(i)).getCenterY();
        }
        // Categories are evenly spaced: the first gap equals the last within 1.5 px.
        assertEquals(x[1] - x[0], x[3] - x[2], 1.5);
        // Pixels per unit from the first and last markers; screen y grows downwards, so y[0] -
        // y[3] is positive for the rise from 10 to 30. A marker for 25 should then sit 15 *
        // perUnit above y[0].
        double perUnit = (y[0] - y[3]) / (SALES[3] - SALES[0]);
        for (int i = 1; i < 3; i++) {
            assertEquals(y[0] - perUnit * (SALES[i] - SALES[0]), y[i], 1.5);
        }
    }

    @Test
    public void areasStacked() throws Exception {
        BufferedImage image = ChartSamples.paint("we-area.xls");
        // Only regions of at least 2000 pixels count, and the leftmost is taken as the Sales fill;
        // its bottom edge is the baseline for both heights.
        Rectangle sales = (Rectangle) blobs(image, FILL1, 2000, true).get(0);
        double base = sales.y + sales.height;
        // One pixel column inside each end of the Sales area: the rectangle's last column is x +
        // width - 1, so x + width - 2 is one further in.
        int[] columns = { sales.x + 1, sales.x + sales.width - 2 };
        int[] points = { 0, 3 };
        for (int i = 0; i < 2; i++) {
            double salesTop = base - top(image, columns[i], FILL1);
            double costsTop = base - top(image, columns[i], FILL2);
            int p = points[i];
            // Costs is stacked on Sales, so its top height over the Sales height is (S + C) / S.
            // For point 0 that is 15 / 10 = 1.5, and for point 3 it is 48 / 30 = 1.6, each within
            // 0.06.
            assertEquals((SALES[p] + COSTS[p]) / SALES[p], costsTop / salesTop, 0.06);
        }
    }

    @Test
    public void columnsStacked() throws Exception {
        BufferedImage image = ChartSamples.paint("lo-column-stacked.xls");
        ArrayList sales = blobs(image, LO1, 200, true);
        ArrayList costs = blobs(image, LO2, 200, true);
        assertEquals(4, sales.size());
        assertEquals(4, costs.size());
        // Stacking still leaves each segment's own height in proportion to its value.
        assertProportional(sales, SALES, costs, COSTS, false);
        for (int i = 0; i < 4; i++) {
            Rectangle s = (Rectangle) sales.get(i), c = (Rectangle) costs.get(i);
            assertEquals(s.x, c.x, 1);
            // Costs sits on top of Sales: the Costs segment's bottom edge meets the Sales top
            // within 1 px.
            assertEquals("Costs on Sales", s.y, c.y + c.height, 1);
        }
    }

    @Test
    public void percentBarsFullWidth() throws Exception {
        BufferedImage image = ChartSamples.paint("lo-bar-percent.xls");
        ArrayList sales = blobs(image, LO1, 200, false);
        ArrayList costs = blobs(image, LO2, 200, false);
        assertEquals(4, sales.size());
        assertEquals(4, costs.size());
        // -1 means no reference yet; the first bar's total length becomes the length every other
        // bar must match.
        int full = -1;
        for (int i = 0; i < 4; i++) {
            Rectangle s = (Rectangle) sales.get(i), c = (Rectangle) costs.get(i);
            assertTrue("horizontal", c.width > c.height);
            // Total bar from the Sales left edge to the Costs right edge, with Costs drawn to the
            // right of Sales.
            int length = c.x + c.width - s.x;
            if (full < 0) {
                full = length;
            }
            assertEquals("every bar full", full, length, 1);
            // The Sales share of the full bar, e.g. 10 / (10 + 5) = 0.667 for the first category.
            assertEquals(SALES[i] / (SALES[i] + COSTS[i]), s.width / (double) length, 0.01);
        }
    }

    @Test
    public void dateAxisSpacesPointsByDate() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-line-dates.xls").get(0);
        ChartSamples.paint(view);
        ArrayList found = ChartSamples.find(view.getViewFormat(), ChartElementView.class, new ArrayList());
        double[] x = new double[4];
        ArrayList labels = null;
        for (int i = 0; i < found.size(); i++) {
            Object v = found.get(i);
            // Only points whose getWidth() is 0 are kept, and getIndex() places each one in x by
            // category.
            if (v instanceof PointView && ((PointView) v).getWidth() == 0) {
                x[((PointView) v).getIndex()] = ((PointView) v).getPosition().getX();
            } else if (v instanceof TickLabelsView && ((AxisView) ((TickLabelsView) v).getParentView()).getAxisIndex() == 0) {
                labels = ((TickLabelsView) v).getLabels();
            }
        }
        // 2024-01-01, 01-03, 01-04, 01-08
        assertEquals(2.0, (x[1] - x[0]) / (x[2] - x[1]), 0.05);
        // From 01-04 to 01-08 is four days against the one day from 01-03 to 01-04.
        assertEquals(4.0, (x[3] - x[2]) / (x[2] - x[1]), 0.05);
        // labels in the cells' date format from the first date on, one step apart (as many days as
        // the labels' widths leave room for), the last within a step of 2024-01-08
        int step = Integer.parseInt(((String) labels.get(1)).substring(8)) - 1;
        // step is the second label's day minus one: "2024-01-03".substring(8) is "03", so step 2.
        // At least 1, or the labels would repeat a date.
        assertTrue(labels.toString(), step >= 1);
        for (int i = 0; i < labels.size(); i++) {
            // Label i is day 1 + i * step, e.g. 01, 03, 05, 07 for step 2.
            assertEquals(String.format("2024-01-%02d", 1 + i * step), labels.get(i));
        }
        // The labels reach past day 8 by the next step. For example, 4 labels at step 2 give 9 >
        // 8, while 3 labels at step 2 give 7 and fail.
        assertTrue(labels.toString(), 1 + labels.size() * step > 8);
    }

    /** Each blob's length (height, or width for bars) is in one proportion to its value. */
    private static void assertProportional(ArrayList a, double[] av, ArrayList b, double[] bv, boolean bars) {
        // One scale for both series, taken from Sales' fourth value (30): if that blob is 150 px
        // long, perUnit is 5 and Costs 22 must be 110 px, within 2 px.
        double perUnit = length((Rectangle) a.get(3), bars) / av[3];
        for (int i = 0; i < 4; i++) {
            assertEquals(av[i] * perUnit, length((Rectangle) a.get(i), bars), 2);
            assertEquals(bv[i] * perUnit, length((Rectangle) b.get(i), bars), 2);
        }
    }

    private static int length(Rectangle r, boolean bars) {
        return bars ? r.width : r.height;
    }

    /** The topmost row of the colour in the column. */
    private static int top(BufferedImage image, int x, int rgb) {
        // Scans downwards from row 0, so the first hit is the topmost; -1 when the column lacks
        // the colour.
        for (int y = 0; y < image.getHeight(); y++) {
            if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
                return y;
            }
        }
        return -1;
    }

    /**
     * White where the colour (give or take the antialiasing) fills a whole 3x3 block around the
     * pixel: a marker, not a line.
     */
    private static BufferedImage cores(BufferedImage image, int rgb) {
        // A new TYPE_INT_RGB image starts black, and the one-pixel border is never tested, so it
        // stays black.
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 1; y < image.getHeight() - 1; y++) {
            for (int x = 1; x < image.getWidth() - 1; x++) {
                boolean full = true;
                for (int i = -1; i <= 1; i++) {
                    for (int j = -1; j <= 1; j++) {
                        int c = image.getRGB(x + i, y + j);
                        for (int shift = 0; shift < 24; shift += 8) {
                            // Each of the three 8-bit channels must lie within 63 of the target;
                            // for the blue channel 0x80 (128) that accepts 65 to 191.
                            full &= Math.abs((c >> shift & 0xFF) - (rgb >> shift & 0xFF)) < 64;
                        }
                    }
                }
                out.setRGB(x, y, full ? 0xFFFFFF : 0);
            }
        }
        return out;
    }

    /**
     * Bounds of the connected areas of the colour with at least minArea pixels, left to right
     * (byX) or bottom to top.
     */
    private static ArrayList blobs(BufferedImage image, int rgb, int minArea, final boolean byX) {
        int w = image.getWidth(), h = image.getHeight();
        // Pixels are indexed y * w + x in both seen and stack.
        boolean[] seen = new boolean[w * h];
        ArrayList found = new ArrayList();
        // A pixel is marked seen before it is pushed, so each is pushed at most once and w * h
        // slots always suffice.
        int[] stack = new int[w * h];
        for (int start = 0; start < w * h; start++) {
            // Pixels already claimed by an earlier region, or of another colour, cannot start a
            // new one.
            if (seen[start] || (image.getRGB(start % w, start / w) & 0xFFFFFF) != rgb) {
                continue;
            }
            Rectangle r = null;
            int area = 0, top = 0;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int p = stack[--top], x = p % w, y = p / w;
                area++;
                if (r == null) {
                    r = new Rectangle(x, y, 1, 1);
                } else {
                    r.add(new Rectangle(x, y, 1, 1));
                }
                // The 4-connected neighbours: left, right, up, down.
                int[] next = { p - 1, p + 1, p - w, p + w };
                for (int k = 0; k < 4; k++) {
                    int q = next[k];
                    // Index bounds reject rows above and below the image; for left and right, q /
                    // w == y stops x = 0 wrapping to the end of the previous row and the last
                    // column to the next row.
                    if (q >= 0 && q < w * h && (k > 1 || q / w == y) && !seen[q]
                            && (image.getRGB(q % w, q / w) & 0xFFFFFF) == rgb) {
                        seen[q] = true;
                        stack[top++] = q;
                    }
                }
            }
            // Regions below minArea are still marked seen, so their pixels are never revisited.
            if (area >= minArea) {
                found.add(r);
            }
        }
        Collections.sort(found, new Comparator() {
            public int compare(Object a, Object b) {
                Rectangle p = (Rectangle) a, q = (Rectangle) b;
                // byX sorts by left edge ascending; otherwise by bottom edge descending, i.e. the
                // lowest on screen first.
                return byX ? p.x - q.x : (q.y + q.height) - (p.y + p.height);
            }
        });
        return found;
    }
}
