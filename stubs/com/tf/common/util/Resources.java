// Replacement for the suite module com.tf.common.util.Resources, written from this project's calls:
// a java.util.ResourceBundle.
package com.tf.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class Resources {

	private ResourceBundle bundle;

	private Resources(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static Resources getResources(String baseName, Locale locale, ClassLoader loader) {
		return new Resources(ResourceBundle.getBundle(baseName, locale, loader));
	}

	public Object getObject(String key) {
		return bundle.getObject(key);
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
