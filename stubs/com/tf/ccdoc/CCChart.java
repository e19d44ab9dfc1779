// Replacement for the suite module com.tf.ccdoc.CCChart, written from this project's calls: a plain
// stand-in. The suite's Calc-native ("binary") chart data never occurs in an .xls, so read gives null.
package com.tf.ccdoc;

public class CCChart {

	public static CCChart read(CCDocument document, byte[] seriesData) {
		return null;
	}

	public CCChart getItem(int index) {
		return this;
	}

	public boolean isEnabled() {
		return false;
	}
}
