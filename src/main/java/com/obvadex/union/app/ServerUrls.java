/*
 * Holds the API base address, the host plus a trailing slash, used as the default request URL.
 */
package com.obvadex.union.app;

public class ServerUrls {

	// --- 正式 ---
	private static boolean debugEnabled = false;

	private static final String host = "https://api.gamehub.example";

	public static final String apiRoot = new StringBuilder(host).append("/")
			.toString();
}
