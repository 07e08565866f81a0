/*
 * Robolectric tests, run with BRApplication as the application, of the two floating buttons:
 * BRUIDebug, which lists logged calls in the devtool dialog on a tap, and BRUISocket, whose
 * visibility and chat dialog depend on network, service and role. setUp builds a fresh activity
 * and sets the channel and channel name before each test, and the debug test expects both in its
 * listed calls. Taps go through tap, which runs the main looper afterwards so that posted work and
 * dialogs happen before the asserts.
 */
package com.weltania.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.weltania.android.BRApplication;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.SdkManager;
import com.weltania.android.core.SdkRuntime;
import com.weltania.android.data.BRMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The debug button and the customer-service button, in the weltania runtime started with the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BRApplication.class)
public class FloatingViewsTest {

    /** A channel as the weltania runtime holds it: its class names it in TAG. */
    static class Channel {
        /**
         * Expected as the tag in the Channel entry that the debug dialog lists, next to the
         * channel name set in setUp.
         */
        static final String TAG = "jianyiwan";
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both values reappear in the debug test's expected Channel entry, so changing either
        // means changing that string too.
        SdkRuntime.setChannel(new Channel());
        SdkManager.setChannelName("简易玩");
    }

    /**
     * Sends a down at time 0 and an up at time 10, both at (5, 5), then idles the main looper so a
     * click the view posts, and any dialog it opens, has run before the caller asserts.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debugButtonReplaysEarlierCallsIntoDevtool() {
        BRUIDebug debug = new BRUIDebug(RuntimeEnvironment.getApplication());
        debug.logCode("UserAdapter.login", "player1");
        debug.logEvent("pay", 6);
        // Enabled only after both calls are logged, so the dialog shows that calls made before
        // attach are replayed, not only live ones.
        SdkManager.getInitInfo().setDevtoolEnabled(true);
        debug.attach();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(debug.getParent());
        assertTrue(debug.isAttachedToWindow());
        assertEquals("调试", debug.getIconView().getContentDescription().toString());
        // A lone down should mark the icon pressed; the tap below adds the up, and the icon must
        // let go.
        debug.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(debug.getIconView().isPressed());
        tap(debug);
        assertFalse(debug.getIconView().isPressed());
        List<CharSequence> items = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The dialog lists three entries before the two calls logged here, the Channel one
        // carrying the tag and name from setUp; each reads type, name and args list as the devtool
        // formats them, so the string pins down both content and order.
        assertEquals("[code Extend [, , true], code WELTANIA [, , 9.6.8], code Channel [, , jianyiwan, 简易玩], "
                + "code UserAdapter.login [player1], event pay [6]]", items.toString());
        debug.logEvent("exit");
        tap(debug);
        // Five replayed items plus the exit event logged after attach give 6, so a call made once
        // attached reaches the devtool too.
        assertEquals(6, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void debugButtonWithDevtoolDisabledAddsNothingAndStopsKeeping() throws Exception {
        BRUIDebug debug = new BRUIDebug(RuntimeEnvironment.getApplication());
        debug.logCode("UserAdapter.login", "player1");
        SdkManager.getInitInfo().setDevtoolEnabled(false);
        debug.attach();
        debug.logEvent("pay", 6);
        // With devtool off, attach gives the button no parent, and the held-calls field, read by
        // reflection, is null, so nothing logged before or after attach is kept.
        assertNull(debug.getParent());
        Field pending = BRUIDebug.class.getDeclaredField("pendingCalls");
        pending.setAccessible(true);
        assertNull(pending.get(debug));
    }

    @Test
    public void chatOpensOnlyWithNetworkServiceAndRole() {
        BRUISocket socket = BRUISocket.getInstance();
        // Closed first so that any chat already open on the instance does not skew the visibility
        // checks.
        socket.closeChat();
        WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleName("勇者");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the second case can put the network back after the first removes it.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkManager.getUserInfo().setServiceEnabled(true);
        socket.openChat(role);
        // setShown(true) asks to show, and the visibility read next tells whether openChat
        // accepted the conditions.
        socket.setShown(true);
        assertEquals(View.GONE, socket.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // Two failing cases in turn: service off with a role, then service on with a null role;
        // either one leaves the button gone.
        SdkManager.getUserInfo().setServiceEnabled(false);
        socket.openChat(role);
        SdkManager.getUserInfo().setServiceEnabled(true);
        socket.openChat(null);
        socket.setShown(true);
        assertEquals(View.GONE, socket.getVisibility());

        // Network, enabled service and a role together are the case that makes it visible.
        socket.openChat(role);
        socket.setShown(true);
        assertEquals(View.VISIBLE, socket.getVisibility());
        socket.closeChat();
    }

    @Test
    public void messageBlinksIconUntilTapOpensChat() {
        BRUISocket socket = BRUISocket.getInstance();
        socket.closeChat();
        SdkManager.getUserInfo().setServiceEnabled(true);
        WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleName("勇者");
        socket.openChat(role);
        // An incoming message makes the icon blink, so after 250 ms its alpha is below 1.
        socket.onValue(new BRMessage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(socket.getIconView().getAlpha() < 1f);

        // Tapping opens the chat dialog titled with the role name, and 250 ms later the alpha is
        // exactly 1 again, so opening the chat stops the blink.
        tap(socket);
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        assertEquals("勇者", shadowOf(chat).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1f, socket.getIconView().getAlpha(), 0f);

        // Closing dismisses the dialog, and after that setShown(true) still leaves the button
        // gone.
        socket.closeChat();
        assertFalse(chat.isShowing());
        socket.setShown(true);
        assertEquals(View.GONE, socket.getVisibility());
    }
}
