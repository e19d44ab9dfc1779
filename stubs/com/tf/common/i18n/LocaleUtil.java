// Replacement for the suite module com.tf.common.i18n.LocaleUtil, written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;

public class LocaleUtil {

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}
}
