// Replacement for the suite module com.tf.xcom.format.FormatException, written from this project's calls:
// a serial date or value that can't be formatted. Unchecked, as the callers' try blocks need.
package com.tf.xcom.format;

public class FormatException extends RuntimeException {

	public FormatException(String msg) {
		super(msg);
	}
}
