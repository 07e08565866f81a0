/*
 * Builds plugin objects and reads SDK parameters from text assets. Each method reads a named asset
 * and passes it through TextCodec.decode unless it already contains both braces. The plugin
 * methods then parse it as JSON, instantiate the class named by plugin_name by reflection, and
 * pass the other settings to setters. Errors are printed and give null, except in createSdkPlugin,
 * which falls back to a MySdkPlugin with sdk id 10000 whenever no plugin was built.
 */
package com.obvadex.union.inner;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.AbsSplashPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.link.MySdkPlugin;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceTextReader;
import com.obvadex.union.utils.TextCodec;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class PluginsManager {
    
    public static ISdkApplication createApplicationPlugin(Context context) {
        String pluginStr = ResourceTextReader.readAssetText(context, "eg_application.bin");
        // Text holding both '{' and '}' is taken as plain JSON; anything else, null included, goes
        // through TextCodec.decode first.
        if (null == pluginStr || !pluginStr.contains("{") || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }
        
        // Logs the whole plugin text after decoding.
        Logger.log("PluginsManager.createProxyApplicationPlugin->pluginStr="+pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject json = new JSONObject(pluginStr);
                String pluginClassName = json.optString("plugin_name", "");
                if (TextUtils.isEmpty(pluginClassName)) {
                    return null;
                }
                // Uses the public no-argument constructor; a class that does not implement
                // ISdkApplication makes the cast throw, which the catch below turns into null. The
                // plugin receives the full JSON text.
                ISdkApplication application = (ISdkApplication) Class.forName(pluginClassName).newInstance();
                application.onApplicationPluginCreate(pluginStr);
                return application;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    public static AbsSdkPlugin createSdkPlugin(Context context) {
        String pluginStr = ResourceTextReader.readAssetText(context, "eg_sdk.bin");
        if (null == pluginStr || !pluginStr.contains("{") || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }
        
        Logger.log("PluginsManager.createSDKPlugin->pluginStr="+pluginStr);
        AbsSdkPlugin plugin = null;
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject json = new JSONObject(pluginStr);
                String pluginClassName = json.optString("plugin_name", "");
                String sdkId = json.optString("sdk_id", "");
                String isDebugStr = json.optString("is_debug", "");
                String extra = json.optString("extra", "");
                
                boolean isDebug = "1".equals(isDebugStr);
                
                // An empty plugin_name makes Class.forName throw, which lands in the catch and so
                // in the default plugin below.
                Class<?> clazz = Class.forName(pluginClassName);
                //noinspection unchecked
                Constructor<AbsSdkPlugin> constructor = (Constructor<AbsSdkPlugin>)
                        clazz.getDeclaredConstructor(Context.class);
                
                plugin = constructor.newInstance(context);
                plugin.setSdkId(sdkId);
                plugin.setIsDebug(isDebugStr);
                plugin.setExtra(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // plugin is null only when construction did not finish; if a setter throws after
        // construction, that partly set plugin is still returned.
        if (null == plugin) {
            plugin = new MySdkPlugin(context);
            plugin.setSdkId("10000");
        }
        return plugin;
    }
    
    public static AbsSplashPlugin createSplashPlugin(Context context) {
        String pluginStr = ResourceTextReader.readAssetText(context, "eg_splash.bin");
        if (null == pluginStr || !pluginStr.contains("{") || !pluginStr.contains("}")) {
            pluginStr = TextCodec.decode(pluginStr);
        }
        
        Logger.log("PluginsManager.createSplashPlugin->pluginStr="+pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject json = new JSONObject(pluginStr);
                String pluginClassName = json.optString("plugin_name", "");
                String gameLaunchActivity = json.optString("game_launch_activity", "");
                // Each missing key gets its own default (orientation 0, full screen 1, delay 2000,
                // extra empty), passed on as strings except the delay.
                String orientationStr = json.optString("screen_orientation", "0");
                String isFullScreenStr = json.optString("is_full_screen", "1");
                String extra = json.optString("extra", "");
                long delayTime = json.optLong("delay_time", 2000);
                
                Class<?> clazz = Class.forName(pluginClassName);
                //noinspection unchecked
                Constructor<AbsSplashPlugin> constructor = (Constructor<AbsSplashPlugin>)
                        clazz.getDeclaredConstructor(Context.class);
                
                AbsSplashPlugin plugin = constructor.newInstance(context);
                plugin.setGameLaunchActivityString(gameLaunchActivity);
                plugin.setScreenOrientationString(orientationStr);
                plugin.setIsFullScreen(isFullScreenStr);
                plugin.setDelayTime(delayTime);
                plugin.setExtra(extra);
                return plugin;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
    
    /**
     * Returns the text without parsing or checking it, so a caller gets non-JSON or null text as
     * it is.
     */
    public static String readSdkParams(Context context) {
        String sdkParams = ResourceTextReader.readAssetText(context, "eg_tsdk.bin");
        if (null == sdkParams || !sdkParams.contains("{") || !sdkParams.contains("}")) {
            sdkParams = TextCodec.decode(sdkParams);
        }
        Logger.log("PluginsManager.readSDKParams->sdkParams="+sdkParams);
        return sdkParams;
    }
}
