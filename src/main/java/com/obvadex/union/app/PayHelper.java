/*
 * Runs one payment at a time across three threads. pay validates its arguments, stores the
 * activity and PayInfo, then either posts the order ID straight to the main-thread handler or asks
 * a worker thread to get pay data from the server. The worker shows a progress dialog through the
 * main handler, obtains a PayResponse from the active plugin or from a PayRequest, hides the
 * dialog, then posts either a failure or the response. The main handler copies the response into
 * the PayInfo, calls CommonUtils.pay, and clears the activity and the in-progress flag. activity,
 * payInfo, progressDialog and payInProgress are shared by all three threads.
 */
package com.obvadex.union.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obvadex.union.api.PayInfo;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.link.AbsSdkPlugin.PayResponse;
import com.obvadex.union.request.PayRequest;
import com.obvadex.union.store.SettingStore;
import com.obvadex.union.utils.CommonUtils;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceIds;
import com.obvadex.union.utils.ToastUtil;

/**
 * 支付处理帮助类
 */
public class PayHelper {

    private static PayHelper instance;
    private Activity activity;
    private ProgressDialog progressDialog;

    private PayInfo payInfo;
    /**
     * Runs on the main looper; code 16 shows the dialog, 19 hides it, 18 reports failure, 17
     * starts the payment, and any other code is ignored.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // show loading
                case 16:
                    if (null != progressDialog)
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                    break;

                // hide loading
                case 19:
                    // The dialog is dropped only when it is showing; each accepted pay call
                    // creates a new one anyway.
                    if (null != progressDialog)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    break;


                // show error
                case 18:
                    ToastUtil.showShortToast(SdkState.getContext().getString(ResourceIds.StringIds.payFailed));
                    // Clearing activity and the flag lets the next pay call through; payInfo is
                    // kept, so getCurrentOrderId still returns its order ID.
                    activity = null;
                    payInProgress = false;
                    break;

                // pay
                case 17:
                    // obj is either a PayResponse from the worker path or a String order ID from
                    // the inner-plugin path; any other type only raises a toast.
                    if (null == activity
                            || null == payInfo
                            || null == msg.obj) {
                        ToastUtil.showShortToast(SdkState.getContext().getString(ResourceIds.StringIds.payFailed) + "(internal error)");
                    } else if (!(msg.obj instanceof PayResponse || msg.obj instanceof String)) {
                        ToastUtil.showShortToast(
                                SdkState.getContext().getString(ResourceIds.StringIds.payFailed) + "(internal error)");
                    } else {
                        if (msg.obj instanceof PayResponse) {
                            //get server response
                            PayResponse payResponse = (PayResponse) msg.obj;
                            // Server pay data, server order ID, ext and flag message are copied
                            // onto the caller's PayInfo object before the payment is started.
                            payInfo.setServerPayData(payResponse.getPayData());
                            payInfo.setServerOrderId(payResponse.getOrderId());
                            payInfo.setServerExt(payResponse.getExt());
                            payInfo.setFlagMsg(payResponse.getFlagMsg());
                            Logger.log("--serverPayData=" + payInfo.getServerPayData());
                            CommonUtils.pay(activity, payInfo);
                        } else {
                            // In the String case only serverPayData is set, and it holds the order
                            // ID that pay posted.
                            payInfo.setServerPayData((String) msg.obj);
                            Logger.log("--eg_serverPayData=" + payInfo.getServerPayData());
                            CommonUtils.pay(activity, payInfo);
                        }
                    }

                    // Reached after every code-17 message, including the error-toast branches, so
                    // the flag is always cleared here.
                    activity = null;
                    payInProgress = false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Started in the constructor; the blocking pay-data request runs on this thread, away from the
     * main thread.
     */
    private HandlerThread workerThread = new HandlerThread("PayHelper:" + getClass().getSimpleName());
    private WorkerHandler workerHandler;

    /**
     * Set only on the worker path and cleared by message 17 or 18.
     */
    private boolean payInProgress;

    private PayHelper() {
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
    }

    /**
     * Created lazily under the class lock; the first call also starts the worker thread.
     */
    public synchronized static PayHelper getInstance() {
        if (null == instance)
            instance = new PayHelper();
        return instance;
    }

    public synchronized void pay(Activity activity, final PayInfo payInfo) {
        if (null == activity) {
            ToastUtil.showShortToast("activity is null.");
            return;
        }

        if (null == payInfo) {
            ToastUtil.showShortToast("payInfo is null.");
            return;
        }
        if (TextUtils.isEmpty(payInfo.getOrderId())) {
            ToastUtil.showShortToast(activity.getString(ResourceIds.StringIds.orderCannotBeEmpty));
            return;
        }

        Logger.log("--payInfo=" + payInfo.toString());

        // Only the worker path sets the flag, so this rejects a second call only while a server
        // request is outstanding.
        if (payInProgress) {
            ToastUtil.showShortToast(activity.getString(ResourceIds.StringIds.payingAndWait));
            return;
        }
        this.activity = activity;
        this.payInfo = payInfo;

        SdkState.setActivity(activity);

        // Built for every accepted call, but shown only by message 16, which only the worker path
        // sends.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(
                this.activity.getString(ResourceIds.StringIds.payingAndWait));


        int gameVersionCode = SdkState.getGameVersionCode(SdkState.getContext());
        // For game version codes below 111 the price is scaled by 100 on the caller's own PayInfo,
        // e.g. a price of 6 becomes 600.
        if (gameVersionCode < 111) {
            int price = payInfo.getPrice();
            this.payInfo.setPrice(price * 100);
        }


        if (CommonUtils.isInnerPlugin(SdkState.getActivePlugin())) {
            // Inner plugins skip the server request: the order ID is posted as the message object
            // and becomes the server pay data in case 17.
            this.mainHandler.obtainMessage(17, payInfo.getOrderId()).sendToTarget();
        } else {
            payInProgress = true;
            this.workerHandler.sendEmptyMessage(32);
        }
    }


    /**
     * Returns an empty string until the first accepted pay call; after that, the last PayInfo's
     * order ID, even once that payment has finished.
     */
    public synchronized String getCurrentOrderId() {
        if (null != this.payInfo)
            return payInfo.getOrderId();
        return "";
    }


    /**
     * Runs on the worker thread. The plugin's response is used only when it is non-null and
     * successful; otherwise the order goes to the server and that response is returned unchecked,
     * so it may be null or unsuccessful.
     */
    private AbsSdkPlugin.PayResponse fetchPayResponse() {
        AbsSdkPlugin absSdkPlugin = SdkState.getActivePlugin();

        if (null != absSdkPlugin) {
            AbsSdkPlugin.PayResponse payResponse = absSdkPlugin.requestPayData(payInfo);
            if (null != payResponse && payResponse.isSuccess())
                return payResponse;
        }


        String userId = SdkState.getUserId();
        long appId = SdkState.getAppId();
        int payPrice = payInfo.getPrice();
        String priceUnitDesc = payInfo.getPriceUnitDesc();
        String orderId = payInfo.getOrderId();
        String serverId = payInfo.getServerId();
        String roleId = payInfo.getRoleId();
        String roleName = payInfo.getRoleName();
        String ext1 = payInfo.getExt1();
        String serverName = payInfo.getServerName();
        Context context = SdkState.getContext();

        SettingStore settingStore = SettingStore.getInstance();
        int index = settingStore.getLastIndex();
        // Each flag is 1 when the named package is installed on the device, else 0.
        int hasAlipay = CommonUtils.hasPackage(context, "com.eg.android.AlipayGphone") ? 1 : 0;
        int hasWechat = CommonUtils.hasPackage(context, "com.tencent.mm") ? 1 : 0;
        int isLogin = CommonUtils.isLoggedIn() ? 1 : 0;
        //从服务器上获取订单号
        PayRequest payRequest = new PayRequest();
        // Arguments are positional: serverName comes before ext1, an empty string follows ext1,
        // then the stored index and the three 1/0 flags.
        AbsSdkPlugin.PayResponse payResponse = payRequest.submitPayOrder(userId, appId,
                payPrice,
                priceUnitDesc,
                orderId,
                serverId,
                roleId,
                roleName,
                serverName,
                ext1,
                "",
                index,
                hasAlipay,
                hasWechat,
                isLogin);
        return payResponse;
    }

    private class WorkerHandler extends Handler {

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // request pay data
                case 32:
                    if (null != payInfo) {
                        // The dialog is shown before and hidden after the blocking fetch whatever
                        // the outcome; the main looper handles messages in order, so the hide
                        // arrives before the result.
                        mainHandler.sendEmptyMessage(16);
                        AbsSdkPlugin.PayResponse payResponse = fetchPayResponse();
                        mainHandler.sendEmptyMessage(19);
                        // A null or unsuccessful response sends code 18 and stops; only a
                        // successful one goes on as code 17.
                        if (null == payResponse || !payResponse.isSuccess()) {
                            mainHandler.sendEmptyMessage(18);
                            return;
                        }
                        mainHandler.obtainMessage(17, payResponse).sendToTarget();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
