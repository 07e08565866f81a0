/*
 * Static entry points the game calls. Lifecycle hooks set one PrefsStore flag per event, and
 * create and resume also record the activity in SdkState. Login and pay keep their listener in
 * SdkState, then hand off to the active plugin or to PayHelper. Exit passes its listener straight
 * to the plugin. The three role events store the role's string and start a background report whose
 * type code tells them apart.
 */
package com.obvadex.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvadex.union.inner.EgApplication;
import com.obvadex.union.inner.PayHelper;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.task.RoleReportRequest;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.PrefsStore;

/**
 * EgSDK对游戏开放的接口
 */
public class EgSDK {

	/**
	 * Wraps the game's Application in an EgApplication and runs attachBaseContext, then onCreate,
	 * on it, in the order the framework uses for an Application. GameApplication calls this after
	 * setting eg.server.
	 */
	public static void onApplicationCreate(Application application) {
		EgApplication egApplication = new EgApplication(application);
		egApplication.attachBaseContext(application);
		egApplication.onCreate();
	}

	public static void onActivityCreate(Activity activity) {
		SdkState.setActivity(activity);
		// Create and resume both set the activity and the current activity, so the most recently
		// resumed activity replaces the one recorded at create.
		SdkState.setCurrentActivity(activity);
		PrefsStore.putBoolean("create_status", true);
	}

	public static void onActivityStart(Activity activity) {
		// Hooks like this one only set a flag to true; nothing in this class sets one back to
		// false.
		PrefsStore.putBoolean("start_status", true);
	}

	public static void onActivityResume(Activity activity) {
		SdkState.setActivity(activity);
		SdkState.setCurrentActivity(activity);
		PrefsStore.putBoolean("resume_status", true);
	}

	public static void onActivityPause(Activity activity) {
		PrefsStore.putBoolean("pause_status", true);
	}

	public static void onActivityStop(Activity activity) {
		PrefsStore.putBoolean("stop_status", true);
	}

	public static void onActivityRestart(Activity activity) {
		PrefsStore.putBoolean("restart_status", true);
	}

	public static void onActivityDestroy(Activity activity) {
		PrefsStore.putBoolean("destroy_status", true);
	}

	public static void onActivityNewIntent(Activity activity, Intent intent) {
		PrefsStore.putBoolean("new_intent_status", true);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		PrefsStore.putBoolean("a_result_status", true);
	}

	public static void setOnLogoutListener(OnLogoutListener listener) {
		SdkState.setLogoutListener(listener);
	}

	public static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
		SdkState.setSwitchAccountListener(listener);
	}

	public static void invokeLogin(Activity activity, OnLoginListener listener) {
		PrefsStore.putBoolean("login_status", true);
		// The listener is stored before the plugin starts login; MySdkPlugin then shows a dialog
		// and reports only later.
		SdkState.setLoginListener(listener);
		SdkState.getActiveSdkPlugin().login(activity);
	}

	public static void invokePay(Activity activity, PayInfo payInfo, OnPayListener listener) {
		PrefsStore.putBoolean("pay_status", true);
		// String.valueOf stores PayInfo.toString, or the text "null" when payInfo is null.
		PrefsStore.putString("pay_info", String.valueOf(payInfo));
		SdkState.setPayListener(listener);
		PayHelper.getInstance().startPay(activity, payInfo);
	}

	public static void invokeExit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
		PrefsStore.putBoolean("exit_status", true);
		PrefsStore.putString("exit_role_info", String.valueOf(roleInfo));
		// The exit listener is not kept in SdkState; the plugin calls it directly.
		SdkState.getActiveSdkPlugin().exit(activity, listener);
	}

	public static void onCreateRole(RoleInfo roleInfo) {
		PrefsStore.putBoolean("role_create_status", true);
		PrefsStore.putString("role_info_create", String.valueOf(roleInfo));
		reportRole(roleInfo, 1);
	}

	public static void onEnterGame(RoleInfo roleInfo) {
		PrefsStore.putBoolean("role_enter_status", true);
		PrefsStore.putString("role_info_enter", String.valueOf(roleInfo));
		reportRole(roleInfo, 2);
	}

	public static void onRoleInfoChange(RoleInfo roleInfo) {
		PrefsStore.putBoolean("role_change_status", true);
		PrefsStore.putString("role_info_change", String.valueOf(roleInfo));
		reportRole(roleInfo, 3);
	}

	// 在工作线程上报角色信息，type: 1创建角色 2进入游戏 3角色信息变化
	private static void reportRole(final RoleInfo roleInfo, final int type) {
		// The user id and name are read on the caller's thread before the worker starts, so the
		// report names the user logged in at call time, even if the login changes during the
		// request.
		final String userId = SdkState.getUserId();
		final String userName = SdkState.getUserName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				RoleReportRequest.RoleReportResult result = new RoleReportRequest().reportRole(userId, userName,
						roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getServerId(),
						roleInfo.getServerName(), roleInfo.getRoleLevel(), type);
				// A null result is logged as success=false, the same as a failed one.
				Logger.log("--reportRole type=" + type + ", success=" + (result != null && result.isSuccess()));
			}
		}).start();
	}
}
