/*
 * Runs as a started service that binds the client side on creation, while two main-thread handlers
 * copy the status values posted to them into BlinkApplication. A message whose what is APP_STATUS
 * sets appStatus. One whose what is TUNNEL_STATUS sets netReceiverStatus and, when the value is
 * TUNNEL_OPENED, calls NetManager.onTunnelOK(). Other message codes are ignored.
 */
package com.baidu.blink.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.msg.ipc.BlkClientBus;
import com.baidu.blink.net.NetManager;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.commonlib.util.ServiceUtils;

/**
 * The client's local service: binds the network service and follows the app and tunnel states
 * it posts; when the tunnel opens, the client registers.
 */
public class MessageReceiverService extends Service {
    private static final String TAG = "MessageReceiverService";
    /**
     * 3 << 16 is 196608; TUNNEL_STATUS adds 2, giving 196610.
     */
    static final int APP_STATUS = 3 << 16;
    static final int TUNNEL_STATUS = (3 << 16) | 2;
    static final int TUNNEL_OPENED = 65537;

    public static Handler mAppStatusChangeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == APP_STATUS) {
                // CommandSendDispatcher sends only while this value equals its STATUS_LOGGED_IN,
                // 131079, and parks commands otherwise.
                BlinkApplication.appStatus = msg.arg1;
            }
        }
    };

    public static Handler mTunnelStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TUNNEL_STATUS) {
                BlinkApplication.netReceiverStatus = msg.arg1;
                if (msg.arg1 == TUNNEL_OPENED) {
                    NetManager.getInstance().onTunnelOK();
                }
            }
        }
    };

    public static void startService(Context context, String from) {
        BlkLogUtil.i(TAG, "start from " + from);
        // Starting goes through ServiceUtils.startServiceCompat; the from text is only logged.
        ServiceUtils.startServiceCompat(context, MessageReceiverService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceUtils.startForegroundForO(this);
        BlinkApplication.bind();
        BlkClientBus.getInstance().bind(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused by returning null, so the service is only ever started.
        return null;
    }
}
