package com.tf.chartview.view2;

import com.sun.glf.goodies.RadialGradientPaint;
import com.tf.ccdoc.CCDocument;
import com.tf.chartview.ChartViewComponent;
import com.tf.chartview.model.doc.ChartDocument3;
import com.tf.chartview.model.doc.SeriesDocument2;
import com.tf.chartview.model.rec.AreaFormatRec;
import com.tf.chartview.model.rec.ShapeRecord;
import com.tf.chartview.model.rec.LineFormatRec;
import com.tf.chartview.model.rec.AreaFormatRec2;
import com.tf.chartview.view2.text.TextRenderer;
import com.tf.chartview.view2.text.TextRun;
import com.tf.chartview.view2.util.MarkerPainter;
import com.tf.chartview.view2.util.StrokeUtil;
import com.tf.common.util.PlatformUtil;
import com.tf.drawing.FillFormat;
import com.tf.drawing.ShapeFillPainter;
import com.tf.xcom.ccformat.format.ColorTable;
import com.tf.xcom.ccformat.format.IndexedColors;
import com.tf.xcom.ccformat.format.StyleTable;
import com.tf.xcom.ccformat.format.TextFormat;
import com.tf.xcom.ccformat.format.TextFormatTable;
import com.tf.xcom.cctext.TextMetrics;
import com.tf.xcom.cctext.TextPainter;
import com.tf.xcom.control.PatternFill;
import com.tf.xcom.pattern.PatternRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Provides methods for drawing and formatting chart elements. All methods
 * are in general purpose and don't require particular information on the
 * chart element.
 */
public class ChartPainter {

    private Graphics2D graphics;
    private Component component;

    private SeriesDocument2 doc;
    private TextFormatTable formatting;
    private StyleTable styleFormat;
    private ColorTable colorFormat;
    private TextPainter textRenderer;
    private float zoom = 1;

    /**
     * Holds the LineFormatRec used for lines and outlines, despite the field name.
     */
    private LineFormatRec fillRecord;

    /**
     * Holds the AreaFormatRec used for area fills, despite the field name.
     */
    private AreaFormatRec lineRecord;

    private AreaFormatRec2 shadowRecord;

    private ShapeRecord patternRecord;

    // Shading type constants
    public static final byte STYLE_NONE = 0;
    public static final byte STYLE_RADIAL = 1;
    public static final byte STYLE_LINEAR = 2;
    public static final byte STYLE_DIRECTIONAL = 3;

    private static final String MEASURE_SAMPLE = "0123456789Agq";
    private static final FontRenderContext FONT_RENDER_CONTEXT =
        new FontRenderContext(new AffineTransform(), false, false);

    public static PatternFill DEFAULT_STYLE = new PatternFill(
        20,
        Color.black, Color.white);

    private Color fillColor = Color.WHITE;

    private Color lineColor = Color.BLACK;

    private Color shadowColor = Color.BLACK;

    private Color patternColor = Color.WHITE;

    private short strokeWidth = 0;

    private short patternType = 0;

    // Gradient fill type
    private byte fillType = STYLE_NONE;

    protected TextRun textBuffer;
    private TextRenderer textMeasurer;

    /**
     * Read once when the class loads; it chooses between the translucent and the XOR drawing of
     * handles and the one-pixel downward shift of shrunk rectangles.
     */
    private static boolean antialiasing = PlatformUtil.isAntialiasingEnabled();
    private static final AlphaComposite shadowComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .40f);
    /**
     * Shared by all instances, and overwritten by every shrunk rectangle in drawRectOrInset and
     * drawRectWithRecords.
     */
    private static Rectangle scratchRect = new Rectangle();

    /**
     * Creates new instance.
     * 
     * @param component The paint target.
     * @param ccDoc The chart document providing formats and colors.
     */
    public ChartPainter(Component component, CCDocument ccDoc) {
        this.component = component;
        // getGraphics returns null for a component that is not displayable; setGraphics must then
        // supply a Graphics2D before any painting method is called.
        Graphics g = component.getGraphics();
        graphics = g==null?null:(Graphics2D)g;


        // The component must be a ChartViewComponent, otherwise this cast throws
        // ClassCastException.
        this.doc = ((ChartViewComponent)component).getModel();

        this.formatting = ccDoc.getTextFormatTable();
        this.styleFormat = ccDoc.getStyleTable();
        this.colorFormat = ccDoc.getColorTable();

        if (textRenderer == null) {
            textRenderer = new TextPainter(component.getBounds(), colorFormat, true);
        }

        textBuffer = new TextRun("");
        textMeasurer = new TextRenderer(formatting, styleFormat, colorFormat);
    }

    /**
     * Sets clip rectangle.
     */
    public void setClipRect(int x, int y, int width, int height) {
        // Intersects with the current clip, unlike setClip, which replaces it.
        graphics.clipRect(x, y, width, height);
    }

    /**
     * Gets current painting clip region.
     * 
     */
    public Shape getClip() {
        return graphics.getClip();
    }

    /**
     * Sets clipping shape.
     * 
     * @param s Shape to set at current clip.
     */
    public void setClip(Shape s) {
        graphics.setClip(s);
    }

    /**
     * Translate to x and y constants.
     */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void fillStyledRect(Rectangle r, ChartDocument3 rec) {
        fillStyledRectOptions(r, rec, false, false);
    }

    /**
     * Fills and outlines a rectangle with the records contained in a
     * ChartDocument3.
     * 
     * @param r Rectangle shape.
     * @param rec Tells how the area is shaded.
     * @param notLower if true, the rectangle is shrunk by one pixel before
     *                 painting.
     * @param octagon if true, areas without fill are painted white.
     */
    public void fillStyledRectOptions(Rectangle r, ChartDocument3 rec,
                                      boolean notLower, boolean octagon) {

        drawRectWithRecords(r,
            rec == null ? null : rec.getAreaFormat(),
            rec == null ? null : rec.getPlotArea(),
            rec == null ? null : rec.getDataLabel(), notLower, octagon);
    }

    public void drawRectOrInset(Rectangle r, boolean inset) {
        if (inset) {
            if (antialiasing) {
                scratchRect.setBounds(r.x, r.y + 1, r.width - 1, r.height - 1);
            } else {
                scratchRect.setBounds(r.x, r.y, r.width - 1, r.height - 1);
            }
            fillShapeWithPattern(scratchRect);
        } else {
            fillShapeWithPattern(r);
        }
    }

    /**
     * Fills and outlines a rectangle with the given records.
     */
    public void drawRectWithRecords(Rectangle r, AreaFormatRec line,
                                    LineFormatRec fill,
                                    ShapeRecord pattern,
                                    boolean notLower, boolean octagon) {
        setLineRecord(line);
        setFillRecord(fill);
        setPatternRecord(pattern);

        // The shrunk rectangle is one pixel narrower and lower. Example: r = (10,20,100,50)
        // becomes (10,21,99,49) with antialiasing and (10,20,99,49) without. The fill is painted
        // before the outline so the outline stays on top.
        if (notLower) {
            if (antialiasing) {
                scratchRect.setBounds(r.x, r.y + 1, r.width - 1, r.height - 1);
            } else {
                scratchRect.setBounds(r.x, r.y, r.width - 1, r.height - 1);
            }
            fillShapeWithBorder(scratchRect, octagon);
            fillShapeWithPattern(scratchRect);
        } else {
            fillShapeWithBorder(r, octagon);
            fillShapeWithPattern(r);
        }

        // The records are cleared afterwards, so later calls fall back to the color and width
        // settings.
        setLineRecord((AreaFormatRec)null);
        setFillRecord((LineFormatRec)null);
        setPatternRecord((ShapeRecord)null);
    }

    /**
     * Draws the outline of the shape with the current line settings.
     */
    public void fillShapeWithPattern(Shape s) {
        // Skipped only when width and height are both zero, so a horizontal or vertical line still
        // gets stroked. A fill record that is not automatic takes precedence over lineColor, and
        // pattern 5 suppresses the outline. A null lineColor draws nothing.
        if ((s != null) && ((s.getBounds().width != 0) || (s.getBounds().height != 0))) {
            if ((fillRecord != null) && (!fillRecord.isAuto())) {
                // pattern 5 draws no outline
                if (fillRecord.isAuto() || fillRecord.getPattern() != 5) {
                    paintPatternShape(graphics, fillRecord.getWeight(), fillRecord.getPattern(),
                        colorFormat.getColor((byte)fillRecord.getColorIndex()), s);
                }
            } else if (getLineColor() != null) {
                StrokeUtil.drawShape(graphics, getStrokeWidth(), (short)0, getLineColor(), s);
            }
        }
    }

    /**
     * Draws a line with the given stroke size and pattern.
     *
     * @param size constant integer describing the size of the stroke.
     * @param pattern constant integer specifying the stroke pattern.
     * @param color object specifying the line color.
     * @param x start x coord.
     * @param y start y coord.
     * @param x2 end x coord.
     * @param y2 end y coord.
     */
    static public void paintPatternRect(Graphics g, short size, short pattern, Color color,
                                        double x, double y, double x2, double y2) {
        StrokeUtil.drawLine((Graphics2D)g, size, pattern, color, x, y, x2, y2);
    }

    /**
     * Draws the outline of a shape with the given stroke size and pattern.
     *
     * @param g graphics object.
     * @param size constant integer describing the size of the stroke.
     * @param pattern constant integer specifying the stroke pattern.
     * @param color object specifying the line color.
     * @param s shape instance to describe the shape to paint.
     */
    static public void paintPatternShape(Graphics g, short size, short pattern, Color color, Shape s) {
        StrokeUtil.drawShape((Graphics2D)g, size, pattern, color, s);
    }

    /**
     * Fills shape with solid color
     */
    static public void fillSolidShape(Graphics g, short pattern, Color color, Color bgColor, Shape s) {
        // Only pattern 1 paints, in the solid foreground color; every other pattern leaves the
        // shape untouched and bgColor is unused.
        if(pattern == 0) {
            // no fill
        } else if(pattern == 1){
            ((Graphics2D)g).setColor(color);
            ((Graphics2D)g).fill(s);
        }
    }

    /**
     * Paints a shape with the default style.
     *
     * @param g graphics object.
     * @param s shape object indicating the painted part.
     */
    static public void paintWithDefaultStyle(Graphics2D g, Shape s) {
        // A null shape is ignored, so callers need no check of their own.
        if (s == null)
            return;

        DEFAULT_STYLE.paint(g, s);
    }

    /**
     * Paints a tiling pattern inside the rectangular area.
     */
    static public void paintPatternArea(Graphics g, short style, Color foreColor, Color backColor,
                                        int x, int y, int width, int height) {
        PatternRenderer.paint(g, x, y, width, height, foreColor, backColor, (byte) style);
    }

    /**
     * Fills the shape without painting unfilled areas white.
     */
    public void fillShapeBody(Shape s) {
        fillShapeStyled(s, false);
    }

    /**
     * Fills the shape with the background color, then with the
     * foreground fill.
     */
    public void fillShapeWithBorder(Shape s, boolean octagon) {
        // The background color comes from the record's back index, and index 0 fills only when
        // octagon is set. Without a usable record, a null fill color also paints nothing unless
        // octagon is set. fillShapeStyled then paints the foreground over it.
        if (lineRecord != null && !lineRecord.isAutoFill()) {
            final Color c = colorFormat.getColor((byte)lineRecord.getBackIndex());
            if (lineRecord.getIndex() == 0) {
                if (octagon) {
                    graphics.setColor(Color.WHITE);
                    graphics.fill(s);
                }
            } else {
                graphics.setColor(c);
                graphics.fill(s);
            }
        } else {
            if (getFillColor() == null) {
                if (octagon) {
                    graphics.setColor(Color.WHITE);
                    graphics.fill(s);
                }
            } else {
                graphics.setColor(getFillColor());
                graphics.fill(s);
            }
        }
        fillShapeStyled(s, octagon);
    }

    /**
     * Fills the shape with either gradient color or a color from the
     * area format record or the current fill color alone.
     */
    public void fillShapeStyled(Shape s, boolean octagon) {
        // Returns if either dimension is zero, unlike fillShapeWithPattern, which still outlines a
        // shape that is only flat in one direction.
        if ((s == null) || (s.getBounds().width == 0) || (s.getBounds().height == 0)) {
            return;
        }
        if (lineRecord != null && !lineRecord.isAutoFill()) {
            final Color fore = colorFormat.getColor((byte)lineRecord.getForeIndex());
            // Index 0 paints nothing unless octagon is set. Index 1 without a pattern record gives
            // a solid or gradient fill. Any other index, or a pattern record being present, hands
            // off to fillShapeWithPatternRecord.
            if (lineRecord.getIndex() == 0) {
                if (octagon) {
                    graphics.setColor(Color.WHITE);
                    graphics.fill(s);
                }
            } else if (lineRecord.getIndex() == 1 && patternRecord == null) {
                // Colors coming from a record are darkened more (four steps radial, two linear)
                // than the plain fill color below (three and one).
                if (fillType == STYLE_RADIAL) {
                    fillGradientMode(fore, fore.darker().darker().darker().darker(), s, fillType, true);
                } else if (fillType == STYLE_LINEAR || fillType == STYLE_DIRECTIONAL) {
                    final Color fore2 = fore.darker().darker();
                    fillGradient(fore, fore2, s, fillType);
                } else {
                    graphics.setColor(fore);
                    graphics.fill(s);
                }
            } else {
                fillShapeWithPatternRecord(s);
            }
        } else {
            if (fillType == STYLE_RADIAL && getFillColor() != null) {
                fillGradientMode(getFillColor(),
                    getFillColor().darker().darker().darker(), s, fillType, true);
            } else if ((fillType == STYLE_LINEAR || fillType == STYLE_DIRECTIONAL) && getFillColor() != null) {
                final Color fillColor2 = getFillColor().darker();
                fillGradient(getFillColor(), fillColor2, s, fillType);
            } else {
                if (getFillColor() == null) {
                    if (octagon) {
                        graphics.setColor(Color.WHITE);
                        graphics.fill(s);
                    }
                } else {
                    graphics.setColor(getFillColor());
                    graphics.fill(s);
                }
            }
        }
    }

    /**
     * Draws a line by taking X,Y values included on the points.
     * 
     * @param p1 Start point.
     * @param p2 End point.
     */
    public void drawLine(Point2D p1, Point2D p2) {
        drawLineCoords(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Draws a line by taking constants included to the parameters of
     * this method
     *
     * @param x First value.
     * @param y Second value.
     * @param x2 Third value.
     * @param y2 Fourth value.
     */
    public void drawLineCoords(double x, double y, double x2, double y2) {
        if ((fillRecord != null) && !fillRecord.isAuto()) {
            // pattern 5 draws no line
            if (fillRecord.isAuto() || fillRecord.getPattern() != 5) {
                paintPatternRect(graphics, fillRecord.getWeight(), fillRecord.getPattern(),
                    colorFormat.getColor((byte)fillRecord.getColorIndex()), x, y, x2, y2);
            }
        } else {
            paintPatternRect(graphics, getStrokeWidth(), (short)0, getLineColor(), x, y, x2, y2);
        }
    }

    /**
     * Draws a marker at the given point using the marker record or the
     * current marker settings.
     *
     * @param p Marker position.
     * @param autoFill passed on to the marker painter.
     */
    public void drawLabelBox(Point2D p, boolean autoFill) {
        short patternType;
        int alpha;
        Color shadow, pattern;
        // A shadow record that is not automatic overrides the painter's pattern settings. Color
        // index 57 yields a null color in it, as in the setters below. Without a record, the alpha
        // is fixed at 100.
        if((shadowRecord != null) && (!shadowRecord.isAutoFill())) {
            patternType = shadowRecord.getPattern();
            alpha = shadowRecord.getAlpha();
            // Both the line color index and the fill index use 57 to mean a null color.
            shadow = (shadowRecord.getColorIndex() == 57)
                ? null
                : colorFormat.getColor((byte)shadowRecord.getColorIndex());
            pattern = (shadowRecord.getFillIndex() == 57)
                ? null
                : colorFormat.getColor((byte)shadowRecord.getFillIndex());
        } else {
            patternType = getPatternType();
            alpha = 100;
            shadow = getShadowColor();
            pattern = getPatternColor();
        }
        MarkerPainter.paintMarker(graphics, (byte)patternType, shadow, pattern, alpha, autoFill, p, getZoom());
    }

    /**
     * Draws the text of the given renderer into the rectangle.
     */
    public void drawTextLayout(TextRenderer lo, Rectangle r) {
        // The painter's bounds are refreshed from the component on every call, so a resize since
        // construction is picked up.
        textRenderer.setBounds(component.getBounds());
        textRenderer.paint(graphics, lo.getLayout(), r, r, lo.getRenderContext().getAttributes());
    }

    /**
     * Sets Graphics color from a color index.
     */
    public void setColorFromIndex(int i) {
        graphics.setColor(colorFormat.getColor((byte)i));
    }

    /**
     * Index 57 clears the color to null, which the fill methods treat as nothing to paint unless
     * octagon is set. Other indices are narrowed to byte before lookup, so only 0 to 127 keep
     * their value.
     */
    public void setFillColorIndex(int i) {
        if (i == 57) {
            fillColor = null;
        } else {
            fillColor = colorFormat.getColor((byte)i);
        }
    }

    public void setLineColorIndex(int i) {
        if (i == 57) {
            lineColor = null;
        } else {
            lineColor = colorFormat.getColor((byte)i);
        }
    }

    /**
     * Gets the paint model's Graphics.
     */
    public Graphics2D getGraphics() {
        return graphics;
    }

    /**
     * Sets model's Graphics.
     */
    public void setGraphics(Graphics2D g) {
        graphics = g;
    }

    /**
     * Gets the width of a string.
     * 
     * @param formatCode Zero-based index of format code to use for width
     *                   calculation.
     * @param txt Specifies text of string to measure.
     * @return Given text width in pixel.
     */
    public final int getStringWidth(int formatCode, String txt) {
        // Null text measures 0 wide rather than throwing.
        if (txt == null) return 0;
        FontMetrics fm = getFontMetrics(formatCode);
        return fm.stringWidth(txt);
    }

    /**
     * Computes the text width based on the string passed in argument.
     */
    public final int getTextWidth(int formatIndex, String txt) {
        if (txt == null) return 0;

        return getStringWidth(formatIndex, txt);
    }

    /**
     * Returns rounded line height in pixels.
     */
    public final int getRoundedLineHeight(String text, int formatCode) {
        // Always measures a single line, since vertical is passed as false.
        return Math.round(getTextHeightRounded(text, formatCode, false));
    }

    /**
     * Returns rounded text height in pixels (of all lines if vertical).
     */
    public final int getTextHeightRounded(String text, int formatCode, boolean vertical) {
        return (int)Math.round(measureText(text, formatCode, false, vertical));
    }

    /**
     * Returns the text height for the given format.
     * 
     * @param formatCode Zero-based index of format code to use for width
     *                   calculation.
     * @param vertical if true, it calculates total height, not height per line.
     */
    public final double measureText(String text, int formatCode,
                                    boolean useNegativeResult, boolean vertical) {

        TextFormat fmt = getFormat(formatCode);
        double nLen;
        // Chooses between TextMetrics.getExactLineHeight and getLineHeight; getTextHeightRounded
        // always passes false here.
        if (useNegativeResult) {
            nLen = TextMetrics.getExactLineHeight(fmt.getFontMetrics(getZoom()), fmt.getFont(getZoom()), fmt);
        } else {
            nLen = TextMetrics.getLineHeight(fmt.getFontMetrics(getZoom()), fmt.getFont(getZoom()), fmt);
        }

        // With vertical set, the height is multiplied by the number of '\n' characters plus one.
        // Example: "a\nb\nc" with a line height of 12 gives 36. A trailing newline adds a line,
        // and "\r\n" counts once. Null text counts as a single line.
        if (vertical) {
            if (text == null) {
                return nLen;
            }

            int lines = 1;
            int length = text.length();
            char[] arr = new char[length];

            text.getChars(0, length, arr, 0);

            for (int i = 0; i < length; ++i) {
                if (arr[i] == '\n') {
                    ++lines;
                }
            }
            nLen *= lines;
        }
        return nLen;
    }

    /**
     * Returns the font height of the format at the given index.
     */
    public final float getFontHeight(int formatIndex) {
        return getFormat(formatIndex).getHeight();
    }

    /**
     * Returns FontMetrics of the format at given text format index.
     * 
     * @param formatIndex Zero-based index of format code.
     */
    public FontMetrics getFontMetrics(int formatIndex) {
        return getFormat(formatIndex).getFontMetrics(getZoom());
    }

    /**
     * Returns ascent of font used.
     * 
     * @param formatIndex Zero-based index of format code.
     */
    public int getAscent2(int formatIndex) {
        FontMetrics fm = getFontMetrics(formatIndex);
        return fm.getAscent();
    }

    public final TextFormat getFormat(int formatIndex) {
        // The cast goes through Object so it compiles whatever type getFormat declares; it still
        // throws ClassCastException at runtime if the entry is not a TextFormat.
        return (TextFormat)(Object)formatting.getFormat(formatIndex);
    }

    /**
     * Gets current zoom factor.
     * 
     * @return Get zoom factor.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Sets current zoom factor.
     * 
     * @param zoom Sets zoom factor.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Returns the record used for lines and outlines.
     * 
     */
    public LineFormatRec getFillRecord() {
        return fillRecord;
    }

    /**
     * Sets the record used for lines and outlines.
     * 
     * @param obj Record to apply while next painting.
     */
    public void setFillRecord(LineFormatRec obj) {
        fillRecord = obj;
    }

    /**
     * Returns the record used for area fills.
     */
    public AreaFormatRec getLineRecord() {
        return lineRecord;
    }

    /**
     * Sets the record used for area fills.
     * 
     * @param obj Record to apply while next painting.
     */
    public void setLineRecord(AreaFormatRec obj) {
        lineRecord = obj;
    }

    /**
     * Returns gradient fill type.
     */
    public byte getFillType() {
        return fillType;
    }

    /**
     * Set gradient fill type.
     */
    public void setFillType(byte type) {
        fillType = type;
    }

    /**
     * Fills the shape with a linear gradient of 2 colors (first,last).
     */
    private void fillGradient(Color first, Color last, Shape s,
                              byte gradientStyle) {
        fillGradientMode(first, last, s, gradientStyle, false);
    }

    /**
     * Fills the shape with a radial or linear gradient of 2 colors
     * according to the shading style.
     */
    private void fillGradientMode(Color first, Color last, Shape rect,
                                  byte gradientStyle, boolean bRadial) {
        final Paint oldPaint = graphics.getPaint();
        final Rectangle bound = rect.getBounds();
        // Both points are computed even for radial fills, but RadialGradientPaint uses only the
        // bounds. The old paint is restored afterwards so later fills are unaffected.
        final Point2D pFirst = getGradientPoint(bound, gradientStyle, true);
        final Point2D pLast = getGradientPoint(bound, gradientStyle, false);

        if (bRadial) {
            graphics.setPaint(new RadialGradientPaint(bound, first, last));
        } else {
            graphics.setPaint(new GradientPaint(pFirst, first, pLast, last, false));
        }
        graphics.fill(rect);
        graphics.setPaint(oldPaint);
    }

    /**
     * Worked example for bound (0,0,100,40). Radial runs from (25,10) to (100,40). Linear runs
     * right to left, from (100,10) to (0,10). Directional runs bottom to top, from (25,40) to
     * (25,0). Any other style returns null.
     */
    public static Point2D getGradientPoint(Rectangle bound, byte gradientStyle, boolean bFirst) {
        if (gradientStyle == STYLE_RADIAL) {
            if (bFirst)
                return new Point2D.Float(bound.x + (bound.width >> 2), bound.y + (bound.height >> 2));
            else
                return new Point2D.Float(bound.x + bound.width, bound.y + bound.height);
        } else if (gradientStyle == STYLE_LINEAR) {
            if (bFirst)
                return new Point2D.Float(bound.x + bound.width, bound.y + (bound.height >> 2));
            else
                return new Point2D.Float(bound.x, bound.y + (bound.height >> 2));
        } else if (gradientStyle == STYLE_DIRECTIONAL) {
            if (bFirst)
                return new Point2D.Float(bound.x + (bound.width >> 2), bound.y + bound.height);
            else
                return new Point2D.Float(bound.x + (bound.width >> 2), bound.y);
        }

        return null;
    }

    /**
     * Fills the shape in black with the given composite.
     */
    public void fillWithComposite(Shape chartLine, AlphaComposite ac) {
        // The composite is restored afterwards but the color stays black.
        graphics.setColor(Color.black);
        final Composite oldComp = graphics.getComposite();
        graphics.setComposite(ac);
        graphics.fill(chartLine);
        graphics.setComposite(oldComp);
    }

    /**
     * Fills the shape with the current pattern record.
     */
    public void fillShapeWithPatternRecord(Shape s) {
        paintPatternRecord(graphics, s, getPatternRecord());
    }

    /**
     * Paints a shape with the fill of a pattern record.
     * 
     * @param g graphics object.
     * @param s shape instance to describe the shape to paint.
     * @param rec Record with pattern instructions.
     */
    static public void paintPatternRecord(Graphics2D g, Shape s, ShapeRecord rec) {
        if ((rec == null) || (s == null) || (s.getBounds().width == 0) ||
            (s.getBounds().height == 0)) {
            return;
        }

        // The fill format's fore color index is changed on the record's own shape for the duration
        // of the paint and set back afterwards, so the record keeps its stored index once this
        // returns.
        final Paint oldPaint = g.getPaint();

        final FillFormat sp = rec.getShape().getFillFormat();
        final int oldFg = sp.getForeColor().getIndex();

        // Indices outside the built-in palette are mapped while painting
        if (oldFg > IndexedColors.COLORS.length - 1) {
            sp.getForeColor().setIndex(mapPatternIndex(oldFg));
        }
        final Rectangle bound = s.getBounds();
        ShapeFillPainter.paintFill(g, s, rec.getShape(), bound,
            bound.getCenterX(), bound.getCenterY(), false);

        // Restore the original index
        sp.getForeColor().setIndex(oldFg);
        g.setPaint(oldPaint);
    }

    /**
     * Maps a custom color index to a built-in one.
     * @param id The given Id to translate.
     */
    private static int mapPatternIndex(int id) {
        int mappedIndice = id;
        if (id == 78) {
            mappedIndice = 65;
        }
        return mappedIndice;
    }

    private Color darkenColor(Color c, float factor) {
        return new Color(Math.max((int)(c.getRed() * factor), 0),
            Math.max((int)(c.getGreen() * factor), 0),
            Math.max((int)(c.getBlue() * factor), 0));
    }

    public void drawPoint(Point2D p) {
        drawHandle(p.getX(), p.getY());
    }

    /**
     * Draw a rectangle around a drawing point
     */
    public void drawHandle(double x, double y) {
        // The handle is a HANDLE_SIZE square centered on the point. Example: (50,50) gives the
        // square (47,47,6,6).
        fillRectMode(graphics, (int)(x - HANDLE_SIZE / 2), (int)(y - HANDLE_SIZE / 2), HANDLE_SIZE, HANDLE_SIZE, false);
    }

    /* Size of handle */
    public static final int HANDLE_SIZE = 6;
    /* Width of shadow */
    public static final short SHADOW_OFFSET = HANDLE_SIZE >> 1;

    /**
     * Draw standard handles for rectangle
     */
    public void drawRectHandles(Rectangle r, boolean outside, boolean border) {
        drawRectHandlesFull(r, outside, border, false);
    }

    public void drawRectHandlesFull(Rectangle r, boolean outside, boolean border, boolean bInset) {
        double left = r.getX();
        double right = r.getMaxX();
        double up = r.getY();
        double down = r.getMaxY();
        double xMiddle = r.getCenterX();
        double yMiddle = r.getCenterY();
        // With bInset the offset is 6 / 2 + 1 = 4, so a corner handle spans one to seven pixels
        // inside r and stays within it. Corner handles are always drawn; edge midpoints only when
        // outside is set.
        final int offset = bInset ? ChartPainter.HANDLE_SIZE / 2 + 1 : 0;

        drawHandle(left + offset, up + offset);
        drawHandle(right - offset, up + offset);
        drawHandle(right - offset, down - offset);
        drawHandle(left + offset, down - offset);

        if (outside) {
            drawHandle(xMiddle, up + offset);
            drawHandle(right - offset, yMiddle);
            drawHandle(xMiddle, down - offset);
            drawHandle(left + offset, yMiddle);
        }

        if (border) {
            StrokeUtil.drawShape(graphics, (short)1, (short)7, Color.black, r);
        }
    }

    /**
     * Draw points of shape
     */
    public void drawPathPoints(Shape s) {
        // The array holds six values because a cubic segment returns three points. Handles go only
        // on move and line end points; curve segments get none.
        final float coords[] = new float[6];
        final PathIterator iterator = s.getPathIterator(null);
        while (!iterator.isDone()) {
            switch (iterator.currentSegment(coords)) {
            case PathIterator.SEG_LINETO:
            case PathIterator.SEG_MOVETO:
                drawHandle(coords[0], coords[1]);
                break;
            }
            iterator.next();
        }
    }

    /**
     * Rotate graphics
     */
    public void rotate(double theta) {
        // Rotates about the origin of the current coordinate space and adds to any earlier
        // transform, as translate does.
        final AffineTransform tr = AffineTransform.getRotateInstance(theta);
        graphics.transform(tr);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public short getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(short strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public ColorTable getColorFormat() {
        return colorFormat;
    }

    public void setShadowRecord(AreaFormatRec2 shadowRecord) {
        this.shadowRecord = shadowRecord;
    }

    public short getPatternType() {
        return patternType;
    }

    public void setPatternType(short patternType) {
        this.patternType = patternType;
    }

    public Color getPatternColor() {
        return patternColor;
    }

    public void setPatternColor(Color patternColor) {
        this.patternColor = patternColor;
    }

    public void setPatternColorIndex(short i) {
        if (i == 57) {
            patternColor = null;
        } else {
            patternColor = colorFormat.getColor((byte)i);
        }
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowColorIndex(short i) {
        if (i == 57) {
            shadowColor = null;
        } else {
            shadowColor = colorFormat.getColor((byte)i);
        }
    }

    public void drawShadow(Shape s) {
        drawShadowShape(graphics, s);
    }

    /**
     * Paints only the part of the shape moved by SHADOW_OFFSET that lies outside the shape itself,
     * so the shape's own body is never covered. With SHADOW_OFFSET = 3, a rectangle (10,10,20,20)
     * gets an L-shaped strip along its right and bottom edges, three pixels wide.
     */
    public static void drawShadowShape(Graphics2D g, Shape s) {
        final AffineTransform tr =
            AffineTransform.getTranslateInstance(SHADOW_OFFSET, SHADOW_OFFSET);
        final Shape sTran = tr.createTransformedShape(s);
        final Area areaTran = new Area(sTran);
        final Area areaShape = new Area(s);

        areaTran.subtract(areaShape);
        g.setColor(Color.black);
        g.fill(areaTran);
    }

    /**
     * With antialiasing, borderOnly paints 40 % translucent black and otherwise solid black.
     * Without antialiasing, the graphics are switched to XOR mode with white, so painting the same
     * rectangle twice restores the pixels underneath.
     */
    public static void fillRectMode(Graphics2D g, double x, double y, double w, double h, boolean borderOnly) {
        if (antialiasing) {
            if (borderOnly) {
                g.setColor(Color.black);
                final Composite oldComp = g.getComposite();
                g.setComposite(shadowComposite);
                g.fillRect((int)x, (int)y, (int)w, (int)h);
                g.setComposite(oldComp);
            } else { // fill solid shape
                g.setColor(Color.black);
                g.fillRect((int)x, (int)y, (int)w, (int)h);
            }
        } else {
            g.setColor(Color.black);
            g.setXORMode(Color.white);
            g.fillRect((int)x, (int)y, (int)w, (int)h);
        }
    }

    public ShapeRecord getPatternRecord() {
        return patternRecord;
    }

    public void setPatternRecord(ShapeRecord patternRecord) {
        this.patternRecord = patternRecord;
    }
}
