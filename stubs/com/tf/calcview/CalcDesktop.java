// Plain stand-in for the suite module com.tf.calcview.CalcDesktop, written from this project's calls:
// the chart viewer has no Calc desktop.
package com.tf.calcview;

public class CalcDesktop {

	public static CalcDesktop getCurrent() {
		return null;
	}
}
