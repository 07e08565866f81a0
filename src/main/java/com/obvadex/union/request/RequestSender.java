/*
 * Sends one caller-supplied parameter table and returns the raw response body without parsing it.
 * sendRequest posts to the URL this instance last used, or to ServerUrls.apiRoot if there is none.
 * sendRequestTo first stores the given URL on the instance. Each call returns null on null input
 * or when the request throws.
 */
package com.obvadex.union.request;

import android.text.TextUtils;

import com.obvadex.union.app.ServerUrls;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 用于支持自定义url的请求发送
 */
public class RequestSender {

	class SendUrlResolver extends BaseRequest {

		@Override
		public String getUrl() {
			// Reads the outer sender's url and writes apiRoot back to it when empty, so the
			// fallback then sticks for this sender. The value is then copied into the resolver's
			// own inherited url field.
			if (TextUtils.isEmpty(RequestSender.this.url)) {
				RequestSender.this.url = ServerUrls.apiRoot;
			}
			url = RequestSender.this.url;
			return url;
		}
	}

	class SendResponseParser extends BaseResponseParser<SendResult> {

		@Override
		protected void parseResponse(SendResult t, String jsonStr) {
			// Any response text counts as success. The body is stored verbatim for the caller to
			// interpret.
			t.body = jsonStr;
			t.setSuccess(true);
		}
	}

	private String url;

	private boolean debug;

	public void setDebug(boolean yes) {
		debug = yes;
	}

	public SendResult sendRequest(Hashtable<String, Object> params) {
		if (params == null) {
			return null;
		}

		ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<Hashtable<String, Object>>();
		paramsList.add(params);

		SendUrlResolver u = new SendUrlResolver();
		SendResponseParser p = new SendResponseParser();

		u.setParams(paramsList);
		try {
			HttpTask.execute(u, p);

			SendResult result = new SendResult();
			p.fillResult(result);

			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 把请求发送到指定的url
	 */
	public SendResult sendRequestTo(String url, Hashtable<String, Object> params) {

		if (url == null || params == null) {
			return null;
		}

		// Kept on the instance, so later sendRequest calls on this sender also go to this url.
		this.url = url;

		ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<Hashtable<String, Object>>();
		paramsList.add(params);

		SendUrlResolver u = new SendUrlResolver();
		SendResponseParser p = new SendResponseParser();

		u.setParams(paramsList);

		try {
			HttpTask.execute(u, p);

			SendResult result = new SendResult();
			p.fillResult(result);

			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static class SendResult extends BaseResult {
		private String body;

		public String getBody() {
			return body;
		}
	}
}
