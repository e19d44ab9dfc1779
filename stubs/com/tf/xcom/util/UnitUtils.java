// Replacement for the suite module com.tf.xcom.util.UnitUtils, written from this project's calls:
// chart layout sizes (points) to pixels. Like the fonts, 1 point is 1 pixel at zoom 1.
package com.tf.xcom.util;

public class UnitUtils {

	public static float convertUnit(int points) {
		return points;
	}

	public static int toInteger(float value) {
		return Math.round(value);
	}
}
