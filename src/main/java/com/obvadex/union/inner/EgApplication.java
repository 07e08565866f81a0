package com.obvadex.union.inner;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.ISdkApplication;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.utils.ConfigGate;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceIds;
import com.obvadex.union.utils.SdkUtils;

/**
 * Delegate that a host Application forwards its lifecycle calls to. The constructor builds the
 * proxy application plugin, which attachBaseContext and onConfigurationChanged pass their calls
 * to. onCreate runs SDK start-up: it installs the crash handler, creates the SDK plugin and fills
 * SdkState with context, plugin and params. It then runs the plugin hooks and SdkState.init,
 * counts the start, requests push messages when enabled and starts an asynchronous config fetch.
 */
public class EgApplication {

    private Application application;
    private ISdkApplication sdkApplication;

    public EgApplication(Application app) {
        this.application = app;
        ResourceIds.setContext(app);
        this.sdkApplication = PluginsManager.createApplicationPlugin(application);
    }

    private static void requestPushMessages() {
        // Reads the context from SdkState, so this works only after initEgApplication has called
        // setContext.
        boolean messageEnabled = ConfigGate.isPushMessageEnabled(SdkState.getContext());
        if (messageEnabled) {
            Logger.log("--requestPushMessage");
            SdkUtils.requestPushMessages();
        }
    }

    void initEgApplication() {
        Log.d("egsdk", "EgApplication.initEgApplication.");

        // 注册sdk自己的异常捕获器
        CrashHandler.getInstance().register(application);

        if (application == null) {
            throw new IllegalArgumentException("app is null.");
        }

        Log.d("egsdk", "--currentUsdkVer=" + SdkState.getSdkVersionName() + ", cpUsdkVer=" + SdkState.readVersionName(application));

        // 这个是sdk插件
        AbsSdkPlugin sdkPlugin = PluginsManager.createSdkPlugin(application);

        // SdkState is filled before the plugin hooks and SdkState.init run, so code they call can
        // already read the context, plugin and extra params.
        SdkState.setInitialized(true);
        SdkState.setContext(application);
        SdkState.setSdkPlugin(sdkPlugin);
        SdkState.setExtraParams(PluginsManager.readSdkParams(application));

        // The proxy plugin may be null; each forwarding method checks for this.
        if (sdkApplication != null) {
            sdkApplication.onProxyCreate();
        }

        // 调用sdk插件的onApplicationCreate
        if (sdkPlugin != null) {
            sdkPlugin.onApplicationCreate(application);
        }

        // The result is only logged; start-up goes on with counting, push and config fetch even
        // when init fails.
        boolean bOk = SdkState.init();
        Logger.log(bOk ? "EgSDK.initEgApplication->sdk初始化成功."
            : "EgSDK.initEgApplication->sdk初始化失败.");

        // Counts this start in the persisted settings on every onCreate.
        SettingsStore.getInstance().incrementStartTimes();

        // 请求推送
        requestPushMessages();

        SdkUtils.fetchConfigAsync(application);
    }

    public void setApplication(Application application) {
        // Resets ResourceIds as well, so resource lookups follow the new application.
        this.application = application;

        ResourceIds.setContext(application);
    }

    public void attachBaseContext(Context base) {
        Log.d("egsdk", "EgApplication.attachBaseContext");
        if (sdkApplication != null) {
            // Forwards the held application, not the base context passed in.
            sdkApplication.onProxyAttachBaseContext(application);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("egsdk", "EgApplication.onConfigurationChanged");

        if (sdkApplication != null) {
            sdkApplication.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        Log.d("egsdk", "EgApplication.onCreate");
        initEgApplication();
    }

}
