/*
 * Checks a game role by logging warnings under ActivityAdapter's tag: one for a null role,
 * otherwise one for each of the five identifying fields that is empty. Nothing is thrown or
 * returned, so callers learn of gaps only through the log.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 检查游戏传入的角色信息，空字段打出警告
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        if (gameRoleInfo == null) {
            Log.w(ActivityAdapter.tag, "gameRoleInfo is null");
            return;
        }
        warnIfEmpty("gameRoleID", gameRoleInfo.getGameRoleID());
        warnIfEmpty("gameRoleName", gameRoleInfo.getGameRoleName());
        warnIfEmpty("gameRoleLevel", gameRoleInfo.getGameRoleLevel());
        warnIfEmpty("serverID", gameRoleInfo.getServerID());
        warnIfEmpty("serverName", gameRoleInfo.getServerName());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both produce the warning.
     */
    private static void warnIfEmpty(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            Log.w(ActivityAdapter.tag, "gameRoleInfo." + name + " is empty");
        }
    }
}
