// Replacement for the suite module com.tf.xcom.util.Pixels, written from this project's calls:
// twips to pixels. Like the fonts, 1 point (20 twips) is 1 pixel at zoom 1.
package com.tf.xcom.util;

public class Pixels {

	public static float toPixels(short twips) {
		return twips / 20f;
	}
}
