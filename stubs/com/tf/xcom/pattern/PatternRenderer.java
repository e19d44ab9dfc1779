// Replacement for the suite module com.tf.xcom.pattern.PatternRenderer, written from this project's calls
// (ChartPainter.paintPatternArea, which nothing calls): tiles a pattern over a rectangle.
package com.tf.xcom.pattern;

import com.tf.xcom.control.PatternFill;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class PatternRenderer {

	public static void paint(Graphics g, int x, int y, int width, int height, Color fore, Color back, byte style) {
		new PatternFill(style, fore, back).paint((Graphics2D)g, new Rectangle(x, y, width, height));
	}
}
