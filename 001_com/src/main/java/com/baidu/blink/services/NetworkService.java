/*
 * Runs the long-lived connection service that opens, reopens and closes the Tunnel singleton in
 * response to action intents. The static helpers build explicit intents for this class, and most
 * of them attach the current user's non-empty config string as the KEY_URL extra. onStartCommand
 * hands each intent to onHandleCommand, which drops any command arriving within 500 ms of the
 * previous one and queues the rest on SingleThreadService. There, onHandleIntent dispatches on the
 * action: it loads server settings into ConnectConfig, drives Tunnel, or stops the service. The
 * static handler is shared by the delayed restart, the idle restart task and the delayed process
 * kill.
 */
package com.baidu.blink.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.blink.BlinkControler;
import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.db.DbContenxt;
import com.baidu.blink.logic.LoginLogic;
import com.baidu.blink.model.Server;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.net.Tunnel;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.ConnectConfig;
import com.baidu.blink.utils.NetworkUtil;
import com.baidu.commonlib.util.ServiceUtils;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.blink.utils.Utils;
import com.google.gson.Gson;

public class NetworkService extends Service {
    private static final String TAG = "NetworkService";
    /**
     * Extra holding a Server config as JSON; tryLoadIp parses it with Gson and writes it into
     * ConnectConfig.
     */
    public static final String KEY_URL = "com.baidu.blink.KEY_URL";

    /**
     * Each action is BlinkApplication.getIntentFilterName() plus a fixed suffix, and
     * onHandleIntent matches with equals, so senders must use these constants rather than literal
     * strings.
     */
    public static final String ACTION_START_NET_SERVICE
            = BlinkApplication.getIntentFilterName() + ".intent.START_NET_SERVICE";

    public static final String ACTION_STOP_NET_SERVICE
            = BlinkApplication.getIntentFilterName() + ".intent.STOP_NET_SERVICE";

    public static final String ACTION_RESTART_NET_SERVICE
            = BlinkApplication.getIntentFilterName() + ".intent.RESTART_NET_SERVICE";

    public static final String ACTION_START_TUNNEL
            = BlinkApplication.getIntentFilterName() + ".intent.ACTION_START_TUNNEL";

    public static final String ACTION_STOP_TUNNEL
            = BlinkApplication.getIntentFilterName() + ".intent.ACTION_STOP_TUNNEL";

    /**
     * Despite its name, onHandleIntent answers this action with Tunnel.reOpen, not a close.
     */
    public static final String ACTION_STOP_TUNNEL_TRY
            = BlinkApplication.getIntentFilterName() + ".intent.ACTION_STOP_TUNNEL_TRY";

    public static final String ACTION_KILL_SERVICE =
            BlinkApplication.getIntentFilterName() + ".intent.ACTION_KILL_SERVICE";

    /**
     * A no-argument Handler binds to the Looper of the thread that initializes this class, and
     * being static it outlives individual service instances.
     */
    private static Handler handler = new Handler();
    /**
     * Posted one second after onCreate and removed by every onStartCommand, so it only fires when
     * the service was created without a start command arriving within that second.
     */
    private NoActionTask mNoActionTask = new NoActionTask();
    /**
     * Time of the previous command, read by the 500 ms filter in onHandleCommand; it starts at 0,
     * so the first command after creation always passes.
     */
    private long lastTime;

    /**
     * On API 26 and later this uses startForegroundService; onCreate and onStartCommand both call
     * ServiceUtils.startForegroundForO. Exceptions are printed and swallowed, so the caller gets
     * no failure signal. The START action itself only logs, so its effect is creating the service
     * and cancelling NoActionTask.
     */
    public static void startNetworkService(String fromClazz) {
        BlkLogUtil.d(TAG, "start Network Service from :" + fromClazz);
        Intent intent = new Intent();
        intent.setAction(NetworkService.ACTION_START_NET_SERVICE);
        User user = AccountUtil.getInstance().getNowUser();
        if (user != null) {
            String newStr = user.getConfigString();
            if (!TextUtils.isEmpty(newStr))
                intent.putExtra(NetworkService.KEY_URL, newStr);
        }

        intent.setClass(BlinkApplication.context, NetworkService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BlinkApplication.context.startForegroundService(intent);
            } else {
                BlinkApplication.context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no KEY_URL extra, so the START_TUNNEL handling falls back to the last user's stored
     * config in tryLoadIp.
     */
    public static void openTunnel(String fromClazz) {
        BlkLogUtil.i(TAG, "open Tunnel from :" + fromClazz);
        Intent intent = new Intent();
        intent.setAction(NetworkService.ACTION_START_TUNNEL);

        intent.setClass(BlinkApplication.context, NetworkService.class);
        try {
            BlinkApplication.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently until BlinkControler is initialized. Sends STOP, which closes the Tunnel
     * and stops the service, then schedules a RESTART carrying fresh config.
     */
    public static void restartNetworkService(String fromClazz) {

        if (!BlinkControler.getInstance().isInit()) {
            return;
        }

        try {
            BlkLogUtil.d(TAG, "restart Network Service from :" + fromClazz);
            LoginLogic.getInstance().startSocketTimeOutMonitor();
            //kill old service
            Intent intent = new Intent();
            intent.setAction(NetworkService.ACTION_STOP_NET_SERVICE);
            intent.setClass(BlinkApplication.context, NetworkService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BlinkApplication.context.startForegroundService(intent);
            } else {
                BlinkApplication.context.startService(intent);
            }

            BlkUIEvent.getInstance().notifications(-16777201);

            //restartService
            BlkLogUtil.i(TAG, "Login Connecting restartNetworkService:" + System.currentTimeMillis());

            // Wait for Service Kill
            Runnable reStart = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(NetworkService.ACTION_RESTART_NET_SERVICE);

                    User user = AccountUtil.getInstance().getNowUser();
                    if (user != null) {
                        String newStr = user.getConfigString();
                        if (!TextUtils.isEmpty(newStr))
                            intent.putExtra(NetworkService.KEY_URL, newStr);
                    }
                    try {
                        intent.setClass(BlinkApplication.context, NetworkService.class);
                        String url = ConnectConfig.getInstance().getServerAddress();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BlinkApplication.context.startForegroundService(intent);
                        } else {
                            BlinkApplication.context.startService(intent);
                        }
                        BlkLogUtil.i(TAG, "send start service intent " + url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The delay matters for two reasons. STOP runs at least 100 ms after delivery, and a
            // RESTART landing on the same instance within 500 ms of STOP would be dropped by the
            // filter; 800 ms clears both.
            handler.postDelayed(reStart, 800);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Uses plain startService on every API level; the service closes the Tunnel and then stops
     * itself, and its onDestroy kills the hosting process.
     */
    public static void stopNetworkService(String fromClazz) {
        BlkLogUtil.d(TAG, "stop Network Service from :" + fromClazz);
        Intent intent = new Intent();
        intent.setAction(NetworkService.ACTION_STOP_NET_SERVICE);
        intent.setClass(BlinkApplication.context, NetworkService.class);
        try {
            BlinkApplication.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopService stops the component by class, so the action set here is not delivered to
     * onStartCommand. The service's onDestroy, which kills the process, does the work instead.
     */
    public static void killItself() {

        Intent intent = new Intent();
        intent.setAction(NetworkService.ACTION_KILL_SERVICE);
        intent.setClass(BlinkApplication.context, NetworkService.class);
        try {
            BlinkApplication.context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike stopNetworkService, this closes the Tunnel but leaves the service running, so a later
     * START_TUNNEL can reopen it.
     */
    public static void stopTunnel(String fromClazz) {
        BlkLogUtil.d(TAG, "stop Tunnel from :" + fromClazz);
        BlkLogUtil.d("TunnelTest", "    ***** Tunnel open ****!");
        Intent intent = new Intent();
        intent.setAction(NetworkService.ACTION_STOP_TUNNEL);
        intent.setClass(BlinkApplication.context, NetworkService.class);

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BlinkApplication.context.startForegroundService(intent);
            } else {
                BlinkApplication.context.startService(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isRunning() {
        return Utils.isServiceRunning(NetworkService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called again in every onStartCommand, so a service started with startForegroundService
        // is covered whether or not it was just created.
        ServiceUtils.startForegroundForO(this);
        // TODO give dbContext to DbContext
        DbContenxt.dbContext = this;
        // onCreate runs on the main thread, so this renames the main thread of the hosting
        // process.
        Thread.currentThread().setName("remote");
        handler.postDelayed(mNoActionTask, 1000);
    }

    /**
     * Source precedence: a KEY_URL JSON in the intent, then the last user's stored config, and
     * otherwise only an error log with ConnectConfig left unchanged. Malformed JSON makes Gson
     * throw, and onHandleCommand's Throwable catch logs it.
     */
    private void tryLoadIp(Intent intent) {
        //TODO remote process need ip, get ip from database
        BlkLogUtil.i(TAG, "remote process load ip");
        Server convert = null;
        if (intent != null) {
            String json = intent.getStringExtra(KEY_URL);
            if (json != null)
                convert = (new Gson()).fromJson(json, Server.class);
            BlkLogUtil.i(TAG, "remote recieve json: " + json);
        }
        if (convert != null) {
            convert.write(ConnectConfig.getInstance());
        } else {
            User user = AccountUtil.getInstance().getLastUser();
            if (user != null) {
                user.getConfig().write(ConnectConfig.getInstance());
            } else {
                BlkLogUtil.e(TAG, "load ip erro: no user local");
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        onHandleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceUtils.startForegroundForO(this);
        onHandleCommand(intent);
        // Any start command cancels the pending idle restart.
        handler.removeCallbacks(mNoActionTask);
        // If the process dies, the system does not recreate the service with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Debounces bursts. With commands at t=0, 300 and 700 ms, only t=0 runs: 300−0 and 700−300 are
     * both at most 500. Accepted intents run on SingleThreadService after 100 ms, and any
     * Throwable is logged so later commands still run.
     */
    public void onHandleCommand(final Intent intent) {
        BlkLogUtil.d(TAG, "onHandleCommand");
        long now = System.currentTimeMillis();
        //filter as copy
        if (now - lastTime > 500) {
            SingleThreadService.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        onHandleIntent(intent);
                    } catch (Throwable e) {
                        BlkLogUtil.e(TAG, "onHandleCommand error", e);
                    }
                }
            }, 100);
        }
        // Updated even for dropped commands, so a steady stream with gaps under 500 ms keeps being
        // dropped.
        lastTime = System.currentTimeMillis();
    }

    private void onHandleIntent(Intent intent) {
        // Runs on the SingleThreadService thread, and gives RemoteBus a context before any branch
        // may post to it.
        RemoteBus.getInstance().setContext(getApplicationContext());

        BlkLogUtil.d("TunnelTest", "    [NetworkService onHandleIntent]" + intent.getAction());

        if (intent == null) {
            return;
        }

        if (intent != null && ACTION_START_NET_SERVICE.equals(intent.getAction())) {
            BlkLogUtil.w(TAG, "ACTION_START_NET_SERVICE");
        } else if (ACTION_START_TUNNEL.equals(intent.getAction())) {

            // Config is loaded before the connectivity check, so ConnectConfig is updated even
            // when there is no network.
            tryLoadIp(intent);
            // check whether there is data network , otherwise ignore the start command
            if (!NetworkUtil.isConnected(BlinkApplication.context)) {
                BlkLogUtil.w(TAG, "no data network, ignore start service command");
                return;
            }

            // Opening only when neither connected nor connecting keeps repeated start requests
            // from starting a second connection.
            if (!Tunnel.getInstance().isConnected()
                    && !Tunnel.getInstance().isConnecting()) {

                Tunnel.getInstance().resetRetry();
                Tunnel.getInstance().open();

                BlkLogUtil.i(TAG, "ACTION_START_TUNNEL was called ");
                BlkLogUtil.w(TAG, "***** Tunnel open ****!");
                BlkLogUtil.d("TunnelTest", "    ***** Tunnel open ****!");

            } else {
                BlkLogUtil.i(TAG, "ACTION_START_TUNNEL was called , but socket is already open.[IGNORE]");
            }
        } else if (ACTION_RESTART_NET_SERVICE.equals(intent.getAction())) {
            BlkLogUtil.i(TAG, "Login Connecting ACTION_RESTART_NET_SERVICE handling intent:" + System.currentTimeMillis());
            // Unlike START_TUNNEL, this reopens the Tunnel whatever its current state, after
            // posting two events through RemoteBus.
            tryLoadIp(intent);
            RemoteBus.getInstance().post(196610, 65543);
            RemoteBus.getInstance().post(196608, 131073);
            // check whether there is data network , otherwise ignore the start command
            if (!NetworkUtil.isConnected(NetworkService.this)) {
                BlkLogUtil.w(TAG, "no data network, ignore start service command");
                return;
            }

            Tunnel.getInstance().resetRetry();
            Tunnel.getInstance().reOpen("Get ACTION_RESTART_NET_SERVICE");
            BlkLogUtil.w(TAG, "Socket reopen !");

        } else if (ACTION_STOP_TUNNEL.equals(intent.getAction())) {
            Tunnel.getInstance().close("Get ACTION_STOP_TUNNEL", true);
            RemoteBus.getInstance().post(196610, 65538);
        } else if (ACTION_STOP_NET_SERVICE.equals(intent.getAction())) {
            Tunnel.getInstance().close("Get ACTION_STOP_NET_SERVICE", true);
            // stopSelf leads to onDestroy, which kills the process, so nothing after this relies
            // on in-memory state.
            stopSelf();
        } else if (ACTION_STOP_TUNNEL_TRY.equals(intent.getAction())) {
            Tunnel.getInstance().reOpen("external");
        } else if (ACTION_KILL_SERVICE.equals(intent.getAction())) {
            // The service is stopped first, and the explicit kill follows one second later on the
            // shared handler.
            stopSelf();
            BlkLogUtil.d(TAG, "kill Networkservice ");
            // kill the process shortly after stopping the service
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1000);

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients talk to this process through RemoteBus's binder rather than through start
        // intents.
        return RemoteBus.getInstance().getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        BlkLogUtil.i(TAG, "************************");
        BlkLogUtil.i(TAG, "Unbind");
        BlkLogUtil.i(TAG, "************************");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BlkLogUtil.i(TAG, "************************");
        BlkLogUtil.i(TAG, "onDestroy");
        BlkLogUtil.i(TAG, "************************");
        // Killing the process discards Tunnel and every other in-process singleton along with this
        // service.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Sends ACTION_RESTART_NET_SERVICE with the current user's config, the same way
     * restartNetworkService's delayed runnable does, but through plain startService.
     */
    private class NoActionTask implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction(NetworkService.ACTION_RESTART_NET_SERVICE);

            User user = AccountUtil.getInstance().getNowUser();
            if (user != null) {
                String newStr = user.getConfigString();
                if (!TextUtils.isEmpty(newStr))
                    intent.putExtra(NetworkService.KEY_URL, newStr);
            }
            intent.setClass(BlinkApplication.context, NetworkService.class);
            try {
                BlinkApplication.context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
