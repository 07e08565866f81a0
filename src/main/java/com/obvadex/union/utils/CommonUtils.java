/*
 * Static helpers that tie the SDK to Android services and to the plugin held in SdkState. They
 * read the plugin's sdk id, check or create the notification channel for SDK messages, forward
 * payments to the active plugin, probe installed packages and report login state. Notifications
 * built for MESSAGE_CHANNEL rely on init having created that channel first.
 */
package com.obvadex.union.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obvadex.union.api.PayInfo;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.MySdkPlugin;

public class CommonUtils {

	/** sdk消息的通知渠道 */
	public static final String MESSAGE_CHANNEL = "egsdk";

	public static String getChannelId() {
		AbsSdkPlugin plugin = SdkState.getSdkPlugin();
		// Gives "" rather than null when no plugin is set or it has no sdk id, so callers can
		// compare or concatenate without a null check.
		return plugin != null && plugin.getSdkId() != null ? plugin.getSdkId() : "";
	}

	/** 应用的通知是否打开 */
	public static boolean isMessageEnabled(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return nm != null && nm.areNotificationsEnabled();
	}

	/** 创建sdk消息的通知渠道 */
	public static void init(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL, MESSAGE_CHANNEL,
				NotificationManager.IMPORTANCE_DEFAULT));
	}

	public static void pay(Activity activity, PayInfo payInfo) {
		// Goes through getActiveSdkPlugin, not getSdkPlugin as getChannelId does, and does no null
		// check of its own.
		SdkState.getActiveSdkPlugin().pay(activity, payInfo);
	}

	public static boolean hasPackage(Context context, String packageName) {
		try {
			// Flag 0 asks only whether the package exists; NameNotFoundException is the "not
			// installed" answer, mapped to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isLoggedIn() {
		return SdkState.hasUserInfo();
	}

	/** sdk自带的测试账号插件 */
	public static boolean isInnerPlugin(AbsSdkPlugin plugin) {
		return plugin instanceof MySdkPlugin;
	}
}
