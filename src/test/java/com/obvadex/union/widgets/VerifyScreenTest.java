/*
 * Runs one integration pass through the adapters: application init, activity create and resume,
 * SDK init, a login typed into the login dialog, a role creation and a confirmed pay. It then
 * opens VerifyActivity and checks each status line's text and colour: steps taken read "已验证" in
 * green, exit reads "未验证" in red and logout reads "未验证" in a yellow 0xFFE0E000. Clearing the
 * logout and switch-account listeners and reopening turns those two lines red, so they reflect the
 * listeners registered when the screen opens.
 */
package com.obvadex.union.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvadex.demo.R;
import com.obvadex.union.api.EgSDK;
import com.quicksdk.apiadapter.jianyiwan.ActivityAdapter;
import com.quicksdk.apiadapter.jianyiwan.PayAdapter;
import com.quicksdk.apiadapter.jianyiwan.SdkAdapter;
import com.quicksdk.apiadapter.jianyiwan.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The integration verify screen after a start, a login, a role creation and a pay. */
@RunWith(RobolectricTestRunner.class)
public class VerifyScreenTest {

    /**
     * Runs everything already queued on the main looper, such as dialogs shown by the adapters.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by 600 ms so work the screen posts with a delay of up to
     * that long runs before the lines are read.
     */
    private static Activity openScreen() {
        Activity screen = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    /**
     * Checks both the text and the current text colour of one status line.
     */
    private static void assertLine(Activity screen, int id, String text, int color) {
        TextView line = screen.findViewById(id);
        assertEquals(text, line.getText().toString());
        assertEquals(color, line.getCurrentTextColor());
    }

    @Test
    public void showsWhichIntegrationCallsWereMade() {
        Application app = RuntimeEnvironment.getApplication();
        // Errors on SDK worker threads are printed instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // The calls follow the order a game would make them, so each step's status flag is set.
        ActivityAdapter.getInstance().onApplicationInit(app);
        EgSDK.onApplicationCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter.getInstance().onCreate(game);
        ActivityAdapter.getInstance().onResume(game);
        SdkAdapter.getInstance().init(game);

        UserAdapter.getInstance().login(game);
        idle();
        // The latest dialog is the login dialog that login just showed.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.eg_et_username)).setText("player1");
        ((EditText) login.findViewById(R.id.eg_et_password)).setText("secret");
        login.findViewById(R.id.eg_common_dialog_btn_ok).performClick();
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setServerID("s1");
        role.setServerName("一区");
        // true marks this as a role creation, which fills the create line and its role info.
        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setGoodsName("60钻石");
        order.setAmount(6.0);
        // "sdk1" becomes the orderId shown in the pay info line.
        PayAdapter.getInstance().pay(game, "sdk1", "", order, role);
        idle();
        // Confirms the pay in the dialog the pay call opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.eg_btn_pay).performClick();
        idle();

        Activity screen = openScreen();
        int[] verified = { R.id.eg_tv_app_status, R.id.eg_tv_create_status, R.id.eg_tv_resume_status,
                R.id.eg_tv_login_status, R.id.eg_tv_role_create_result_status, R.id.eg_tv_pay_result_status,
                R.id.eg_tv_logout_listener_status, R.id.eg_tv_switch_listener_status };
        for (int id : verified) {
            assertLine(screen, id, "已验证", Color.GREEN);
        }
        // Exit and logout were never called, so both stay unverified.
        assertLine(screen, R.id.eg_tv_exit_status, "未验证", Color.RED);
        assertLine(screen, R.id.eg_tv_logout_status, "未验证", 0xFFE0E000);
        TextView roleInfo = screen.findViewById(R.id.eg_tv_role_info_create);
        assertEquals(View.VISIBLE, roleInfo.getVisibility());
        assertEquals("创建角色：RoleInfo{roleId=r1, roleName=勇者, roleLevel=10, serverId=s1, serverName=一区}",
                roleInfo.getText().toString());
        TextView payInfo = screen.findViewById(R.id.eg_tv_pay_info);
        assertEquals(View.VISIBLE, payInfo.getVisibility());
        // The text is the failure message; price 600 is the 6.0-yuan amount in fen.
        assertTrue(payInfo.getText().toString(), payInfo.getText().toString().startsWith("支付信息：PayInfo{")
                && payInfo.getText().toString().contains("productName=60钻石, price=600, priceUnit=CNY, orderId=sdk1"));
        // No exit happened, so its role info stays hidden.
        assertEquals(View.GONE, screen.<View>findViewById(R.id.eg_tv_exit_role_info).getVisibility());

        // With the listeners cleared, the reopened screen shows those two lines as unverified.
        EgSDK.setOnLogoutListener(null);
        EgSDK.setOnSwitchAccountListener(null);
        screen = openScreen();
        assertLine(screen, R.id.eg_tv_logout_listener_status, "未验证", Color.RED);
        assertLine(screen, R.id.eg_tv_switch_listener_status, "未验证", Color.RED);
    }
}
