/*
 * Bridges QuickSDK's pay call to the channel SDK. pay stores the order, copies order and role
 * fields into a PayInfo and passes it to EgSDK.invokePay. That call's listener sends success,
 * failure and cancel back through paySuccessed, payFailed and payCanceled to QuickSDK's pay
 * notifier. orderID and orderInfo live on the one shared instance between the call and the
 * asynchronous callback, so callbacks report the order from the latest pay call. A null order
 * fails at once without reaching the channel SDK, and an exception while building or sending the
 * request is reported and becomes a failure.
 */
package com.quicksdk.apiadapter.jianyiwan;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.PayInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Uses the same log tag as the other adapters, so their log lines can be filtered together.
     */
    private String tag = ActivityAdapter.tag;
    private OrderInfo orderInfo;
    private String orderID;

    /**
     * Holder idiom: the singleton is created the first time getInstance touches this class, and
     * class initialisation makes that creation happen once.
     */
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    @Override
    public void pay(final Activity activity, final String orderID, String channelOrderID, OrderInfo orderInfo,
            GameRoleInfo gameRoleInfo) {
        Log.d(tag, "pay");
        // payFailed(String) accepts a null orderInfo and reports an empty CP order id, so this
        // early exit does not throw.
        if (null == orderInfo) {
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        // Stored before the channel call because the asynchronous listener reads them later; a
        // second pay before the first callback overwrites both.
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

            PayInfo payInfo = new PayInfo();
            payInfo.setProductId(orderInfo.getGoodsID());
            payInfo.setProductName(orderInfo.getGoodsName());
            Log.d(tag, "setProductId == " + payInfo.getProductId());
            Log.d(tag, "setProductName == " + payInfo.getProductName());
            // The QuickSDK order id is used if it is non-empty, otherwise the game's CP order id;
            // the same value is sent as the order id and as ext1.
            String orderid = getOrderId();
            payInfo.setPrice(Utiles.dealMoneyToFenWithInteger(orderInfo.getAmount()));  // 商品价格,单位是分
            payInfo.setPriceUnit(0);
            payInfo.setOrderId(orderid);           // 传入自己后台的订单号
            payInfo.setServerId(gameRoleInfo.getServerID());         // 角色所在的服务器ID
            payInfo.setServerName(gameRoleInfo.getServerName());       // 角色所在的服务器名称
            payInfo.setRoleId(gameRoleInfo.getGameRoleID());             // 角色ID
            payInfo.setRoleName(gameRoleInfo.getGameRoleName());         // 角色名称
            payInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());
            payInfo.setExt1(orderid);        // 传入透传参数
            Log.d(tag, " orderInfo.getAmount() == " + orderInfo.getAmount());
            Log.d(tag, " payInfo.getPrice() == " + payInfo.getPrice());
            // The listener methods run whenever the channel SDK answers, and they read the fields
            // set above rather than local values.
            EgSDK.invokePay(activity, payInfo, new OnPayListener() {
                @Override
                public void onPaySuccess(Bundle bundle) {
                    paySuccessed();
                }

                @Override
                public void onPayFailed(String errorMsg) {
                    // A null or empty channel error message is reported as an empty string.
                    payFailed(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
                }

                @Override
                public void onPayCancel() {
                    payCanceled();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is recorded under the PAY
            // node and then reported to the game as a pay failure.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }

    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * Prefixes the goods name with the count unless the count is 1; for example, count 5 and name
     * "Gem" give "5Gem", and count 1 gives "Gem".
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    /**
     * For example, an empty orderID with CP order id "A1" returns "A1", and orderID "Q9" returns
     * "Q9".
     */
    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    /**
     * Builds the server callback address from the channel type and product code held in AppConfig.
     */
    public String getCallbackURL() {
        return "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() + "/" + AppConfig.getInstance().getProductCode();
    }

    public void paySuccessed() {
        Log.d(tag, "pay success");
        // Success reports the QuickSDK order id, the game's CP order id and the order's extras.
        if (QuickSDK.getInstance().getPayNotifier() != null)
            QuickSDK.getInstance().getPayNotifier().onSuccess(this.orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
    }

    /**
     * The message passed to the notifier is whatever getMessage returns for this throwable, which
     * may be null.
     */
    public void payFailed(Throwable throwable) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getPayNotifier() != null)
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), throwable.getMessage(), "");
    }

    public void payFailed(String message) {
        Log.e(tag, "pay failed: " + message);
        if (QuickSDK.getInstance().getPayNotifier() != null)
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), message == null ? "" : message, "");
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null)
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
    }

    /**
     * Returns the shared instance from the holder, whose fields carry the current order between
     * pay and its callbacks.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
