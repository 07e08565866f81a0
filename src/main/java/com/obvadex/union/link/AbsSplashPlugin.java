/*
 * Base for splash plugins, keeping launch settings in protected fields: the game's launch
 * activity, the orientation and the full-screen flag as strings, a delay as a long, and extra
 * text. Only setters exist, so subclasses read the fields directly.
 */
package com.obvadex.union.link;

import android.content.Context;

/**
 * 闪屏插件，由eg_splash.bin指定
 */
public abstract class AbsSplashPlugin {

	protected Context context;
	protected String gameLaunchActivity;
	protected String screenOrientation;
	protected String isFullScreen;
	protected long delayTime;
	protected String extra;

	public AbsSplashPlugin(Context context) {
		this.context = context;
	}

	public void setGameLaunchActivityString(String gameLaunchActivity) {
		this.gameLaunchActivity = gameLaunchActivity;
	}

	public void setScreenOrientationString(String screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public void setIsFullScreen(String isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
