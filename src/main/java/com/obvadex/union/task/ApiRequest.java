package com.obvadex.union.task;

import android.text.TextUtils;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.inner.ServerUrls;

import java.util.ArrayList;
import java.util.Hashtable;

public class ApiRequest {
	private boolean testMode;
	private String url;

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public ApiResult requestWithUrl(String url, Hashtable<String, Object> paramTable) {
		if (url == null) {
			return null;
		}

		if (paramTable == null) {
			return null;
		}

		this.url = url;

		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<Hashtable<String, Object>>();
		tbList.add(paramTable);

		BaseRequest urlSource = new ApiUrlSource();
		ResponseHandler responseParser = new ApiResponseParser();

		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, responseParser);
			ApiResult result = new ApiResult();
			responseParser.fillResult(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public ApiResult request(Hashtable<String, Object> paramTable) {
		if (paramTable == null) {
			return null;
		}

		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<Hashtable<String, Object>>();
		tbList.add(paramTable);

		BaseRequest urlSource = new ApiUrlSource();
		ResponseHandler responseParser = new ApiResponseParser();

		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, responseParser);
			ApiResult result = new ApiResult();
			responseParser.fillResult(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static class ApiResult extends BaseResult {
		private String data;

		public String getData() {
			return data;
		}
	}

	class ApiUrlSource extends BaseRequest {
		@Override
		public String getUrl() {
			// falls back to the default server url and remembers it in the outer request as well
			url = TextUtils.isEmpty(ApiRequest.this.url) ? (ApiRequest.this.url = ServerUrls.baseUrlSlash) : ApiRequest.this.url;
			return url;
		}
	}

	class ApiResponseParser extends BaseResponseParser<ApiResult> {

		@Override
		protected void parseResponse(ApiResult result, String response) {
			result.data = response;
			result.setSuccess(true);
		}
	}
}
