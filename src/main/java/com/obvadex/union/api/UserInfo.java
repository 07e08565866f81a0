/*
 * Data of the logged-in user; MySdkPlugin fills the user id, the name, a random token and the
 * login time in seconds, then stores it in SdkState. Strings start empty. toString leaves out the
 * token, while getToken and getTokenInner both return it.
 */
package com.obvadex.union.api;

/**
 * 登录用户信息
 */
public class UserInfo {

	private String userId = "";
	private String userName = "";
	private String token = "";
	private String sid = "";
	private String nickName = "";
	private String unixTime = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public String getTokenInner() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSid() {
		return sid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(String unixTime) {
		this.unixTime = unixTime;
	}

	@Override
	public String toString() {
		return "UserInfo{userId=" + userId + ", userName=" + userName + ", sid=" + sid
				+ ", nickName=" + nickName + ", unixTime=" + unixTime + "}";
	}
}
