/*
 * Runs a loopback-only HTTP server on port 5724 inside a service that tries to stay in the
 * foreground and asks to be started again whenever it is destroyed. A broadcast with the startup
 * action sets the shared static appStarted flag and schedules a handler message that clears it
 * 3000 ms later. The server answers requests that carry a "check" parameter with whether that flag
 * is set, and answers every other request with OK. onCreate and onStartCommand both call
 * startServer, which reuses a single server instance and returns early when it is already running.
 */
package com.baidu.httpserver;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.ServiceUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 监听127.0.0.1
 */

public class HttpServerService extends Service {
    private static final String TAG = "HttpServerService";
    private static final int httpPort = 5724;
    private static final int foregroundNotificationId = 1;
    /**
     * Action of the broadcast that marks the app as started; StartupStateReceiver, registered in
     * onCreate and unregistered in onDestroy, listens for it.
     */
    public static final String actionHasStartupApp = "com.baidu.melvilix.httpserver.ACTION_HAS_STARTUP_APP";

    /**
     * Message code that the static handler treats as "clear appStarted"; the handler ignores any
     * other code.
     */
    private static final int resetStartupMessage = 1;
    /**
     * Set by each startup broadcast and cleared by the first reset message to run. Pending resets
     * are never removed, so broadcasts at t=0 s and t=2 s leave the flag true only until t=3 s.
     */
    private static boolean appStarted;

    private LocalHttpServer httpServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground request runs on every creation and every start command, so the service
        // re-enters the foreground each time it is started.
        startForegroundCompat();
        LogUtil.D(TAG, "Service onCreate");
        startServer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionHasStartupApp);
        startupReceiver = new StartupStateReceiver();
        registerReceiver(startupReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.D(TAG, "Service onDestroy");
        stopServer();
        if (startupReceiver != null) {
            unregisterReceiver(startupReceiver);
        }

        // Right after tearing down the server and receiver, the service asks to be started again,
        // so stopping it leads to a new onCreate.
        Context context = getApplicationContext();
        ServiceUtils.startServiceCompat(context, HttpServerService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.D(TAG, "Service onStartCommand");
        startForegroundCompat();
        startServer();
        // START_STICKY replaces the incoming flags before delegating; the result is whatever the
        // base Service implementation returns.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private void startServer() {
        // Created once and kept for the life of this service instance, so repeated start commands
        // reuse the same server.
        if (httpServer == null) {
            httpServer = new LocalHttpServer(httpPort);
        }
        // Both onCreate and onStartCommand call this method, and this check stops the second call
        // from starting the server twice.
        if (httpServer.isAlive()) {
            LogUtil.D(TAG, "startServer: httpServer is alive!");
            return;
        }
        try {
            httpServer.start();
        } catch (IOException e) {
            LogUtil.E(TAG, "start server failed! IOException", e);
            return;
        } catch (Exception e) {
            LogUtil.E(TAG, "start server failed! other Exception", e);
            return;
        }
        LogUtil.D(TAG, "startServer success!");
    }

    private void stopServer() {
        if (httpServer != null) {
            httpServer.stop();
        }
        LogUtil.D(TAG, "stopServer success!");
    }

    private void startForegroundCompat() {
        try {
            // On O and later, ServiceUtils performs the foreground start. Below JELLY_BEAN_MR2 an
            // empty Notification is used. Versions in between make no foreground call, and any
            // exception is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceUtils.startForegroundForO(this);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(foregroundNotificationId, new Notification());
            }
        } catch (Exception e) {
            LogUtil.W(TAG, "startForeground failed!");
        }
    }

    /**
     * Static handler that delivers the delayed reset; it clears the flag shared with every server
     * instance.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case resetStartupMessage: {
                    appStarted = false;
                    LogUtil.D(TAG, "reset startup state.");
                    break;
                }
            }
        }
    };

    private StartupStateReceiver startupReceiver;

    private class StartupStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();

            if (actionHasStartupApp.equals(action)) {
                LogUtil.D(TAG, "onReceive ACTION_HAS_STARTUP_APP");
                appStarted = true;
                // Each broadcast queues another reset without cancelling earlier ones, which is
                // why repeated broadcasts do not extend the window.
                handler.sendEmptyMessageDelayed(resetStartupMessage, 3000);
            }
        }
    }

    private class LocalHttpServer extends EmbeddedHttpServer {
        private final static String CHECK_PARAM_KEY = "check";
        private final static String STATUS_OK = "OK";
        private final static String STATUS_APP_STARTED = "APP_STARTED";
        private final static String STATUS_APP_NOT_STARTED = "APP_NOT_START";

        public LocalHttpServer(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public HttpResponse2 serve(HttpRequest request) {
            LogUtil.D(TAG, "begin serve:" + (request != null ? request : "null"));
            String responseData = STATUS_OK;
            Map<String, String> params = null;
            if (request != null) {
                params = request.getParams();
            }
            // The value of "check" is not read; its presence is enough. For example, "?check=1"
            // returns APP_STARTED within the window and APP_NOT_START after it, and no parameters
            // returns OK.
            if (params != null && params.containsKey(CHECK_PARAM_KEY)) {
                responseData = appStarted ? STATUS_APP_STARTED : STATUS_APP_NOT_STARTED;
            }

            LogUtil.D(TAG, "serve, responseData=" + responseData);

            HttpResponse2 response = new HttpResponse2(responseData);
            // The wildcard CORS header lets a web page from any origin read the status text.
            response.addHeader("Access-Control-Allow-Origin", "*");

            return response;
        }
    }
}
