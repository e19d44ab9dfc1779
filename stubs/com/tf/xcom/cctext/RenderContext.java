// Replacement for the suite module com.tf.xcom.cctext.RenderContext, written from this project's calls:
// the state of a text drawing. Its device context (itself here) has no Graphics: draw() records where
// and how the layout goes, and TextPainter.paint paints it from getAttributes().
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.TextFormat;

import java.awt.Rectangle;
import java.util.Hashtable;

public class RenderContext {

	private boolean enabled;
	private float lineSpacing = 1f;
	private TextMeasurer measurer;
	private TextLayout layout;
	private Rectangle bounds;
	private Hashtable attributes = new Hashtable();

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public float getLineSpacing() {
		return lineSpacing;
	}

	public void setMeasurer(TextMeasurer measurer) {
		this.measurer = measurer;
	}

	public void setLayout(TextLayout layout) {
		this.layout = layout;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public RenderContext getDeviceContext() {
		return this;
	}

	// x and y come as TextRenderer passes them: the horizontal alignment in bits 23-26 (1 left, 2 centre,
	// 3 right, 5 justified) and the vertical one in bits 19-20 (0 top, 1 centre, 2 bottom, 3 justified)
	public void draw(int x, int y, byte location, short rotation, boolean keepBackground) {
		attributes.put("halign", Integer.valueOf((x >> 23) & 0xF));
		attributes.put("valign", Integer.valueOf((y >> 19) & 0x3));
		attributes.put("rotation", Integer.valueOf(rotation));
	}

	public Hashtable getAttributes() {
		return attributes;
	}

	// extra gap for a gap of the given pixels at the line spacing
	public static int getLineGap(int gap, float lineSpacing) {
		return Math.round(gap * lineSpacing);
	}

	public static int getCapHeight(TextFormat format) {
		return (int)Math.round(format.getFont(1f).createGlyphVector(TextMeasurer.FRC, "H").getVisualBounds().getHeight());
	}

	public static int getDescent(TextFormat format) {
		return format.getFontMetrics(1f).getDescent();
	}
}
