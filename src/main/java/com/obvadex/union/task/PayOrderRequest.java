package com.obvadex.union.task;

import android.text.TextUtils;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.inner.ServerUrls;
import com.obvadex.union.link.AbsSdkPlugin;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrderRequest {

	public AbsSdkPlugin.PayResponse createPayOrder(String userId, long appId, int money, String currency, String apporderId,
			String serverid, String role, String rolename, String servername, String ext, String ext2, String infojson,
			int lpt, int ai, int wi, int innerState) {

		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<>();
		Hashtable<String, Object> tbParam = new Hashtable<>();
		tbParam.put("cmd", 1201);
		tbParam.put("userid", userId == null ? "" : userId);
		tbParam.put("appid", appId);
		tbParam.put("money", money);
		tbParam.put("currency", currency == null ? "" : currency);
		tbParam.put("apporderid", apporderId == null ? "" : apporderId);
		tbParam.put("serverid", serverid == null ? "" : serverid);
		tbParam.put("role", role == null ? "" : role);
		tbParam.put("rolename", rolename == null ? "" : rolename);
		tbParam.put("servername", servername == null ? "" : servername);
		tbParam.put("ext", ext == null ? "" : ext);
		tbParam.put("ext2", ext2 == null ? "" : ext2);
		tbParam.put("infojson", infojson == null ? "" : infojson);
		tbParam.put("lpt", lpt);
		tbParam.put("ai", ai);
		tbParam.put("wi", wi);
		tbParam.put("innerstate", innerState);

		tbList.add(tbParam);

		BaseRequest urlSource = new PayUrlSource();
		ResponseHandler response = new PayResponseParser();

		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, response);

			AbsSdkPlugin.PayResponse res = new AbsSdkPlugin.PayResponse();
			response.fillResult(res);
			return res;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	class PayUrlSource extends BaseRequest {

		@Override
		public String getUrl() {
			if (TextUtils.isEmpty(url)) {
				url = ServerUrls.baseUrlSlash;
			}

			return url;
		}
	}

	class PayResponseParser extends BaseResponseParser<AbsSdkPlugin.PayResponse> {

		@Override
		protected void parseResponse(AbsSdkPlugin.PayResponse h, String response) {

			try {
				JSONArray root = new JSONArray(response);
				int len = root.length();
				for (int i = 0; i < len; ++i) {
					JSONObject jo1 = root.getJSONObject(i);
					int cmd = jo1.getInt("cmd");
					int code = jo1.getInt("code");
					String message = jo1.getString("message");

					switch (cmd) {
						case 1201:
							if (code != 1) {
								h.setSuccess(false);
								h.setMsg(message);
								return;
							}

							JSONObject dataObj = jo1.getJSONObject("data");
							String orderid = dataObj.getString("orderid");
							String channelorderid = dataObj.getString("channelorderid");
							String pd = dataObj.getString("paydata");
							String ext = dataObj.optString("ext");
							String flagmsg = dataObj.optString("flag");
							h.setOrderId(orderid);
							h.setChannelOrderId(channelorderid);
							h.setPayData(pd);
							h.setExt(ext);
							h.setFlagMsg(flagmsg);
							//orderId与flagMsg必须有一个是非空的
							boolean msgIsEmpty = TextUtils.isEmpty(h.getFlagMsg());
							boolean orderIdIsEmpty = TextUtils.isEmpty(orderid);
							if (msgIsEmpty && orderIdIsEmpty) {
								h.setSuccess(false);
								h.setMsg("orderid is empty");
								return;
							}

							h.setSuccess(true);
							return;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				h.setSuccess(false);
			}
		}
	}
}
