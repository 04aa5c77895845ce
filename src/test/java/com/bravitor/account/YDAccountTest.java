/*
 * Each test gets a fresh activity and a YDAccount init with the right key. Every game callback is
 * recorded as a string in calls, so entry 0 is always the init result and later ones are login
 * JSON or switch. Server calls run on worker threads and post back to the main looper, so tests
 * poll with waitFor and then read server.accepted, the form fields recorded per path.
 */
package com.bravitor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.galrarex.mrwc.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;
import com.u8.control.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.SdkServer;

/** Each SDK feature through YDAccount as a game calls it, against the game-center and SDK server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YDAccountTest {
    private static final String APP_ID = "7001";
    private static final String APP_KEY = "test-key";
    /**
     * Static and created once, because SdkConfig fixes the server address at its first load.
     */
    private static SdkServer server;
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The guard keeps a single server, since a second address would be ignored by the already
        // loaded SdkConfig.
        if (server == null) {
            server = new SdkServer(APP_ID, APP_KEY);
            System.setProperty("sdk.server", server.address());
        }
    }

    @Before
    public void init() {
        // Per-test server state: no old requests, ad id 9, and an empty notice, so login shows no
        // dialog unless a test sets one.
        server.accepted.clear();
        server.adId = "9";
        server.notice = "";
        // This id and name come back in the login result as openId and key.
        GameCenterSDK.getInstance().setPlayer("ssoid-42", "玩家一");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(APP_KEY);
    }

    /**
     * Re-init lets a test swap the key; with a wrong key the server refuses the signed login
     * report.
     */
    private void init(String appKey) {
        YDAccount.getInstance().init(activity, APP_ID, appKey, new YDCallBack() {
            @Override
            public void onInitResult(String result) {
                calls.add("init:" + result);
            }

            @Override
            public void onLoginResult(String result) {
                calls.add(result);
            }

            @Override
            public void onSwitchAccount() {
                calls.add("switch");
            }
        });
    }

    /**
     * Polls for up to five seconds, idling the main looper each round so posted responses run, and
     * sleeping 10 ms so worker threads can progress.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Map<String, String> last(String path) throws InterruptedException {
        // Returns as soon as any request for the path exists, so a test that needs a later one
        // must first wait on the count.
        waitFor(() -> server.accepted.containsKey(path));
        List<Map<String, String>> requests = server.accepted.get(path);
        return requests.get(requests.size() - 1);
    }

    private static String gameCenterLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameCenterSDK");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static String role(String type, String gender) {
        return "{\"type\":\"" + type + "\",\"roleid\":\"r-1\",\"rolename\":\"勇者\",\"rolelevel\":12,\"zoneid\":3,"
                + "\"zonename\":\"三区\",\"vip\":2,\"gender\":\"" + gender + "\",\"power\":9000}";
    }

    @Test
    public void initSendsTheSignedActivationAndReportsSuccess() throws Exception {
        // No wait is needed: the init callback has already fired when init returns.
        assertEquals(List.of("init:init success"), calls);
        // The activation request carries an empty JSON object, and the activation flag is stored
        // once its answer is handled.
        assertEquals("{}", last("/device/active").get("json"));
        waitFor(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
    }

    @Test
    public void loginGivesTheServerUidThenNoticeAndFloatSwitch() throws Exception {
        server.notice = "今晚维护";
        YDAccount.getInstance().login(activity);
        waitFor(() -> calls.size() == 2);
        JSONObject result = new JSONObject(calls.get(1));
        assertFalse(result.getString("uid").isEmpty());
        assertEquals("玩家一", result.getString("key"));
        assertEquals("ssoid-42", result.getString("openId"));
        assertEquals("nearme", result.getString("channelId"));
        // The login report's channelId is the channel, an underscore and the server's ad id 9, and
        // the SDK keeps that combined value.
        assertEquals("nearme_9", last("/user/login").get("channelId"));
        assertEquals("nearme_9", BraviTorSDK.getInstance().getOppoChannelAdid());

        // The notice dialog comes from a later request, so it is waited for separately.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.zz_infodialog_message);
        assertEquals("今晚维护", notice.getText().toString());
        server.notice = "";

        activity.findViewById(R.id.zz_float_manu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zz_dialog_yes).performClick();
        // The switch callback fires at once on confirm; the new login result follows
        // asynchronously with the same uid.
        assertEquals("switch", calls.get(2));
        waitFor(() -> calls.size() == 4);
        assertEquals(result.getString("uid"), new JSONObject(calls.get(3)).getString("uid"));
    }

    @Test
    public void longAdIdIsCutInTheChannelIdAndAnAnswerWithoutOneStillLogsIn() throws Exception {
        // 58 digits, of which the channel id keeps only the first 42, as asserted below.
        server.adId = "1234567890123456789012345678901234567890123456789012345678";
        YDAccount.getInstance().login(activity);
        waitFor(() -> calls.size() == 2);
        assertEquals("nearme_123456789012345678901234567890123456789012", BraviTorSDK.getInstance().getOppoChannelAdid());

        // A null ad id still completes login and keeps the same uid.
        server.adId = null;
        YDAccount.getInstance().login(activity);
        waitFor(() -> calls.size() == 3);
        assertEquals(new JSONObject(calls.get(1)).getString("uid"), new JSONObject(calls.get(2)).getString("uid"));
    }

    @Test
    public void cancelledLoginGivesABlankResultReportsItAndShowsTheCancelToast() throws Exception {
        // A null player makes the game center cancel the login.
        GameCenterSDK.getInstance().setPlayer(null, null);
        YDAccount.getInstance().login(activity);
        assertEquals("", new JSONObject(calls.get(1)).getString("uid"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1004  登录取消，请重新登录"));
        // The cancel code 1004 is sent to the login-failure endpoint as its type.
        assertEquals("1004", last("/user/loginfail").get("type"));
    }

    @Test
    public void refusedLoginReportShowsTheServersCodeAndMessage() throws Exception {
        // Requests are now signed with a key the server rejects with status 403.
        init("wrong-key");
        YDAccount.getInstance().login(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录异常 错误码:403  错误信息:sign error", ShadowToast.getTextOfLatestToast());
        // Still two entries: the refused report adds no callback beyond the login result.
        assertEquals(2, calls.size());
    }

    @Test
    public void payOrdersWithStoredPriceAndLastRoleThenPaysTheServersOrder() throws Exception {
        // Submitted first because the order takes zone and role id from the last reported role.
        YDAccount.getInstance().submitExtraData(role("enterServer", "男"));
        YDAccount.getInstance().pay(activity, "cp-1", "钻石", "u-1", "p60", 600, "extra", "购买", "https://game.example/cb");
        JSONObject order = new JSONObject(last("/pay/order").get("json"));
        assertEquals("cp-1", order.getString("orderNo"));
        assertEquals("600", order.getString("amount"));
        assertEquals(3, order.getInt("zoneId"));
        assertEquals("r-1", order.getString("roleId"));
        assertEquals("https://game.example/cb", order.getString("callbackUrl"));
        waitFor(() -> gameCenterLog().startsWith("doPay"));
        // The game center is asked to pay the server's order number, Y followed by digits, with
        // the server's notify path as callback, and the logged outcome is unpaid.
        assertTrue(gameCenterLog(), gameCenterLog().matches("doPay: order Y\\d+ amount 600 product 钻石 callbackUrl http.*/pay/notify -> unpaid"));
    }

    @Test
    public void roleReportMapsTypeAndGenderAndSendsNothingForUnknownTypeOrMissingKey() throws Exception {
        YDAccount.getInstance().submitExtraData(role("createRole", "女"));
        Map<String, String> created = last("/user/role");
        assertEquals("1", created.get("actionType"));
        assertEquals("2", created.get("gender"));
        assertEquals("勇者", created.get("roleName"));

        // An unknown type and a report lacking role fields both send nothing, so only levelUp adds
        // a second request, with the unknown gender mapped to 0.
        YDAccount.getInstance().submitExtraData(role("9", "男"));
        YDAccount.getInstance().submitExtraData("{\"type\":\"3\",\"gender\":\"男\"}");
        YDAccount.getInstance().submitExtraData(role("levelUp", "?"));
        // Waiting on the count matters, because last alone would return the earlier createRole
        // request at once.
        waitFor(() -> server.accepted.get("/user/role").size() == 2);
        assertEquals("2", last("/user/role").get("actionType"));
        assertEquals("0", last("/user/role").get("gender"));
    }

    @Test
    public void submitUserInforReportsTheRoleToTheGameCenter() {
        BraviTorSDK.getInstance().submitUserInfor(role("levelUp", "男"));
        assertEquals("doReportUserGameInfoData: role r-1 勇者 level 12 zone 3 三区", gameCenterLog());
    }

    @Test
    public void logoutSwitchesAndExitEndsTheGameOnlyAfterInit() {
        YDAccount.getInstance().logout(activity);
        assertEquals("switch", calls.get(1));

        // With no stored activity, exit does nothing; the next init restores it.
        YDAccount.ydActivity = null;
        YDAccount.getInstance().exit();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        init(APP_KEY);
        YDAccount.getInstance().exit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void channelInfoAndManifestMetaData() throws Exception {
        assertEquals("nearme", YDAccount.getInstance().getChannelInfo());
        assertEquals("nearme", YDAccount.getInstance().getChannelInfo(activity));
        assertEquals("", BraviTorSDK.getStringMetaData(activity, "GAME_ID"));
        Bundle metaData = new Bundle();
        metaData.putString("GAME_ID", "g-7");
        // Injects application meta-data through the shadow package manager, as a manifest entry
        // would.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("g-7", BraviTorSDK.getStringMetaData(activity, "GAME_ID"));
    }
}
