// Replacement for the suite module com.tf.ccfilter.FilterConstants, written from this project's calls:
// no member of it is used (reader/ChartRecordConstants extends it).
package com.tf.ccfilter;

public interface FilterConstants {
}
