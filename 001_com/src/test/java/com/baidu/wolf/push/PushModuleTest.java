/*
 * Tests push registration and push handling against a local HTTP server started per test.
 * startServer binds a free port, records each request's path and body into a blocking queue, and
 * writes the server's URL into the app's "drpt_url" metadata, so the requests that
 * registerDeviceId sends reach it. nextRequest then takes those requests in arrival order, waiting
 * up to ten seconds for each. tearDown clears the static session id and stops the server, since
 * both would otherwise outlive the test. The third test starts no server: it feeds a push payload
 * to AsyncMelvilixRunner and checks a flag left in preferences.
 */
package com.baidu.wolf.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.baidu.commonlib.fengchao.api.AsyncMelvilixRunner;
import com.baidu.commonlib.melvilix.DataManager;

import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Push registration as the app runs it: the application start starts MelviLixPushManager (through
 * ModuleProvider's push module), the push SDK's bind hands over its channel, and the device and
 * then the logged-in user are registered with the push registration (drpt) server, here a local
 * one that the "drpt_url" setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    /**
     * Stays null in the third test, which never starts a server; tearDown checks for that.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence a thread-safe
     * queue; each entry is {request path, request body}.
     */
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<String[]>();

    private void startServer(Application app) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() below;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /drpt/ reaches this handler, and each one gets status 200 with the same
        // JSON body.
        server.createContext("/drpt/", (HttpExchange exchange) -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            // The request is queued before the reply is sent, so it is already there once the
            // client has its answer.
            requests.add(new String[] {exchange.getRequestURI().getPath(), body.toString("UTF-8")});
            byte[] answer = "{\"code\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        ApplicationInfo appInfo = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Edits the shadow package manager's mutable package info, so later reads of the metadata
        // with GET_META_DATA see the local URL; this has to happen before registerDeviceId runs.
        appInfo.metaData.putString("drpt_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/drpt/");
    }

    @After
    public void tearDown() {
        // SESSIONID is static and would otherwise carry into the next test.
        UmbrellaApplication.SESSIONID = null;
        if (server != null) {
            server.stop(0);
        }
    }

    private JSONObject nextRequest(String path) throws Exception {
        // poll returns null if no request arrives within ten seconds; the next line then throws a
        // NullPointerException, so the test fails instead of hanging.
        String[] request = requests.poll(10, TimeUnit.SECONDS);
        assertEquals("/drpt/TrackService/" + path, request[0]);
        // Only the request's "body" object is returned; a body without it throws a JSONException.
        return new JSONObject(request[1]).getJSONObject("body");
    }

    @Test
    public void bindRegistersTheDeviceAndThenTheLoggedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServer(app);
        // the state a finished login leaves
        Utils.saveSharedPreferencesValue(app, "ucid_key", "42");
        Utils.saveSharedPreferencesValue(app, "islogout", "false");
        UmbrellaApplication.SESSIONID = "sess-1";

        MelviLixPushManager.getInstance().registerDeviceId("channel-1");

        // The order is fixed: the device registration comes first, then the user's.
        JSONObject device = nextRequest("registerInfo");
        assertEquals(PushAPICenter.YUN_PUSH, device.getInt("pushSystemType"));
        JSONObject user = nextRequest("registerUseridAfterSuccessLogin");
        // The ucid saved as the text "42" arrives as the numeric userid 42.
        assertEquals(42L, user.getLong("userid"));
        assertEquals("sess-1", user.getString("sessionId"));
        // appKey has to equal the manifest's own wolf_key metadata, read the same way as drpt_url.
        String wolfKey = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("wolf_key");
        assertEquals(wolfKey, user.getString("appKey"));
    }

    @Test
    public void theBoundChannelIsRegisteredAsTheDeviceToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServer(app);

        // With no login state saved, only the device registration is awaited.
        MelviLixPushManager.getInstance().registerDeviceId("channel-2");

        JSONObject device = nextRequest("registerInfo");
        assertEquals("channel-2", device.getString("deviceToken"));
    }

    @Test
    public void aPushOfAKindTheAppDoesNotListAndWithoutExtrasIsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.saveSharedPreferencesValue(app, "ucid_key", "42");
        Utils.saveSharedPreferencesValue(app, "islogout", "false");
        // Both the preference and DataManager hold UCID 42, matching "cs":42 in the payload below.
        DataManager.getInstance().setUCID(42L);

        // A push for the logged-in account, of a kind this version has no branch for, with no "d".
        new AsyncMelvilixRunner(app).execute("{\"aps\":{\"alert\":\"hello\"},\"o\":{\"cs\":42,\"t\":4321}}");
        // Idles the main looper so that any work the runner posted there runs before the flag is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", SharePreferencesUtil.getString(app, "appHasRedHot", null));
    }
}
