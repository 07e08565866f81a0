package com.obvadex.union.save;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.union.inner.SdkState;
import com.obvadex.union.utils.ConfigGate;

public class SettingsStore extends SharedPrefsStore {

	private final static String LAST_INDEX = "eg_last_index";

	private final static String PUSH_MSG_ID_LIST = "eg_push_msg_id_list";

	private static final String START_TIMES = "start_times";

	private final static String HAS_CONFIRM_PRIVACY_POLICY = "HAS_CONFIRM_PRIVACY_POLICY";

	private final static String DEBUG_USERNAME = "debug_user_name";

	private final static String DEBUG_USERPWD = "debug_user_pwd";

	private static SettingsStore mInstance = null;

	public SettingsStore(Context context, String prefsName) {
		super(context, prefsName);
	}

	public static synchronized SettingsStore getInstance() {
		if (mInstance == null) {
			Context context = SdkState.getContext();
			mInstance = new SettingsStore(context, "easygame_setting");
		}
		return mInstance;
	}

	public boolean isPrivacyPolicyConfirmed() {
		return getBoolean(HAS_CONFIRM_PRIVACY_POLICY, false);
	}

	public void setPrivacyPolicyConfirmed(boolean hasConfirm) {
		putBoolean(HAS_CONFIRM_PRIVACY_POLICY, hasConfirm);
	}

	public int getLastIndex() {
		return getInt(LAST_INDEX, -1);
	}

	public void addPushMsgId(String egmsgid) {
		if (TextUtils.isEmpty(egmsgid)) {
			return;
		}

		if (containsPushMsgId(egmsgid)) {
			return;
		}

		String str = getPushMsgIdList();
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(str)) {
			sb.append(str);
			sb.append(",");
		}
		sb.append(egmsgid);
		putString(PUSH_MSG_ID_LIST, sb.toString());
	}

	public String getPushMsgIdList() {
		return getString(PUSH_MSG_ID_LIST, "");
	}

	public int getStartTimes() {
		return getInt(START_TIMES, 0);
	}

	public void incrementStartTimes() {
		if (ConfigGate.isAllowed(getContext())) {
			int times = getStartTimes();
			times++;
			putInt(START_TIMES, times);
		}
	}

	public boolean containsPushMsgId(String id) {
		String str = getPushMsgIdList();
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		String[] result = str.split(",");
		for (String item : result) {
			if (id.equals(item)) {
				return true;
			}
		}

		return false;
	}

	public String getDebugUserName() {
		return getString(DEBUG_USERNAME, "");
	}

	public void setDebugUserName(String name) {
		putString(DEBUG_USERNAME, name);
	}

	public String getDebugUserPwd() {
		return getString(DEBUG_USERPWD, "");
	}

	public void setDebugUserPwd(String pwd) {
		putString(DEBUG_USERPWD, pwd);
	}

}
