// Replacement for the suite module com.tf.ccfilter.FilterTables, written from this project's calls:
// the BIFF5 colour-index map and the AREAFORMAT fill-pattern map of reader/ChartRecordReader.
package com.tf.ccfilter;

import com.tf.xcom.ccformat.format.ColorTable;

public class FilterTables {

	// icv (minus 8 for icv >= 8) to the position in the 56-colour palette (ColorTable's order)
	public static final short[] colorIndexMap = new short[56];

	// AREAFORMAT fls + 1 to the pattern id (0 none, 1 solid, 2..18 the fls patterns); fls 0xFFFF -> none
	public static final byte[] patternMap = new byte[20];

	static {
		for (int i = 0; i < colorIndexMap.length; i++) {
			colorIndexMap[ColorTable.ICV[i] - 8] = (short)i;
		}
		for (int i = 1; i < patternMap.length; i++) {
			patternMap[i] = (byte)(i - 1);
		}
	}
}
