/*
 * Drives the bridge chat module under Robolectric against a local BridgeChatServer. Each test logs
 * the agent in through goOnline, which sets the password, asks NetManager to restart the network
 * service and then runs the NetworkService start that the app queued. Visitors are plain sockets
 * on the server's visitor port: they write a first line with the visitor id and key=value fields,
 * then one line per message, and they read the agent's replies line by line. startBridge must run
 * before any login, because it points the link at this server's port and key and clears
 * KeepAliveManager's statics. Checks poll with until because the link works on its own threads.
 */
package com.baidu.businessbridge;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import app.presenter3.LoginSessionManager;

import com.baidu.businessbridge.constant.Constant;
import com.baidu.businessbridge.controller.KeepAliveManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.protocol.ProtocolConstant;
import com.baidu.businessbridge.service.NetworkService;
import com.baidu.businessbridge.ui.activity.BusinessBridgeChatView;
import com.baidu.businessbridge.ui.activity.BusinessBridgeSettingView;
import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.businessbridge.ui.activity.BussinesBridgeVisitorInfoView;
import com.baidu.businessbridge.ui.widget.ExpressGridView;
import com.baidu.businessbridge.utils.DebugSetConfig;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BridgeChatServer;
import server.StandInServer;

/**
 * Visitor chat over the bridge link: the network service opens the link to the chat server named
 * by the manifest, runs the RSA/AES handshake and logs the agent in; a visitor's message shows in
 * the chat screen, and the reply typed there reaches the visitor; the visitor's info shows what the
 * server told of the visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeChatTest {
    /**
     * The rule's stored method, used in the settings test, runs a function over the session's JSON
     * data and returns the function's result.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * A new server is built in startBridge for each test and closed in stopBridge; the tests ask
     * it whether the agent is online and which port visitors connect to.
     */
    private BridgeChatServer bridge;
    /**
     * This is the running test's application; its shadow records the started services and
     * broadcasts that the helpers below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBridge() throws Exception {
        // the test build: the link takes the configured host as it is, with no balancer prefix
        LogUtil.isOnline = false;
        LoginSessionManager.saveDefaultServerConfig();
        // the chat server listens on the port the link reads (the manifest's DEFAULT_SERVER_PORT)
        bridge = new BridgeChatServer(DebugSetConfig.getInstance().GetServerPort(), 0, new File(StandInServer.DEFAULT_SEED));
        // Overwriting the first root public key slot with this server's key lets the handshake
        // that the link runs accept this server.
        ProtocolConstant.IM_RootPubKeyData[0] = bridge.rootPublicKey();
        // each test runs in a new application: the keep-alive drops the alarm service of the last one
        for (String kept : new String[] {"instance", "alarmManager", "pendingIntent", "timeoutIntent"}) {
            // getDeclaredField throws if one of these names no longer exists, which fails every
            // test in setup rather than later.
            Field field = KeepAliveManager.class.getDeclaredField(kept);
            field.setAccessible(true);
            // Each static is set to null, so the next login builds a new KeepAliveManager bound to
            // this test's application and its alarm service.
            field.set(null, null);
        }
    }

    @After
    public void stopBridge() throws Exception {
        // The client link is closed before the server, the reverse of the startup order.
        NetManager.getInstance().close("test end");
        bridge.close();
    }

    /** The link started as the program starts it after a login, run by the service it starts. */
    private void goOnline(String password) {
        // The password must be set before the restart, because the restarted service logs in with
        // what DataManager holds; wrongPasswordIsRefusedAndLinkStops relies on this.
        DataManager.getInstance().setPassword(password);
        // Under Robolectric this only records a service start on the application, and nothing runs
        // yet.
        NetManager.getInstance().restartNetworkService("login done");
        Intent start = startedBridgeService();
        // Building the service with the recorded intent and calling startCommand(0, 1) runs its
        // start handling as the system would, with flags 0 and start id 1.
        Robolectric.buildService(NetworkService.class, start).create().startCommand(0, 1);
    }

    /** The next start of the bridge's network service that the app asked for. */
    private Intent startedBridgeService() {
        Intent started;
        // This drains the queue of started services: starts for other services are consumed and
        // lost, so a later call sees only starts queued after the one returned. It returns null
        // when no NetworkService start is queued.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(NetworkService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private BusinessBridgeChatView openChat(long visitor) {
        Intent intent = new Intent(app, BusinessBridgeChatView.class);
        // The chat reads the visitor id as a long extra; the name extra is only for display.
        intent.putExtra("chatUserImid", visitor);
        intent.putExtra("chatUserName", "Visitor " + visitor);
        return SearchAdsSession.open(BusinessBridgeChatView.class, intent);
    }

    /**
     * This types into the input box and taps send, the way the agent would, so any trimming or
     * empty check is the chat's own.
     */
    private static void send(BusinessBridgeChatView chat, String text) {
        ((EditText) chat.findViewById(R.id.chatEditContent)).setText(text);
        chat.findViewById(R.id.chatSendButton).performClick();
    }

    @Test
    public void visitorMessageShowsAndReplyReachesVisitor() throws Exception {
        goOnline("seed-pass");
        // Both ends must agree before the test goes on: the server sees seed_user online and the
        // client's DataManager reports online.
        until("agent logged in", () -> bridge.isOnline("seed_user") && DataManager.getInstance().isOnline());

        BusinessBridgeChatView chat = openChat(700);
        // The visitor id 700 matches the chat opened above, and the region and srcword fields in
        // the first line are what the info screen must show later.
        try (Socket visitor = new Socket("127.0.0.1", bridge.getVisitorPort())) {
            PrintWriter out = new PrintWriter(visitor.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(visitor.getInputStream(), StandardCharsets.UTF_8));
            out.println("visitor 700 region=Lyon srcword=wool_socks");
            out.println("Do you ship to Lyon?");
            until("visitor's message shown", () -> shows(chat.getWindow().getDecorView(), "Do you ship to Lyon?"));

            send(chat, "Yes, in three days[微笑]");
            // readLine blocks until the reply reaches the visitor socket, so the emoticon code
            // must arrive unchanged as a single line.
            assertEquals("Yes, in three days[微笑]", in.readLine());
            until("reply shown", () -> shows(chat.getWindow().getDecorView(), "Yes, in three days[微笑]"));
        }

        // the visitor's info, from the chat's title bar
        chat.onTitleBarRightButtonClick(null);
        // The title bar's right button starts the info screen, which is opened here from the
        // intent the chat started.
        BussinesBridgeVisitorInfoView info = SearchAdsSession.open(BussinesBridgeVisitorInfoView.class,
                shadowOf(chat).getNextStartedActivity());
        until("visitor's region shown", () -> shows(info.getWindow().getDecorView(), "Lyon")
                && shows(info.getWindow().getDecorView(), "wool_socks"));
    }

    @Test
    public void visitorMessageShowsInConversationList() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> DataManager.getInstance().isOnline());
        // The list is built after login, so it only sees the visitor that connects afterwards:
        // first by region, then by its message.
        BusinessBridgeView list = Robolectric.buildActivity(BusinessBridgeView.class).setup().get();
        try (Socket visitor = new Socket("127.0.0.1", bridge.getVisitorPort())) {
            PrintWriter out = new PrintWriter(visitor.getOutputStream(), true);
            out.println("visitor 702 region=Nice srcword=wool_hats");
            until("the new visitor shows", () -> shows(list.getWindow().getDecorView(), "Nice"));
            out.println("Any hats left?");
            until("the visitor's message shows", () -> shows(list.getWindow().getDecorView(), "Any hats left?"));
        }
        // its row opens the chat with that visitor
        list.conversationList.performItemClick(list.conversationList.getChildAt(0), 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(BusinessBridgeChatView.class.getName(), chat.getComponent().getClassName());
        assertEquals(702L, chat.getLongExtra("chatUserImid", 0L));
    }

    @Test
    public void wrongPasswordIsRefusedAndLinkStops() {
        goOnline("not-the-password");
        // A refused login shows up as a broadcast with the action LoginFail, recorded on the
        // application.
        until("login refused", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "LoginFail".equals(i.getAction())));
        assertFalse(bridge.isOnline("seed_user"));
        assertFalse(DataManager.getInstance().isOnline());
        // the link is stopped
        assertEquals("com.baidu.bridge.intent.STOP_NET_SERVICE", startedBridgeService().getAction());
    }

    @Test
    public void emptyReplyIsRefusedAndReplyToGoneVisitorFails() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> DataManager.getInstance().isOnline());
        BusinessBridgeChatView chat = openChat(701);

        // Text of only spaces counts as empty, so the chat shows the empty-message toast instead
        // of sending.
        send(chat, "   ");
        assertEquals(app.getString(R.string.msg_send_empty_error), ShadowToast.getTextOfLatestToast());

        // Visitor 701 never connected, so the server cannot deliver; the failure toast comes back
        // asynchronously, hence until.
        send(chat, "Still there?");
        until("send failure told", () -> app.getString(R.string.chat_send_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facesPanelOpensOnItsToggleAndBackClosesItBeforeTheChat() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> DataManager.getInstance().isOnline());
        BusinessBridgeChatView chat = openChat(703);
        View faces = chat.findViewById(R.id.chat_expression_layout);
        // The faces panel starts hidden and the toggle shows it. Item 1 on the first page of faces
        // then puts the code [大笑] into the input.
        assertFalse(faces.isShown());

        chat.findViewById(R.id.chat_changeablebutton).performClick();
        assertTrue(faces.isShown());
        ExpressGridView page = (ExpressGridView) ((ViewGroup) chat.findViewById(R.id.chat_express_scrollviews)).getChildAt(0);
        page.performItemClick(null, 1, 1);
        assertEquals("[大笑]", ((EditText) chat.findViewById(R.id.chatEditContent)).getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only closes the open panel and the chat stays; the second back finishes
        // the activity.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(faces.isShown());
        assertFalse(chat.isFinishing());
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void typedReplyStaysWhenTheChatListSettles() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> DataManager.getInstance().isOnline());
        BusinessBridgeChatView chat = openChat(704);
        EditText input = chat.findViewById(R.id.chatEditContent);
        input.setText("We can send them on Mon");

        AbsListView list = chat.findViewById(R.id.chat_listview);
        // Calling the idle scroll callback directly checks that the list settling neither clears
        // nor replaces the draft in the input.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("We can send them on Mon", input.getText().toString());
    }

    /** The alarm set that sends the action, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        // This returns the first alarm scheduled on this application's AlarmManager whose pending
        // intent saved the given action, read through the intent's shadow.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().orElse(null);
    }

    @Test
    public void answeredHeartbeatKeepsTheLink() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> bridge.isOnline("seed_user") && DataManager.getInstance().isOnline());

        // the keep-alive alarm the login set goes off: a heartbeat is sent, its timeout set
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's pending intent delivers it as the system would; idling the main
        // looper then lets its receiver run.
        alarm(Constant.ACTION_WAKEUP_EVENT).operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CountDownLatch sent = new CountDownLatch(1);
        // A no-op is queued behind the work the alarm started, and waiting up to five seconds for
        // it lets the earlier work run first, provided the service runs its tasks in turn.
        SingleThreadService.execute(sent::countDown);
        assertTrue(sent.await(5, TimeUnit.SECONDS));

        // the server's answer clears the timeout, so the link is not restarted; the next beat is set
        until("heartbeat answered", () -> alarm(Constant.ACTION_WAKEUP_TIMEOUT) == null);
        // The link is kept only if the timeout alarm is gone and a new wake-up alarm is scheduled.
        assertTrue(alarm(Constant.ACTION_WAKEUP_EVENT) != null);
        assertTrue(bridge.isOnline("seed_user"));
    }

    private static SwitchButton switchIn(BusinessBridgeSettingView settings, int layout) {
        // Each setting row includes a layout whose switch has the same id, so the row is found
        // first and then the switch inside it.
        return settings.findViewById(layout).findViewById(R.id.switch_layout_switch_btn);
    }

    @Test
    public void settingsSwitchTheLeftMessageNoticeAndTheLink() throws Exception {
        goOnline("seed-pass");
        until("agent logged in", () -> DataManager.getInstance().isOnline());
        Intent open = new Intent(app, BusinessBridgeSettingView.class);
        BusinessBridgeSettingView settings = SearchAdsSession.open(BusinessBridgeSettingView.class, open);

        // the left-message notice, turned off on the server
        SwitchButton notice = switchIn(settings, R.id.msg_leaved_notify_switch_layout);
        // The switch starts checked because the server reports the notice on, and until waits for
        // that answer to be applied.
        until("the server's setting shown", notice::getChecked);
        SearchAdsSession.tapSwitch(notice, () -> {
            try {
                // tapSwitch waits for this condition after the tap: the session's subStatus must
                // hold key 3 set to 0. stored throws a checked reflective exception, which is
                // rethrown as an AssertionError so the test fails.
                return session.stored(d -> d.getAsJsonObject("subStatus").has("3")
                        && d.getAsJsonObject("subStatus").get("3").getAsInt() == 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // A second settings screen reads the setting again, so the check covers what was stored
        // and not only what the first screen shows.
        BusinessBridgeSettingView again = SearchAdsSession.open(BusinessBridgeSettingView.class, open);
        until("read again off", () -> !switchIn(again, R.id.msg_leaved_notify_switch_layout).getChecked());

        // the chat switched off: kept for the account, the link stopped
        shadowOf(app).clearStartedServices();
        SwitchButton chat = switchIn(again, R.id.communicate_total_switch_layout);
        SearchAdsSession.tapSwitch(chat, () -> !chat.getChecked());
        // The chat switch is kept per account, under the user name followed by
        // -communicate_online, as the string false.
        assertEquals("false", Utils.getSharedPreferencesValue(app, "seed_user-communicate_online"));
        assertEquals("com.baidu.bridge.intent.STOP_NET_SERVICE", startedBridgeService().getAction());
    }

    @Test
    public void storedMessageKeepsItsSequenceWhenSavedAgain() {
        // a received message, stored with its sequence, read back and saved again as read
        com.baidu.businessbridge.dao.MessageDao dao = new com.baidu.businessbridge.dao.MessageDao();
        com.baidu.businessbridge.bean.MessageChat received = new com.baidu.businessbridge.bean.MessageChat();
        received.setOppositeUid(700);
        received.setMsgCtime("1700000000000");
        received.setSeq(7);
        // The read-back uses the row id that insertMessage returns, and get(0) expects that read
        // to find the row.
        long id = dao.insertMessage(received);
        com.baidu.businessbridge.bean.MessageChat stored = dao.getChatMessageByMsgId(id).get(0);
        stored.setReadOrNot(true);
        assertTrue(com.baidu.melvilix.api.ParseResponse.updateChatMessage(stored));
        // Saving the message again as read must not reset its seq of 7.
        assertEquals(7, dao.getChatMessageByMsgId(id).get(0).getSeq());

        // This is the same round trip through the commonlib copies of the DAO, the bean and
        // ParseResponse, with seq 8.
        com.baidu.commonlib.businessbridge.dao.MessageDao dao2 = new com.baidu.commonlib.businessbridge.dao.MessageDao();
        com.baidu.commonlib.businessbridge.bean.MessageChat received2 = new com.baidu.commonlib.businessbridge.bean.MessageChat();
        received2.setOppositeUid(701);
        received2.setMsgCtime("1700000000001");
        received2.setSeq(8);
        long id2 = dao2.insertMessage(received2);
        com.baidu.commonlib.businessbridge.bean.MessageChat stored2 = dao2.getChatMessageByMsgId(id2).get(0);
        stored2.setReadOrNot(true);
        assertTrue(com.baidu.commonlib.melvilix.api.ParseResponse.updateChatMessage(stored2));
        assertEquals(8, dao2.getChatMessageByMsgId(id2).get(0).getSeq());
    }
}
