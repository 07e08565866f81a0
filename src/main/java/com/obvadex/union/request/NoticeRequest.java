/*
 * Fetches server notices with a single command-1001 request and sorts the reply into text, update
 * and patch notices. fetchNotices builds the parameter table, passes the URL resolver and parser
 * to HttpTask.execute, then has the parser fill a new NoticeResult. It returns null when execution
 * or filling throws. A parse error is only printed and leaves whatever the parser had already set.
 */
package com.obvadex.union.request;

import android.text.TextUtils;

import com.obvadex.union.inner.MessageInfo;
import com.obvadex.union.app.ServerUrls;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息请求，包括文字消息、更新消息、补丁消息的获取
 */
public class NoticeRequest {
	
	public static class NoticeResult extends BaseResult {
		/**
		 * Each field stays null unless the reply contains a notice of that type. A later notice of
		 * the same type replaces an earlier one.
		 */
		public MessageInfo textNotice, updateNotice, patchNotice;
	}

	public NoticeResult fetchNotices() {
		ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 1001);
		// infojson is sent as a JSON string, not a nested table, with msgtype empty.
		params.put("infojson", "{\"msgtype\":\"\"}");
		paramsList.add(params);

		NoticeUrlResolver u = new NoticeUrlResolver();
		NoticeResponseParser p = new NoticeResponseParser();

		u.setParams(paramsList);

		try {
			HttpTask.execute(u, p);

			NoticeResult result = new NoticeResult();
			p.fillResult(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	class NoticeUrlResolver extends BaseRequest {
		@Override
		public String getUrl() {
			// Falls back to ServerUrls.apiRoot when the inherited url is empty and keeps that
			// value for later calls.
			if (TextUtils.isEmpty(url))
				url = ServerUrls.apiRoot;
			return url;
		}
	}

	class NoticeResponseParser extends BaseResponseParser<NoticeResult> {
		@SuppressWarnings("deprecation")
		@Override
		protected void parseResponse(NoticeResult t, String jsonStr) {
			try {
				// Expects a JSON array of per-command replies. Every entry must have cmd, code and
				// message or the parse aborts, and entries for other commands are ignored.
				JSONArray array = new JSONArray(jsonStr);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					int cmd = obj.getInt("cmd");
					int code = obj.getInt("code");
					String message = obj.getString("message");
					if (cmd == 1001) {
						// A code other than 1 fails the result with the server message and stops
						// parsing at once.
						if (code != 1) {
							t.setSuccess(false);
							t.setMsg(message);
							return;
						} else {
							JSONArray msgArray = obj.getJSONArray("data");
							int len2 = msgArray.length();
							MessageInfo msg;
							for (int j = 0; j < len2; j++) {
								JSONObject msgObj = msgArray.getJSONObject(j);
								String msgType = msgObj.getString("msgtype");
								// Type "1" reads only the common fields, while "2" and "3" also
								// require file and package fields. Success is set true only when a
								// notice of a known type is parsed, so an empty data array leaves
								// the flag untouched.
								if ("1".equals(msgType)) {//文字消息
									msg = new MessageInfo();
									msg.type = msgType;
									msg.msgId = msgObj.getString("msgid");
									msg.time = msgObj.getLong("time");
									msg.showType = msgObj.getInt("showtype");
									msg.title = msgObj.getString("title");
									msg.content = msgObj.getString("content");
									// isforce is optional and defaults to 0. Every other field
									// read with get* is required, and a missing one throws.
									msg.isForce = msgObj.optInt("isforce", 0);
									t.textNotice = msg;

									t.setSuccess(true);

								} else if ("2".equals(msgType)) {//更新消息
									msg = new MessageInfo();
									msg.type = msgType;
									msg.msgId = msgObj.getString("msgid");
									msg.time = msgObj.getLong("time");
									msg.showType = msgObj.getInt("showtype");
									msg.title = msgObj.getString("title");
									msg.content = msgObj.getString("content");
									msg.name = msgObj.getString("name");
									msg.fileSize = msgObj.getLong("filesize");
									msg.fileHash = msgObj.getString("filehash");
									msg.versionCode = msgObj.getString("versioncode");
									msg.versionName = msgObj.getString("versionname");
									msg.packageName = msgObj.getString("packagename");
									msg.downloadUrl = msgObj.getString("downloadurl");
									msg.icon = msgObj.getString("icon");
									msg.actType = msgObj.getInt("acttype");
									msg.isForce = msgObj.optInt("isforce", 0);
									t.updateNotice = msg;

									t.setSuccess(true);

								} else if ("3".equals(msgType)) {//补丁消息
									msg = new MessageInfo();
									msg.type = msgType;
									msg.msgId = msgObj.getString("msgid");
									msg.time = msgObj.getLong("time");
									msg.showType = msgObj.getInt("showtype");
									msg.title = msgObj.getString("title");
									msg.content = msgObj.getString("content");
									msg.isForce = msgObj.optInt("isforce", 0);
									msg.fileSize = msgObj.getLong("filesize");
									msg.fileHash = msgObj.getString("filehash");
									msg.versionCode = msgObj.getString("versioncode");
									msg.versionName = msgObj.getString("versionname");
									msg.packageName = msgObj.getString("packagename");
									msg.downloadUrl = msgObj.getString("downloadurl");
									msg.icon = msgObj.getString("icon");
									msg.actType = msgObj.getInt("acttype");
									t.patchNotice = msg;

									t.setSuccess(true);

								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A missing or mistyped field lands here. Notices stored before it are kept, and
				// the success flag is not changed.
				e.printStackTrace();
			}
			return;
		}
	}
}
