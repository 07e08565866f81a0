/*
 * URL-encodes a path and turns each '+' into %20, so "a b" gives a%20b while a literal '+' stays
 * %2B.
 */
package com.obvadex.union.facade;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * URL编码帮助类
 */
public class UrlEncoder {

    /**
     * 编码路径，空格编码为%20
     */
    public static String encode(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        return URLEncoder.encode(path).replace("+", "%20");
    }
}
