/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android;

import android.app.Application;

import com.weltania.android.core.SdkRuntime;

/** The weltania SDK's Application: starts the SDK runtime. */
public class BRApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkRuntime.start(this);
    }
}
