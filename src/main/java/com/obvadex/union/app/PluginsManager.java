/*
 * Builds plugin objects from JSON configuration stored as asset files. Each method reads its asset
 * through ResourceReader and passes the text through TextCodec.decode unless it already contains
 * both braces. The JSON is then parsed and the class named by plugin_name is created by
 * reflection. Application and splash plugins come back null on any failure; the SDK plugin falls
 * back to MySdkPlugin with ID "10000", so createSdkPlugin either returns an object or throws.
 * readSdkParams returns the text without parsing it.
 */
package com.obvadex.union.app;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.union.facade.ResourceReader;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.AbsSplashPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.link.MySdkPlugin;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.TextCodec;

import org.json.JSONObject;

public class PluginsManager {

    public static ISdkApplication createApplicationPlugin(Context context) {

        String pluginStr = ResourceReader.readAsset(context, "eg_application.bin");

        // Text holding both "{" and "}" is taken as plain JSON; anything else, null included, goes
        // through TextCodec.decode first.
        if (null == pluginStr
                || !pluginStr.contains("{")
                || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }

        Logger.log("PluginsManager.createProxyApplicationPlugin->pluginStr=" + pluginStr);

        if (!TextUtils.isEmpty(pluginStr)) {

            try {
                // Bad JSON, an unknown class or a class that is not an ISdkApplication is caught
                // below and ends in null.
                JSONObject jo = new JSONObject(pluginStr);

                String pluginClassName = jo.optString("plugin_name", "");

                // A missing or empty plugin_name returns null before any reflection.
                if (TextUtils.isEmpty(pluginClassName))
                    return null;

                // The named class needs an accessible no-argument constructor.
                ISdkApplication application = (ISdkApplication) Class
                        .forName(pluginClassName).newInstance();

                // The plugin receives the whole configuration text, not just its class name.
                application.onApplicationPluginCreate(pluginStr);

                return application;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static AbsSdkPlugin createSdkPlugin(Context context) {
        String pluginStr = ResourceReader.readAsset(context, "eg_sdk.bin");
        if (null == pluginStr
                || !pluginStr.contains("{")
                || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }

        Logger.log("PluginsManager.createSDKPlugin->pluginStr=" + pluginStr);

        AbsSdkPlugin sdkPlugin = null;
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject jsonObject = new JSONObject(pluginStr);
                String pluginName = jsonObject.optString("plugin_name", "");
                String sdkId = jsonObject.optString("sdk_id", "");
                String sdkDebug = jsonObject.optString("is_debug", "");

                String extra = jsonObject.optString("extra", "");

                boolean isDebug = "1".equals(sdkDebug);

                // The class needs a constructor taking a Context; an empty plugin_name makes
                // Class.forName throw, which leads to the fallback below.
                sdkPlugin = (AbsSdkPlugin) Class
                        .forName(pluginName)
                        .getDeclaredConstructor(Context.class)
                        .newInstance(context);
                // If a setter throws, sdkPlugin is already assigned, so the partly configured
                // object is returned instead of the fallback.
                sdkPlugin.setSdkId(sdkId);
                // The raw is_debug string is passed on, not a parsed flag.
                sdkPlugin.setIsDebug(sdkDebug);
                sdkPlugin.setExtra(extra);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Used after any failure above, including a missing or empty asset.
        if (null == sdkPlugin) {
            sdkPlugin = new MySdkPlugin(context);
            sdkPlugin.setSdkId("10000");

        }
        return sdkPlugin;
    }

    public static AbsSplashPlugin createSplashPlugin(Context context) {
        String pluginStr = ResourceReader.readAsset(context, "eg_splash.bin");
        if (null == pluginStr
                || !pluginStr.contains("{")
                || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }

        Logger.log("PluginsManager.createSplashPlugin->pluginStr=" + pluginStr);
        if (TextUtils.isEmpty(pluginStr))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(pluginStr);
            String pluginClass = jsonObject.optString("plugin_name", "");

            String gameLaunchActivityName = jsonObject.optString("game_launch_activity", "");
            // Missing keys default to orientation "0", full screen "1" and a 2000 ms delay.
            String screenOrientation = jsonObject.optString("screen_orientation", "0");
            String fullScreen = jsonObject.optString("is_full_screen", "1");
            String extra = jsonObject.optString("extra", "");
            long delayTime = jsonObject.optLong("delay_time", 2000);

            // Any failure in parsing, lookup or construction is caught below and returns null.
            AbsSplashPlugin splashPlugin = (AbsSplashPlugin) Class
                    .forName(pluginClass)
                    .getDeclaredConstructor(Context.class)
                    .newInstance(context);

            splashPlugin.setGameLaunchActivityString(gameLaunchActivityName);
            splashPlugin.setScreenOrientationString(screenOrientation);
            splashPlugin.setIsFullScreen(fullScreen);
            splashPlugin.setDelayTime(delayTime);
            splashPlugin.setExtra(extra);

            return splashPlugin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is neither parsed nor checked and may be null or empty.
     */
    public static String readSdkParams(Context context) {

        String sdkParams = ResourceReader.readAsset(context, "eg_tsdk.bin");
        if (null == sdkParams
                || !sdkParams.contains("{")
                || !sdkParams.contains("}")) {
            sdkParams = TextCodec.decode(sdkParams);
        }

        Logger.log("PluginsManager.readSDKParams->sdkParams=" + sdkParams);

        return sdkParams;
    }

}
