package com.baidu.wangmeng.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The group switch of the display-network screens: the presenter sends the update and the reply
 * reaches onSuccess or onError, which update the cached group or report the failure to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WangMengUpdateGroupPresenterTest {

    private Properties saved;
    private final List<Object> results = new ArrayList<Object>();

    private final IWangMengUpdateGroupCallback view = new IWangMengUpdateGroupCallback() {
        @Override
        public void onUpdateSuccess(int action, Object bizObject) {
            results.add("updated");
        }

        @Override
        public void onUpdateFialed(int action, int errorCode) {
            results.add(errorCode);
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    @Before
    public void setUp() {
        saved = (Properties) System.getProperties().clone();
        // the state a finished login leaves: the stand-in's seed account and session
        UmbrellaApplication.USERNAME = "seed_user";
        UmbrellaApplication.UCID = 630152L;
        UmbrellaApplication.SESSIONID = "seed-session-1";
    }

    @After
    public void tearDown() {
        System.setProperties(saved);
        UmbrellaApplication.SESSIONID = null;
    }

    /** Every host the app names reaches the server on this port, as in the README's start. */
    private static void serverOn(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    private GroupInfo cachedGroup(long id, int status) {
        GroupInfo group = new GroupInfo();
        group.setId(id);
        group.setStatus(status);
        WangMengMaterialsManager.saveMaterialsInfoList(Collections.singletonList(group),
                WangMengMaterialsManager.Materials.GROUP);
        return group;
    }

    private Object pause(long groupId) throws InterruptedException {
        new WangMengUpdateGroupPresenter(view).updateStatus(groupId, 1);
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no reply", results.isEmpty());
        return results.get(0);
    }

    /**
     * The server stand-in doesn't serve the display network's group service yet, so the server
     * here is the test's own: it applies the update it is sent and answers with the groups.
     */
    @Test
    public void pausedGroupTakesTheStatusTheServerAnswers() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/nms/v2/GroupService/updateAdditionalGroup", exchange -> {
            try {
                JSONObject body = new JSONObject(readAll(exchange.getRequestBody())).getJSONObject("body");
                byte[] answer = new JSONObject().put("header", new JSONObject().put("status", 0))
                        .put("body", new JSONObject().put("additionalGroupTypes", body.getJSONArray("groupTypes")))
                        .toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        serverOn(server.getAddress().getPort());
        try {
            GroupInfo group = cachedGroup(7L, 10);

            assertEquals("updated", pause(7L));
            assertEquals(Integer.valueOf(1), group.getGroupStatus());
            assertEquals(Integer.valueOf(11), group.getStatus());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void callTheServerDoesNotServeReachesTheScreenAsAFailure() throws Exception {
        StandInServer server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        serverOn(server.getPort());
        try {
            GroupInfo group = cachedGroup(8L, 10);

            assertEquals((int) StandInServer.NOT_SERVED, pause(8L));
            assertEquals(Integer.valueOf(10), group.getStatus());
        } finally {
            server.stop();
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
