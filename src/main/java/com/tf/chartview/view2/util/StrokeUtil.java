package com.tf.chartview.view2.util;

import com.tf.chartview.view2.constant.StrokeConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Utility for computing stroke.
 */
public class StrokeUtil implements StrokeConstants {
    /**
     * Draws a line with stroke style and paint. Nothing is drawn for line
     * style 5 or when both end points are the same.
     */
    public static final void drawLine(Graphics2D g, short lineSize, short lineStyle, Color fg, double startX, double startY,
            double endX, double endY) {

        if (lineStyle == 5 || (startX == endX && startY == endY))
            return;
        
        // Stroke and paint are restored afterwards, so the caller's Graphics2D is left as it was.
        Stroke oldStroke = g.getStroke();
        Paint oldPaint = g.getPaint();

        applyPaint(g, lineStyle, fg);
        applyStroke(g, lineSize, lineStyle);
        // The static line is reused on every call, so calls must not run concurrently.
        line.setLine(startX, startY, endX, endY);
        g.draw(line);

        g.setStroke(oldStroke);
        g.setPaint(oldPaint);
    }

    /**
     * Draws a shape(line, rectangle, polygon, etc.) with stroke style and
     * paint.
     * 
     * @param g
     *            Graphics2D object to draw the line.
     * @param lineSize
     *            line size (-1 ~ 2).
     * @param lineStyle
     *            line style
     * @param fg
     *            line paint
     * @param shape
     *            shape object to draw.
     */
    public static final void drawShape(Graphics2D g, short lineSize, short lineStyle, Color fg, Shape shape) {

        if (lineStyle == 5) return;
        
        Stroke oldStroke = g.getStroke();
        Paint oldPaint = g.getPaint();

        applyPaint(g, lineStyle, fg);
        applyStroke(g, lineSize, lineStyle);
        g.draw(shape);

        g.setStroke(oldStroke);
        g.setPaint(oldPaint);
    }

    /**
     * One unit on and one unit off, used by line style 20 at every size.
     */
    private final static float[] SOLID_DASH = new float[] { 1, 1 };

    /**
     * Each table has one row per line size, indexed by lineSize + 1. Sizes -1 and 0 share a
     * pattern.
     */
    private final static float[][] DASHES_1 = new float[][] {
            new float[] { 3, 3 }, 
            new float[] { 3, 3 }, 
            new float[] { 4, 8 }, 
            new float[] { 6, 15 }, };

    private final static float[][] DASHES_2 = new float[][] {
            new float[] { 18, 8 }, 
            new float[] { 18, 8 }, 
            new float[] { 18, 10 }, 
            new float[] { 20, 12 }, };

    private final static float[][] DASHES_3 = new float[][] {
            new float[] { 9, 3, 3, 3 }, 
            new float[] { 9, 3, 3, 3 }, 
            new float[] { 14, 5, 5, 5 }, 
            new float[] { 22, 13, 6, 13 }, };

    private final static float[][] DASHES_4 = new float[][] {
            new float[] { 9, 3, 3, 3, 3, 3 }, 
            new float[] { 9, 3, 3, 3, 3, 3 }, 
            new float[] { 14, 5, 5, 5, 5, 5 }, 
            new float[] { 22, 13, 6, 13, 6, 13 }, };

    /**
     * Returns the dash pattern for the line style and size, or null for a
     * solid line.
     */
    private final static float[] 
    getDashPattern(short lineStyle, short lineSize) {

        switch (lineStyle) {
            case 1:
                // Style 1 takes DASHES_2 and style 2 takes DASHES_1. A line size outside -1 to 2
                // indexes past the four rows and throws ArrayIndexOutOfBoundsException.
                return DASHES_2[lineSize + 1];
            case 2:
                return DASHES_1[lineSize + 1];
            case 3:
                return DASHES_3[lineSize + 1];
            case 4:
                return DASHES_4[lineSize + 1];
            case 20:
                return SOLID_DASH;

        }
        // Any other style, including the pattern styles 6 to 8, draws solid.
        return null;
    }

    /**
     * Applies Stroke to Graphics for drawing line.
     * 
     * @param g2
     *            Graphics2D object to draw the line.
     * @param lineSize
     *            a size of line.
     * @param lineStyle
     *            a style of line.
     */
    private static void applyStroke(Graphics2D g2, short lineSize, short lineStyle) {

        float[] dashPattern = getDashPattern(lineStyle, lineSize);

        BasicStroke stroke;
        // For styles without a dash, a size outside -1 to 2 still draws at width 1.
        float strokeWidth = getStrokeWidth(lineSize);
        
        // A miter limit of 1 is the smallest BasicStroke accepts, so corners of dashed lines come
        // out beveled, while solid lines keep the default limit of 10.
        if (dashPattern == null)
            stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        else
            stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashPattern, 0);

        g2.setStroke(stroke);
    }

    private final static float[] 
    copyArray(float[] source, short lineSize) {
        
        int size = source.length;
        float[] dest = new float[size];
        for (int i = 0; i < size; i++) {
            dest[i] = source[i];
        }
        return dest;
    }

    /**
     * Applies Paint to Graphics for drawing line.
     * 
     * @param g2
     *            Graphics2D object to draw the line.
     * @param lineStyle
     *            a style of line.
     * @param fg
     *            foreground color of Paint.
     */
    private static void applyPaint(Graphics2D g2, short lineStyle, Color fg) {

        Graphics g;

        switch (lineStyle) {
            case 6:
                // The shared 8 by 8 image is cleared to white and redrawn in fg on every call, and
                // the texture tiles it from the user-space origin.
                g = patternImage.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, PATTERN_SIZE, PATTERN_SIZE);
                g.setColor(fg);
                fillDiagonalPattern(g);
                g2.setPaint(new TexturePaint(patternImage, patternRect));
                break;
            case 7:
                g = patternImage.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, PATTERN_SIZE, PATTERN_SIZE);
                g.setColor(fg);
                fillDotPattern(g);
                g2.setPaint(new TexturePaint(patternImage, patternRect));
                break;
            case 8:
                g = patternImage.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, PATTERN_SIZE, PATTERN_SIZE);
                g.setColor(fg);
                fillCrossPattern(g);
                g2.setPaint(new TexturePaint(patternImage, patternRect));
                break;
            default:
                g2.setPaint(fg);
                break;
        }
    }

    /**
     * Draws single pixels every four columns, shifted by two on odd rows.
     */
    private static void fillCrossPattern(Graphics g) {

        for (int i = 0; i < PATTERN_SIZE; i++) {
            // Even rows get pixels at columns 0 and 4, and odd rows at 2 and 6.
            for (int j = (i % 2 == 0) ? 0 : 2; j < PATTERN_SIZE; j += 4) {
                g.drawLine(j, i, j, i);
            }
        }
    }

    /**
     * Draws a checkerboard of single pixels.
     */
    private static void fillDotPattern(Graphics g) {

        for (int i = 0; i < PATTERN_SIZE; i++) {
            // This sets 32 of the 64 pixels.
            for (int j = (i % 2 == 0) ? 0 : 1; j < PATTERN_SIZE; j += 2) {
                g.drawLine(j, i, j, i);
            }
        }
    }

    /**
     * Draws short horizontal dashes, shifted by two on odd rows.
     */
    private static void fillDiagonalPattern(Graphics g) {

        for (int i = 0; i < PATTERN_SIZE; i++) {
            // Each drawLine covers three pixels. Odd rows start at -2, so their first dash is
            // clipped to column 0. Even rows get dashes at 0 to 2 and 4 to 6, and odd rows at 0, 2
            // to 4 and 6 to 7.
            for (int j = (i % 2 == 0) ? 0 : -2; j < PATTERN_SIZE; j += 4) {
                g.drawLine(j, i, j + 2, i);
            }
        }
    }

    /**
     * Gets a width of stroke corresponding lineSize.
     * 
     * @param lineSize
     *            (-1 ~ 2).
     * @return width of stroke.
     */
    private static float getStrokeWidth(short lineSize) {

        switch (lineSize) {
            case -1:
                return 0.5f;
            case 0:
                return 1f;
            case 1:
                return 2f;
            case 2:
                return 3f;
        }

        // Any other size falls back to width 1.
        return 1f;
    }

    /** Line object used drawing a line. */
    private static Line2D line = new Line2D.Double();

    /**
     * The image and texture rectangle are sized from this value once, at class load.
     */
    private static int PATTERN_SIZE = 8;

    private static BufferedImage patternImage = new BufferedImage(PATTERN_SIZE, PATTERN_SIZE, BufferedImage.TYPE_INT_RGB);

    private final static Rectangle2D patternRect = new Rectangle2D.Double(0, 0, PATTERN_SIZE, PATTERN_SIZE);

}
