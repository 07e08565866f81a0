/*
 * Reports a player's role and server as command 902 and returns whether the server accepted it.
 * reportRole replaces null strings with "", runs the request through HttpTask.execute and has the
 * parser fill a RoleReportResult. It returns null when that throws.
 */
package com.obvadex.union.request;

import com.obvadex.union.base.BaseResponseParser;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.base.HttpTask;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleReportRequest {
	
	/**
	 * Unlike the other request classes here, it supplies no getUrl of its own and uses
	 * BaseRequest's.
	 */
	class RoleUrlResolver extends BaseRequest {
	}

	class RoleResponseParser extends BaseResponseParser<RoleReportResult> {
		@Override
		protected void parseResponse(RoleReportResult t, String jsonStr) {
			try {
				JSONArray array = new JSONArray(jsonStr);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					int cmd = obj.getInt("cmd");
					int code = obj.getInt("code");
					String message = obj.getString("message");
					// Only the first 902 entry decides the outcome: code 1 succeeds, and any other
					// code fails with the server message.
					if (cmd == 902) {
						if (code != 1) {
							t.setSuccess(false);
							t.setMsg(message);
						}else{
							t.setSuccess(true);
						}
						return;
					}
				}
			} catch (Exception e) {
				// A parse error is only printed and leaves the success flag as it was, and so does
				// a reply with no 902 entry.
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Carries only the success flag and message inherited from BaseResult.
	 */
	public static class RoleReportResult extends BaseResult {
	}

	public RoleReportResult reportRole(
			String userId, String userName, String role, String rolename, 
			String serverId, String serverName, String rolelevel, int type
			) {
		
		ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 902);
		
		// Null strings are sent as "" because Hashtable rejects null values.
		params.put("userid", userId == null ? "" : userId);
		params.put("username", userName == null ? "" : userName);
		params.put("role", role == null ? "" : role);
		params.put("rolename", rolename == null ? "" : rolename);
		params.put("serverid", serverId == null ? "" : serverId);
		params.put("servername", serverName == null ? "" : serverName);
		params.put("rolelevel", rolelevel == null ? "" : rolelevel);
		params.put("type", type);
		
		paramsList.add(params);

		RoleUrlResolver u = new RoleUrlResolver();
		RoleResponseParser p = new RoleResponseParser();

		u.setParams(paramsList);
		try {
			HttpTask.execute(u, p);
			RoleReportResult result = new RoleReportResult();
			p.fillResult(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
