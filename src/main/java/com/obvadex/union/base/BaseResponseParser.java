/*
 * Keeps the raw text from setResponse and gives it, with the result, to the subclass's
 * parseResponse when fillResult is called; setResponse must come first, or parsing gets null.
 */
package com.obvadex.union.base;

/**
 * 保存服务器返回的内容，填充结果时交给子类解析
 */
public abstract class BaseResponseParser<T extends BaseResult> implements ResponseHandler {

	private String response;

	@Override
	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillResult(BaseResult result) {
		parseResponse((T) result, response);
	}

	protected abstract void parseResponse(T result, String response);
}
