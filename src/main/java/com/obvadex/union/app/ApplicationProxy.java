/*
 * Forwards the host Application's lifecycle callbacks to an optional application plugin, and in
 * onCreate sets up the SDK. The constructor stores the Application, points ResourceIds at it and
 * builds the plugin from assets. setApplication can later swap in another Application for both.
 * onCreate installs the crash handler, creates the SDK plugin, fills SdkState, notifies the
 * application plugin and then the SDK plugin, runs SdkState.initSdk, and then does startup
 * bookkeeping. Each forwarding call skips the plugin when none could be created.
 */
package com.obvadex.union.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.store.SettingStore;
import com.obvadex.union.utils.ConfigGate;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceIds;
import com.obvadex.union.utils.SdkUtils;

/**
 * 通用游戏的代理application类
 */
public class ApplicationProxy {

    /**
     * Null when createApplicationPlugin found no usable config or failed; every forwarding method
     * checks for that before calling it.
     */
    private ISdkApplication proxy;
    private Application application;

    public ApplicationProxy(Application application) {
        this.application = application;
        ResourceIds.setContext(application);
        // The plugin is built only here; setApplication changes the Application handed to later
        // callbacks but does not rebuild the plugin.
        this.proxy = PluginsManager.createApplicationPlugin(this.application);
    }

    /**
     * 设置最真实的application
     *
     * @param application
     */
    public void setApplication(Application application) {
        this.application = application;
        ResourceIds.setContext(application);
    }

    public void attachBaseContext(Context base) {
        Log.d("egsdk", "EgApplication.attachBaseContext");
        // The base argument is not forwarded; the plugin receives the stored Application instead.
        if (null != proxy)
            proxy.onProxyAttachBaseContext(this.application);
    }

    public void onCreate() {
        Log.d("egsdk", "EgApplication.onCreate");

        initEgApplication();
    }

    void initEgApplication() {

        Log.d("egsdk", "EgApplication.initEgApplication.");

        CrashHandler crashHandler = CrashHandler.getInstance();
        // Registered before any other step, so an uncaught exception from the rest of
        // initialization goes through CrashHandler.
        crashHandler.init(this.application);

        if (this.application == null)
            throw new IllegalArgumentException("app is null.");


        // Both versions are only logged; nothing here compares them.
        String currentUsdkVer = SdkState.getSdkVersionName();
        String cpUsdkVer = SdkState.getGameVersionName(this.application);
        Log.d("egsdk",
                "--currentUsdkVer=" + currentUsdkVer + ", cpUsdkVer=" + cpUsdkVer);
        AbsSdkPlugin absSdkPlugin = PluginsManager.createSdkPlugin(this.application);

        // The initialized flag is set before initSdk runs and stays true even when initSdk reports
        // failure.
        SdkState.setInitialized(true);
        SdkState.setContext(this.application);
        SdkState.setSdkPlugin(absSdkPlugin);
        //读取SDK配置参数
        com.obvadex.union.inner.SdkState.setExtraParams(PluginsManager.readSdkParams(this.application));

        // Order matters: the application plugin's onProxyCreate runs after SdkState is filled but
        // before the SDK plugin's onApplicationCreate and before initSdk.
        if (null != proxy)
            proxy.onProxyCreate();


        if (null != absSdkPlugin)
            absSdkPlugin.onApplicationCreate(this.application);

        // The result is only logged; startup continues the same way on success or failure.
        if (SdkState.initSdk()) {
            Logger.log("EgSDK.initEgApplication->sdk初始化成功.");
        } else {
            Logger.log("EgSDK.initEgApplication->sdk初始化失败.");
        }

        // update start times
        SettingStore settingStore = SettingStore.getInstance();
        // Counted on every onCreate, whatever initSdk returned.
        settingStore.incrementStartTimes();

        // Reads the context through SdkState, so it has to stay after SdkState.setContext above.
        requestPushMessage();

        //get eg facade
        SdkUtils.fetchConfigAsync(this.application);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("egsdk", "EgApplication.onConfigurationChanged");
        if (null != proxy)
            proxy.onProxyConfigurationChanged(newConfig);
    }

    private static void requestPushMessage() {
        Context context = SdkState.getContext();
        if (ConfigGate.isPushMessageEnabled(context)) {
            Logger.log("--requestPushMessage");
            SdkUtils.requestPushMessages();
        }
    }
}
