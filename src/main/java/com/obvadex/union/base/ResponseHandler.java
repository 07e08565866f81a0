package com.obvadex.union.base;

/**
 * Takes the raw response text from HttpTask, then copies what it parsed into a result, in that
 * order.
 */
public interface ResponseHandler {

	void setResponse(String response);

	void fillResult(BaseResult result);
}
