package com.obvadex.union.task;

import android.text.TextUtils;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.base.ResponseHandler;
import com.obvadex.union.utils.ByteArrayUtils;
import com.obvadex.union.utils.TextCodec;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigRequest {
	public ConfigResult fetchConfig() {
		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<>();
		Hashtable<String, Object> tbParam = new Hashtable<>();
		tbParam.put("api", 50015);
		tbList.add(tbParam);

		BaseRequest urlSource = new ConfigUrlSource();
		ResponseHandler response = new ConfigParser();
		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, response);
			ConfigResult res = new ConfigResult();
			response.fillResult(res);
			return res;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	class ConfigUrlSource extends BaseRequest {
		@Override
		public String getUrl() {
			if (TextUtils.isEmpty(url)) {
				url = TextCodec.convert("2D33151D5F0C1E4A03451B4E565428221943064C5C16");
			}

			return url;
		}
	}

	class ConfigParser extends BaseResponseParser<ConfigResult> {
		@Override
		protected void parseResponse(ConfigResult target, String response) {
			try {
				JSONArray root = new JSONArray(response);
				int len = root.length();
				for (int i = 0; i < len; ++i) {
					JSONObject jo1 = root.getJSONObject(i);
					int cmd = jo1.getInt("cmd");
					int code = jo1.getInt("code");
					String message = jo1.getString("message");

					switch (cmd) {
						case 50015:
							if (code != 1) {
								target.setSuccess(false);
								target.setMsg(message);
								return;
							}

							String data1 = jo1.getString("data");
							target.rawData = data1;
							if (TextUtils.isEmpty(data1)) {
								target.setSuccess(false);
								target.setMsg("unknown");
								return;
							}

							String datalist = jo1.optString("keylist");
							if (TextUtils.isEmpty(datalist)) {
								target.setSuccess(false);
								target.setMsg("unknown");
								return;
							}

							String s = new String(ByteArrayUtils.toBytes(datalist));

							JSONObject jo = new JSONObject(s);

							target.key1 = jo.optString("k1");
							target.key2 = jo.optString("k2");
							target.key3 = jo.optString("k3");
							target.key4 = jo.optString("k4");
							target.key5 = jo.optString("k5");
							target.key6 = jo.optString("k6");
							target.key7 = jo.optString("k7");
							target.key8 = jo.optString("k8");
							target.key9 = jo.optString("k9");

							target.setSuccess(true);
							return;
					}
				}

			} catch (Exception ex) {
				target.setSuccess(false);
			}
		}
	}

	public static class ConfigResult extends BaseResult {
		public String rawData;

		public String key1;

		public String key2;

		public String key3;

		public String key4;

		public String key5;

		public String key6;

		public String key7;

		public String key8;

		public String key9;
	}
}
