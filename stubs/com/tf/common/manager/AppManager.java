// Plain stand-in for the suite module com.tf.common.manager.AppManager, written from this project's calls:
// the chart viewer always runs on its own.
package com.tf.common.manager;

public class AppManager {

	public static boolean isStandalone() {
		return true;
	}
}
