/*
 * Runs the whole channel flow as one Robolectric test. GameApplication starts the weltania
 * runtime, loads a local EgServer and points eg.server at it before EgSDK starts. run() then sets
 * printing notifiers and takes init, login, role reports, pay, the real-name query and exit
 * through the jianyiwan adapters, idling the main looper after each step so that posted work runs
 * before the next one reads its effect. It then waits for the server to answer four background
 * requests, prints them, and ends on the verify screen and the weltania buttons. Steps share the
 * static server and the dialog each step leaves as the latest one.
 */
package com.obvadex.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvadex.server.EgServer;
import com.obvadex.union.api.EgSDK;
import com.obvadex.union.widgets.VerifyActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jianyiwan.ActivityAdapter;
import com.quicksdk.apiadapter.jianyiwan.ExtendAdapter;
import com.quicksdk.apiadapter.jianyiwan.PayAdapter;
import com.quicksdk.apiadapter.jianyiwan.SdkAdapter;
import com.quicksdk.apiadapter.jianyiwan.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import com.weltania.android.BRApplication;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.SdkManager;
import com.weltania.android.data.BRMessage;
import com.weltania.android.ui.BRUIDebug;
import com.weltania.android.ui.BRUISocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The game's side of the channel package, run under Robolectric: the game's Application starts the weltania
 * runtime and the SDK, then QuickSDK's calls go through the adapters, and what each QuickSDK notifier receives
 * is printed; last, the weltania debug and customer-service buttons are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JianyiwanExample.GameApplication.class)
public class JianyiwanExample {

    /** The EgSDK server's stand-in, given one text message and one config before the start. */
    private static EgServer server;

    public static class GameApplication extends BRApplication {
        @Override
        public void onCreate() {
            // BRApplication's own onCreate runs first, so the weltania runtime exists before the
            // SDK and server are set up.
            super.onCreate();
            try {
                server = new EgServer();
                // JSONObject.put throws the checked JSONException, which is why this block sits in
                // a try.
                server.addMessage(new JSONObject().put("msgtype", "1").put("msgid", "m1").put("time", 1)
                        .put("showtype", 1).put("title", "公告").put("content", "今晚双倍经验"));
                server.setConfig("{\"pay\":\"on\"}", new JSONObject().put("k1", "v1"));
            } catch (Exception e) {
                // Wrapping the error makes application creation fail at once rather than start
                // without a server.
                throw new IllegalStateException(e);
            }
            // This must come before EgSDK.onApplicationCreate, because HttpTask.serverUrl reads
            // the property on every request and swaps the request's scheme and host for this
            // server's url.
            System.setProperty("eg.server", server.url());
            ActivityAdapter.getInstance().onApplicationInit(this);
            EgSDK.onApplicationCreate(this);
        }
    }

    /**
     * Runs the main-looper tasks that are due now, so dialogs, clicks and notifier calls that were
     * posted take effect before the next step reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws InterruptedException {
        // All notifiers are set before init so that the init result is printed; each chained
        // setter returns the same QuickSDK instance.
        QuickSDK.getInstance().setInitNotifier(new Printer("init")).setLoginNotifier(new Printer("login"))
                .setLogoutNotifier(new Printer("logout")).setPayNotifier(new Printer("pay"))
                .setExitNotifier(new Printer("exit")).setSwitchAccountNotifier(new Printer("switch account"));
        // setup() takes a plain Activity through create, start and resume before the adapters get
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter.getInstance().onCreate(activity);
        ActivityAdapter.getInstance().onResume(activity);

        SdkAdapter.getInstance().init(activity);
        idle();

        UserAdapter.getInstance().login(activity);
        idle();
        // The newest dialog is the login dialog. Both fields must be non-empty, because
        // MySdkPlugin's OK handler stops at a toast when the name or password is empty.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.eg_et_username)).setText("player1");
        ((EditText) login.findViewById(R.id.eg_et_password)).setText("123456");
        // performClick runs the OK handler at once; the idle after it flushes whatever the handler
        // posted.
        login.findViewById(R.id.eg_common_dialog_btn_ok).performClick();
        idle();

        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("1001");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setServerID("1");
        role.setServerName("一区");
        // The flag is true once and false once, and each call is expected to lead to one
        // background role report; the wait below counts both.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
        UserAdapter.getInstance().setGameRoleInfo(activity, role, false);

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setGoodsName("60钻石");
        order.setAmount(6.0);
        order.setCount(1);
        PayAdapter.getInstance().pay(activity, "sdk-0001", "", order, role);
        idle();
        // The newest dialog is now the pay dialog, whose intro and money texts are printed before
        // paying.
        Dialog pay = ShadowDialog.getLatestDialog();
        System.out.println("pay dialog: " + ((TextView) pay.findViewById(R.id.eg_tv_pay_intro)).getText() + " "
                + ((TextView) pay.findViewById(R.id.eg_tv_money)).getText());
        // The handler dismisses the dialog first, so the only result printed is the pay notifier's
        // success or failure.
        pay.findViewById(R.id.eg_btn_pay).performClick();
        idle();

        ExtendAdapter.getInstance().callFunction(activity, 105);
        UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
        System.out.println("real-name info: realName=" + user.getRealName() + " age=" + user.getAge());

        SdkAdapter.getInstance().exit(activity);
        idle();
        // Confirming through the positive button is the only path that reaches
        // OnExitListener.onSdkExit in MySdkPlugin.exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // the start's message and config requests and the two role reports run on worker threads
        for (int i = 0; i < 500 && server.answers().size() < 4; i++) {
            // The wait is at most 500 sleeps of 20 ms, about 10 s; after that whatever has arrived
            // is printed.
            Thread.sleep(20);
        }
        System.out.println("server saw: " + server.seen());
        System.out.println("server answered: " + server.answers());
        // The server is stopped only after its seen and answered lists have been printed.
        server.stop();

        verifyScreen();
        weltaniaButtons();
    }

    /** The integration verify screen, each status line with its view's name. */
    private void verifyScreen() {
        Activity screen = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // The main-looper clock is advanced by 600 ms, so tasks the screen posts with delays up to
        // that have run before the lines are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The code assumes content, then its first child, then that child's first child holds the
        // status lines.
        ViewGroup lines = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        lines = (ViewGroup) lines.getChildAt(0);
        for (int i = 0; i < lines.getChildCount(); i++) {
            // A child that is not a TextView would throw ClassCastException here.
            TextView line = (TextView) lines.getChildAt(i);
            if (line.getVisibility() == View.VISIBLE) {
                // A visible line with no id would make getResourceEntryName throw
                // Resources.NotFoundException.
                System.out.println("verify " + screen.getResources().getResourceEntryName(line.getId()) + ": "
                        + line.getText());
            }
        }
    }

    private static void tap(View view) {
        // DOWN at time 0 and UP 10 ms later, both at (5, 5), so the view must be at least 6 px on
        // each side for the point to fall inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // View posts its click instead of running it inside the UP event, so the idle is needed
        // before the caller looks for the dialog the click opens.
        idle();
    }

    /** The weltania debug button and customer-service button, in the runtime that the application started. */
    private void weltaniaButtons() {
        BRUIDebug debug = BRUIDebug.getInstance();
        debug.logCode("UserAdapter.login", "player1");
        // Devtool is switched on before attach and the tap; the tap is then expected to leave an
        // alert dialog whose item list is printed.
        SdkManager.getInitInfo().setDevtoolEnabled(true);
        debug.attach();
        idle();
        System.out.println("debug button attached: " + debug.isAttachedToWindow());
        tap(debug);
        System.out.println("devtool lists: "
                + Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        BRUISocket socket = BRUISocket.getInstance();
        WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleName("勇者");
        // The service is enabled and a role is given to openChat before the button is shown and
        // tapped.
        SdkManager.getUserInfo().setServiceEnabled(true);
        socket.openChat(role);
        socket.setShown(true);
        System.out.println("customer-service button shown: " + (socket.getVisibility() == View.VISIBLE));
        socket.onValue(new BRMessage());
        tap(socket);
        // The dialog the tap opened is kept, so that closeChat's effect can be checked on the same
        // object.
        Dialog chat = ShadowDialog.getLatestDialog();
        System.out.println("chat opened: " + shadowOf(chat).getTitle() + ", showing=" + chat.isShowing());
        socket.closeChat();
        System.out.println("chat closed: showing=" + chat.isShowing());
    }

    /** Prints what each QuickSDK notifier receives. */
    private static class Printer implements InitNotifier, SwitchAccountNotifier, LogoutNotifier, PayNotifier,
            ExitNotifier {
        private final String kind;

        Printer(String kind) {
            this.kind = kind;
        }

        public void onSuccess() {
            System.out.println(kind + " notifier: onSuccess");
        }

        public void onSuccess(UserInfo user) {
            System.out.println(kind + " notifier: onSuccess uid=" + user.getUID() + " token=" + user.getToken());
        }

        public void onCancel() {
            System.out.println(kind + " notifier: onCancel");
        }

        /**
         * The trace argument is dropped; only the message is printed.
         */
        public void onFailed(String message, String trace) {
            System.out.println(kind + " notifier: onFailed " + message);
        }

        /**
         * The three pay overloads always print a fixed "pay notifier" prefix instead of kind.
         */
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            System.out.println("pay notifier: onSuccess " + sdkOrderID + " " + cpOrderID);
        }

        public void onCancel(String cpOrderID) {
            System.out.println("pay notifier: onCancel " + cpOrderID);
        }

        public void onFailed(String cpOrderID, String message, String trace) {
            System.out.println("pay notifier: onFailed " + cpOrderID + " " + message);
        }
    }
}
