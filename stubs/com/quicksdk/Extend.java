/* Stand-in for QuickSDK (the aggregator that loads the channel adapters; not served by any registry). */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /** Logs the call under the tag "QuickSDK". */
    public void callPlugin(Activity activity, int pluginCode, Object... params) {
        Log.i("QuickSDK", "callPlugin " + pluginCode + " " + Arrays.toString(params));
    }
}
