/*
 * Runs the BLink client against a BridgeChatServer on local sockets and collects the callback
 * service's local broadcasts in heard. runServices starts the client and runs each service it
 * asked for by hand, with binds to NetworkService answered by the RemoteBus binder. openFor then
 * saves a user aimed at the bridge's BLink port and restarts the network service so that it logs
 * in. The server and the client run outside the test thread, so each check polls with until rather
 * than asserting at once. The services must run before openFor is called.
 */
package com.baidu.blink;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.model.Server;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.services.MessageReceiverService;
import com.baidu.blink.services.NetworkService;
import com.baidu.commonlib.blink.service.BlinkCallBackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.BridgeChatServer;
import server.StandInServer;

/**
 * The BLink IM client: started (as BlinkControler and the callback service start it), its services
 * log the saved user in at the chat stand-in with the Login protocol (a wrong password is told as a
 * failed login), and what the server pushes reaches the app as the callback service's local
 * broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BlinkImTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BridgeChatServer bridge;
    private final List<Intent> heard = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Both ports are given as 0; the test reads the ports actually used back through
        // getBlinkPort and getVisitorPort.
        bridge = new BridgeChatServer(0, 0, new File(StandInServer.DEFAULT_SEED));
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        // Each action is ACTION_RECV_MSG with a suffix appended as plain text; "20481" has no
        // dash, unlike the other two.
        IntentFilter filter = new IntentFilter(BlinkCallBackService.ACTION_RECV_MSG + "-16777215");
        filter.addAction(BlinkCallBackService.ACTION_RECV_MSG + "-16777214");
        filter.addAction(BlinkCallBackService.ACTION_RECV_MSG + "20481");
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
    }

    @After
    public void stop() throws Exception {
        // Closed after every test, so the next test's bridge starts on fresh sockets.
        bridge.close();
    }

    /**
     * Scans a copy of heard, so a broadcast added during the scan cannot break the loop. Returns
     * the first intent with that action, or null if none arrived yet.
     */
    private Intent heard(String action) {
        for (Intent intent : new ArrayList<>(heard)) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The client started, and the services it asks for run as the system runs them. */
    private void runServices() {
        BlinkControler.getInstance().init(app);
        BlinkCallBackService.startService(app, "test");
        // Set before any service runs, so a bind to NetworkService made while the services start
        // gets the RemoteBus binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NetworkService.class), RemoteBus.getInstance().getBinder());
        Set<String> asked = new HashSet<>();
        Intent started;
        // Drains every service start requested so far. Only these two classes are actually run;
        // any other start is only recorded in asked.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            asked.add(name);
            if (name.equals(MessageReceiverService.class.getName())) {
                Robolectric.buildService(MessageReceiverService.class, started).create().startCommand(0, 1);
            } else if (name.equals(BlinkCallBackService.class.getName())) {
                Robolectric.buildService(BlinkCallBackService.class, started).create().startCommand(0, 1);
            }
        }
        assertTrue(asked.contains(MessageReceiverService.class.getName()));
        assertTrue(asked.contains(BlinkCallBackService.class.getName()));
    }

    /** The saved user with its server, and the link (re)opened for it as the client's login does. */
    private void openFor(String password) {
        User user = new User();
        user.account = "seed_user";
        user.password = password;
        user.isLogin = 1;
        user.setConfig(new Server("127.0.0.1", bridge.getBlinkPort()));
        // Saved first, so the network service restarted next finds this user and the bridge's
        // port.
        AccountUtil.getInstance().saveCachedUser(user);
        Robolectric.buildService(NetworkService.class, new Intent(NetworkService.ACTION_RESTART_NET_SERVICE)).create().startCommand(0, 1);
    }

    @Test
    public void savedUserLogsInAndPushedMessageIsHandedOn() throws Exception {
        runServices();
        // a wrong password: the failed login is told, and the client lets the link go
        openFor("wrong");
        // The test treats this action as the failed login and requires its KEY_LOGIN_RESULT to be
        // false; the default true makes a missing extra fail the check.
        String failed = BlinkCallBackService.ACTION_RECV_MSG + "-16777214";
        until("failed login told", () -> heard(failed) != null);
        assertFalse(heard(failed).getBooleanExtra(BlinkCallBackService.KEY_LOGIN_RESULT, true));
        // After the failed login the bridge must not count the account as online, so the next
        // login starts from a closed link.
        assertFalse(bridge.isBlinkOnline("seed_user"));

        // Same account, reopened with the bridge's right password.
        openFor("seed-pass");
        String loggedIn = BlinkCallBackService.ACTION_RECV_MSG + "-16777215";
        until("login told", () -> heard(loggedIn) != null);
        assertTrue(heard(loggedIn).getBooleanExtra(BlinkCallBackService.KEY_LOGIN_RESULT, false));
        assertTrue(bridge.isBlinkOnline("seed_user"));

        // A visitor first sends the line "visitor 900", then its message. The bridge passes the
        // text on to the logged-in user, and it must come back as the broadcast with suffix
        // "20481", whose KEY_MSG prints as the same text.
        try (Socket visitor = new Socket("127.0.0.1", bridge.getVisitorPort())) {
            PrintWriter out = new PrintWriter(visitor.getOutputStream(), true);
            out.println("visitor 900");
            out.println("Is the shop open on Sunday?");
            String message = BlinkCallBackService.ACTION_RECV_MSG + "20481";
            until("message handed on", () -> heard(message) != null);
            assertEquals("Is the shop open on Sunday?",
                    heard(message).getSerializableExtra(BlinkCallBackService.KEY_MSG).toString());
        }
    }

    /** Two saved accounts whose names differ only where one has "_" stay two users. */
    @Test
    public void anAccountWithAnUnderscoreIsSavedAsItsOwnUser() {
        // This test skips runServices, so the context the account store uses is set here directly.
        com.baidu.blink.application.BlinkApplication.setContext(app);
        User other = new User();
        other.account = "li-ming";
        other.password = "other-pass";
        AccountUtil.getInstance().saveCachedUser(other);
        User user = new User();
        user.account = "li_ming";
        user.password = "seed-pass";
        AccountUtil.getInstance().saveCachedUser(user);
        // Saving "li_ming" after "li-ming" must not overwrite it or be confused with it: the
        // lookup by "li_ming" returns that exact account.
        assertEquals("li_ming", com.baidu.blink.db.UsersDBUtil.getInstance().getUserByAccount("li_ming").account);
    }
}
