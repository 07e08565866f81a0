/*
 * A request's url and its list of parameter tables; HttpTask sends each table as one JSON object.
 */
package com.obvadex.union.base;

import com.obvadex.union.inner.ServerUrls;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 一次服务器请求：请求地址和参数列表
 */
public class BaseRequest {

	protected String url;

	private ArrayList<Hashtable<String, Object>> params;

	public void setParams(ArrayList<Hashtable<String, Object>> params) {
		this.params = params;
	}

	public ArrayList<Hashtable<String, Object>> getParams() {
		return params;
	}

	public String getUrl() {
		// A null url falls back to ServerUrls.baseUrlSlash.
		return url != null ? url : ServerUrls.baseUrlSlash;
	}
}
