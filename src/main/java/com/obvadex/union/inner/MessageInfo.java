/*
 * Message fields set and read directly, with no checks; strings start null and numbers zero, so
 * readers must handle values the message left unset.
 */
package com.obvadex.union.inner;

/**
 * 服务器推送的消息：1弹窗消息，2更新消息，3公告消息
 */
public class MessageInfo {

	public String type;
	public String msgId;
	public long time;
	public int showType;
	public String title;
	public String content;
	public int isForce;
	public String name;
	public long fileSize;
	public String fileHash;
	public String versionCode;
	public String versionName;
	public String packageName;
	public String downloadUrl;
	public String icon;
	public int actType;
}
