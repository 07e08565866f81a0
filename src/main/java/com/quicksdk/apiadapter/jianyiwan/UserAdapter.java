/*
 * Handles account and role events for QuickSDK on top of EgSDK. A channel login hands its
 * credentials to loginSuccessed, which builds a UserInfo and passes it to Connect together with
 * the login notifier. An account switch takes the same path with the switch-account notifier. Both
 * set enterGame, so the next non-create setGameRoleInfo reports entering the game and later calls
 * report role changes. setGameRoleInfo also caches the role in channelRoleInfo, which
 * SdkAdapter.exit sends to the channel SDK, and logout clears the user locally without calling the
 * channel SDK.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.RoleInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
    /**
     * Null until a login or account switch succeeds, and reset to null on logout; getUserInfo
     * returns it as is.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.tag;

    /**
     * Set by loginSuccessed and switchAccountSuccessed, and cleared after the first onEnterGame
     * call.
     */
    private boolean enterGame;
    /**
     * A single object updated in place by each setGameRoleInfo call and read by SdkAdapter.exit;
     * it is never reassigned.
     */
    RoleInfo channelRoleInfo = new RoleInfo();

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");
        try {
            // On success, the channel user id is passed as both UID and user name, together with
            // the token.
            EgSDK.invokeLogin(activity, new OnLoginListener() {
                @Override
                public void onLoginSuccess(Bundle bundle) {
                    //返回用户id和令牌
                    String uid = bundle.getString("key_user_id");
                    String token = bundle.getString("key_token");
                    loginSuccessed(activity, uid, uid, token);
                }

                @Override
                public void onLoginFailed(String errorMsg) {
                    // A null or empty channel error message becomes an empty string.
                    loginFailed(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            // Logout is only local here: no EgSDK call is made. Logouts started by the channel
            // arrive through SdkAdapter's listener and reach logoutSuccessed instead.
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }

    }
    public RoleInfo getChannelRoleInfo() {
        return channelRoleInfo;
    }
    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean bCreate) {
        Log.d(tag, "setGameRoleInfo");
        /**
         * 无论bCreate是true还是false，都应该调用如下接口
         */
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

        // A new RoleInfo is built for the channel call, while channelRoleInfo receives the same
        // values so that exit can use them later.
        RoleInfo roleInfo = new RoleInfo(); // 角色信息对象
        roleInfo.setRoleId(gameRoleInfo.getGameRoleID());             // 角色ID
        roleInfo.setRoleName(gameRoleInfo.getGameRoleName());         // 角色名称
        roleInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());           // 角色等级
        roleInfo.setServerId(gameRoleInfo.getServerID());             // 服务器ID
        roleInfo.setServerName(gameRoleInfo.getServerName());         // 服务器名称

        channelRoleInfo.setRoleId(gameRoleInfo.getGameRoleID());             // 角色ID
        channelRoleInfo.setRoleName(gameRoleInfo.getGameRoleName());         // 角色名称
        channelRoleInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());           // 角色等级
        channelRoleInfo.setServerId(gameRoleInfo.getServerID());             // 服务器ID
        channelRoleInfo.setServerName(gameRoleInfo.getServerName());         // 服务器名称

        Log.d(tag, "enterGame========" + enterGame);
        // Trace: after login, enterGame is true, so setGameRoleInfo(false) calls onEnterGame and
        // clears the flag, and the next false call calls onRoleInfoChange. setGameRoleInfo(true)
        // calls onCreateRole and leaves the flag alone, so the following non-create call still
        // reports entering the game.
        if (bCreate) {
            EgSDK.onCreateRole(roleInfo);
        } else {
            if (enterGame) {
                EgSDK.onEnterGame(roleInfo);
                enterGame = false;
            } else {
                EgSDK.onRoleInfoChange(roleInfo);
            }
        }
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /**
     * enterGame is set before the user is verified; reporting the result is left to Connect with
     * the login notifier.
     */
    public void loginSuccessed(Activity activity, String UID, String userName, String token) {
        enterGame = true;
        Log.d(tag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(UID);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // The same login request that switchAccountSuccessed sends, but with the login notifier.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    public void loginFailed(Throwable throwable) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onFailed(throwable.getMessage(), "");
    }

    public void loginFailed(String message) {
        Log.e(tag, "login failed content：" + message);
        if (QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onFailed(message == null ? "" : message, "");
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null)
            QuickSDK.getInstance().getLoginNotifier().onCancel();
    }

    /**
     * Mirrors loginSuccessed, but the result goes to the switch-account notifier instead of the
     * login notifier.
     */
    public void switchAccountSuccessed(Activity activity, String UID, String userName, String token) {
        enterGame = true;
        Log.d(tag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(UID);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * A null message is reported as an empty string.
     */
    public void switchAccountFailed(String message) {
        Log.e(tag, "switchAccount failed content：" + message);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(message == null ? "" : message, "");
    }

    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
    }

    /**
     * userInfo is cleared before the notifier runs, so getUserInfo returns null inside the logout
     * callback; enterGame is not reset here.
     */
    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    /**
     * The throwable's message may be null and is passed on unchanged.
     */
    public void logoutFailed(Throwable throwable) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onFailed(throwable.getMessage(), "");
    }

    public void logoutFailed(String message) {
        Log.e(tag, "logout failed content：" + message);
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onFailed(message == null ? "" : message, "");
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
