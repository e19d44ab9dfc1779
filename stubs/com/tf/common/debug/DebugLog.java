// Replacement for the suite module com.tf.common.debug.DebugLog, written from this project's calls:
// the debug log, written to standard error.
package com.tf.common.debug;

public class DebugLog {

	public static void debug(String msg) {
		System.err.println(msg);
	}

	public static void log(String msg) {
		System.err.println(msg);
	}

	public static void print(String msg) {
		System.err.print(msg);
	}

	public static void println(String msg) {
		System.err.println(msg);
	}
}
