/*
 * Exposes a RemoteSession binder that lets bound clients ask whether the Tunnel is up or
 * connecting and whether RemoteBus reports a login, inside the process that hosts this service.
 * The static helpers start and stop it by explicit intent; it handles no start actions of its own.
 */
package com.baidu.blink.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.msg.aidl.RemoteSession;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.net.Tunnel;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.commonlib.util.ServiceUtils;

public class RemoteSessionService extends Service {

    RemoteSession.Stub mBinder = new RemoteSession.Stub() {
        @Override
        public boolean isSocketOn() throws RemoteException {
            // A connection still in progress counts as on, so callers see true during connect.
            return Tunnel.getInstance().isConnected() || Tunnel.getInstance().isConnecting();
        }

        @Override
        public boolean isUserLogin() throws RemoteException {
            return RemoteBus.getInstance().isLogin();
        }

        @Override
        public int getLoginStatus() throws RemoteException {
            return 0;
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceUtils.startForegroundForO(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Starts this RemoteSessionService, not NetworkService. On API 26 and later it uses
     * startForegroundService, and errors are logged rather than thrown.
     */
    public static void startNetworkService(String from) {
        try {
            Intent intent = new Intent();
            intent.setClass(BlinkApplication.context, RemoteSessionService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BlinkApplication.context.startForegroundService(intent);
            } else {
                BlinkApplication.context.startService(intent);
            }
        } catch (Exception e) {
            BlkLogUtil.e("RemoteSessionService.startNetworkService", "start network service error", e);
        }
    }

    /**
     * Stops the service by component through BlinkApplication.context; exceptions are printed and
     * swallowed.
     */
    public static void stopService(final Context context) {
        try {
            Intent intent = new Intent();
            intent.setClass(BlinkApplication.context, RemoteSessionService.class);
            BlinkApplication.context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeats the onCreate call on every start, then returns the base Service result.
        ServiceUtils.startForegroundForO(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
