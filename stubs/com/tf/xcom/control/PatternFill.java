// Replacement for the suite module com.tf.xcom.control.PatternFill (also called Control and IndexedControl
// in this project), written from this project's calls: a shape filled with an 8x8 two-colour pattern.
package com.tf.xcom.control;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class PatternFill {

	// 8x8 bitmaps (set bit = fore colour) of the Excel fill patterns 2..18 (AREAFORMAT fls);
	// 0 is no pattern (back colour), 1 solid (fore colour); other ids get the 50% pattern
	private static final int[][] BITS = {
		{0xAA, 0x55, 0xAA, 0x55, 0xAA, 0x55, 0xAA, 0x55},
		{0x77, 0xDD, 0x77, 0xDD, 0x77, 0xDD, 0x77, 0xDD},
		{0x88, 0x22, 0x88, 0x22, 0x88, 0x22, 0x88, 0x22},
		{0xFF, 0xFF, 0x00, 0x00, 0xFF, 0xFF, 0x00, 0x00},
		{0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC},
		{0xCC, 0x66, 0x33, 0x99, 0xCC, 0x66, 0x33, 0x99},
		{0x33, 0x66, 0xCC, 0x99, 0x33, 0x66, 0xCC, 0x99},
		{0x99, 0x99, 0x66, 0x66, 0x99, 0x99, 0x66, 0x66},
		{0x99, 0xFF, 0x66, 0xFF, 0x99, 0xFF, 0x66, 0xFF},
		{0xFF, 0x00, 0x00, 0x00, 0xFF, 0x00, 0x00, 0x00},
		{0x88, 0x88, 0x88, 0x88, 0x88, 0x88, 0x88, 0x88},
		{0x88, 0x44, 0x22, 0x11, 0x88, 0x44, 0x22, 0x11},
		{0x11, 0x22, 0x44, 0x88, 0x11, 0x22, 0x44, 0x88},
		{0xFF, 0x88, 0x88, 0x88, 0xFF, 0x88, 0x88, 0x88},
		{0x81, 0x42, 0x24, 0x18, 0x18, 0x24, 0x42, 0x81},
		{0x80, 0x00, 0x08, 0x00, 0x80, 0x00, 0x08, 0x00},
		{0x80, 0x00, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00}
	};

	private int pattern;
	private Color foreColor;
	private Color backColor;
	private Paint paint;

	public PatternFill(int pattern, Color foreColor, Color backColor) {
		this.pattern = pattern;
		this.foreColor = foreColor;
		this.backColor = backColor;
	}

	// an indexed control
	public int getType() {
		return 2;
	}

	public short getControlId() {
		return (short)pattern;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
		paint = null;
	}

	public void setBackColor(Color backColor) {
		this.backColor = backColor;
		paint = null;
	}

	public void paint(Graphics2D g, Shape s) {
		Paint oldPaint = g.getPaint();
		g.setPaint(getPaint());
		g.fill(s);
		g.setPaint(oldPaint);
	}

	private Paint getPaint() {
		if (paint == null) {
			if (pattern == 0) {
				paint = backColor;
			} else if (pattern == 1) {
				paint = foreColor;
			} else {
				int[] bits = BITS[pattern >= 2 && pattern <= 18 ? pattern - 2 : 0];
				BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
				for (int y = 0; y < 8; y++) {
					for (int x = 0; x < 8; x++) {
						boolean set = (bits[y] & (0x80 >> x)) != 0;
						tile.setRGB(x, y, (set ? foreColor : backColor).getRGB());
					}
				}
				paint = new TexturePaint(tile, new Rectangle(0, 0, 8, 8));
			}
		}
		return paint;
	}
}
