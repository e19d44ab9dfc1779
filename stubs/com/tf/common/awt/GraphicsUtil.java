// Plain stand-in for the suite module com.tf.common.awt.GraphicsUtil, written from this project's calls:
// the Graphics2D to paint with, antialiased.
package com.tf.common.awt;

import com.tf.common.util.PlatformUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class GraphicsUtil {

	public static Graphics2D wrap(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		if (PlatformUtil.isAntialiasingEnabled()) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		return g2;
	}
}
