/* Stand-in for QuickSDK (the aggregator that loads the channel adapters; not served by any registry). */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {

    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean bCreate);

    UserInfo getUserInfo(Activity activity);
}
