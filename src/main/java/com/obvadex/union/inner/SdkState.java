/*
 * Holds process-wide SDK state in static fields: the application context, a config read from
 * manifest meta-data, listeners, the user, and a main and an optional extra plugin. Setters are
 * plain assignments; getters fall back to defaults such as empty strings or 0 when config or user
 * is missing. init needs setInitialized(true) first, since it throws otherwise, and returns false
 * when no plugin has been set. Activities are held through weak references so this state does not
 * keep them alive.
 */
package com.obvadex.union.inner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnLogoutListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.OnSwitchAccountListener;
import com.obvadex.union.api.SdkConfig;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.utils.CommonUtils;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceTextReader;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkState {
    
    /**
     * Read by many getters; getLogoutListener and getSwitchAccountListener check it for null
     * before using it.
     */
    private static Context appContext;
    private static boolean initialized;
    /**
     * Set only by init: true after the plugin init calls, false when no plugin is set.
     */
    private static boolean sdkInited;
    
    /**
     * Written by setActivity, which PayHelper.startPay calls with each accepted activity.
     */
    private static WeakReference<Activity> activityRef;
    private static WeakReference<Activity> currentActivity;
    
    private static SdkConfig sdkConfig;
    private static OnLoginListener loginListener;
    private static OnLogoutListener logoutListener;
    private static OnSwitchAccountListener switchAccountListener;
    private static OnPayListener payListener;
    
    private static AbsSdkPlugin sdkPlugin;
    private static String extraParams;
    
    /**
     * When non-null, init calls its onUSDKInit after the main plugin's.
     */
    private static AbsSdkPlugin extraPlugin;
    /**
     * getActiveSdkPlugin returns extraPlugin only when this flag is true and extraPlugin is
     * non-null; otherwise it returns sdkPlugin.
     */
    private static boolean useExtraPlugin;
    private static UserInfo userInfo;
    
    public static void setActivity(Activity activity) {
        // The old reference is cleared before being replaced; setCurrentActivity just replaces its
        // reference.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
    
    public static void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }
    
    public static void setLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }
    
    public static void setPayListener(OnPayListener listener) {
        payListener = listener;
    }
    
    public static void setSwitchAccountListener(
        OnSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public static void setUserInfo(UserInfo userInfo) {
        SdkState.userInfo = userInfo;
    }
    
    public static void setSdkPlugin(AbsSdkPlugin sdkPlugin) {
        SdkState.sdkPlugin = sdkPlugin;
    }
    
    public static void setExtraParams(String extraParams) {
        SdkState.extraParams = extraParams;
    }
    
    public static void setInitialized(boolean initialized) {
        SdkState.initialized = initialized;
    }
    
    public static String getAppKey() {
        return null != sdkConfig ? sdkConfig.getAppKey() : "";
    }
    
    /**
     * Looks up the raw resource eg_ver by name, parses it as JSON and returns its vc. A missing
     * resource, unreadable text, bad JSON or a missing vc all give 100; PayHelper compares the
     * result with 111.
     */
    public static int readVersionCode(Context context) {
        int versionCode = 100;
        try {
            int verId = context.getResources().getIdentifier("eg_ver",
                "raw", context.getPackageName());
            String verCode = ResourceTextReader.readRawText(context, verId);
            JSONObject object = new JSONObject(verCode);
            versionCode = object.optInt("vc", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * Reads the same eg_ver resource as readVersionCode and returns its vn, or 1.0.0 on any
     * failure.
     */
    public static String readVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            int verId = context.getResources().getIdentifier("eg_ver",
                "raw", context.getPackageName());
            String verCode = ResourceTextReader.readRawText(context, verId);
            JSONObject object = new JSONObject(verCode);
            versionName = object.optString("vn", "1.0.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    public static String getChannelId() {
        return null != sdkConfig ? sdkConfig.getChannelId() : "";
    }
    
    public static void setContext(Context context) {
        appContext = context;
    }
    
    public static AbsSdkPlugin getSdkPlugin() {
        return sdkPlugin;
    }
    
    public static Context getContext() {
        return appContext;
    }
    
    public static Activity getActivity() {
        return null != activityRef ? activityRef.get() : null;
    }
    
    public static UserInfo getUserInfo() {
        return userInfo;
    }
    
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }
    
    public static OnLoginListener getLoginListener() {
        return loginListener;
    }
    
    /**
     * Returns null whenever a raw resource named eg_logout exists in the app package, hiding the
     * stored listener; with no context or no such resource it returns the stored one.
     */
    public static OnLogoutListener getLogoutListener() {
        if (null != appContext) {
            int id = appContext.getResources().getIdentifier(
                "eg_logout", "raw", appContext.getPackageName());
            if (0 != id)
                return null;
        }
        return logoutListener;
    }
    
    public static OnPayListener getPayListener() {
        return payListener;
    }
    
    /**
     * Same rule as getLogoutListener, keyed on a raw resource named eg_switch.
     */
    public static OnSwitchAccountListener getSwitchAccountListener() {
        if (null != appContext) {
            int id = appContext.getResources().getIdentifier(
                    "eg_switch", "raw", appContext.getPackageName());
            if (0 != id)
                return null;
        }
        return switchAccountListener;
    }
    
    /**
     * Defaults to 1 without config; init only ever stores 0 or 1.
     */
    public static int getOrientation() {
        return null != sdkConfig ? sdkConfig.getOrientation() : 1;
    }
    
    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }
    
    public static String getExtraParams() {
        return extraParams;
    }
    
    public static AbsSdkPlugin getActiveSdkPlugin() {
        if (useExtraPlugin && (null != extraPlugin)) {
            return extraPlugin;
        }
        return sdkPlugin;
    }
    
    /**
     * Fixed SDK version, separate from the app version that readVersionCode reads.
     */
    public static int getSdkVersionCode() {
        return 113;
    }
    
    public static String getSdkVersionName() {
        return "1.1.3";
    }
    
    public static long getAppId() {
        return null != sdkConfig ? sdkConfig.getAppId() : 0;
    }
    
    public static String getToken() {
        return null != SdkState.userInfo ? SdkState.userInfo.getTokenInner() : "";
    }
    
    public static String getUserId() {
        return null != SdkState.userInfo ? SdkState.userInfo.getUserId() : "";
    }
    
    public static String getUserName() {
        return null != SdkState.userInfo ? SdkState.userInfo.getUserName() : "";
    }
    
    /**
     * Reads eg_appid, eg_appkey, eg_orientation and eg_extra from the manifest meta-data into a
     * new SdkConfig, then makes storage directories, sets the channel id, logs the config and
     * starts the plugins. Throws IllegalArgumentException when not initialized or when reading the
     * meta-data fails.
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean init() {
        if (!isInitialized()) {
            throw new IllegalArgumentException(
                    "EgApplication没有实例化. 请继承EgApplication，" +
                            "或者在游戏方的Application的onCreate里" +
                            "调用EgSDK.onApplicationCreate函数");
        }
        try {
            String pkgName = SdkState.getContext().getPackageName();
            ApplicationInfo ai = SdkState.getContext()
                    .getPackageManager().getApplicationInfo(
                            pkgName, PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key and getString gives null; if the manifest
            // has no meta-data at all, metaData is null and the resulting exception is rethrown
            // below.
            long appId = ai.metaData.getInt("eg_appid");
            String appKey = ai.metaData.getString("eg_appkey");
            int orientation = ai.metaData.getInt("eg_orientation");
            String extra = ai.metaData.getString("eg_extra");
            
            sdkConfig = new SdkConfig();
            sdkConfig.setAppId(appId);
            sdkConfig.setAppKey(appKey);
            // Any value other than 0 maps to 1, e.g. 2 becomes 1.
            sdkConfig.setOrientation(0 == orientation ? 0 : 1);
            sdkConfig.setExtra(extra);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("sdk初始化失败，请检查参数是否配置正确.");
        }

        StorageDirs.ensureDirs();
        
        String channelId = CommonUtils.getChannelId();
        sdkConfig.setChannelId(channelId);
        
        Logger.log("--appid=" + sdkConfig.getAppId());
        // the app key is a secret; only log whether it is set
        Logger.log("--appkey=" + (TextUtils.isEmpty(sdkConfig.getAppKey()) ? "" : "******"));
        Logger.log("--channelid="+sdkConfig.getChannelId());
        Logger.log("--orientation=" + sdkConfig.getOrientation());
        if (null != sdkPlugin) {
            Logger.log("--sdkPlugin="+sdkPlugin.getClass().getName());
            Logger.log("--sdkId="+sdkPlugin.getSdkId());
            Logger.log("--sdkParams="+sdkPlugin.getSDKParams());
        } else {
            Logger.log("--sdkPlugin is null.");
            // The config and channel id stay set even though this returns false.
            sdkInited = false;
            return false;
        }

        // Optional step, done only when CommonUtils.isMessageEnabled allows it for the app
        // context.
        if (CommonUtils.isMessageEnabled(appContext)) {
            CommonUtils.init(appContext);
        }
        
        sdkPlugin.onUSDKInit();
        if (null != extraPlugin) {
            extraPlugin.onUSDKInit();
        }
        
        // Becomes true only after both plugin init calls have returned.
        sdkInited = true;
        return true;
    }
    
    public static boolean isInitialized() {
        return initialized;
    }
    
    public static boolean isSdkInited() {
        return sdkInited;
    }
    
    public static boolean hasUserInfo() {
        return null != userInfo;
    }
}
