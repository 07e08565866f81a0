/*
 * Delivers login and payment results to the listeners held in SdkState, running each listener call
 * on the main thread. Each notify method reads the current listener and builds any Bundle on the
 * caller's thread, then posts a Runnable to a Handler on the main Looper. If no listener is set,
 * it only logs. Exceptions thrown by a listener are caught inside the Runnable. The success
 * callbacks clear their listener after it returns normally, while the failure and cancel callbacks
 * leave it registered for a retry.
 */
package com.obvadex.union.inner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.SdkUtils;

/**
 * sdk标准回调分发类，回调在主线程执行
 */
public final class SdkCallbackDispatcher {

    /**
     * Bound to the main Looper at class load, so posts from any thread run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 支付取消
     */
    public static synchronized void notifyPayCancel() {
        // The class lock covers only reading the listener and posting; the listener itself runs
        // later on the main thread, outside the lock.
        Logger.log("--notifyPayCancel.");

        // Captured into a final local now, so if a new listener is set before the Runnable runs,
        // the old one still gets this call.
        final OnPayListener listener = SdkState.getPayListener();
        if (listener != null) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.log("--notifyPayCancel error: listener is null.");
        }
    }

    public static synchronized void notifyLoginSuccess(UserInfo userInfo) {
        Logger.log("--notifyLoginSuccess.");
        if (userInfo != null) {
            Logger.logWithTag("egsdk", userInfo.toString());
        }

        final OnLoginListener listener = SdkState.getLoginListener();
        if (listener != null) {
            // With a null userInfo the Bundle stays empty, but onLoginSuccess is still called.
            final Bundle bundle = new Bundle();
            if (userInfo != null) {
                bundle.putString("key_sid", userInfo.getSid());
                bundle.putString("key_user_id", userInfo.getUserId());
                bundle.putString("key_token", userInfo.getToken());
                bundle.putString("key_user_name", userInfo.getUserName());
                bundle.putString("key_user_nickname", userInfo.getNickName());
                bundle.putString("key_unix_time", userInfo.getUnixTime());
            }

            postOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The privacy-policy flag is set before the listener runs, and it stays
                        // set even if the listener throws.
                        SettingsStore.getInstance().setPrivacyPolicyConfirmed(true);

                        listener.onLoginSuccess(bundle);
                        // Cleared only if onLoginSuccess returns normally; if it throws, this line
                        // is skipped and the listener stays registered.
                        SdkState.setLoginListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("--notifyLoginSuccess error: " + e.getMessage());
                    }
                    // Runs after the try block whatever its outcome, and only while SdkState holds
                    // an activity.
                    Activity topActivity = SdkState.getActivity();
                    if (topActivity != null) {
                        SdkUtils.isMessageEnabled(topActivity);
                    }
                }
            });
        } else {
            Logger.log("--notifyLoginSuccess error: listener is null.");
        }
    }

    public static void postOnMain(Runnable task) {
        // Always queues the task, even when called on the main thread, so the callback never runs
        // within the calling method.
        mainHandler.post(task);
    }

    public static void postOnMainDelayed(Runnable task, long delayMills) {
        // delayMills is in milliseconds, relative to the time of posting.
        mainHandler.postDelayed(task, delayMills);
    }

    /**
     * 登录失败
     */
    public static synchronized void notifyLoginFailed(final String msg) {
        Logger.log("--notifyLoginFailed. msg=" + msg);

        final OnLoginListener listener = SdkState.getLoginListener();
        if (listener != null) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onLoginFailed(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("--notifyLoginFailed error: " + e.getMessage());
                    }
                }
            });
        } else {
            Logger.log("--notifyLoginFailed error: listener is null.");
        }
    }

    /**
     * 充值成功
     */
    public static synchronized void notifyPaySuccess() {
        Logger.log("--notifyPaySuccess.");

        final OnPayListener listener = SdkState.getPayListener();
        if (listener != null) {
            final Bundle bundle = new Bundle();
            // The order id is read when notify is called, not when the Runnable later runs.
            bundle.putString("key_order_id", PayHelper.getInstance().getOrderId());
            
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPaySuccess(bundle);
                        // Like the login path, the pay listener is cleared only when onPaySuccess
                        // returns without throwing.
                        SdkState.setPayListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.log("--notifyPaySuccess error: listener is null.");
        }
    }

    /**
     * 充值失败
     */
    public static synchronized void notifyPayFailed(final String msg) {
        Logger.log("--notifyPayFailed. msg=" + msg);

        // A failure leaves the pay listener in place, so a later result for the same listener
        // still reaches it.
        final OnPayListener listener = SdkState.getPayListener();
        if (listener != null) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onPayFailed(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.log("--notifyPayFailed error: listener is null.");
        }
    }

}
