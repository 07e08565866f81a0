package com.obvadex.union.task;

import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;
import com.obvadex.union.base.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleReportRequest {
	public RoleReportResult reportRole(String userid, String userName, String roleid, String roleName, String serverid, String serverName, String roleLevel, int loginstatus) {

		ArrayList<Hashtable<String, Object>> tbList = new ArrayList<>();
		Hashtable<String, Object> tbParam = new Hashtable<>();
		tbParam.put("cmd", 902);
		tbParam.put("userid", userid == null ? "" : userid);
		tbParam.put("username", userName == null ? "" : userName);
		tbParam.put("role", roleid == null ? "" : roleid);
		tbParam.put("rolename", roleName == null ? "" : roleName);
		tbParam.put("serverid", serverid == null ? "" : serverid);
		tbParam.put("servername", serverName == null ? "" : serverName);
		tbParam.put("rolelevel", roleLevel == null ? "" : roleLevel);
		tbParam.put("type", loginstatus);
		tbList.add(tbParam);

		BaseRequest urlSource = new RoleUrlSource();
		ResponseHandler response = new RoleReportParser();
		urlSource.setParams(tbList);

		try {
			HttpTask.execute(urlSource, response);

			RoleReportResult result = new RoleReportResult();
			response.fillResult(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	class RoleUrlSource extends BaseRequest {
	}

	class RoleReportParser extends BaseResponseParser<RoleReportResult> {
		@Override
		protected void parseResponse(RoleReportResult target, String response) {
			try {
				JSONArray root = new JSONArray(response);
				int len = root.length();
				for (int i = 0; i < len; ++i) {
					JSONObject jo1 = root.getJSONObject(i);
					int cmd = jo1.getInt("cmd");
					int code = jo1.getInt("code");
					String message = jo1.getString("message");

					switch (cmd) {
					case 902:
						if (code != 1) {
							target.setSuccess(false);
							target.setMsg(message);
							return;
						}

						target.setSuccess(true);
						return;
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static class RoleReportResult extends BaseResult {

	}
}
