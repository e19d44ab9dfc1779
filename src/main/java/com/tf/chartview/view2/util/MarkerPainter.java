/*
 * Paints one chart data marker centered on a point. paintMarker maps the marker type to a fill
 * shape and a draw shape, and drawShapes fills the first with the fill color, then strokes or
 * fills the second with the border color. Every coordinate comes from small helpers that round the
 * center plus or minus a size derived from scaledSize. The create methods return one of three
 * static buffers rather than new objects, so a returned shape stays valid only until the next
 * create call that uses the same buffer.
 */
package com.tf.chartview.view2.util;

import com.tf.chartview.view2.ChartPainter;
import com.tf.chartview.view2.constant.MarkerConstants;
import com.tf.xcom.util.Pixels;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class MarkerPainter implements MarkerConstants {

    /**
     * These buffers are shared by every call; types 4, 5 and 9 pair the rectangle-based highlight
     * with a path-based shape, so the two shapes never share a buffer.
     */
    private static final GeneralPath pathBuffer = new GeneralPath();
    private static final Rectangle rectBuffer = new Rectangle();
    private static final Ellipse2D.Float ellipseBuffer = new Ellipse2D.Float();

    /**
     * All members are static, so instances are never needed.
     */
    private MarkerPainter() {
        //prevent ctor
    }

    /**
     * Draws a marker into the graphics given with the specified line color and
     * the fill color.
     *
     * If the line color is null, the marker will draw no border.
     *
     * If the fill color is null, the marker will draw no fill.
     *
     * If both are null, nothing will happen.
     *
     * @param g2d a graphics to paint into.  The graphics' color will be modified.
     * @param type the type of marker, valid values can be seen in MarkerConstants.
     * @param borderColor a color to draw for the line, or null for none
     * @param fillColor the fill color or null for none
     * @param markerSize the base size of the marker before scaling
     * @param hasShadow whether or not the marker should have a shadow;
     * @param centerPoint the point around which the marker shall be drawn
     * @param scale the factor by which to scale the marker size during painting
     */
    public static final void paintMarker(Graphics2D g2d,
                                         byte type,
                                         Color borderColor,
                                         Color fillColor,
                                         int markerSize,
                                         boolean hasShadow,
                                         Point2D centerPoint, float scale) {
        // For types 6 and 7, fillShape stays null, so fillColor has no effect and the bar is
        // painted only in borderColor.
        Shape fillShape = null, drawShape = null;
        boolean shouldFill = false;
        // Any type outside 1 to 9 leaves both shapes null, so drawShapes paints nothing.
        switch(type) {
            case 1 : {
                // The same rectangle serves as both fill and outline, so the border is drawn
                // exactly over the filled area.
                fillShape = drawShape = createSquare(centerPoint, markerSize, scale);
            } break;

            case 2 : {
                fillShape = drawShape = createDiamond(centerPoint, markerSize, scale);
            } break;

            case 3 : {
                fillShape = drawShape = createTriangle(centerPoint, markerSize, scale);
            } break;

            // The fill is a highlight square slightly larger than the marker, with the cross
            // strokes drawn over it.
            case 4 : {
                fillShape = createHighlight(centerPoint, markerSize, scale);
                drawShape = createCross(centerPoint, markerSize, scale);
            } break;

            case 5 : {
                fillShape = createHighlight(centerPoint, markerSize, scale);
                drawShape = createStarCross(centerPoint, markerSize, scale);
            } break;

            case 6 : {
                fillShape = null;
                drawShape = createHorizontalBar(centerPoint, markerSize, scale);
                // Bars are filled rather than stroked so that they appear solid in the border
                // color.
                shouldFill = true;
            } break;

            case 7 : {
                fillShape = null;
                drawShape = createVerticalBar(centerPoint, markerSize, scale);
                shouldFill = true;
            } break;

            case 8 : {
                fillShape = drawShape = createCircle(centerPoint, markerSize, scale);
            } break;

            case 9 : {
                fillShape = createHighlight(centerPoint, markerSize, scale);
                drawShape = createChevron(centerPoint, markerSize, scale);
            } break;
            default:
                break; 
        }
        // drawShapes sets the Graphics2D color and does not restore it afterwards.
        drawShapes(g2d, fillShape, drawShape, borderColor, fillColor, hasShadow, shouldFill);
    }

    /**
     * The first shape is painted only when both it and fillColor are non-null, and the second only
     * when both it and borderColor are non-null, so either half can be turned off by passing a
     * null color.
     */
    private static final void drawShapes(Graphics2D g2d,
                                   Shape firstShape, Shape secondShape,
                                   Color borderColor, Color fillColor,
                                   boolean hasShadow,
                                   boolean shouldFillSecondShape) {
        //Fill the first shape in the fill color, with an optional shadow,
        //then draw (or fill) the second shape in the border color
        if (firstShape != null && fillColor != null) {
            // The shadow is painted before the fill so that the fill covers the shape itself and
            // only the offset part of the shadow stays visible.
            if (hasShadow) {
                ChartPainter.drawShadowShape(g2d, firstShape);
            }
            g2d.setColor(fillColor);
            g2d.fill(firstShape);
        }
        if (secondShape != null && borderColor != null) {
            g2d.setColor(borderColor);
            // Cross, star and chevron paths contain open strokes, so they are drawn, while the
            // bars are closed areas and are filled.
            if (shouldFillSecondShape) {
                g2d.fill(secondShape);
            } else {
                g2d.draw(secondShape);
            }
        }
    }

    /**
     * Traces the apex at top center, then bottom left, then bottom right, and returns to the apex
     * with lineTo instead of closePath.
     */
    private static Shape createTriangle(Point2D basePoint, int baseSize, float scale) {
        pathBuffer.reset();
        pathBuffer.moveTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedLeftX(basePoint, baseSize, scale), shiftedBottomY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedRightX(basePoint, baseSize, scale), shiftedBottomYAlt(basePoint, baseSize, scale));
        pathBuffer.lineTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        return pathBuffer;
    }

    /**
     * For example, with a scaled size of 7, halfSize is round(3.5) = 4, so the square runs from
     * center minus 4 to center plus 3, which gives a width of 7.
     */
    private static Shape createSquare(Point2D basePoint, int baseSize, float scale) {
        rectBuffer.setBounds(leftX(basePoint, baseSize, scale), topY(basePoint, baseSize, scale),
                markerSize(baseSize, scale), markerSize(baseSize, scale));
        return rectBuffer;
    }

    /**
     * Visits the top, left, bottom and right points around the center, then returns to the top,
     * which gives a diamond as wide and as tall as the scaled size.
     */
    private static Shape createDiamond(Point2D basePoint, int baseSize, float scale) {
        pathBuffer.reset();
        pathBuffer.moveTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        pathBuffer.lineTo(offsetLeftX(basePoint, baseSize, scale), roundedY(basePoint));
        pathBuffer.lineTo(roundedXCoord(basePoint), shiftedLowerY(basePoint, baseSize, scale));
        pathBuffer.lineTo(offsetRightX(basePoint, baseSize, scale), roundedYCoord(basePoint));
        pathBuffer.lineTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        return pathBuffer;
    }

    /**
     * Each moveTo starts a separate subpath, so the two diagonals are drawn as independent strokes
     * and are not joined at their ends.
     */
    private static Shape createCross(Point2D basePoint, int baseSize, float scale) {
        pathBuffer.reset();
        pathBuffer.moveTo(leftX(basePoint, baseSize, scale), topY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedRightX(basePoint, baseSize, scale), shiftedBottomYAlt(basePoint, baseSize, scale));
        pathBuffer.moveTo(rightX(basePoint, baseSize, scale), offsetTopY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedLeftX(basePoint, baseSize, scale), shiftedBottomY(basePoint, baseSize, scale));
        return pathBuffer;
    }

    /**
     * Grows the marker square by 2 pixels on every side, so a scaled size of 7 produces an 11 by
     * 11 highlight.
     */
    private static Shape createHighlight(Point2D basePoint, int baseSize, float scale) {
        rectBuffer.setBounds(leftX(basePoint, baseSize, scale) - 2, topY(basePoint, baseSize, scale) - 2,
                markerSize(baseSize, scale) + 4, markerSize(baseSize, scale) + 4);
        return rectBuffer;
    }

    /**
     * The same two diagonals as createCross, plus a vertical stroke through the center.
     */
    private static Shape createStarCross(Point2D basePoint, int baseSize, float scale) {
        pathBuffer.reset();
        pathBuffer.moveTo(leftX(basePoint, baseSize, scale), topY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedRightX(basePoint, baseSize, scale), shiftedBottomYAlt(basePoint, baseSize, scale));
        pathBuffer.moveTo(rightX(basePoint, baseSize, scale), offsetTopY(basePoint, baseSize, scale));
        pathBuffer.lineTo(shiftedLeftX(basePoint, baseSize, scale), shiftedBottomY(basePoint, baseSize, scale));
        pathBuffer.moveTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        pathBuffer.lineTo(roundedXCoord(basePoint), shiftedLowerY(basePoint, baseSize, scale));
        return pathBuffer;
    }

    private static Shape createHorizontalBar(Point2D basePoint, int baseSize, float scale) {
        // The bar starts at the center x and extends right by halfSize, and its bottom edge lies
        // on the center y.
        rectBuffer.setBounds(roundedXPos(basePoint), roundedYPos(basePoint) - fifthSize(baseSize, scale), halfSize(baseSize, scale), fifthSize(baseSize, scale));
        return rectBuffer;
    }

    private static Shape createVerticalBar(Point2D basePoint, int baseSize, float scale) {
        // The bar is centered horizontally, is the full scaled size wide and fifthSize tall, and
        // its bottom edge lies on the center y.
        rectBuffer.setBounds(offsetLeftX(basePoint, baseSize, scale), roundedYCoord(basePoint)- fifthSize(baseSize, scale), scaledSize(baseSize, scale), fifthSize(baseSize, scale));
        return rectBuffer;
    }

    /**
     * Uses the same bounds as createSquare, so a circle marker fits the square marker's box.
     */
    private static Shape createCircle(Point2D basePoint, int baseSize, float scale) {
        ellipseBuffer.setFrame(leftX(basePoint, baseSize, scale), topY(basePoint, baseSize, scale),
                markerSize(baseSize, scale), markerSize(baseSize, scale));
        return ellipseBuffer;
    }

    /**
     * Draws a small chevron shape at the specified basePoint and size
     * @param basePoint center of the shape
     * @param baseSize the base marker size before scaling
     */
    private static Shape createChevron(Point2D basePoint, int baseSize, float scale) {
        // A vertical stroke and a horizontal stroke through the center, each spanning twice
        // halfSize.
        pathBuffer.reset();
        pathBuffer.moveTo(roundedX(basePoint), upperY(basePoint, baseSize, scale));
        pathBuffer.lineTo(roundedXCoord(basePoint), shiftedLowerY(basePoint, baseSize, scale));
        pathBuffer.moveTo(offsetLeftX(basePoint, baseSize, scale), roundedY(basePoint));
        pathBuffer.lineTo(offsetRightX(basePoint, baseSize, scale), roundedYCoord(basePoint));
        return pathBuffer;
    }

    /**
     * The same geometry as createVerticalBar, written into the shared rectangle buffer.
     */
    private static Shape createBar(Point2D basePoint, int baseSize, float scale) {
        rectBuffer.setBounds(offsetLeftX(basePoint, baseSize, scale), roundedYCoord(basePoint) - fifthSize(baseSize, scale), scaledSize(baseSize, scale), fifthSize(baseSize, scale));
        return rectBuffer;
    }

    /**
     * Rounds after subtracting, so a fractional center such as 10.5 with a half size of 4 gives
     * round(6.5) = 7.
     */
    private static int leftX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() - halfSize(baseSize, scale));
    }

    private static int topY(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() - halfSize(baseSize, scale));
    }

    /**
     * Several helpers compute identical values under different names; each shape builder uses its
     * own set of names for its vertices.
     */
    private static int roundedX(Point2D basePoint) {
        return (int) Math.round(basePoint.getX());
    }

    private static int upperY(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() - halfSize(baseSize, scale));
    }

    private static int rightX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() + halfSize(baseSize, scale));
    }

    private static int offsetTopY(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() - halfSize(baseSize, scale));
    }

    private static int offsetLeftX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() - halfSize(baseSize, scale));
    }

    private static int roundedY(Point2D basePoint) {
        return (int) Math.round(basePoint.getY());
    }

    private static int roundedXPos(Point2D basePoint) {
        return (int) Math.round(basePoint.getX());
    }

    private static int roundedYPos(Point2D basePoint) {
        return (int) Math.round(basePoint.getY());
    }

    private static int offsetRightX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() + halfSize(baseSize, scale));
    }

    private static int roundedYCoord(Point2D basePoint) {
        return (int) Math.round(basePoint.getY());
    }

    private static int shiftedLeftX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() - halfSize(baseSize, scale));
    }

    private static int shiftedBottomY(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() + halfSize(baseSize, scale));
    }

    private static int roundedXCoord(Point2D basePoint) {
        return (int) Math.round(basePoint.getX());
    }

    private static int shiftedLowerY(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() + halfSize(baseSize, scale));
    }

    private static int shiftedRightX(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getX() + halfSize(baseSize, scale));
    }

    private static int shiftedBottomYAlt(Point2D basePoint, int baseSize, float scale) {
        return (int) Math.round(basePoint.getY() + halfSize(baseSize, scale));
    }

    /**
     * The full marker side length, identical to scaledSize.
     */
    private static int markerSize(int baseSize, float scale) {
        return scaledSize(baseSize, scale);
    }

    /**
     * Applies a floor of 2 below a scaled size of 6. For example, a size of 4 gives 2, a size of 7
     * gives round(3.5) = 4, and a size of 10 gives 5, so odd sizes round up and markers shift half
     * a pixel.
     */
    private static int halfSize(int baseSize, float scale) {
        int sz = scaledSize(baseSize, scale);
        return Math.round(sz < 6 ? 2f : (float)sz/2f);
    }

    /**
     * Truncates, so a scaled size of 7 gives 1.
     */
    private static int quarterSize(int baseSize, float scale) {
        return (int) ((float)scaledSize(baseSize, scale) / 4f);
    }

    /**
     * Bars are never thinner than 2 pixels. A scaled size below 10 gives 2, a size of 12 gives
     * (int)2.4 = 2, and a size of 25 gives 5.
     */
    private static int fifthSize(int baseSize, float scale) {
        int sz = scaledSize(baseSize, scale);
        return (int) (sz < 10 ? 2f : (float)sz / 5f);
    }

    private static int eighthSize(int baseSize, float scale) {
        return (int) ((float)scaledSize(baseSize, scale) / 8f);
    }
    
    /**
     * baseSize is cast to short before conversion, so values outside the short range wrap around.
     * The scaled product is truncated toward zero, so a result of 6.9 becomes 6.
     */
    private static int scaledSize(int baseSize, float scale) {
        return (int)(Pixels.toPixels((short)baseSize) * scale); // Converted size, scaled by the given factor
    }
}
