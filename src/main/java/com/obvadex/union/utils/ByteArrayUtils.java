/*
 * Parses a hex string two characters at a time, so "0aff" yields {10, -1}; an odd trailing
 * character is ignored because the length is halved.
 */
package com.obvadex.union.utils;

public class ByteArrayUtils {

	/** 十六进制字符串转为字节数组 */
	public static byte[] toBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
