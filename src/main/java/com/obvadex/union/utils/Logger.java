/*
 * Writes debug-level log lines, either under the fixed "egsdk" tag or under a caller-given tag.
 */
package com.obvadex.union.utils;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		Log.d("egsdk", msg);
	}

	public static void logWithTag(String tag, String msg) {
		Log.d(tag, msg);
	}
}
