// Replacement for com.sun.glf.goodies.RadialGradientPaint (GLF, Hardy 1999), written from this project's
// calls: the centre colour at the centre of the ellipse inscribed in the bounds, the edge colour on its
// boundary and outside. Handed on to java.awt.RadialGradientPaint (a final class, hence the delegation).
package com.sun.glf.goodies;

import java.awt.Color;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class RadialGradientPaint implements Paint {

	private java.awt.RadialGradientPaint paint;

	public RadialGradientPaint(Rectangle bounds, Color center, Color edge) {
		paint = new java.awt.RadialGradientPaint(bounds, new float[] {0f, 1f}, new Color[] {center, edge},
			MultipleGradientPaint.CycleMethod.NO_CYCLE);
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	public int getTransparency() {
		return paint.getTransparency();
	}
}
