// Replacement for the suite module com.tf.drawing.ShapeFillPainter, written from this project's calls:
// paints an OfficeArt fill into a shape: solid, linear shade (with its angle and focus, or its shade
// colours) and centre shade. Pattern fills get a two-colour hatch; texture and picture fills, whose
// pictures are not read, their fill colour.
package com.tf.drawing;

import com.tf.xcom.ccformat.format.IndexedColors;
import com.tf.xcom.control.PatternFill;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import org.apache.poi.hssf.usermodel.HSSFPalette;

public class ShapeFillPainter {

	public static void paintFill(Graphics2D g, Shape s, DrawingShape shape, Rectangle bounds, double cx, double cy,
			boolean rotateWithShape) {
		FillFormat fill = shape.getFillFormat();
		if (!fill.isFilled() || bounds.width <= 0 || bounds.height <= 0) {
			return;
		}
		HSSFPalette palette = shape.getDocument() == null ? null : shape.getDocument().getWorkbook().getCustomPalette();
		Color fore = toColor(fill.getForeColor(), fill.getOpacity(), palette);
		Color back = toColor(fill.getBackColor(), fill.getBackOpacity(), palette);
		int type = fill.getType();
		if (type == FillFormat.PATTERN) {
			new PatternFill(2, fore, back).paint(g, s);
			return;
		}
		if (type < FillFormat.SHADE) {
			g.setColor(fore);
			g.fill(s);
			return;
		}
		// the stops from the start of the shade (or its centre) to its end (or edge)
		float[] fractions;
		Color[] colors;
		int[] shade = fill.getShadeColors();
		if (shade != null) {
			fractions = new float[shade.length / 2];
			colors = new Color[fractions.length];
			for (int i = 0; i < fractions.length; i++) {
				float f = Math.max(0f, Math.min(1f, shade[i * 2 + 1] / 65536f));
				fractions[i] = i > 0 && f <= fractions[i - 1] ? Math.min(1f, fractions[i - 1] + 0.0001f) : f;
				colors[i] = toColor(new FillFormat.FillColor(shade[i * 2]), fill.getOpacity(), palette);
			}
		} else {
			int focus = fill.getFocus();
			Color a = focus < 0 ? back : fore;
			Color b = focus < 0 ? fore : back;
			float f = Math.abs(focus) / 100f;
			if (f <= 0f) {
				fractions = new float[] {0f, 1f};
				colors = new Color[] {b, a};
			} else if (f >= 1f) {
				fractions = new float[] {0f, 1f};
				colors = new Color[] {a, b};
			} else {
				fractions = new float[] {0f, f, 1f};
				colors = new Color[] {a, b, a};
			}
		}
		if (fractions[fractions.length - 1] <= fractions[0]) {
			g.setColor(colors[0]);
		} else if (type == FillFormat.SHADE_CENTER || type == FillFormat.SHADE_SHAPE) {
			float[] r = fill.getFocusRect();
			Point2D centre = new Point2D.Double(bounds.x + bounds.width * (r[0] + r[2]) / 2,
				bounds.y + bounds.height * (r[1] + r[3]) / 2);
			double dx = Math.max(centre.getX() - bounds.x, bounds.getMaxX() - centre.getX());
			double dy = Math.max(centre.getY() - bounds.y, bounds.getMaxY() - centre.getY());
			float radius = (float)Math.max(1.0, Math.sqrt(dx * dx + dy * dy));
			g.setPaint(new RadialGradientPaint(centre, radius, fractions, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE));
		} else {
			double angle = Math.toRadians(fill.getAngle());
			// angle 0 runs from the top down (the start colour at the top)
			double vx = -Math.sin(angle);
			double vy = Math.cos(angle);
			double half = Math.max(0.5, Math.abs(vx) * bounds.width / 2 + Math.abs(vy) * bounds.height / 2);
			g.setPaint(new LinearGradientPaint(new Point2D.Double(cx - vx * half, cy - vy * half),
				new Point2D.Double(cx + vx * half, cy + vy * half), fractions, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE));
		}
		g.fill(s);
	}

	// an index is an icv: the workbook palette for 8-63, the built-in colours for the others
	private static Color toColor(FillFormat.FillColor c, float opacity, HSSFPalette palette) {
		int index = c.getIndex();
		Color color;
		if (index >= 8 && index < 64 && palette != null) {
			short[] rgb = palette.getColor(index).getTriplet();
			color = new Color(rgb[0], rgb[1], rgb[2]);
		} else if (index >= 0) {
			color = index < IndexedColors.COLORS.length ? IndexedColors.COLORS[index] : Color.black;
		} else {
			int rgb = c.getRGB();
			color = new Color(rgb & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 16) & 0xFF);
		}
		int alpha = Math.round(Math.max(0f, Math.min(1f, opacity)) * 255);
		return alpha == 255 ? color : new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}
}
