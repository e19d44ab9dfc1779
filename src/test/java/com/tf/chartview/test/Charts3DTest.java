/*
 * Checks the shapes and colours that 3D chart samples paint, mostly from the view tree rather than
 * from pixels. faces paints a sample so its views hold their geometry, then gathers its
 * CubeFaceView nodes. shape unites the faces of one series and point, and assertProportional
 * compares the resulting sizes with the Sales values. The surface test reads PlotAreaView shapes
 * instead. The label and legend tests scan the painted image.
 */
package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.CubeFaceView;
import com.tf.chartview.view2.PlotAreaView;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

/**
 * The 3D charts draw their shapes (boxes, cones, ribbons, surface bands)
 * with sizes in the proportion of the values (Sales = 10, 25, 15, 30).
 */
public class Charts3DTest {

    /**
     * Reference values for assertProportional, in point order.
     */
    private static final double[] SALES = {10, 25, 15, 30};

    /** The faces of the painted sample's 3D data points. */
    private static ArrayList faces(String name) throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views(name).get(0);
        // The returned image is dropped; the painted view tree is what is inspected.
        ChartSamples.paint(view);
        return ChartSamples.find(view.getViewFormat(), CubeFaceView.class, new ArrayList());
    }

    /** The outline of the faces of a series' point (or of a ribbon segment). */
    private static Area shape(ArrayList faces, int series, int item) {
        Area a = new Area();
        for (int i = 0; i < faces.size(); i++) {
            CubeFaceView f = (CubeFaceView) faces.get(i);
            // A face belongs to the point when getWidth equals the series and getIndex the point.
            // The union's bounds span the whole drawn box, front and sides together.
            if (f.getWidth() == series && f.getIndex() == item) {
                a.add(new Area(f.getShape()));
            }
        }
        return a;
    }

    /** Sizes less the smallest one, per value less the smallest value: the same for every point. */
    private static void assertProportional(double[] size) {
        // k is pixels per value unit, taken from the smallest and largest points. Sales differ by
        // 30 - 10 = 20, so a size gap of 100 pixels gives k = 5.
        double k = (size[3] - size[0]) / (SALES[3] - SALES[0]);
        // Requires more than a pixel per unit, so larger values must draw larger shapes.
        assertTrue("taller for larger values: " + k, k > 1);
        for (int i = 1; i < 3; i++) {
            // Points 1 and 2 must fit that scale within 7% of the full span. With k = 5, point 1
            // (25) should exceed point 0 by 75 pixels, give or take 0.07 * 5 * 20 = 7.
            assertEquals("size of point " + i, k * (SALES[i] - SALES[0]), size[i] - size[0], 0.07 * k * (SALES[3] - SALES[0]));
        }
    }

    @Test
    public void boxColumnsHaveDepthAndHeightsOfTheValues() throws Exception {
        ArrayList faces = faces("lo-column-3d.xls");
        double[] height = new double[4];
        for (int i = 0; i < 4; i++) {
            Rectangle2D b = shape(faces, 0, i).getBounds2D();
            // The bounds' height includes any top face seen in 3D. An offset equal for every box
            // cancels, as assertProportional compares only differences.
            height[i] = b.getHeight();
            HashSet types = new HashSet();
            for (int j = 0; j < faces.size(); j++) {
                CubeFaceView f = (CubeFaceView) faces.get(j);
                if (f.getWidth() == 0 && f.getIndex() == i) {
                    // The set keeps distinct face types, so at least two of them show the box is
                    // drawn with depth and not as a flat rectangle.
                    types.add(Byte.valueOf(f.getFaceType()));
                }
            }
            assertTrue("front and top or side faces of box " + i + ": " + types, types.size() >= 2);
        }
        assertProportional(height);
    }

    @Test
    public void bars3DHaveLengthsOfTheValues() throws Exception {
        ArrayList faces = faces("lo-bar-3d.xls");
        double[] length = new double[4];
        for (int i = 0; i < 4; i++) {
            // Bars grow sideways, so the width carries the value.
            length[i] = shape(faces, 0, i).getBounds2D().getWidth();
        }
        assertProportional(length);
    }

    @Test
    public void conesTaperToAPoint() throws Exception {
        ArrayList faces = faces("lo-column-3d-cone.xls");
        double[] height = new double[4];
        for (int i = 0; i < 4; i++) {
            Area cone = shape(faces, 0, i);
            Rectangle2D b = cone.getBounds2D();
            height[i] = b.getHeight();
            // Strips over the top 15% and 2 pixels at the vertical centre are cut from the cone's
            // outline. The top's width must stay under 0.4 of the middle's.
            Area top = new Area(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight() * 0.15));
            top.intersect(cone);
            Area middle = new Area(new Rectangle2D.Double(b.getX(), b.getCenterY(), b.getWidth(), 2));
            middle.intersect(cone);
            assertTrue("cone " + i + " narrows upward", top.getBounds2D().getWidth() < 0.4 * middle.getBounds2D().getWidth());
        }
        assertProportional(height);
    }

    @Test
    public void lineRibbonsFollowTheValues() throws Exception {
        ArrayList faces = faces("lo-line-3d.xls");
        // Three segments join the four points; segment i runs from point i to point i + 1.
        Rectangle2D[] segment = new Rectangle2D[3];
        for (int i = 0; i < 3; i++) {
            segment[i] = shape(faces, 0, i).getBounds2D();
            assertTrue("ribbon segment " + i, segment[i].getWidth() > 20);
        }
        // the ribbon's ends: Jan 10 and Mar 15 at the low ends, Feb 25 and Apr 30 at the high ends
        double jan = segment[0].getMaxY(), feb = segment[0].getMinY();
        double mar = segment[1].getMaxY(), apr = segment[2].getMinY();
        // Screen y grows downward, so a larger y is a lower point. Jan 10 must be drawn lower than
        // Mar 15.
        assertTrue("Jan " + jan + " below Mar " + mar, jan > mar);
        // Mar must lie past the halfway point from Feb toward Jan. With Feb 25, Mar 15 and Jan 10
        // it sits two thirds of the way down.
        assertTrue("Mar " + mar + " below Feb " + feb, mar > feb + 0.5 * (jan - feb));
        assertTrue("Feb " + feb + " below Apr " + apr, feb > apr);
    }

    @Test
    public void surfaceIsBandedByTheValues() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-surface-patched.xls").get(0);
        ChartSamples.paint(view);
        // Each PlotAreaView is one band of the surface; getIndex is compared with the band
        // expected at a grid point.
        ArrayList bands = ChartSamples.find(view.getViewFormat(), PlotAreaView.class, new ArrayList());
        Area all = new Area();
        for (int i = 0; i < bands.size(); i++) {
            all.add(new Area(((PlotAreaView) bands.get(i)).getShape()));
        }
        Rectangle2D grid = all.getBounds2D();
        // series up (Sales, Costs, Target), categories across; bands of 5: Costs Feb 12, Mar 22, Apr 18; Sales Apr 30
        int[][] cells = {{1, 1, 2}, {1, 2, 4}, {1, 3, 3}, {0, 3, 5}};
        for (int i = 0; i < cells.length; i++) {
            // Category c sits at c/3 of the grid's width and series s at s/2 of its height from
            // the bottom. Points move 2 pixels inward, leftward at the right edge, so {1, 3, 3} is
            // tested 2 pixels left of the right edge, halfway up less 2.
            double x = grid.getX() + grid.getWidth() * cells[i][1] / 3 + (cells[i][1] == 3 ? -2 : 2);
            double y = grid.getMaxY() - grid.getHeight() * cells[i][0] / 2 - 2;
            HashSet found = new HashSet();
            for (int j = 0; j < bands.size(); j++) {
                PlotAreaView band = (PlotAreaView) bands.get(j);
                if (band.getShape().contains(x, y)) {
                    found.add(Integer.valueOf(band.getIndex()));
                }
            }
            // A point on a border may lie in several bands, so it is enough for one of them to be
            // the expected one.
            assertTrue("band at series " + cells[i][0] + ", category " + cells[i][1] + ": " + found,
                    found.contains(Integer.valueOf(cells[i][2])));
        }
    }

    /** Near black: the text of the tick labels (the boxes' dark sides are coloured). */
    private static boolean ink(int rgb) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        // Brightest channel under 48 and all channels within 16 of each other: a dark grey or
        // black pixel.
        return Math.max(r, Math.max(g, b)) < 48 && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 16;
    }

    @Test
    public void categoryLabelsSitBelowTheColumns() throws Exception {
        BufferedImage image = ChartSamples.paint("lo-column-3d.xls");
        // across the columns (left of the legend): no label ink above a column's lowest pixel, and ink below it
        int inkBelow = 0;
        for (int x = 0; x < 500; x++) {
            int bottom = -1;
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF, b = rgb & 0xFF;
                // Blue over red by more than 60, or red over blue by more than 120, marks a column
                // pixel. bottom ends as the lowest such row of this pixel column.
                if (b > r + 60 || r > b + 120) {
                    bottom = y; // blue or orange column
                }
            }
            // Rows above 60 are not checked.
            for (int y = 60; y < bottom; y++) {
                assertFalse("label ink at " + x + "," + y + " above a column bottom " + bottom, ink(image.getRGB(x, y)));
            }
            // Only pixel columns holding a column pixel are searched (bottom > 0), and each counts
            // once, at its first ink pixel below the bottom.
            for (int y = bottom + 1; bottom > 0 && y < image.getHeight(); y++) {
                if (ink(image.getRGB(x, y))) {
                    inkBelow++;
                    break;
                }
            }
        }
        // More than 40 pixel columns with ink beneath the columns show labels spread under them.
        assertTrue("labels under the columns: " + inkBelow, inkBelow > 40);
    }

    @Test
    public void line3DLegendKeysHaveTheRibbonColours() throws Exception {
        BufferedImage image = ChartSamples.paint("lo-line-3d.xls");
        HashSet plot = new HashSet(), legend = new HashSet();
        for (int x = 0; x < image.getWidth(); x++) {
            // Distinct colours from row 60 down are collected per region: left of x = 500 into
            // plot, the rest into legend. How often a colour occurs does not matter.
            for (int y = 60; y < image.getHeight(); y++) {
                Integer rgb = Integer.valueOf(image.getRGB(x, y) & 0xFFFFFF);
                (x < 500 ? plot : legend).add(rgb);
            }
        }
        // Each colour must occur exactly, unshaded, somewhere in the plot and somewhere in the
        // legend.
        int[] ribbon = {0x004586, 0xFF420E};
        for (int i = 0; i < ribbon.length; i++) {
            assertTrue("ribbon colour " + Integer.toHexString(ribbon[i]), plot.contains(Integer.valueOf(ribbon[i])));
            assertTrue("legend key colour " + Integer.toHexString(ribbon[i]), legend.contains(Integer.valueOf(ribbon[i])));
        }
    }

}
