/*
 * Holds the app id, key, orientation, extra text and channel id. Strings start empty and numbers
 * start at zero, so an unset value reads as "" or 0 rather than null.
 */
package com.obvadex.union.api;

/**
 * sdk配置，读取自游戏Manifest的meta-data
 */
public class SdkConfig {

	private long appId;
	private String appKey = "";
	private int orientation;
	private String extra = "";
	private String channelId = "";

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
