package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.PieShapeView;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

/**
 * Pie, doughnut and 3D pie: the slices that the pie renderers lay out for the samples
 * (angles as Arc2D gives them: counter-clockwise from three o'clock, getEndAngle() = start,
 * getRadius() = sweep).
 */
public class PieChartsTest {

    /** The pie shapes of the first chart, laid out as painted. */
    private static ArrayList shapes(String sample) throws Exception {
        // Painting comes before the search, so the shapes found are the ones laid out for this
        // paint.
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views(sample).get(0);
        ChartSamples.paint(view);
        return ChartSamples.find(view.getViewFormat(), PieShapeView.class, new ArrayList());
    }

    /** Shape type 4 pie top, 5 doughnut sector, 2 and 3 the outer wall of a 3D slice. */
    private static ArrayList ofType(ArrayList shapes, int type) {
        ArrayList found = new ArrayList();
        for (int i = 0; i < shapes.size(); i++) {
            if (((PieShapeView) shapes.get(i)).getShapeType() == type) {
                found.add(shapes.get(i));
            }
        }
        return found;
    }

    /** Slices of one series go clockwise from twelve o'clock, each as large as its share of the values. */
    private static void assertClockwiseShares(ArrayList slices, int series, double[] values) {
        // Example: 10, 25, 15, 30 sum to 80, so item 0 sweeps 10 * 360 / 80 = 45 degrees.
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        // Twelve o'clock in Arc2D angles, which run counter-clockwise from three o'clock.
        double end = 90.0;
        int n = 0;
        for (int i = 0; i < slices.size(); i++) {
            PieShapeView slice = (PieShapeView) slices.get(i);
            // getWidth() is compared with the series number, so slices of other series are
            // skipped.
            if (slice.getWidth() != series) {
                continue;
            }
            // getIndex() must be below values.length, or the lookup throws.
            double sweep = values[slice.getIndex()] * 360.0 / sum;
            assertEquals(sweep, slice.getRadius(), 0.01);
            // Going clockwise, item 0 ends at twelve o'clock counter-clockwise, so start + sweep
            // is 90. The % 360 accepts 450 as well, as in 45 + 45 = 90 or 405 + 45 = 450.
            if (slice.getIndex() == 0) {
                assertEquals(end, (slice.getEndAngle() + slice.getRadius()) % 360.0, 0.01);
            }
            n++;
        }
        // A missing or extra slice of the series fails here, not just a wrong angle.
        assertEquals(values.length, n);
    }

    @Test
    public void pieSlicesInProportionEachInItsColour() throws Exception {
        ArrayList slices = ofType(shapes("we-pie.xls"), 4);
        assertClockwiseShares(slices, 0, new double[] { 10, 25, 15, 30 });
        // The HashSet drops duplicates, so two slices sharing a getNumberFormat() value leave
        // fewer than four.
        HashSet colours = new HashSet();
        for (int i = 0; i < slices.size(); i++) {
            colours.add(((PieShapeView) slices.get(i)).getNumberFormat());
        }
        assertEquals(4, colours.size());
    }

    @Test
    public void doughnutTwoRingsAroundAHole() throws Exception {
        ArrayList sectors = ofType(shapes("lo-doughnut.xls"), 5);
        // Two series of four items each.
        assertEquals(8, sectors.size());
        assertClockwiseShares(sectors, 0, new double[] { 10, 25, 15, 30 });
        assertClockwiseShares(sectors, 1, new double[] { 5, 12, 22, 18 });
        // the outer ring's frame gives the centre; the inner ring's inner edge (vertex 4) keeps off it
        Rectangle2D outer = null;
        for (int i = 0; i < sectors.size(); i++) {
            PieShapeView sector = (PieShapeView) sectors.get(i);
            if (sector.getWidth() == 1) {
                // The ring is unioned over all its sectors, because one sector's bounds would not
                // be centred. If no sector has getWidth() 1, outer stays null and the centre
                // throws.
                outer = outer == null ? sector.getShape().getBounds2D() : outer.createUnion(sector.getShape().getBounds2D());
            }
        }
        Point2D centre = new Point2D.Double(outer.getCenterX(), outer.getCenterY());
        PieShapeView inner = (PieShapeView) sectors.get(0);
        assertEquals(0, inner.getWidth());
        // Example: an outer width of 200 gives radius 100, so vertex 4 must lie more than 40 from
        // the centre.
        assertTrue(centre.distance(inner.getVertex((byte) 4)) > 0.4 * outer.getWidth() / 2);
    }

    @Test
    public void pie3DTiltedWithDepth() throws Exception {
        ArrayList shapes = shapes("lo-pie-3d.xls");
        ArrayList tops = ofType(shapes, 4);
        assertClockwiseShares(tops, 0, new double[] { 10, 25, 15, 30 });
        Rectangle2D top = null;
        for (int i = 0; i < tops.size(); i++) {
            Rectangle2D b = ((PieShapeView) tops.get(i)).getShape().getBounds2D();
            top = top == null ? b : top.createUnion(b);
        }
        // An untilted pie's tops would be about as high as wide.
        assertTrue(top.getHeight() < 0.7 * top.getWidth());
        // Wall shapes of type 2 or 3 show the depth.
        assertTrue(ofType(shapes, 2).size() + ofType(shapes, 3).size() > 0);
    }
}
