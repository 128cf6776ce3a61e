/*
 * Returns the current time in the English locale as yyyy-MM-dd HH:mm:ss, with %<tT reusing the
 * same Date.
 */
package com.valmevik.khadasapi.logcathelper;

import java.util.Date;
import java.util.Locale;

public class MyDate {

	public static String getDateEN() {
		return String.format(Locale.ENGLISH, "%tF %<tT", new Date());
	}
}
