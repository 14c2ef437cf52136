/*
 * Handles keep-alive wake-up intents one at a time on IntentService's worker thread. WAKEUP_EVENT
 * schedules the next wakeup and timeout alarms through KeepAliveManager, then sends a keep-alive
 * over the Tunnel. WAKEUP_TIMEOUT forces a reconnect. WAKEUP_CHECK reconnects when RemoteBus
 * reports no login and the user has not logged out, and otherwise may re-arm the monitor alarm.
 */
package com.baidu.blink.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import androidx.annotation.Nullable;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.net.AliveMonitor;
import com.baidu.blink.net.KeepAliveManager;
import com.baidu.blink.net.Tunnel;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.commonlib.util.ServiceUtils;

public class WakeupHeartService extends IntentService {

    private static final String TAG = "WakeupHeartService";

    /**
     * reConnect blocks the worker thread for 30000 ms. Queued intents wait behind it, and
     * completeWakefulIntent is reached only afterwards.
     */
    private static final long INTERVAL_WAIT = 30 * 1000L;
    /**
     * Set at class load and reset by EVENT and TIMEOUT; it only feeds the logged delay, which
     * EVENT computes in seconds and TIMEOUT in milliseconds.
     */
    static long lastSendTime = SystemClock.elapsedRealtime();


    public WakeupHeartService() {
        super("WakeupHeartService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceUtils.startForegroundForO(this);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        ServiceUtils.startForegroundForO(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        BlkLogUtil.d("TunnelTest", "    [keep alive]!" + intent.getAction());

        if ("com.baidu.blink.intent.WAKEUP_EVENT".equals(intent.getAction())) {

            long delay = (SystemClock.elapsedRealtime() - lastSendTime) / 1000;

            lastSendTime = SystemClock.elapsedRealtime();

            // Both alarms are scheduled before the keep-alive is sent.
            KeepAliveManager.getInstance().postWakeupAlarm("send heart continue");
            KeepAliveManager.getInstance().postTimeoutAlarm("send keepAlive check timeout");

            BlkLogUtil.i(TAG, "send headt beat keep alive");

            Tunnel.getInstance().sendKeepAlive();


        }

        if ("com.baidu.blink.intent.WAKEUP_TIMEOUT".equals(intent.getAction())) {
            long delay = (SystemClock.elapsedRealtime() - lastSendTime);

            lastSendTime = SystemClock.elapsedRealtime();

            BlkLogUtil.e(TAG, "wakeup 心跳超时！尝试重连  d=" + delay);

            reConnect();
        }


        if ("com.baidu.blink.i.intent.WAKEUP_CHECK".equals(intent.getAction())) {
            // Defaults to true when the extra is absent; false skips re-arming the monitor alarm
            // when no reconnect is needed.
            boolean isContinue = intent.getBooleanExtra("IS_CONTINUE", true);
            if (!RemoteBus.getInstance().isLogin() &&
                    !AccountUtil.getInstance().isNowUserLogout()) {
                reConnect();
            } else if (isContinue) {
                AliveMonitor.getInstance().postMonitorAlarm();
            }
        }

        // Runs for every action, including unmatched ones, and only after any reConnect wait has
        // ended.
        KeepAliveManager.WakeupEventReceiver.completeWakefulIntent(intent);
    }

    /**
     * Posts the same two RemoteBus events and does the same resetRetry and reOpen as
     * NetworkService's RESTART handling. It then sleeps 30 s, and an interrupt is logged and cuts
     * the wait short.
     */
    private void reConnect() {

        RemoteBus.getInstance().post(196610
                , 65543);
        RemoteBus.getInstance().post(196608
                , 131073);

        Tunnel.getInstance().resetRetry();
        Tunnel.getInstance().reOpen("Get ACTION_RESTART_NET_SERVICE");

        try {
            Thread.sleep(INTERVAL_WAIT);
        } catch (InterruptedException e) {
            BlkLogUtil.i(TAG, e.toString());
        }
        BlkLogUtil.i(TAG, "ACTION_WAKEUP_TIMEOUT finished... wakelock release");
    }

    /**
     * Every intent carries IS_CONTINUE, but only WAKEUP_CHECK reads it.
     */
    public static void startService(String action, boolean isContinue) {
        Intent intent = new Intent(BlinkApplication.context, WakeupHeartService.class);
        intent.putExtra("IS_CONTINUE", isContinue);
        intent.setAction(action);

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
     * Unlike startService, this has no try/catch, so exceptions reach the caller.
     */
    public static void stopService() {
        Intent intent = new Intent(BlinkApplication.context, WakeupHeartService.class);
        BlinkApplication.context.stopService(intent);
    }


}
