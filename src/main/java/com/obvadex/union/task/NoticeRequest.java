package com.obvadex.union.task;

import android.text.TextUtils;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.inner.MessageInfo;
import com.obvadex.union.inner.ServerUrls;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeRequest {
	public NoticeResult fetchNotices() {
		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<>();

		Hashtable<String, Object> tbParam = new Hashtable<>();
		tbParam.put("cmd", 1001);
		tbParam.put("infojson", "{\"msgtype\":\"\"}");
		tbList.add(tbParam);

		BaseRequest urlSource = new NoticeUrlSource();
		ResponseHandler response = new NoticeParser();
		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, response);
			NoticeResult res = new NoticeResult();
			response.fillResult(res);
			return res;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	class NoticeUrlSource extends BaseRequest {
		@Override
		public String getUrl() {
			if (TextUtils.isEmpty(url)) {
				url = ServerUrls.baseUrlSlash;
			}

			return url;
		}
	}

	class NoticeParser extends BaseResponseParser<NoticeResult> {
		@Override
		protected void parseResponse(NoticeResult target, String response) {
			try {
				JSONArray root = new JSONArray(response);
				int len = root.length();
				for (int i = 0; i < len; ++i) {
					JSONObject jo1 = root.getJSONObject(i);
					int cmd = jo1.getInt("cmd");
					int code = jo1.getInt("code");
					String message = jo1.getString("message");

					switch (cmd) {
						case 1001:
							if (code != 1) {
								target.setSuccess(false);
								target.setMsg(message);
								return;
							}

							JSONArray data = jo1.getJSONArray("data");
							for (int k = 0; k < data.length(); ++k) {
								JSONObject joNotice = data.getJSONObject(k);
								String msgType = joNotice.getString("msgtype");
								if ("1".equals(msgType)) {
									MessageInfo popupMsg = new MessageInfo();
									popupMsg.type = msgType;
									popupMsg.msgId = joNotice.getString("msgid");
									popupMsg.time = joNotice.getLong("time");
									popupMsg.showType = joNotice.getInt("showtype");
									popupMsg.title = joNotice.getString("title");
									popupMsg.content = joNotice.getString("content");
									popupMsg.isForce = joNotice.optInt("isforce", 0);
									target.popupMsg = popupMsg;
								} else if ("2".equals(msgType)) {
									MessageInfo updateMsg = new MessageInfo();
									updateMsg.type = msgType;
									updateMsg.msgId = joNotice.getString("msgid");
									updateMsg.time = joNotice.getLong("time");
									updateMsg.showType = joNotice.getInt("showtype");
									updateMsg.title = joNotice.getString("title");
									updateMsg.content = joNotice.getString("content");
									updateMsg.name = joNotice.getString("name");
									updateMsg.fileSize = joNotice.getLong("filesize");
									updateMsg.fileHash = joNotice.getString("filehash");
									updateMsg.versionCode = joNotice.getString("versioncode");
									updateMsg.versionName = joNotice.getString("versionname");
									updateMsg.packageName = joNotice.getString("packagename");
									updateMsg.downloadUrl = joNotice.getString("downloadurl");
									updateMsg.icon = joNotice.getString("icon");
									updateMsg.actType = joNotice.getInt("acttype");
									updateMsg.isForce = joNotice.optInt("isforce", 0);
									target.updateMsg = updateMsg;
								} else if ("3".equals(msgType)) {
									MessageInfo noticeMsg = new MessageInfo();
									noticeMsg.type = msgType;
									noticeMsg.msgId = joNotice.getString("msgid");
									noticeMsg.time = joNotice.getLong("time");
									noticeMsg.showType = joNotice.getInt("showtype");
									noticeMsg.title = joNotice.getString("title");
									noticeMsg.content = joNotice.getString("content");
									noticeMsg.isForce = joNotice.optInt("isforce", 0);
									noticeMsg.fileSize = joNotice.getLong("filesize");
									noticeMsg.fileHash = joNotice.getString("filehash");
									noticeMsg.versionCode = joNotice.getString("versioncode");
									noticeMsg.versionName = joNotice.getString("versionname");
									noticeMsg.packageName = joNotice.getString("packagename");
									noticeMsg.downloadUrl = joNotice.getString("downloadurl");
									noticeMsg.icon = joNotice.getString("icon");
									noticeMsg.actType = joNotice.getInt("acttype");
									target.noticeMsg = noticeMsg;
								} else {
									continue;
								}

								target.setSuccess(true);
							}
							break;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static class NoticeResult extends BaseResult {
		public MessageInfo popupMsg;

		public MessageInfo updateMsg;

		public MessageInfo noticeMsg;
	}
}
