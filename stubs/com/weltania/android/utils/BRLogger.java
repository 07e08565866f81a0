/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {

    public static void w(Throwable throwable) {
        Log.w("weltania", throwable);
    }
}
