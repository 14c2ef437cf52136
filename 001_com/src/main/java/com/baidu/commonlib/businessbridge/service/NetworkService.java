/*
 * Android service that opens, reopens or closes the network tunnel in response to start, restart
 * and stop intents. The static helpers update shared login and handshake flags and the app status,
 * then send an intent to the service. onStartCommand hands each intent to a single-threaded
 * executor. onHandleIntent, running on that thread, checks connectivity and calls Tunnel,
 * Handshake or the net manager. The remaining public methods forward straight to Tunnel or
 * PacketFactory.
 */
package com.baidu.commonlib.businessbridge.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.baidu.commonlib.businessbridge.controller.INetManager;
import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.commonlib.businessbridge.net.Handshake;
import com.baidu.commonlib.businessbridge.net.Tunnel;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.commonlib.businessbridge.protocol.PacketFactory;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;

public class NetworkService extends Service {

    public static final String ACTION_START_NET_SERVICE = "com.baidu.bridge.intent.START_NET_SERVICE";

    private static final String ACTION_STOP_NET_SERVICE = "com.baidu.bridge.intent.STOP_NET_SERVICE";
    private static final String ACTION_RESTART_NET_SERVICE = "com.baidu.bridge.intent.RESTART_NET_SERVICE";

    /**
     * Static, so it is shared by every instance of the service in the process and keeps commands
     * serialized even when the service is recreated.
     */
    private static final ExecutorService COMMAND_EXECUTOR = Executors.newSingleThreadExecutor();

    private INetManager iNetManager = NetManager.getInstance();

    private static final String TAG = "NetworkService";

    /**
     * Start Network Service
     */
    public static void startNetworkService(String from) {
        LogUtil.printLogToFile("start Network Service from :" + from);
        // Sends the restart action, not the start action, so onHandleIntent reopens the tunnel
        // rather than opening it or only redoing the handshake.
        Intent intent = new Intent();
        intent.setAction(ACTION_RESTART_NET_SERVICE);
        intent.setClass(DataManager.getInstance().getContext(), NetworkService.class);
        DataManager.getInstance().getContext().startService(intent);
    }

    /**
     * Stop network service
     */
    public static void stopNetworkService(String from) {
        LogUtil.printLogToFile("stop Network Service from :" + from);
        // Flags and status are cleared here, before the intent is delivered, so other code sees
        // the client as offline at once.
        GlobalVariable.isLoginSuccess = false;
        Handshake.isHandshakeOK = false;
        DataManager.getInstance().setAppStatus(AppStatus.OFFLINE);
        Intent intent = new Intent();
        intent.setAction(ACTION_STOP_NET_SERVICE);
        intent.setClass(DataManager.getInstance().getContext(), NetworkService.class);
        // If startService throws, the connection is closed directly so the stop still takes
        // effect.
        try {
            DataManager.getInstance().getContext().startService(intent);
        } catch (Exception e) {
            LogUtil.D(TAG, "stop Network Service error", e);
            NetManager.getInstance().close("stop Network Service failed to start service");
        }
    }

    /**
     * Restart network service
     */
    public static void restartNetworkService(String from) {
        LogUtil.printLogToFile("restart Network Service from :" + from);
        final Context context = DataManager.getInstance().getContext();
        // A per-user preference, named from the user name plus -communicate_online and defaulting
        // to true, can turn reconnecting off; when it is false nothing is changed.
        if (!Utils.getBooleanSharedPreferencesValue(context,
                Utils.getUserName(context) + "-communicate_online", true)) {
            LogUtil.I(TAG, "business switch is closed");
            return;
        }
        // Handshake is marked incomplete and the status set to CONNECTING before the restart
        // intent is sent.
        Handshake.isHandshakeOK = false;
        DataManager.getInstance().setAppStatus(AppStatus.CONNECTING);
        startNetworkService("restart Network Service");
    }

    public static boolean isRunning() {
        return Utils.isServiceRunning(NetworkService.class.getName());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        onHandleCommand(intent);
        // START_STICKY asks Android to recreate the service after it is killed, in which case the
        // intent may be null; onHandleIntent treats a null intent as a start.
        return START_STICKY;
    }

    /**
     * IntentService mimic methods
     */
    public void onHandleCommand(final Intent intent) {
        // Commands run one at a time on a single worker thread, off the main thread, in the order
        // they arrive.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleIntent(intent);
                } catch (Throwable e) {
                    LogUtil.D(TAG, "onHandleCommand error", e);
                }
            }
        };
        COMMAND_EXECUTOR.execute(r);
    }

    /**
     * A null intent follows the same path as the start action.
     */
    public void onHandleIntent(Intent intent) {
        /**
         * Start and restart commands are ignored while there is no data network.
         */
        if (intent == null || ACTION_START_NET_SERVICE.equals(intent.getAction())) {
            if (!NetworkUtil.isConnected()) {
                LogUtil.W(TAG, "no data network, ignore start service command");
            } else {
                // Opens the tunnel only when it is closed; when it is already connected, only the
                // handshake is started again.
                if (!Tunnel.getInstance().isConnected()) {
                    Tunnel.getInstance().open();
                    LogUtil.W(TAG, "***** Tunnel open****!");
                } else {
                    Handshake.getInstance().startHandshake();
                }

                LogUtil.W(TAG, "Service start !");
            }
        } else if (ACTION_RESTART_NET_SERVICE.equals(intent.getAction())) {
            if (!NetworkUtil.isConnected())
                LogUtil.W(TAG, "no data network, ignore start service command");
            else {
                Tunnel.getInstance().reOpen("Get ACTION_RESTART_NET_SERVICE");
                LogUtil.W(TAG, "Service restart !");
            }
        } else {
            // Any action other than start or restart, including the stop action, closes the
            // connection and stops the service.
            iNetManager.close("Get ACTION_STOP_NET_SERVICE");
            stopSelf();
            LogUtil.W(TAG, "Stop Service!");
        }
    }

    /**
     * The methods from here on only forward to the Tunnel and PacketFactory singletons. sendInvoke
     * sends a newly built empty Packet.
     */
    public void tsOpenInvoke() {
        Tunnel.getInstance().tsOpen();
    }

    public void sendInvoke() {
        Packet packet = new Packet();
        Tunnel.getInstance().send(packet);
    }

    public void sendKeepAliveInvoke() {
        Tunnel.getInstance().sendKeepAlive();
    }

    public void closeInvoke() {
        Tunnel.getInstance().close("", true);
    }

    public void isConnectedInvoke() {
        Tunnel.getInstance().isConnected();
    }

    public void reOpenInvoke() {
        Tunnel.getInstance().reOpen("");
    }

    public void resetRetryInvoke() {
        Tunnel.getInstance().resetRetry();
    }

    public void packetCreateInvoke(PacketHead packetHead) {
        PacketFactory.getInstance().create(packetHead, null);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; clients drive the service only through intents.
        return null;
    }
}
