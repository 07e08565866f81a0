/*
 * Offers package-info helpers and starts two background jobs, each on a new thread.
 * requestPushMessages fetches notices and posts each message as a notification unless
 * SettingsStore already holds its id; fetchConfigAsync saves a successful config's raw data into
 * FileCacheStore under "eg_config". Both threads read shared singletons, and the posting path
 * reads the context from SdkState rather than taking one.
 */
package com.obvadex.union.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obvadex.union.inner.MessageInfo;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.save.FileCacheStore;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.task.ConfigRequest;
import com.obvadex.union.task.NoticeRequest;

public class SdkUtils {

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isMessageEnabled(Activity activity) {
		return CommonUtils.isMessageEnabled(activity);
	}

	/** 在工作线程请求推送消息，没有展示过的消息以通知展示 */
	public static void requestPushMessages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				NoticeRequest.NoticeResult result = new NoticeRequest().fetchNotices();
				if (result == null || !result.isSuccess()) {
					return;
				}
				// Popup, update and notice messages are tried in that order; any the result leaves
				// null are skipped.
				for (MessageInfo msg : new MessageInfo[] { result.popupMsg, result.updateMsg, result.noticeMsg }) {
					if (msg != null) {
						postMessage(SdkState.getContext(), msg);
					}
				}
			}
		}).start();
	}

	private static void postMessage(Context context, MessageInfo msg) {
		SettingsStore store = SettingsStore.getInstance();
		// A message already recorded, or any message while the app's notifications are off, is
		// dropped; the off case records no id, so the same message can still be posted by a later
		// fetch.
		if (store.containsPushMsgId(msg.msgId) || !CommonUtils.isMessageEnabled(context)) {
			return;
		}
		Notification notification = new Notification.Builder(context, CommonUtils.MESSAGE_CHANNEL)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(msg.title)
				.setContentText(msg.content)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The msgId hash is the notification id, so a message with the same id would replace its
		// notification rather than add one.
		nm.notify(msg.msgId.hashCode(), notification);
		// The id is recorded only after notify returns, so a failure before here leaves the
		// message eligible on the next fetch.
		store.addPushMsgId(msg.msgId);
	}

	/** 在工作线程请求远程配置，保存到配置缓存 */
	public static void fetchConfigAsync(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConfigRequest.ConfigResult result = new ConfigRequest().fetchConfig();
				if (result != null && result.isSuccess()) {
					// A null or failed result leaves any previously cached config untouched.
					FileCacheStore.getInstance().putValue("eg_config", result.rawData);
				}
			}
		}).start();
	}
}
