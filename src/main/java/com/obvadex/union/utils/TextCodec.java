/*
 * Decodes config text by turning hex into bytes, XORing byte i with key byte i mod 7, and reading
 * the result as UTF-8. decode returns null and empty input unchanged instead of converting it.
 */
package com.obvadex.union.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * 配置文本的编码：十六进制字节与循环密钥"EGame#1"异或
 */
public class TextCodec {

	private static final byte[] KEY = "EGame#1".getBytes(StandardCharsets.UTF_8);

	public static String convert(String hex) {
		byte[] bytes = ByteArrayUtils.toBytes(hex);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= KEY[i % KEY.length];
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static String decode(String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		return convert(text);
	}
}
