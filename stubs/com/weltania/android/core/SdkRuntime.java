/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.core;

import android.app.Application;
import android.content.Context;

/** The SDK's runtime: the application it was started with and the channel in use. */
public class SdkRuntime {

    private static Application application;
    private static Object channel;

    public static void start(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(ActivityStack.CALLBACKS);
    }

    public static Context getContext() {
        return application;
    }

    public static Object getChannel() {
        return channel;
    }

    /** The channel object whose class names it in a static TAG field. */
    public static void setChannel(Object value) {
        channel = value;
    }
}
