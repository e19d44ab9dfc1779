package com.tf.chartview.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.view2.ChartElementView;
import com.tf.chartview.view2.DataLabelView2;
import com.tf.chartview.view2.SeriesInfoView;
import com.tf.chartview.view2.SeriesView;
import com.tf.chartview.view2.TrendLineView;
import com.tf.chartview.view2.TrendlineLabelView;
import com.tf.chartview.view2.coordinates.CoordinateConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Chart elements: data labels, legend place, trendline, error bars, data table, gradient fill,
 * each from a LibreOffice sample opened and painted as File > Open does.
 */
public class ChartElementsTest {

    private static final int SALES = 0x004586, COSTS = 0xFF420E;

    /** Every column's value is written just above its column, in dark text. */
    @Test
    public void dataLabelsShowTheValuesAtTheirColumns() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-column-labels.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        String[][] values = { { "10", "25", "15", "30" }, { "5", "12", "22", "18" } };
        ArrayList labels = ChartSamples.find(view.getViewFormat(), TrendlineLabelView.class, new ArrayList());
        assertEquals(8, labels.size());
        for (int i = 0; i < labels.size(); i++) {
            TrendlineLabelView label = (TrendlineLabelView) labels.get(i);
            assertEquals(values[label.getStartIndex()][label.getEndIndex()], label.getText());
            Rectangle box = absolute(label);
            assertTrue(label.getText(), count(image, 0x000000, 100, box) > 0);
            int under = image.getRGB((int) box.getCenterX(), box.y + box.height + 8) & 0xFFFFFF;
            assertEquals(label.getText(), label.getStartIndex() == 0 ? SALES : COSTS, under);
        }
    }

    /** The legend (Legend wType 0) sits at the bottom: its Sales key is painted below the plot. */
    @Test
    public void legendAtTheBottom() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-column-labels.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        Rectangle plot = absolute((ChartElementView) ChartSamples.find(view.getViewFormat(), SeriesInfoView.class, new ArrayList()).get(0));
        int below = plot.y + plot.height + 30;
        assertTrue(count(image, SALES, 0, new Rectangle(0, below, 600, 400 - below)) > 20);
        assertEquals(0, count(image, SALES, 0, new Rectangle(plot.x + plot.width + 1, 0, 599 - plot.x - plot.width, 400)));
    }

    /** The linear trendline of Sales (10, 25, 15, 30) is the least-squares line y = 7.5 + 5x, named "Linear (Sales)". */
    @Test
    public void linearTrendlineIsTheLeastSquaresLine() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-line-trendline.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        TrendLineView trend = (TrendLineView) ChartSamples.find(view.getViewFormat(), TrendLineView.class, new ArrayList()).get(0);
        CoordinateConverter cc = ((SeriesView) ChartSamples.find(view.getViewFormat(), SeriesView.class, new ArrayList()).get(0)).getCoordinates();
        double[][] onLine = { { 1, 12.5 }, { 2.5, 20 }, { 4, 27.5 } };
        for (int i = 0; i < onLine.length; i++) {
            Point2D p = cc.toScreenPoint(cc.toPlotPoint(onLine[i][0], 0, onLine[i][1], true, false));
            assertNotNull(trend.hitTest((int) p.getX(), (int) p.getY()));
            Rectangle near = new Rectangle(trend.getAbsoluteX() + (int) p.getX() - 2, trend.getAbsoluteY() + (int) p.getY() - 2, 5, 5);
            // a pixel of the thin black line, antialiased over two rows where it runs between them
            assertTrue(count(image, 0x000000, 100, near) > 0);
        }
        Point2D jan = cc.toScreenPoint(cc.toPlotPoint(1, 0, 10, true, false));
        assertNull(trend.hitTest((int) jan.getX(), (int) jan.getY()));
        ArrayList names = new ArrayList();
        ArrayList entries = ChartSamples.find(view.getViewFormat(), DataLabelView2.class, new ArrayList());
        for (int i = 0; i < entries.size(); i++) {
            names.add(((DataLabelView2) entries.get(i)).getText());
        }
        assertTrue(names.toString(), names.contains("Linear (Sales)"));
    }

    /** Every column carries a dark error bar from value - 2 to value + 2. */
    @Test
    public void errorBarsSpanTwoEachWay() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-column-errorbars.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        Rectangle plot = absolute((ChartElementView) ChartSamples.find(view.getViewFormat(), SeriesInfoView.class, new ArrayList()).get(0));
        int base = plot.y + plot.height - 2;
        int[] values = { 10, 5, 25, 12, 15, 22, 30, 18 };
        int column = 0;
        for (int x = plot.x; x < plot.x + plot.width; x++) {
            int rgb = image.getRGB(x, base) & 0xFFFFFF;
            if (rgb != SALES && rgb != COSTS || (image.getRGB(x - 1, base) & 0xFFFFFF) == rgb) {
                continue;
            }
            int end = x;
            while ((image.getRGB(end + 1, base) & 0xFFFFFF) == rgb) {
                end++;
            }
            int top = base;
            while ((image.getRGB(x + 1, top - 1) & 0xFFFFFF) == rgb) {
                top--;
            }
            double unit = (base + 1 - top) / (double) values[column];
            int line = (x + end) / 2 - 3;
            for (int i = line + 1; i <= (x + end) / 2 + 3; i++) {
                line = brightness(image, i, top + 4) < brightness(image, line, top + 4) ? i : line;
            }
            int high = top, low = top;
            while (onLine(image, line, high - 1)) {
                high--;
            }
            while (onLine(image, line, low + 1)) {
                low++;
            }
            assertEquals("column " + column + " + 2", 2 * unit, top - high, 2.5);
            assertEquals("column " + column + " - 2", 2 * unit, low - top, 2.5);
            column++;
        }
        assertEquals(8, column);
    }

    /** The value axis title "Amount" (Text trot 90) is turned to read upwards: it stands taller than wide left of the plot. */
    @Test
    public void valueAxisTitleIsTurnedUpright() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("we-column.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        Rectangle plot = absolute((ChartElementView) ChartSamples.find(view.getViewFormat(), SeriesInfoView.class, new ArrayList()).get(0));
        Rectangle title = null;
        // left of the tick labels and clear of the chart's border
        for (int y = plot.y; y < plot.y + plot.height; y++) {
            for (int x = 3; x < plot.x - 25; x++) {
                if (brightness(image, x, y) < 100) {
                    title = title == null ? new Rectangle(x, y, 1, 1) : title.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        assertNotNull(title);
        assertTrue(title.toString(), title.height > 2 * title.width);
    }

    /** The data table (DAT) lies under the plot: its ruled rows with the Sales and Costs keys beside them. */
    @Test
    public void dataTableUnderThePlot() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-column-datatable-patched.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        Rectangle plot = absolute((ChartElementView) ChartSamples.find(view.getViewFormat(), SeriesInfoView.class, new ArrayList()).get(0));
        int rules = 0;
        // from the plot's lower edge on: the table's top rule lies on the category axis line
        for (int y = plot.y + plot.height; y < 400; y++) {
            if (count(image, 0x000000, 60, new Rectangle(plot.x, y, plot.width, 1)) > plot.width * 3 / 4) {
                rules++;
            }
        }
        assertTrue("rules " + rules, rules >= 4);
        Rectangle keys = new Rectangle(0, plot.y + plot.height, plot.x, 400 - plot.y - plot.height);
        assertTrue(count(image, SALES, 0, keys) > 10);
        assertTrue(count(image, COSTS, 0, keys) > 10);
    }

    /** GelFrame gradients: the wall runs white to light blue downwards, the Sales bars dark to light blue. */
    @Test
    public void gradientFillsArePaintedAsGradients() throws Exception {
        ChartViewComponent view = (ChartViewComponent) ChartSamples.views("lo-column-gradient.xls").get(0);
        BufferedImage image = ChartSamples.paint(view);
        Rectangle plot = absolute((ChartElementView) ChartSamples.find(view.getViewFormat(), SeriesInfoView.class, new ArrayList()).get(0));
        Color wallTop = new Color(image.getRGB(plot.x + 2, plot.y + 2));
        Color wallLow = new Color(image.getRGB(plot.x + 2, plot.y + plot.height * 3 / 5));
        assertTrue(wallTop.toString(), wallTop.getRed() > 235 && wallTop.getGreen() > 235 && wallTop.getBlue() > 235);
        assertTrue(wallLow.toString(), wallLow.getBlue() - wallLow.getRed() > 20);
        // the highest dark blue pixel is the top of the tallest Sales bar; lower down the bar is lighter
        for (int y = plot.y; y < plot.y + plot.height; y++) {
            for (int x = plot.x; x < plot.x + plot.width; x++) {
                Color top = new Color(image.getRGB(x, y));
                if (top.getBlue() - top.getRed() > 60 && brightness(top) < 120) {
                    Color low = new Color(image.getRGB(x + 3, y + (plot.y + plot.height - y) * 3 / 4));
                    assertTrue(low.toString(), low.getBlue() - low.getRed() > 30 && brightness(low) > brightness(top) + 50);
                    return;
                }
            }
        }
        assertTrue("no dark blue bar top", false);
    }

    private static Rectangle absolute(ChartElementView view) {
        Rectangle r = new Rectangle(view.getBounds2());
        r.translate(view.getAbsoluteX(), view.getAbsoluteY());
        return r;
    }

    /** Darker than the pixel 6 to the left: a pixel of a thin dark line. */
    private static boolean onLine(BufferedImage image, int x, int y) {
        return brightness(image, x, y) < brightness(image, x - 6, y) * 3 / 4;
    }

    private static int brightness(BufferedImage image, int x, int y) {
        return brightness(new Color(image.getRGB(x, y)));
    }

    private static int brightness(Color c) {
        return (c.getRed() + c.getGreen() + c.getBlue()) / 3;
    }

    /** Pixels in the area within the tolerance of the colour (per channel). */
    private static int count(BufferedImage image, int rgb, int tolerance, Rectangle area) {
        Color want = new Color(rgb);
        int n = 0;
        for (int y = Math.max(area.y, 0); y < Math.min(area.y + area.height, image.getHeight()); y++) {
            for (int x = Math.max(area.x, 0); x < Math.min(area.x + area.width, image.getWidth()); x++) {
                Color c = new Color(image.getRGB(x, y));
                if (Math.abs(c.getRed() - want.getRed()) <= tolerance && Math.abs(c.getGreen() - want.getGreen()) <= tolerance
                        && Math.abs(c.getBlue() - want.getBlue()) <= tolerance) {
                    n++;
                }
            }
        }
        return n;
    }
}
