// Plain stand-in for the suite module com.tf.common.util.PlatformUtil, written from this project's calls.
package com.tf.common.util;

public class PlatformUtil {

	// GraphicsUtil.wrap turns antialiasing on
	public static boolean isAntialiasingEnabled() {
		return true;
	}
}
