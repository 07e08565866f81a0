/*
 * Robolectric tests for each job a game reaches through the adapter classes: start-up, init,
 * login, logout, account switch, pay, exit, lifecycle flags, role info, extended functions and
 * crash reporting. start runs what a game would: adapter init, SDK create, an activity, notifier
 * registration and SDK init, so every test begins with "init" recorded. Each notifier is a
 * Notifiers that appends a kind-prefixed line to events, making the order and content of callbacks
 * comparable as one string. Billing.setPaid decides whether pays succeed and is reset after each
 * test.
 */
package com.quicksdk.apiadapter.jianyiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import billing.Billing;
import com.obvadex.demo.R;
import com.obvadex.union.api.EgSDK;
import com.obvadex.union.inner.SdkCallbackDispatcher;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.inner.StorageDirs;
import com.obvadex.union.link.MySdkPlugin;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.utils.PrefsStore;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Each job through the adapter that QuickSDK calls, as the game app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {

    /**
     * Shared by every Notifiers instance through the inner class; tests compare its toString with
     * expected sequences.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        ActivityAdapter.getInstance().onApplicationInit(app);
        EgSDK.onApplicationCreate(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Notifiers are registered before SdkAdapter.init so the init success is recorded.
        QuickSDK.getInstance().setInitNotifier(new Notifiers("init")).setLoginNotifier(new Notifiers("login"))
                .setLogoutNotifier(new Notifiers("logout")).setPayNotifier(new Notifiers("pay"))
                .setExitNotifier(new Notifiers("exit")).setSwitchAccountNotifier(new Notifiers("switch"));
        SdkAdapter.getInstance().init(activity);
        idle();
    }

    @After
    public void unpaid() {
        // The paid flag is static state, so resetting it keeps one test's setting from reaching
        // the next.
        Billing.setPaid(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the login dialog, types both fields, presses OK and drains the looper so the result
     * arrives.
     */
    private void login(String name, String pwd) {
        UserAdapter.getInstance().login(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.eg_et_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.eg_et_password)).setText(pwd);
        dialog.findViewById(R.id.eg_common_dialog_btn_ok).performClick();
        idle();
    }

    private static GameRoleInfo role(String name) {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName(name);
        role.setGameRoleLevel("10");
        role.setServerID("s1");
        role.setServerName("一区");
        return role;
    }

    /**
     * Returns the latest dialog after the pay call; when pay refuses early no new dialog appears
     * and the previous one comes back.
     */
    private Dialog pay(String orderID, String cpOrderID) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderID);
        order.setGoodsName("60钻石");
        order.setAmount(6.0);
        order.setCount(1);
        PayAdapter.getInstance().pay(activity, orderID, "", order, role("勇者"));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startReadsManifestAndCountsStarts() {
        // The app id, app key and built-in plugin id are the values start is expected to read from
        // the manifest.
        assertEquals(10001, SdkState.getAppId());
        assertEquals("demo_app_key", SdkState.getAppKey());
        assertTrue(SdkState.getSdkPlugin() instanceof MySdkPlugin);
        assertEquals("10000", SdkState.getSdkPlugin().getSdkId());
        assertEquals("10000", SdkState.getChannelId());
        int times = SettingsStore.getInstance().getStartTimes();
        EgSDK.onApplicationCreate(app);
        // Each further onApplicationCreate adds exactly one to the stored start count.
        assertEquals(times + 1, SettingsStore.getInstance().getStartTimes());
    }

    @Test
    public void initSucceedsAndRegistersListeners() {
        // Only the init success has been reported at this point.
        assertEquals("[init]", events.toString());
        assertNotNull(SdkState.getLogoutListener());
        assertNotNull(SdkState.getSwitchAccountListener());
    }

    @Test
    public void switchAccountReachesNotifierWithNewUser() {
        UserAdapter.getInstance().setGameRoleInfo(activity, role("旧号"), false);
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", "u2");
        bundle.putString("key_token", "t2");
        // The bundle keys "key_user_id" and "key_token" carry the new user's uid and token.
        SdkState.getSwitchAccountListener().onSwitchAccount(bundle);
        assertEquals("[init, switch u2 t2]", events.toString());
        UserAdapter.getInstance().setGameRoleInfo(activity, role("新号"), false);
        // After the switch the next role counts as entering again, so role_info_enter now holds
        // the new name.
        assertTrue(PrefsStore.getString("role_info_enter", "").startsWith("RoleInfo{roleId=r1, roleName=新号,"));
    }

    @Test
    public void loginReturnsTypedNameWithToken() {
        login("player1", "secret");
        assertEquals(2, events.size());
        // The token is 36 lowercase hex digits and dashes, in UUID form.
        assertTrue(events.get(1), events.get(1).matches("login player1 [0-9a-f-]{36}"));
        UserAdapter.getInstance().login(activity);
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog comes pre-filled with the last credentials.
        assertEquals("player1", ((EditText) again.findViewById(R.id.eg_et_username)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.eg_et_password)).getText().toString());
        SdkCallbackDispatcher.notifyLoginSuccess(null);
        idle();
        // A null login result still reaches the notifier, as a user whose uid and token are null.
        assertEquals("login null null", events.get(2));
    }

    @Test
    public void loginRefusesEmptyFieldsAndReportsCancel() {
        login("", "secret");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty field only raises a toast and keeps the dialog open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.eg_et_username)).setText("player1");
        ((EditText) dialog.findViewById(R.id.eg_et_password)).setText("");
        dialog.findViewById(R.id.eg_common_dialog_btn_ok).performClick();
        idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        dialog.cancel();
        idle();
        // Cancelling the dialog reports a login failure, not a cancel.
        assertEquals("[init, loginFailed 登录失败]", events.toString());
    }

    @Test
    public void logoutReachesNotifier() {
        UserAdapter.getInstance().logout(activity);
        SdkState.getLogoutListener().onLogout(new Bundle());
        // logout() and the logout listener each report one logout.
        assertEquals("[init, logout, logout]", events.toString());
    }

    @Test
    public void payShowsYuanAndFailsWhileUnpaid() {
        Dialog dialog = pay("sdk1", "cp1");
        assertEquals("60钻石", ((TextView) dialog.findViewById(R.id.eg_tv_pay_intro)).getText().toString());
        // The amount is shown in yuan with two decimals.
        assertEquals("6.00元", ((TextView) dialog.findViewById(R.id.eg_tv_money)).getText().toString());
        dialog.findViewById(R.id.eg_btn_pay).performClick();
        idle();
        // With billing unpaid the pay fails and reports the cp order id.
        assertEquals("[init, payFailed cp1 支付失败]", events.toString());
    }

    @Test
    public void paySucceedsWhenPaymentServicePays() {
        Billing.setPaid(true);
        pay("sdk1", "cp1").findViewById(R.id.eg_btn_pay).performClick();
        idle();
        // A paid order reports both the sdk and cp order ids.
        assertEquals("[init, paid sdk1 cp1]", events.toString());
    }

    @Test
    public void payCancelMissingOrderAndEmptyOrderId() {
        pay("sdk1", "cp1").cancel();
        idle();
        PayAdapter.getInstance().pay(activity, "sdk2", "", null, role("勇者"));
        // Cancelling the pay dialog reports a cancel with the cp order id.
        assertEquals("payCancel cp1", events.get(1));
        // A null order fails with "没有订单信息"; only the message part is checked.
        assertTrue(events.get(2), events.get(2).startsWith("payFailed ") && events.get(2).endsWith(" 没有订单信息"));
        Dialog last = ShadowDialog.getLatestDialog();
        pay("", "");
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        // An empty order id is refused with a toast before any dialog opens.
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitEnsureReachesNotifier() {
        SdkAdapter.getInstance().exit(activity);
        idle();
        // The positive button confirms the exit dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[init, exit]", events.toString());
    }

    @Test
    public void activityLifecycleSetsVerifyFlags() {
        ActivityAdapter adapter = ActivityAdapter.getInstance();
        adapter.onCreate(activity);
        adapter.onStart(activity);
        adapter.onResume(activity);
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onRestart(activity);
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        adapter.onDestroy(activity);
        for (String key : new String[] { "create", "start", "resume", "pause", "stop", "restart", "new_intent",
                "a_result", "destroy" }) {
            // Each lifecycle call sets its own "<key>_status" flag.
            assertTrue(key, PrefsStore.getBoolean(key + "_status", false));
        }
        // The current activity stays set even after onDestroy.
        assertEquals(activity, SdkState.getCurrentActivity());
    }

    @Test
    public void roleInfoReachesCreateEnterAndChange() {
        UserAdapter users = UserAdapter.getInstance();
        users.setGameRoleInfo(activity, role("新角色"), true);
        login("player1", "secret");
        users.setGameRoleInfo(activity, role("进入"), false);
        users.setGameRoleInfo(activity, role("改名"), false);
        String prefix = "RoleInfo{roleId=r1, roleName=";
        // The first role counts as create, the first after login as enter and the next as change.
        String[][] expected = { { "create", "新角色" }, { "enter", "进入" }, { "change", "改名" } };
        for (String[] e : expected) {
            assertTrue(e[0], PrefsStore.getBoolean("role_" + e[0] + "_status", false));
            String info = PrefsStore.getString("role_info_" + e[0], "");
            assertTrue(info, info.startsWith(prefix + e[1] + ","));
        }
    }

    @Test
    public void realNameInfoOnlyForFunction105() {
        login("player1", "secret");
        // Clearing the log makes the first "QuickSDK" entry the one written by this call.
        ShadowLog.clear();
        assertEquals("", ExtendAdapter.getInstance().callFunction(activity, 105));
        UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
        assertEquals("1", user.getRealName());
        assertEquals("20", user.getAge());
        // Function 105 logs a callPlugin 10086 line under "QuickSDK".
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").get(0).msg.startsWith("callPlugin 10086"));
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(105));
        // 105 is supported, while 106 is not.
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(106));
    }

    @Test
    public void uncaughtExceptionAppendsCrashReport() throws Exception {
        // The permission and mounted storage let the crash report be written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        EgSDK.onApplicationCreate(app);
        // Starting twice checks the crash handler's behaviour after a repeated start.
        EgSDK.onApplicationCreate(app);
        RuntimeException crash = new RuntimeException("boom in game thread");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String report = new String(Files.readAllBytes(new File(StorageDirs.configDir, "error.txt").toPath()), "UTF-8");
        assertTrue(report.contains("boom in game thread"));
        // The report is appended to error.txt and the exception still reaches the handler set
        // before start.
        assertEquals(crash, passedOn.get(0));
    }

    /** Records what each QuickSDK notifier receives, prefixed with its kind. */
    private class Notifiers implements InitNotifier, SwitchAccountNotifier, LogoutNotifier, PayNotifier,
            ExitNotifier {
        private final String kind;

        Notifiers(String kind) {
            this.kind = kind;
        }

        /**
         * No-argument success, used by init, logout and exit, records only the kind.
         */
        public void onSuccess() {
            events.add(kind);
        }

        /**
         * Login and switch successes record the uid and token.
         */
        public void onSuccess(UserInfo user) {
            events.add(kind + " " + user.getUID() + " " + user.getToken());
        }

        public void onCancel() {
            events.add(kind + "Cancel");
        }

        /**
         * Login failure records the message; the trace is ignored.
         */
        public void onFailed(String message, String trace) {
            events.add(kind + "Failed " + message);
        }

        /**
         * Pay callbacks ignore kind and use fixed "paid", "payCancel" and "payFailed" prefixes.
         */
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            events.add("paid " + sdkOrderID + " " + cpOrderID);
        }

        public void onCancel(String cpOrderID) {
            events.add("payCancel " + cpOrderID);
        }

        public void onFailed(String cpOrderID, String message, String trace) {
            events.add("payFailed " + cpOrderID + " " + message);
        }
    }
}
