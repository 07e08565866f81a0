/*
 * Initialises and shuts down the channel SDK for QuickSDK. init registers logout and
 * switch-account listeners with EgSDK that forward to the UserAdapter singleton, then reports init
 * success at once. exit sends the role cached by UserAdapter.setGameRoleInfo to EgSDK.invokeExit
 * and reports success when the channel SDK calls back. Each outcome reaches its QuickSDK notifier
 * only if one is registered, and caught exceptions are logged, sent to ExCollector and turned into
 * failures. printThrowableInfo is shared with the pay and user adapters.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.OnLogoutListener;
import com.obvadex.union.api.OnSwitchAccountListener;
import com.obvadex.union.api.RoleInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private static String tag = ActivityAdapter.tag;
    /**
     * Never changed in this class, so isShowExitDialog always returns true.
     */
    private boolean channelHasExitDialog = true;

    @Override
    public void init(final Activity activity) {
        Log.d(tag, "init");
        try {

            // Registered once during init; logout and account switches that the channel SDK raises
            // afterwards reach UserAdapter through these listeners.
            EgSDK.setOnLogoutListener(new OnLogoutListener() {
                @Override
                public void onLogout(Bundle bundle) {
                    UserAdapter.getInstance().logoutSuccessed();
                }
            });
            EgSDK.setOnSwitchAccountListener(new OnSwitchAccountListener() {
                @Override
                public void onSwitchAccount(Bundle bundle) {
                    // As in login, the channel user id is used as both the UID and the user name.
                    String uid = bundle.getString("key_user_id");
                    String token = bundle.getString("key_token");
                    UserAdapter.getInstance().switchAccountSuccessed(activity, uid, uid, token);
                }
            });
            // Success is reported right after the listeners are registered; no channel-side init
            // callback is awaited.
            initSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(tag, "exit");
        try {
            // The cached RoleInfo is never null, because UserAdapter creates it with the instance;
            // if no role was set yet, its fields are simply unset.
            RoleInfo roleInfo=  UserAdapter.getInstance().getChannelRoleInfo();
            Log.d(tag,"exit roleInfo.getServerId()====="+roleInfo.getRoleId());
            Log.d(tag,"exit roleInfo.getRoleName()====="+roleInfo.getRoleName());
            Log.d(tag,"exit roleInfo.getRoleName()====="+roleInfo.getRoleName());
            Log.d(tag,"exit roleInfo.getServerId()====="+roleInfo.getServerId());
            Log.d(tag,"exit roleInfo.getServerName()====="+roleInfo.getServerName());
            // exitSuccessed runs only when the channel SDK calls onSdkExit; this listener has no
            // failure or cancel path.
            EgSDK.invokeExit(activity, roleInfo, new OnExitListener() {
                @Override
                public void onSdkExit() {
                    exitSuccessed();
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    /**
     * Fixed version strings that are reported to QuickSDK.
     */
    @Override
    public String getSdkSubVersion() {
        return "2";
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.1.3";
    }

    /**
     * Update checking is not implemented for this channel, so this does nothing.
     */
    @Override
    public void checkUpdate(Activity activity) {

    }

    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null)
            QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    /**
     * The throwable's message may be null and is passed on unchanged, unlike the String overload
     * below.
     */
    public void initFailed(Throwable throwable) {
        Log.e(tag, "init failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getInitNotifier() != null)
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
    }

    /**
     * A null message is reported as an empty string.
     */
    public void initFailed(String message) {
        Log.e(tag, "init failed:" + message);
        if (QuickSDK.getInstance().getInitNotifier() != null)
            QuickSDK.getInstance().getInitNotifier().onFailed(message == null ? "" : message, "");
    }

    public void exitSuccessed() {
        Log.d(tag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null)
            QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void exitFailed(Throwable throwable) {
        Log.e(tag, "exit failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getExitNotifier() != null)
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
    }

    public void exitFailed(String message) {
        Log.e(tag, "exit failed :" + message);
        if (QuickSDK.getInstance().getExitNotifier() != null)
            QuickSDK.getInstance().getExitNotifier().onFailed(message == null ? "" : message, "");
    }

    /**
     * Writes the stack trace into a StringWriter so that the whole trace goes out as one Log.e
     * entry between begin and end markers.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(tag, "====printThrowableInfo begin====");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        Log.e(tag, stringWriter.toString());
        Log.e(tag, "====printThrowableInfo end====");
    }

    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

    /**
     * Holder-based singleton, created on the first call.
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
