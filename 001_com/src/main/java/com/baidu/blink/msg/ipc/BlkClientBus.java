/*
 * The client side of the messenger link to NetworkService. bind starts the service, and once it
 * connects the bus registers with it. postPacket sends outgoing packets in a Bundle. While no
 * service is bound, or after a send fails, it sends them straight to the in-process Tunnel
 * instead. Replies arrive on the main thread: packets go to MessageAnalyze, and every other code
 * goes to BlkUIEvent.
 */
package com.baidu.blink.msg.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.net.MessageAnalyze;
import com.baidu.blink.net.Tunnel;
import com.baidu.blink.services.NetworkService;
import com.baidu.blink.utils.BlkLogUtil;

/**
 * The client's side of the remote bus: it binds the network service, registers for what the
 * tunnel receives, hands packets to the service to send, reads the packets that come in and
 * passes the tunnel and app states on to the UI events.
 */
public class BlkClientBus {
    private static final String TAG = "BlkClientBus";
    private static final BlkClientBus INSTANCE = new BlkClientBus();

    private Messenger remote;
    /**
     * Backed by the main looper, so onRemoteMessage and the UI notifications it triggers run on
     * the main thread.
     */
    private final Messenger local = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onRemoteMessage(msg);
        }
    });

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                return;
            }
            remote = new Messenger(service);
            // Registration is the first message sent. Through send it carries replyTo = local, so
            // the service has somewhere to post replies.
            send(Message.obtain(null, RemoteBus.MSG_REGISTER_CLIENT));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
        }
    };

    public static BlkClientBus getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        context.bindService(new Intent(context, NetworkService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void postPacket(BLinkPacket packet) {
        // remote is null before the service connects, after it disconnects, and after a failed
        // send.
        if (remote == null) {
            // not bound yet: the tunnel runs in this process
            try {
                Tunnel.getInstance().send(packet);
            } catch (Exception e) {
                BlkLogUtil.e(TAG, e.toString());
            }
            return;
        }
        Message msg = Message.obtain(null, RemoteBus.MSG_MSG_DATA_FROM_CLIENT);
        Bundle data = new Bundle();
        data.putParcelable(RemoteBus.DATA, packet);
        msg.setData(data);
        send(msg);
    }

    private void send(Message msg) {
        // Every outgoing message names the local Messenger as its reply target.
        msg.replyTo = local;
        try {
            remote.send(msg);
        } catch (RemoteException e) {
            BlkLogUtil.e(TAG, e.toString());
            // Clearing remote makes the retried postPacket take the in-process Tunnel path. A
            // failed data message is therefore resent once locally and cannot loop.
            remote = null;
            if (msg.what == RemoteBus.MSG_MSG_DATA_FROM_CLIENT) {
                BLinkPacket packet = msg.getData().getParcelable(RemoteBus.DATA);
                if (packet != null) {
                    postPacket(packet);
                }
            }
        }
    }

    void onRemoteMessage(Message msg) {
        if (msg.what == ((3 << 16) | 3)) {
            // The class loader must be set before reading the Parcelable, or the Bundle cannot
            // rebuild BLinkPacket.
            msg.getData().setClassLoader(BLinkPacket.class.getClassLoader());
            BLinkPacket packet = msg.getData().getParcelable(RemoteBus.DATA);
            if (packet != null) {
                MessageAnalyze.getInstance().distributeResponse(MessageAnalyze.getInstance().createMessage(packet));
            }
        } else {
            BlkUIEvent.getInstance().notifications(msg.what, msg.obj, msg.arg1);
        }
    }
}
