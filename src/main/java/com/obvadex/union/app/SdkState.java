/*
 * Holds process-wide SDK state in static fields: the init flag, the main and sub plugins, the
 * current user, weak references to activities, the application context, the parsed config and the
 * listener callbacks. initSdk needs setInitialized(true) and setContext to have run first. It
 * reads manifest meta-data into a new SdkConfig, creates the storage directories, adds the channel
 * id and calls onUSDKInit on each plugin present. Game version values come from a JSON raw
 * resource. The logout and switch-account getters hide their listeners when certain raw resources
 * exist.
 */
package com.obvadex.union.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnLogoutListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.OnSwitchAccountListener;
import com.obvadex.union.api.SdkConfig;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.facade.ResourceReader;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.utils.CommonUtils;
import com.obvadex.union.utils.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SdkState  {

	/**
	 * 客户端的sdk版本号
	 */
	public static final int getSdkVersionCode() {
		return 112;
	}

	public static final String getSdkVersionName() {
		return "1.1.2";
	}
	
	/**
	 * 获取游戏版本的版本名称
	 * 
	 * @return 游戏版本号字符串
	 */
	public static String getGameVersionName(Context context) {
		// Default returned if any step below throws or the JSON has no "vn" field; exceptions are
		// only printed, so callers get a string back.
		String versionName = "1.0.0";
		try {
			// 从raw资源eg_ver中读取json内容，版本名称在"vn"字段
			int rawResId = context.getResources().getIdentifier(
					"eg_ver", "raw", context.getPackageName());
			String rawStr = ResourceReader.readRawResource(context, rawResId);
			JSONObject json = new JSONObject(rawStr);
			versionName = json.optString("vn", "1.0.0");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 获取游戏版本的版本号
	 * 
	 * @return 游戏版本号
	 */
	public static int getGameVersionCode(Context context) {
		// Default used on any exception or a missing "vc". For example, {"vc":205} yields 205,
		// while a non-numeric "vc" such as "abc" makes optInt fall back to 100.
		int versionCode = 100;
		try {
			// 从raw资源eg_ver中读取json内容，版本号在"vc"字段
			int rawResId = context.getResources().getIdentifier(
					"eg_ver", "raw", context.getPackageName());
			String rawStr = ResourceReader.readRawResource(context, rawResId);
			JSONObject json = new JSONObject(rawStr);
			versionCode = json.optInt("vc", 100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * initSdk throws IllegalArgumentException while this is false.
	 */
	private static boolean initialized = false;

	public static void setInitialized(boolean val) {
		initialized = val;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * When this is null, initSdk stores the config but returns false and leaves sdkReady false.
	 */
	private static AbsSdkPlugin sdkPlugin = null;

	public static void setSdkPlugin(AbsSdkPlugin plugin) {
		sdkPlugin = plugin;
	}

	public static AbsSdkPlugin getSdkPlugin() {
		return sdkPlugin;
	}

	private static AbsSdkPlugin subPlugin = null;

	private static boolean subPluginEnabled = false;

	/**
	 * Returns the sub plugin only when it is both enabled and non-null; otherwise it returns the
	 * main plugin, which may itself be null.
	 */
	public static AbsSdkPlugin getActivePlugin() {
		if (subPluginEnabled && subPlugin != null) {
			return subPlugin;
		} else {
			return sdkPlugin;
		}
	}

	private static String channelTag = null;

	public static String getChannelTag() {
		return channelTag;
	}

	public static void setChannelTag(String tag) {
		channelTag = tag;
	}

	// 用户登录信息
	private static UserInfo userInfo = null;

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	// 当前有效activity
	private static WeakReference<Activity> activityRef = null;

	public static Activity getActivity() {
		// Returns null if no activity was set or the referenced one has been garbage-collected, so
		// callers must check.
		return activityRef != null ? activityRef.get() : null;
	}

	public static void setActivity(Activity a) {
		if (activityRef != null) {
			activityRef.clear();
		}
		activityRef = new WeakReference<Activity>(a);
	}
	
	//宿主的申明周期引用
	private static WeakReference<Activity> mainActivity = null;
	
	public static Activity getMainActivity() {
		return mainActivity != null ? mainActivity.get() : null;
	}

	public static void setMainActivity(Activity hostActivity) {
		// Unlike setActivity, this replaces the previous reference without clearing it.
		mainActivity = new WeakReference<Activity>(hostActivity);
	}

	/**
	 * Login state depends only on userInfo being non-null, so setUserInfo(null) counts as logged
	 * out.
	 */
	public static boolean isLoggedIn() {
		return (userInfo != null);
	}

	/**
	 * 保存上下文
	 */
	private static Context context = null;
	/**
	 * initSdk, the logout and switch-account getters and SettingStore.getInstance all read this,
	 * so set it before any of them runs.
	 */
	public static void setContext(Context ctx) {
		context = ctx;
	}
	public static Context getContext() {
		return context;
	}

	private static SdkConfig config;

	public static SdkConfig getConfig() {
		return config;
	}

	// --- 监听回调 ---

	// 登录回调
	private static OnLoginListener loginListener = null;

	public static OnLoginListener getLoginListener() {
		return loginListener;
	}

	public static void setLoginListener(OnLoginListener l) {
		loginListener = l;
	}

	// 退出回调
	private static OnLogoutListener logoutListener = null;

	public static OnLogoutListener getLogoutListener() {
		// Returns null whenever the app ships a raw resource named eg_logout, whatever listener
		// was registered. With no context set, the stored listener is returned.
		if (context != null
				&& context.getResources().getIdentifier("eg_logout", "raw",
						context.getPackageName()) != 0) {
			return null; // 存在eg_logout资源时不返回回调
		} else {
			return logoutListener;
		}
	}

	public static void setLogoutListener(OnLogoutListener l) {
		logoutListener = l;
	}

	// 切换账号回调
	private static OnSwitchAccountListener switchAccountListener = null;

	public static OnSwitchAccountListener getSwitchAccountListener() {
		// Follows the same rule as getLogoutListener, keyed on a raw resource named eg_switch.
		if (context != null
				&& context.getResources().getIdentifier("eg_switch", "raw",
						context.getPackageName()) != 0) {
			// 存在eg_switch资源时不返回回调
			return null;
		} else {
			return switchAccountListener;
		}
	}

	public static void setSwitchAccountListener(OnSwitchAccountListener l) {
		switchAccountListener = l;
	}

	// 支付回调
	private static OnPayListener payListener = null;

	public static OnPayListener getPayListener() {
		return payListener;
	}

	public static void setPayListener(OnPayListener l) {
		payListener = l;
	}

	private static boolean sdkReady = false;

	/**
	 * 开始SDK初始化
	 */
	public static boolean initSdk() {
		// 检查是否已经继承EgApplication
		if (!SdkState.isInitialized()) {
			// Thrown before any config is read, so an earlier config, if any, stays in place.
			throw new IllegalArgumentException(
					"EgApplication没有实例化. 请继承EgApplication，或者在游戏方的Application的onCreate里调用EgSDK.onApplicationCreate函数");
		}

		// 读取Manifest文件里的配置，初始化sdk
		try {
			// Failures here, such as a null context or an app with no meta-data block, are printed
			// and rethrown as IllegalArgumentException.
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// Bundle.getInt returns 0 for a missing key, so a missing eg_appid gives appid 0
			// rather than an error; missing string keys give null.
			long appid = appInfo.metaData.getInt("eg_appid");
			String appkey = appInfo.metaData.getString("eg_appkey");
			int orientation = appInfo.metaData.getInt("eg_orientation");
			String extra = appInfo.metaData.getString("eg_extra");

			config = new SdkConfig();
			config.setAppId(appid);
			config.setAppKey(appkey);
			// Normalises the value to 0 or 1: a missing key or 0 gives 0, and any other number,
			// such as 2, gives 1.
			config.setOrientation(orientation == 0 ? 0 : 1);
			config.setExtra(extra);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("sdk初始化失败，请检查参数是否配置正确.");
		}

		// 创建存储路径
		StoragePaths.createDirectories();

		// 初始化渠道信息
		String channelId = CommonUtils.getChannelId();
		// The channel id comes from CommonUtils rather than the manifest and is added after the
		// config object is built.
		config.setChannelId(channelId);

		Logger.log("--appid=" + config.getAppId());
		Logger.log("--appkey=******");
		Logger.log("--channelid=" + config.getChannelId());
		Logger.log("--orientation=" + config.getOrientation());

		// 开始初始化sdk插件
		if (sdkPlugin == null) {
			// The config is already stored at this point, so getAppId and the other config getters
			// work even though initialisation reports failure.
			Logger.log("--sdkPlugin is null.");
			sdkReady = false;
			return false;
		}

		Logger.log("--sdkPlugin=" + sdkPlugin.getClass().getName());
		Logger.log("--sdkId=" + sdkPlugin.getSdkId());
		Logger.log("--sdkParams=" + sdkPlugin.getSDKParams());

		if (CommonUtils.isMessageEnabled(context)) {
			CommonUtils.init(context);
		}

		// 执行插件的sdk初始化
		
		sdkPlugin.onUSDKInit();
		// The main plugin is initialised first. The sub plugin is initialised whenever it is
		// non-null, even if it is not enabled.
		if (subPlugin != null) {
			subPlugin.onUSDKInit();
		}

		// Set only after both plugin init calls return. An exception from either call propagates
		// and leaves sdkReady unchanged.
		sdkReady = true;

		return true;
	}

	public static boolean isSdkReady() {
		return sdkReady;
	}

	public static long getAppId() {
		// Before initSdk builds the config, these getters return 0, "" and orientation 1. Note
		// that a built config without eg_orientation reports 0.
		return (config != null ? config.getAppId() : 0);
	}

	public static String getAppKey() {
		return (config != null ? config.getAppKey() : "");
	}

	public static String getChannelId() {
		return (config != null ? config.getChannelId() : "");
	}

	public static int getOrientation() {
		return (config != null ? config.getOrientation()
				: 1);
	}

	// 用户相关
	public static String getUserId() {
		// Each user getter returns "" when nobody is logged in. The token comes from
		// getTokenInner.
		return (userInfo != null ? userInfo.getUserId() : "");
	}

	public static String getUserName() {
		return (userInfo != null ? userInfo.getUserName() : "");
	}

	public static String getUserToken() {
		return (userInfo != null ? userInfo.getTokenInner() : "");
	}
}
