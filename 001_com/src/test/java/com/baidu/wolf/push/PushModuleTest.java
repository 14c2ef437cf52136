package com.baidu.wolf.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.sdk.pubinter.push.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    private HttpServer server;
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<String[]>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/drpt/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    requests.add(new String[] {exchange.getRequestURI().getPath(), body.toString("UTF-8")});
                    byte[] answer = "{\"code\":0}".getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void registerUserIdOnYunPushSendsUserAndSessionToDrptServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (appInfo.metaData == null) {
            appInfo.metaData = new Bundle();
        }
        appInfo.metaData.putString("drpt_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/drpt/");

        CIPushAPI pushAPI = new PushModule(context).getPushAPI(context);
        pushAPI.setChannelId("channel-1");
        assertEquals(PushAPICenter.YUN_PUSH, pushAPI.getPushSystemType());

        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] success = new boolean[1];
        pushAPI.registerUserId("key", "1.0", 42L, "sess-1", new MessagePushListener() {
            public void onSuccess(Response response) {
                success[0] = true;
                done.countDown();
            }

            public void onError(Response response) {
                done.countDown();
            }
        });

        String[] request = requests.poll(10, TimeUnit.SECONDS);
        assertEquals("/drpt/TrackService/registerUseridAfterSuccessLogin", request[0]);
        JSONObject body = new JSONObject(request[1]).getJSONObject("body");
        assertEquals(42L, body.getLong("userid"));
        assertEquals("sess-1", body.getString("sessionId"));
        assertEquals("key", body.getString("appKey"));
        assertEquals(PushAPICenter.YUN_PUSH, body.getInt("pushSystemType"));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(success[0]);
    }
}
