/*
 * Submits a payment order as command 1201 and turns the reply into a PayResponse carrying the
 * order id, channel order id, pay data, ext and flag message. submitPayOrder replaces null strings
 * with "" before sending, runs the request through HttpTask.execute and has the parser fill a new
 * PayResponse. It returns null when execution or filling throws.
 */
package com.obvadex.union.request;

import android.text.TextUtils;

import com.obvadex.union.app.ServerUrls;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.link.AbsSdkPlugin.PayResponse;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付请求，提交订单并获取订单id以及服务器返回的附加信息
 */
public class PayRequest {
	
	/**
	 * 提交订单生成，获取订单id
	 * 
	 * @param userId		用户id
	 * @param appid		appid
	 * @param money		支付的金额
	 * @param currency	充值币种标识
	 * @param apporderid	应用的游戏内订单id
	 * @param serverid	用户所选服务器id
	 * @param role		用户所选角色id
	 * @param rolename	用户所选角色名称
	 * @param servername	用户所选服务器名称
	 * @param extraInfo	游戏的透传参数
	 * @param infoJson	描述支付内容的json
	 */
	public PayResponse submitPayOrder(String userId, long appid,
			int money, String currency, String apporderid, String serverid,
			String role, String rolename, String servername, String extraInfo,
			String infoJson,int lpt, int ai, int wi, int innerstate) {

		ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 1201);
		// Null strings become "" because Hashtable throws NullPointerException on null values.
		params.put("userid", userId == null ? "" : userId);
		params.put("appid", appid);
		params.put("money", money);
		params.put("currency", currency == null ? "" : currency);
		params.put("apporderid", apporderid == null ? "" : apporderid);
		params.put("serverid", serverid == null ? "" : serverid);
		params.put("role", role == null ? "" : role);
		params.put("rolename", rolename == null ? "" : rolename);
		params.put("servername", servername == null ? "" : servername);
		params.put("ext", extraInfo == null ? "" : extraInfo);
		params.put("infojson", infoJson == null ? "" : infoJson);
		params.put("lpt", lpt);
		params.put("ai", ai);
		params.put("wi", wi);
		params.put("innerstate", innerstate);
		paramsList.add(params);

		PayUrlResolver u = new PayUrlResolver();
		PayResponseParser p = new PayResponseParser();

		u.setParams(paramsList);

		try {
			HttpTask.execute(u, p);

			PayResponse result = new PayResponse();
			p.fillResult(result);

			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	class PayUrlResolver extends BaseRequest {
		@Override
		public String getUrl() {
			if (TextUtils.isEmpty(url)) {
				url = ServerUrls.apiRoot;
			}
			return url;
		}
	}

	class PayResponseParser extends BaseResponseParser<PayResponse> {

		@Override
		protected void parseResponse(PayResponse t, String jsonStr) {
			try {
				JSONArray array = new JSONArray(jsonStr);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					int cmd = obj.getInt("cmd");
					int code = obj.getInt("code");
					String message = obj.getString("message");
					// Only the first 1201 entry is used, since parsing returns right after it.
					// Entries for other commands are skipped.
					if (cmd == 1201) {
						if (code != 1) {
							t.setSuccess(false);
							t.setMsg(message);
						}else{
							// orderid, channelorderid and paydata are required, so a missing one
							// throws and the catch marks the result failed. ext and flag are
							// optional and default to "" through optString.
							JSONObject data = obj.getJSONObject("data");
							String orderid = data.getString("orderid");
							String channelorderid = data.getString("channelorderid");
							String paydata = data.getString("paydata");
							String ext = data.optString("ext");
							String flagMsg = data.optString("flag");
							
							t.setOrderId(orderid);
							t.setChannelOrderId(channelorderid);
							t.setPayData(paydata);
							t.setExt(ext);
							t.setFlagMsg(flagMsg);

							// Success needs a non-empty flag message or a non-empty order id. For
							// example, flag "" with orderid "" fails, while flag "x" with orderid
							// "" succeeds.
							if (TextUtils.isEmpty(t.getFlagMsg()) && TextUtils.isEmpty(orderid)) {
								t.setSuccess(false);
								t.setMsg("orderid is empty");
							} else {
								t.setSuccess(true);
							}
						}
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike the notice parser, a parse error here also marks the result failed.
				t.setSuccess(false);
			}
			// Reached when no 1201 entry exists, in which case the success flag is left as it was.
			return;
		}
	}
}
