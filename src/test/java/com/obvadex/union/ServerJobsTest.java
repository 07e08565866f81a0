/*
 * Robolectric tests that drive the SDK's network jobs, namely push notices, remote config, role
 * reports, pay orders and raw API calls, against an EgServer started fresh for each test. setUp
 * puts that server's address in the "eg.server" system property and tearDown stops the server and
 * restores the earlier value. server.seen() holds each received request and server.answers() each
 * reply, which lets tests count requests by their "cmd" number. Work on background threads is
 * awaited by polling with waitFor, not by joining threads.
 */
package com.obvadex.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.obvadex.server.EgServer;
import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.base.BaseRequest;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.request.PayRequest;
import com.obvadex.union.request.RequestSender;
import com.obvadex.union.save.FileCacheStore;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.task.ApiRequest;
import com.obvadex.union.task.ConfigRequest;
import com.obvadex.union.task.NoticeRequest;
import com.obvadex.union.task.PayOrderRequest;
import com.obvadex.union.task.RoleReportRequest;
import com.obvadex.union.utils.TextCodec;
import com.quicksdk.apiadapter.jianyiwan.PayAdapter;
import com.quicksdk.apiadapter.jianyiwan.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

/** The jobs that go to the EgSDK server, against its stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Value of "eg.server" before setUp replaces it, put back in tearDown.
     */
    private final String loopback = System.getProperty("eg.server");
    private EgServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new EgServer();
        System.setProperty("eg.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // Exceptions on SDK worker threads are only printed, so a failing worker shows up as a
        // waitFor timeout rather than ending the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("eg.server", loopback);
    }

    /**
     * Polls done every 20 ms for up to 10 s, draining the main looper each round so callbacks
     * posted there by worker threads run; past the deadline it fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // Checked only after done returned false, so a condition met at the last moment still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Filters the server's recorded requests by "cmd"; a request without that field counts as 0
     * through optInt.
     */
    private List<JSONObject> seen(int cmd) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject command : server.seen()) {
            if (command.optInt("cmd") == cmd) {
                found.add(command);
            }
        }
        return found;
    }

    /**
     * Builds one notice with every field set and its title, content, version and download URL
     * suffixed by the type, so each assertion can tell which message landed where.
     */
    private static JSONObject message(String type, String id) throws Exception {
        return new JSONObject().put("msgtype", type).put("msgid", id).put("time", 1).put("showtype", 1)
                .put("title", "标题" + type).put("content", "内容" + type).put("isforce", 0).put("name", "game")
                .put("filesize", 10).put("filehash", "h").put("versioncode", "2").put("versionname", "1.0." + type)
                .put("packagename", "com.obvadex.demo").put("downloadurl", "http://dl/" + type).put("icon", "")
                .put("acttype", 1);
    }

    /**
     * A role whose five fields are all non-empty, used wherever a complete role is needed.
     */
    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setServerID("s1");
        role.setServerName("一区");
        return role;
    }

    @Test
    public void startPostsEachNewMessageOnce() throws Exception {
        // The message queued here is returned by the notice fetch that the start triggers.
        server.addMessage(message("1", "m1"));
        EgSDK.onApplicationCreate(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("标题1", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("内容1", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("egsdk", posted.getChannelId());
        // Waits separately for the stored id, since the worker records it only after notify.
        waitFor(() -> SettingsStore.getInstance().containsPushMsgId("m1"));

        // A second start fetches the same message again, which must not be posted twice.
        EgSDK.onApplicationCreate(app);
        // Two cmd 1001 requests and at least four replies mean the second fetch has been answered.
        waitFor(() -> seen(1001).size() == 2 && server.answers().size() >= 4);
        // Gives the worker time to finish handling its reply before checking that nothing new was
        // posted.
        Thread.sleep(300);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void configDecodesKeysOrGivesServerMessage() throws Exception {
        // With no config on the server the result is a failure carrying the message asserted
        // below.
        ConfigRequest.ConfigResult refused = new ConfigRequest().fetchConfig();
        assertFalse(refused.isSuccess());
        assertEquals("没有配置", refused.getRespMsg());

        JSONObject keys = new JSONObject();
        // Keys k1 to k9 are expected back as key1 to key9 on the result.
        for (int i = 1; i <= 9; i++) {
            keys.put("k" + i, "v" + i);
        }
        server.setConfig("{\"pay\":\"on\"}", keys);
        ConfigRequest.ConfigResult result = new ConfigRequest().fetchConfig();
        assertTrue(result.isSuccess());
        assertEquals("{\"pay\":\"on\"}", result.rawData);
        assertEquals("v1", result.key1);
        assertEquals("v9", result.key9);
        // The second recorded request is checked for api 50015.
        assertEquals(50015, server.seen().get(1).getInt("api"));

        // On start the config is fetched in the background and its raw data cached under
        // "eg_config".
        EgSDK.onApplicationCreate(app);
        waitFor(() -> "{\"pay\":\"on\"}".equals(FileCacheStore.getInstance().getValue("eg_config")));
    }

    @Test
    public void roleReportsCarryTypeAndRole() throws Exception {
        EgSDK.onApplicationCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserAdapter users = UserAdapter.getInstance();
        GameRoleInfo role = role();
        // The create call comes before login; the two non-create calls come after it.
        users.setGameRoleInfo(activity, role, true);
        users.loginSuccessed(activity, "u1", "u1", "t1");
        users.setGameRoleInfo(activity, role, false);
        users.setGameRoleInfo(activity, role, false);
        waitFor(() -> seen(902).size() == 3);
        List<Integer> types = new ArrayList<>();
        for (JSONObject report : seen(902)) {
            types.add(report.getInt("type"));
            assertEquals("r1|勇者|10|s1|一区", report.getString("role") + "|" + report.getString("rolename") + "|"
                    + report.getString("rolelevel") + "|" + report.getString("serverid") + "|"
                    + report.getString("servername"));
        }
        // Sorted so the check does not depend on the order the reports arrived in.
        types.sort(null);
        // Between them the three calls produce types 1, 2 and 3.
        assertEquals("[1, 2, 3]", types.toString());
        assertTrue(new BaseRequest().getUrl().startsWith("https://"));

        // Empty role and server fields come back as a failed result, not null.
        RoleReportRequest.RoleReportResult refused = new RoleReportRequest().reportRole("u1", "u1", "", "", "", "",
                "", 1);
        assertFalse(refused.isSuccess());
        assertEquals("角色或区服为空", refused.getRespMsg());
    }

    @Test
    public void channelPayUsesServerOrderOrToastsRefusal() throws Exception {
        EgSDK.onApplicationCreate(app);
        final List<PayInfo> paid = new ArrayList<>();
        // Replaces the plugin with one that only records what pay receives, so the PayInfo built
        // from the server order can be inspected.
        SdkState.setSdkPlugin(new AbsSdkPlugin(app) {
            public void login(Activity activity) {
            }

            public void pay(Activity activity, PayInfo payInfo) {
                paid.add(payInfo);
            }

            public void exit(Activity activity, OnExitListener listener) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp1");
        order.setAmount(6.0);
        GameRoleInfo role = role();
        // A second pay for cp2 follows at once, while the first order is still being submitted.
        PayAdapter.getInstance().pay(activity, "", "", order, role);
        order.setCpOrderID("cp2");
        PayAdapter.getInstance().pay(activity, "", "", order, role);
        waitFor(() -> !paid.isEmpty());
        assertEquals("正在提交订单，请稍候…", ShadowToast.getTextOfLatestToast());
        assertEquals("cp1", paid.get(0).getOrderId());
        assertEquals("EG1", paid.get(0).getServerOrderId());
        // money 600 is the 6.0-yuan amount in fen.
        assertEquals("orderid=EG1&apporderid=cp1&money=600&currency=CNY", paid.get(0).getServerPayData());

        // A zero amount is refused with a toast.
        order.setAmount(0);
        PayAdapter.getInstance().pay(activity, "", "", order, role);
        waitFor(() -> "金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        // By now only cp1 has reached the plugin; neither the cp2 call nor the zero-amount call
        // added anything.
        assertEquals(1, paid.size());
    }

    @Test
    public void orderRequestsSendMissingTextAsEmpty() throws Exception {
        // Null text arguments are accepted by both order requests.
        assertEquals("EG1", new PayOrderRequest().createPayOrder("u1", 1, 600, "CNY", "cp1", "s1", "r1", "勇者", "一区",
                null, null, null, 0, 0, 0, 1).getOrderId());
        assertEquals("EG2", new PayRequest().submitPayOrder("u1", 1, 600, "CNY", "cp1", "s1", "r1", "勇者", "一区", null,
                null, 0, 0, 0, 1).getOrderId());
        // Both calls send cmd 1201, so the second one is submitPayOrder's, whose "ext" arrives as
        // an empty string.
        assertEquals("", seen(1201).get(1).getString("ext"));
    }

    @Test
    public void customRequestsReturnServerBody() throws Exception {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("cmd", 7);
        ApiRequest.ApiResult result = new ApiRequest().request(params);
        assertTrue(result.isSuccess());
        // The result's data is the server's raw reply body.
        assertEquals(server.answers().get(0), result.getData());
        ApiRequest.ApiResult withUrl = new ApiRequest().requestWithUrl("http://sdk.gamesdk.example/custom", params);
        assertEquals(server.answers().get(1), withUrl.getData());
        // A null URL yields a null result rather than a failed one.
        assertNull(new ApiRequest().requestWithUrl(null, params));
    }

    @Test
    public void olderRequestSenderPostsToGivenUrlOrApiRoot() throws Exception {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("cmd", 7);
        RequestSender.SendResult sent = new RequestSender().sendRequestTo("http://sdk.gamesdk.example/custom/send",
                params);
        assertEquals(server.answers().get(0), sent.getBody());
        // The path of the given URL is what the server receives.
        assertEquals("/custom/send", server.paths().get(0));
        new RequestSender().sendRequest(params);
        // Without a URL the request goes to the server root.
        assertEquals("/", server.paths().get(1));
    }

    @Test
    public void unreachableServerGivesNoResult() {
        // Stopping the server first makes every connection fail; each API answers with null rather
        // than a failed result.
        server.stop();
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("cmd", 7);
        assertNull(new ApiRequest().request(params));
        assertNull(new ConfigRequest().fetchConfig());
        assertNull(new RequestSender().sendRequest(params));
    }

    @Test
    public void codecDecodesHexWithRepeatingKey() {
        // Only the prefix is checked for the first sample; the second must decode exactly.
        assertTrue(TextCodec.convert("2D33151D5F0C1E4A03451B4E565428221943064C5C16").startsWith("http://"));
        assertEquals("{\"a\":1}", TextCodec.decode("3E65004F5F124C"));
        // null and "" pass through decode unchanged.
        assertNull(TextCodec.decode(null));
        assertEquals("", TextCodec.decode(""));
    }

    @Test
    public void noticesFillTextUpdateAndPatchMessages() throws Exception {
        server.addMessage(message("1", "n1"));
        server.addMessage(message("2", "n2"));
        server.addMessage(message("3", "n3"));
        // Messages of types 1, 2 and 3 fill popupMsg, updateMsg and noticeMsg in turn.
        NoticeRequest.NoticeResult result = new NoticeRequest().fetchNotices();
        assertTrue(result.isSuccess());
        assertEquals("内容1", result.popupMsg.content);
        assertEquals("http://dl/2", result.updateMsg.downloadUrl);
        assertEquals("1.0.3", result.noticeMsg.versionName);
    }
}
