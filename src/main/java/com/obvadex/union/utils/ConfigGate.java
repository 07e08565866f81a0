/*
 * Both public checks reduce to one test: find this process's pid in the running-process list and
 * compare that entry's name with the package name. A null context, a null list or a pid missing
 * from the list all give false, so gated features stay off in any secondary process such as one
 * named with a ":remote" suffix.
 */
package com.obvadex.union.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 只在应用的主进程（进程名等于包名）里执行的功能
 */
public class ConfigGate {

	public static boolean isPushMessageEnabled(Context context) {
		return isMainProcess(context);
	}

	public static boolean isAllowed(Context context) {
		return isMainProcess(context);
	}

	private static boolean isMainProcess(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == Process.myPid()) {
					return context.getPackageName().equals(info.processName);
				}
			}
		}
		return false;
	}
}
