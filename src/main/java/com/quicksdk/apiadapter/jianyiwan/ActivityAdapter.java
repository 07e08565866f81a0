/*
 * Forwards host lifecycle callbacks to the matching EgSDK static methods and logs each one under a
 * tag built from the configured channel name. onApplicationInit must run first, because it stores
 * the context used by getResId and fixes the tag that ExtendAdapter copies when it is constructed.
 * getInstance hands out one shared instance.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.obvadex.union.api.EgSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

    public static String tag = "";

    private static Context mContext;
    private Activity mActivity;

    /**
     * Looks up a resource id by name and type in the app's own package, and getIdentifier returns
     * 0 when nothing matches. Calling it before onApplicationInit, or after onDestroy has cleared
     * the context, throws NullPointerException.
     */
    public static int getResId(String name, String defType) {
        return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
    }

    @Override
    public void onApplicationInit(Context context) {
        mContext = context;
        tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(tag, "onApplicationInit");
    }


    @Override
    public void onCreate(Activity activty) {
        Log.i(tag, "onCreate");
        // Kept because onNewIntent receives no activity, so it forwards this stored one instead.
        mActivity = activty;
        EgSDK.onActivityCreate(activty);
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(tag, "onStart");
        EgSDK.onActivityStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(tag, "onResume");
        EgSDK.onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(tag, "onPause");
        EgSDK.onActivityPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(tag, "onStop");
        EgSDK.onActivityStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(tag, "onRestart");
        EgSDK.onActivityRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy");
        // Clears the stored context on every activity destroy, so getResId fails until
        // onApplicationInit runs again.
        mContext = null;
        EgSDK.onActivityDestroy(activity);
    }


    /**
     * The hooks from here on have empty bodies or return null, so they do nothing for this
     * channel.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent");
        EgSDK.onActivityNewIntent(mActivity, intent);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
        EgSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }

    @Override
    public Resources getResources() {
        return null;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * adapter lazily and only once.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
