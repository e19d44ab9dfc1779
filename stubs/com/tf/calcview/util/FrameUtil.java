// Plain stand-in for the suite module com.tf.calcview.util.FrameUtil, written from this project's calls:
// with no Calc desktop there is no frame to give.
package com.tf.calcview.util;

import java.awt.Frame;

public class FrameUtil {

	public static Frame getFrame(Object desktop) {
		return null;
	}
}
