/*
 * Stores SDK settings in the SharedPrefsStore file easygame_setting through a lazily created
 * singleton built on SdkState's context. It holds debug login values, a last index, a start
 * counter and pushed message ids. The message ids are kept as one comma-separated string.
 */
package com.obvadex.union.store;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.union.app.SdkState;
import com.obvadex.union.save.SharedPrefsStore;
import com.obvadex.union.utils.ConfigGate;

public class SettingStore extends SharedPrefsStore {

	public SettingStore(Context ctx, String configFileName) {
		super(ctx, configFileName);
	}

	// ------------------------------------------------------------------------------------

	// 单例
	private static SettingStore instance = null;

	/**
	 * Uses SdkState.getContext(), so setContext must run before the first call. The context
	 * captured then is kept for the life of the instance.
	 */
	public synchronized static SettingStore getInstance() {
		if (instance == null) {
			Context ctx = SdkState.getContext();
			instance = new SettingStore(ctx, "easygame_setting");
		}
		return instance;
	}

	// ------------------------------------------------------------------------------------

	private static final String KEY_DEBUG_USERNAME = "debug_user_name";

	public String getDebugUserName() {
		return getString(KEY_DEBUG_USERNAME, "");
	}

	public void setDebugUserName(String user) {
		putString(KEY_DEBUG_USERNAME, user);
	}

	private static final String KEY_DEBUG_USERPWD = "debug_user_pwd";

	public String getDebugUserPwd() {
		return getString(KEY_DEBUG_USERPWD, "");
	}

	public void setDebugUserPwd(String pwd) {
		putString(KEY_DEBUG_USERPWD, pwd);
	}

	public static final String KEY_PUSH_MSG_ID = "eg_push_msg_id_list";

	public String getPushMsgIds() {
		return getString(KEY_PUSH_MSG_ID, "");
	}

	/**
	 * 把消息id追加到以逗号分隔的存储项中，为空或已存在时忽略
	 */
	public void addPushMsgId(String id) {
		if (TextUtils.isEmpty(id) || hasPushMsgId(id))
			return;

		String ids = getPushMsgIds();
		if (!TextUtils.isEmpty(ids)) {
			// For example, with "a,b" stored and id "c", the value becomes "a,b,c".
			ids = ids + "," + id;
		} else {
			ids = id;
		}

		putString(KEY_PUSH_MSG_ID, ids);
	}

	public boolean hasPushMsgId(String id) {
		String ids = getPushMsgIds();
		if (TextUtils.isEmpty(ids)) {
			return false;
		}

		// Matches each entry exactly: with "12,3" stored, "12" and "3" match but "1" does not.
		String[] ary = ids.split(",");
		for (String item : ary) {
			if (id.equals(item)) {
				return true;
			}
		}
		return false;
	}

	private static final String KEY_LAST_INDEX = "eg_last_index";

	public int getLastIndex() {
		// Returns -1 when no index has been saved.
		return getInt(KEY_LAST_INDEX, -1);
	}

	private static final String KEY_START_TIMES = "start_times";

	/**
	 * 获取启动次数
	 */
	public int getStartTimes() {
		return getInt(KEY_START_TIMES, 0);
	}

	/**
	 * 增加启动次数
	 */
	public void incrementStartTimes() {
		// The counter grows only when ConfigGate allows it for this context. For example, a stored
		// 4 becomes 5.
		if (ConfigGate.isAllowed(getContext())){
			int times = getStartTimes();
			putInt(KEY_START_TIMES, ++times);
		}
	}
}
