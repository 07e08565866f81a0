/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The resumed activity, followed through the application's lifecycle callbacks. */
public class ActivityStack {

    private static Activity topActivity;

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    };

    public static Activity getTopActivity() {
        return topActivity;
    }
}
