/*
 * success starts false and msg null until a parser sets them, so a result that was never filled
 * reads as a failure.
 */
package com.obvadex.union.base;

/**
 * 服务器请求结果的基类：是否成功，以及服务器返回的消息
 */
public class BaseResult {

	private boolean success;

	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRespMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
