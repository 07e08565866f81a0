/*
 * Channel Application plugin that receives its plugin string and has proxy methods for
 * Application's attachBaseContext, onCreate and onConfigurationChanged.
 */
package com.obvadex.union.link;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道的Application插件，由eg_application.bin指定
 */
public interface ISdkApplication {

	void onApplicationPluginCreate(String pluginStr);

	void onProxyAttachBaseContext(Context base);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
