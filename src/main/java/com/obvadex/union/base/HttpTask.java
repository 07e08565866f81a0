/*
 * Sends one request synchronously on the calling thread. The parameter tables become a JSON array,
 * POSTed as UTF-8 with 10 s connect and read timeouts. A 200 response body is read whole and
 * passed to handler.setResponse; any other status throws IOException and the handler gets nothing.
 */
package com.obvadex.union.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * 把参数列表以JSON数组POST到请求地址，返回内容交给处理器
 */
public class HttpTask {

	public static void execute(BaseRequest request, ResponseHandler handler) throws IOException {
		JSONArray body = new JSONArray();
		// Null parameters send an empty array, "[]".
		if (request.getParams() != null) {
			for (Hashtable<String, Object> param : request.getParams()) {
				body.put(new JSONObject(param));
			}
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(request.getUrl())).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			handler.setResponse(bytes.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	// 系统属性eg.server（如http://127.0.0.1:8765）替换请求地址的协议和主机
	private static String serverUrl(String url) {
		String server = System.getProperty("eg.server");
		if (server == null || server.isEmpty()) {
			return url;
		}
		// A url without "://" gives -1 + 3 = 2, so the search for the path's slash starts at index
		// 2.
		int host = url.indexOf("://") + 3;
		int path = url.indexOf('/', host);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
