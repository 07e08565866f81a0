/*
 * Runs one payment at a time. startPay checks the request and stores the activity and PayInfo. It
 * then either posts the order id straight to the main-thread handler or asks a background
 * HandlerThread to fetch server pay data. The worker thread calls requestPayData between show and
 * dismiss messages to the main handler, then forwards the response as a success or failure
 * message. The main handler fills PayInfo from the response and calls CommonUtils.pay, or shows a
 * toast; every finishing branch clears activity and resets paying.
 */
package com.obvadex.union.inner;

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
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.task.PayOrderRequest;
import com.obvadex.union.utils.CommonUtils;
import com.obvadex.union.utils.Logger;
import com.obvadex.union.utils.ResourceIds;
import com.obvadex.union.utils.ToastUtil;

public class PayHelper {

    /**
     * Created lazily by getInstance; since the constructor is private and starts a thread, one
     * worker thread exists per process.
     */
    private static PayHelper instance;
    /**
     * Bound to handlerThread's looper, so requestPayData runs synchronously on that thread rather
     * than on the main thread.
     */
    private PayHandler workHandler;

    private HandlerThread handlerThread;

    /**
     * Set true only when a request is queued to the worker and reset by the main handler on
     * success or failure; while true, startPay rejects new calls with a toast.
     */
    private boolean paying;
    /**
     * Held until the main handler finishes, then set to null in each outcome branch so the
     * activity is not kept after the payment.
     */
    private Activity activity;
    private PayInfo payInfo;
    /**
     * Created on each accepted startPay with the caller's activity; it is shown and dismissed only
     * through mainHandler, and the dismiss branch drops it.
     */
    private ProgressDialog progressDialog;

    /**
     * Runs on the worker looper and reads the outer payInfo field that startPay wrote.
     */
    private class PayHandler extends Handler {
        PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 请求pay data
                case 32:
                    // When payInfo is null nothing is posted, so neither a result message nor a
                    // dialog change follows.
                    if (payInfo != null) {
                        // 16: show progress dialog
                        mainHandler.sendEmptyMessage(16);
                        // Blocks this worker thread until the plugin or the order request returns;
                        // the show message is posted first so the dialog can appear meanwhile.
                        AbsSdkPlugin.PayResponse response = requestPayData();
                        // 19: dismiss progress dialog
                        mainHandler.sendEmptyMessage(19);
                        // A null response also goes to the failure message, where the default text
                        // is then used.
                        if (response != null && response.isSuccess()) {
                            mainHandler.obtainMessage(17, response).sendToTarget();
                        } else {
                            mainHandler.obtainMessage(18, response).sendToTarget();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Bound to the main looper so every UI step (dialog, toast, CommonUtils.pay with the activity)
     * runs on the UI thread, whichever thread posted the message.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // show progress dialog
                case 16:
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    break;
                // dismiss progress dialog
                case 19:
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // After this, a later show message for the same payment does nothing;
                            // the next startPay builds a new dialog.
                            progressDialog = null;
                        }
                    }
                    break;
                // pay data request failed
                case 18:
                    String msgStr;
                    // Default text, replaced below by the response's respMsg when that is
                    // non-empty.
                    msgStr = SdkState.getContext().getString(ResourceIds.StringIds.orderSubmitFailedAndTry);
                    Object obj = msg.obj;
                    if (obj instanceof AbsSdkPlugin.PayResponse) {
                        AbsSdkPlugin.PayResponse response = (AbsSdkPlugin.PayResponse) obj;
                        if (!TextUtils.isEmpty(response.getRespMsg()))
                            msgStr = response.getRespMsg();
                    }
                    ToastUtil.showShortToast(msgStr);
                    activity = null;
                    paying = false;
                    break;
                // pay data ready
                case 17:
                    // Reached from the worker with a PayResponse, or straight from startPay with
                    // the order id String on the inner-plugin path.
                    if (activity != null && payInfo != null) {
                        obj = msg.obj;
                        if (obj != null) {
                            if (obj instanceof AbsSdkPlugin.PayResponse
                                    || obj instanceof String) {
                                if (obj instanceof AbsSdkPlugin.PayResponse) {
                                    AbsSdkPlugin.PayResponse response = (AbsSdkPlugin.PayResponse) obj;
                                    payInfo.setServerPayData(response.getPayData());
                                    payInfo.setServerOrderId(response.getOrderId());
                                    payInfo.setServerExt(response.getExt());
                                    payInfo.setFlagMsg(response.getFlagMsg());

                                    Logger.log("--serverPayData=" + payInfo.getServerPayData());
                                } else {
                                    // On the String path only serverPayData is set, here to the
                                    // order id; order id, ext and flag message from a server are
                                    // not filled in.
                                    payInfo.setServerPayData((String) obj);

                                    Logger.log("--eg_serverPayData=" + payInfo.getServerPayData());
                                }

                                // Clearing activity and paying right after this call lets the next
                                // startPay proceed.
                                CommonUtils.pay(activity, payInfo);
                                activity = null;
                                paying = false;
                                // This break leaves the switch; every other case of 17 falls
                                // through to the internal-error toast below.
                                break;
                            }
                        }
                    }

                    // Reached when activity, payInfo or obj is null, or obj is neither a
                    // PayResponse nor a String.
                    String str = SdkState.getContext().getString(ResourceIds.StringIds.orderSubmitFailedAndTry);
                    str += "(internal error)";
                    ToastUtil.showShortToast(str);
                    activity = null;
                    paying = false;
                    break;
            }
        }
    };

    /**
     * getLooper waits until the started thread has prepared its looper, so the handler is bound to
     * a live looper.
     */
    private PayHelper() {
        handlerThread = new HandlerThread("PayHelper:" + getClass().getSimpleName());
        handlerThread.start();

        workHandler = new PayHandler(handlerThread.getLooper());
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances and two worker
     * threads.
     */
    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Tries the active plugin's own requestPayData first and returns it only when non-null and
     * successful; otherwise builds a PayOrderRequest from payInfo, session ids, the stored index
     * and device flags. payInfoStr stays empty when there is no plugin.
     */
    private AbsSdkPlugin.PayResponse requestPayData() {
        AbsSdkPlugin plugin = SdkState.getActiveSdkPlugin();
        String payInfoStr = "";
        if (plugin != null) {
            payInfoStr = plugin.getPayInfoJson();

            AbsSdkPlugin.PayResponse response = plugin.requestPayData(payInfo);
            if (response != null && response.isSuccess()) {
                return response;
            }
        }

        String uid = SdkState.getUserId();
        long appId = SdkState.getAppId();
        int payPrice = payInfo.getPrice();
        String priceDesc = payInfo.getPriceUnitDesc();
        String orderId = payInfo.getOrderId();
        String roleId = payInfo.getRoleId();
        String serverId = payInfo.getServerId();
        String roleName = payInfo.getRoleName();
        String ext1 = payInfo.getExt1();
        String ext2 = payInfo.getExt2();
        String serverName = payInfo.getServerName();

        Context context = SdkState.getContext();
        int index = SettingsStore.getInstance().getLastIndex();
        // Each package-presence flag is sent as 1 when installed and 0 otherwise, as is the login
        // flag.
        int hasAlipay = CommonUtils.hasPackage(context, "com.eg.android.AlipayGphone") ? 1 : 0;
        int hasWechat = CommonUtils.hasPackage(context, "com.tencent.mm") ? 1 : 0;
        int isLogin = CommonUtils.isLoggedIn() ? 1 : 0;

        return new PayOrderRequest().createPayOrder(uid, appId, payPrice,
                priceDesc, orderId, serverId,
                roleId, roleName, serverName, ext1, ext2, payInfoStr,
                index, hasAlipay, hasWechat, isLogin);
    }

    /**
     * Synchronized so the paying check and the field writes happen as one step per caller. Checks
     * run in order (null activity, null payInfo, empty order id, payment in progress); each
     * failure shows a toast and returns without changing state.
     */
    public synchronized void startPay(Activity act, PayInfo payInfo) {
        if (act == null) {
            ToastUtil.showShortToast("activity is null.");
            return;
        }
        if (payInfo == null) {
            ToastUtil.showShortToast("payInfo is null.");
            return;
        }
        if (TextUtils.isEmpty(payInfo.getOrderId())) {
            ToastUtil.showShortToast(act.getString(ResourceIds.StringIds.orderCannotBeEmpty));
            return;
        }

        Logger.log("--payInfo=" + payInfo.toString());

        if (paying) {
            String msg = act.getString(ResourceIds.StringIds.submittingOrderAndWaiting);
            ToastUtil.showShortToast(msg);
            return;
        }
        activity = act;
        this.payInfo = payInfo;
        // SdkState keeps this activity too, through a weak reference.
        SdkState.setActivity(act);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(ResourceIds.StringIds.submittingOrderAndWaiting));

        long vc = SdkState.readVersionCode(SdkState.getContext());
        // Changes the caller's PayInfo in place: when the version code read from the eg_ver raw
        // resource is below 111 (100 if it can't be read), a price of 6 becomes 600.
        if (vc < 111) {
            int price = payInfo.getPrice();
            payInfo.setPrice(price * 100);
        }

        // Inner plugins skip the server request: the order id itself is posted as the success
        // message, and paying stays false on this path.
        if (CommonUtils.isInnerPlugin(SdkState.getActiveSdkPlugin())) {
            mainHandler.obtainMessage(17,
                    payInfo.getOrderId()).sendToTarget();
        } else {
            paying = true;
            // paying is set before queueing, so a second startPay during the request gets the
            // waiting toast.
            workHandler.sendEmptyMessage(32);
        }
    }

    /**
     * Returns the order id of the latest accepted payment, or an empty string when none was
     * started; payInfo is kept after a payment ends.
     */
    public synchronized String getOrderId() {
        String orderId = "";
        if (payInfo != null) {
            orderId = payInfo.getOrderId();
        }
        return orderId;
    }
}
