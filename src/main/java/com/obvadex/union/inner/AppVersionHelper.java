/*
 * Resolves the app's version code and name once, through a lazily created singleton. Construction
 * first tries the JSON asset expgame_version.cfg with versionCode and versionName keys, then falls
 * back to the installed package info. The result lives in a static field that loadVersion fills
 * only while it is null. The getters report 0 or "" when nothing was found.
 */
package com.obvadex.union.inner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceTextReader;
import com.obvadex.union.utils.SdkUtils;

import org.json.JSONObject;

/**
 * 版本号帮助类
 */
public class AppVersionHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppVersionHelper instance;

    private static class VersionInfo {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Static and shared; once non-null it is never reloaded, so the first successful resolution
     * wins for the process.
     */
    private static VersionInfo versionInfo;

    private AppVersionHelper() {
        // Uses the context held in SdkState, so that context must be set before the first
        // getInstance call.
        loadVersion(SdkState.getContext());
    }

    public static AppVersionHelper getInstance() {
        if (instance == null) {
            synchronized (AppVersionHelper.class) {
                if (instance == null) {
                    instance = new AppVersionHelper();
                }
            }
        }
        return instance;
    }

    private VersionInfo readVersionFromAssets(Context context) {
        String config = ResourceTextReader.readAssetText(context, "expgame_version.cfg");
        // A plain substring test runs before parsing; a config missing either key text skips JSON
        // parsing and lets the package version be used instead.
        if (TextUtils.isEmpty(config) || !config.contains("versionCode") || !config.contains("versionName")) {
            return null;
        }

        try {
            Logger.logWithTag("AppVersionHelper", "egsupersdk game --> 获取assets的配置文件，config= " + config);
            JSONObject jsonObject = new JSONObject(config);

            VersionInfo info = new VersionInfo();
            // optInt gives 0 if versionCode is absent or not numeric. A parsed but bad code still
            // yields a non-null VersionInfo, so there is no package fallback and getVersionCode
            // returns 0.
            info.setCode(jsonObject.optInt("versionCode"));
            info.setName(jsonObject.optString("versionName"));
            return info;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private VersionInfo readVersionFromPackage(Context context) {
        PackageInfo info = SdkUtils.getPackageInfo(context);
        // A version code of 0 or below counts as no version, so loadVersion leaves versionInfo
        // null.
        if (info == null || info.versionCode <= 0) {
            return null;
        }

        VersionInfo v = new VersionInfo();
        v.setCode(info.versionCode);
        v.setName(info.versionName);
        Logger.logWithTag("AppVersionHelper", "egsupersdk game --> 获取默认版本号,code= " + info.versionCode + ",name=" + info.versionName);
        return v;
    }

    private void loadVersion(Context context) {
        if (versionInfo != null) {
            return;
        }

        // 优先读取assets下的配置文件
        versionInfo = readVersionFromAssets(context);
        if (versionInfo == null) {
            versionInfo = readVersionFromPackage(context);
        }
    }

    public int getVersionCode() {
        // Both a missing info and a non-positive code map to 0.
        if (versionInfo == null || versionInfo.getCode() <= 0) {
            return 0;
        }
        return versionInfo.getCode();
    }

    public String getVersionName() {
        // Both a missing info and an empty name map to "".
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getName())) {
            return "";
        }

        return versionInfo.getName();
    }

}
