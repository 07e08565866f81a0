/*
 * Shows toasts from any thread by posting a message to a handler bound to the main looper. The
 * handler reads the SdkState context when the message is handled and shows a toast only for what 1
 * with a non-null String payload, using arg1 as the duration.
 */
package com.obvadex.union.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obvadex.union.inner.SdkState;

public class ToastUtil {

	// 在主线程中显示Toast
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Context context = SdkState.getContext();
			if (msg.what == 1) {
				if (msg.obj != null) {
					if (msg.obj instanceof String) {
						Toast.makeText(context, ((String) msg.obj), msg.arg1).show();
					}
				}
			}
		};
	};

	public static void showShortToast(String message) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = Toast.LENGTH_SHORT;
		msg.obj = message;
		msg.sendToTarget();
	}

	public static void showLongToast(String message) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = Toast.LENGTH_LONG;
		msg.obj = message;
		msg.sendToTarget();
	}
}
