/*
 * URL-encodes text with spaces written as %20 instead of +; null or empty input yields an empty
 * string.
 */
package com.obvadex.union.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlUtil {

	/**
	 * URL编码,空格编码为%20
	 * 
	 * @param arg
	 * @return
	 */
	public static String encode(String arg) {
		if (TextUtils.isEmpty(arg)) {
			return "";
		}

		return URLEncoder.encode(arg).replace("+", "%20");
	}
}
