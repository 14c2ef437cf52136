/*
 * Handles system broadcasts by passing each one to a single background thread, where connectivity
 * changes are sorted into connected and disconnected cases. A connected data network resets tunnel
 * retries and, if the user is still logged in and has not pressed offline, schedules a
 * network-service restart 7 seconds later. A lost network marks the app and all visitors offline,
 * notifies the UI at most once per 3 seconds, and stops the network service. Each event stamps
 * lastEventNanos under a shared lock, and a delayed restart runs only if no newer event replaced
 * its stamp, so a burst of broadcasts yields one restart.
 */
package com.baidu.businessbridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.commonlib.businessbridge.net.Tunnel;
import com.baidu.commonlib.businessbridge.service.NetworkService;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.ParseResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.service.PushMonitorService;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SystemEventReceiver extends BroadcastReceiver {

    private static final String TAG = "SystemEventReceiver";

    /**
     * Fair lock shared by the event handler and the delayed restart task so that they never read
     * and write lastEventNanos at the same time.
     */
    private static final Lock stateLock = new ReentrantLock(true);
    /**
     * Stamp of the newest event; 0 means the pending restart has already been consumed, so any
     * older scheduled task finds a mismatch and does nothing.
     */
    private static long lastEventNanos = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The broadcast work runs off the main thread; Context and Intent are captured as finals
        // for the task.
        SingleThreadService.executeInAltThread(new Runnable() {

            @Override
            public void run() {

                // 记录事件发生时间
                final long nanos;
                stateLock.lock();
                try {
                    // The stamp is taken and stored inside the lock, so a restart task sees either
                    // the old stamp or the new one, never a partial update.
                    nanos = System.nanoTime();
                    lastEventNanos = nanos;
                } finally {
                    stateLock.unlock();
                }

                // 处理数据连接状态变化
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    try {
                        NetworkInfo curNet = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        NetworkInfo otherNet = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

                        LogUtil.printLogToFile("new network event, cur net:" + curNet);

                        // 忽略存在其他网络或当前为彩信网络的事件
                        if (otherNet == null
                                && (curNet == null || curNet.getType() != ConnectivityManager.TYPE_MOBILE_MMS)) {
                            // Events with no network info at all (curNet null) fall through to the
                            // disconnected branch.
                            if (curNet != null && curNet.isConnected()) {
                                // 有网络的情况下，重置重试状态
                                Tunnel.getInstance().resetRetry();

                                // 检查是否已退出登录
                                String islogout = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout");
                                LogUtil.D(TAG, "isLogOut:" + islogout);
                                // Only the exact stored string "false" allows a restart; a missing
                                // or other value skips it.
                                if ("false".equals(islogout)) {
                                    // 若能获取到UserName
                                    if (DataManager.getInstance().getUserName() != null) {
                                        if (!GlobalVariable.isOffLinePressed) {
                                            // 延迟后尝试重启网络服务
                                            restartNetworkLater(nanos, "new data network");
                                        }
                                    } else { // 若取不到UserName，则记录
                                        LogUtil.E(TAG, "没有需要登录用户，忽略开启网络！");
                                    }
                                }
                            }
                            // 目前网络未连接
                            else {
                                DataManager.getInstance().setAppStatus(AppStatus.OFFLINE);
                                ParseResponse.setAllVisitorsOffline();

                                if (GlobalVariable.isLoginSuccess) {
                                    // Throttle example: last time 10000 ms and now 12000 ms gives
                                    // 2000 ≤ 3000, so nothing is sent; at 13500 ms the notice is
                                    // sent and the time is recorded.
                                    if (GlobalVariable.connectReceiverTime == 0
                                            || System.currentTimeMillis()
                                            - GlobalVariable.connectReceiverTime > 3000) {
                                        GlobalVariable.connectReceiverTime = System
                                                .currentTimeMillis();
                                        // Clearing the flag also suppresses further notices until
                                        // a later login sets it again.
                                        GlobalVariable.isLoginSuccess = false;
                                        // 通知 UI，出现网络异常
                                        UIEvent.getInstance().notifications(52);
                                        // This local Intent shadows the received broadcast intent
                                        // for the rest of the block.
                                        Intent intent = new Intent();
                                        intent.setAction("NetWorkException");
                                        if (DataManager.getInstance().getContext() != null) {
                                            DataManager.getInstance().getContext()
                                                    .sendOrderedBroadcast(intent, null);
                                        }
                                    }
                                }
                                // Runs on every disconnected event, even when the UI notice was
                                // throttled.
                                NetworkService.stopNetworkService("SystemEventReceiver无网络");
                            }
                        }
                    } catch (SecurityException e) {
                        // A SecurityException while reading the extras is only logged, so the
                        // event is dropped.
                        LogUtil.D(TAG, "", e);
                    }
                }
            }

        });
        
        //网络变化通知PushMonitorService
        Intent intentPushMonitor = new Intent(context, PushMonitorService.class);
        intentPushMonitor.setAction("PushMonitorService_action_net_changed");
        context.startService(intentPushMonitor);
    }

    /**
     * Schedules a one-shot restart check tagged with the event's stamp; info is appended to the
     * restart reason.
     */
    private void restartNetworkLater(final long eventNanos,
                                     final String info) {
        SingleThreadService.schedule(new Runnable() {
            @Override
            public void run() {
                LogUtil.I(TAG, "executeStart");
                LogUtil.printLogToFile("executeStart:" + DataManager.getInstance().getAppStatus());
                stateLock.lock();
                try {
                    // 期间有更新的网络事件时忽略本次
                    if (lastEventNanos != eventNanos) {
                        LogUtil.V(TAG, "ignore net receiver");
                        return;
                    }

                    if (lastEventNanos == eventNanos) {
                        // 仅在离线状态下才去进行恢复登录
                        if (DataManager.getInstance().getAppStatus() == AppStatus.OFFLINE) {
                            // The relogin flag is set before the restart is requested.
                            GlobalVariable.isRelogin = true;
                            NetManager.getInstance().restartNetworkService(
                                    TAG + info);
                        } else {
                            LogUtil.I(TAG,
                                    "UmbrellaApplication.APP_STATUS != AppStatus.OFFLINE, not restartNetworkService"
                            );
                        }

                        // Consuming the stamp stops any other task holding this value from
                        // restarting again.
                        lastEventNanos = 0;
                    }

                } catch (Exception e) {
                    // Failures in the restart are printed; the finally block still releases the
                    // lock.
                    e.printStackTrace();
                } finally {
                    stateLock.unlock();
                }
            }
        }, 7000L);
    }

}
