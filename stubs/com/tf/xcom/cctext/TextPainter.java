// Replacement for the suite module com.tf.xcom.cctext.TextPainter, written from this project's calls:
// paints a text layout into a rectangle, aligned and rotated as the render context recorded.
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.ColorTable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

public class TextPainter {

	private Rectangle bounds;
	private ColorTable colors;
	private boolean enabled;

	public TextPainter(Rectangle bounds, ColorTable colors, boolean enabled) {
		this.bounds = bounds;
		this.colors = colors;
		this.enabled = enabled;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public void paint(Graphics2D g, TextLayout layout, Rectangle area, Rectangle clip, Hashtable attributes) {
		if (layout == null || area == null) {
			return;
		}
		int halign = intAttribute(attributes, "halign", 2);
		int valign = intAttribute(attributes, "valign", 1);
		int rotation = intAttribute(attributes, "rotation", 0);
		float y = area.y;
		if (valign == 1) {
			y += (area.height - layout.getHeight()) / 2f;
		} else if (valign == 2) {
			y += area.height - layout.getHeight();
		}
		Color oldColor = g.getColor();
		AffineTransform oldTransform = g.getTransform();
		if (rotation != 0) {
			g.rotate(Math.toRadians(-rotation), area.getCenterX(), area.getCenterY());
		}
		g.setColor(layout.getColor());
		TextLine[] lines = layout.getLines();
		for (int i = 0; i < lines.length; i++) {
			float x = area.x;
			if (halign == 2) {
				x += (area.width - lines[i].getAdvance()) / 2f;
			} else if (halign == 3) {
				x += area.width - lines[i].getAdvance();
			}
			lines[i].draw(g, x, y + lines[i].getAscent());
			y += lines[i].getHeight();
		}
		g.setTransform(oldTransform);
		g.setColor(oldColor);
	}

	private static int intAttribute(Hashtable attributes, String key, int value) {
		Object o = attributes == null ? null : attributes.get(key);
		return o instanceof Integer ? ((Integer)o).intValue() : value;
	}
}
