/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.core;

/** What the weltania server's init and login would give; the caller sets it. */
public class SdkManager {

    private static final InitInfo initInfo = new InitInfo();
    private static final UserInfo userInfo = new UserInfo();
    private static String channelName = "";

    public static InitInfo getInitInfo() {
        return initInfo;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    public static class InitInfo {
        private boolean devtoolEnabled;

        public boolean isDevtoolEnabled() {
            return devtoolEnabled;
        }

        public void setDevtoolEnabled(boolean enabled) {
            devtoolEnabled = enabled;
        }
    }

    public static class UserInfo {
        private boolean serviceEnabled;

        public boolean isServiceEnabled() {
            return serviceEnabled;
        }

        public void setServiceEnabled(boolean enabled) {
            serviceEnabled = enabled;
        }
    }
}
