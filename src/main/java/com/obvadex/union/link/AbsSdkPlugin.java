/*
 * Base for channel plugins that handle login, pay and exit. Subclasses get the Context from the
 * constructor and the sdkId, isDebug and extra strings from setters, and must implement the three
 * abstract actions. The other hooks do nothing or return null or empty text unless overridden.
 * PayResponse carries an order's ids, pay data and flag message back as a BaseResult.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.inner.SdkState;

/**
 * 渠道sdk插件，由eg_sdk.bin指定；没有指定时使用MySdkPlugin
 */
public abstract class AbsSdkPlugin {

	protected Context context;
	protected String sdkId;
	protected String isDebug;
	protected String extra;

	public AbsSdkPlugin(Context context) {
		this.context = context;
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public void setIsDebug(String isDebug) {
		this.isDebug = isDebug;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/** eg_tsdk.bin中的渠道参数 */
	public String getSDKParams() {
		// Reads the extra params shared in SdkState, not this plugin's own extra field.
		return SdkState.getExtraParams();
	}

	public void onApplicationCreate(Application application) {
	}

	public void onUSDKInit() {
	}

	/** 渠道自己下单时返回结果；返回null由sdk服务器下单 */
	public PayResponse requestPayData(PayInfo payInfo) {
		return null;
	}

	public String getPayInfoJson() {
		return "";
	}

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity, OnExitListener listener);

	/**
	 * It inherits success and message from BaseResult, so one object tells both whether ordering
	 * worked and what the order data is.
	 */
	public static class PayResponse extends BaseResult {
		private String orderId;
		private String channelOrderId;
		private String payData;
		private String ext;
		private String flagMsg;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setChannelOrderId(String channelOrderId) {
			this.channelOrderId = channelOrderId;
		}

		public String getPayData() {
			return payData;
		}

		public void setPayData(String payData) {
			this.payData = payData;
		}

		public String getExt() {
			return ext;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}

		public String getFlagMsg() {
			return flagMsg;
		}

		public void setFlagMsg(String flagMsg) {
			this.flagMsg = flagMsg;
		}
	}
}
