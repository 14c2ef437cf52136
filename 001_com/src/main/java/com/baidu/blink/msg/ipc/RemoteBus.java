/*
 * Bridges this process and client processes over Android Messenger IPC through one shared
 * RemoteBus instance. Clients send register, unregister and packet messages to IncomingHandler:
 * registration adds their reply Messenger to mClients, and packets go straight to Tunnel. Outbound
 * traffic enters through post or postPackMessage, and postByMessenger sends it to every registered
 * client. If no client is left after that, postByRevoke broadcasts the packet inside the app's own
 * package and retries the messenger delivery two seconds later on the main looper. The instance
 * also holds the login flag, a lazily filled server address and the remote app and tunnel status
 * codes.
 */
package com.baidu.blink.msg.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.net.Tunnel;
import com.baidu.blink.receiver.OffLineMessageReceiver;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.ConnectConfig;

import java.util.ArrayList;

public class RemoteBus {

    public final static String DEFAULT_IDENTIFIER = "RemoteBus";
    public final static String TAG = DEFAULT_IDENTIFIER;
    public final static String DATA = "data";

    /**
     * Codes that clients put in msg.what when talking to IncomingHandler; outbound packets use the
     * combined code (3 << 16) | 3 instead, so the two directions use different values.
     */
    static final int MSG_REGISTER_CLIENT = 0x00000001;
    static final int MSG_UNREGISTER_CLIENT = 0x000000002;
    static final int MSG_MSG_DATA_FROM_CLIENT = 0x000000003;

    /**
     * Bound to the main looper so the delayed retry in postByRevoke runs on the main thread,
     * whatever thread called post.
     */
    private Handler handler;

    private static RemoteBus instance;

    private RemoteBus() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The class lock keeps two first callers from building two instances, which would split the
     * client list and session.
     */
    public static RemoteBus getInstance() {
        synchronized (RemoteBus.class) {
            if (instance == null) {
                instance = new RemoteBus();
            }
        }
        return instance;
    }


    /**
     * Guarded by this instance's monitor: every method that touches it is synchronized, and
     * postByMessenger removes dead clients from it while iterating.
     */
    private ArrayList<Messenger> mClients = new ArrayList<Messenger>(); // Keeps track of all current registered clients.

    public BridgeSession session = new BridgeSession();

    private Context mContext;


    /**
     * Plain fields with unsynchronized accessors; they only hold status codes that callers store
     * and read back.
     */
    private int mRemoteAppStatus;
    private int mRemoteTunnelStatus;

    private String mServerAddress = "";

    /**
     * While the field is null or empty, each call asks ConnectConfig again, so the value is cached
     * only once that returns a non-empty address.
     */
    public String getServerAddress() {
        if (TextUtils.isEmpty(mServerAddress)) {
            mServerAddress = ConnectConfig.getInstance().getServerAddress();
        }
        return mServerAddress;
    }

    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    static {
        // Runs when the class loads, before any instance exists; the IncomingHandler built for
        // mMessenger uses the current thread's looper, and Handler throws on a thread without one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private Messenger mMessenger = new Messenger(new IncomingHandler());

    /**
     * Each call replaces mMessenger with a new Messenger whose handler is bound to the calling
     * thread's looper; binders handed out earlier keep their own handlers.
     */
    public IBinder getBinder() {
        mMessenger = new Messenger(new IncomingHandler());
        return mMessenger.getBinder();
    }

    private static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // replyTo carries the client's own Messenger, which is later the target of
                    // postByMessenger.
                    BlkLogUtil.i("RemoteBus", "new Messenger registered++++++++++++:" + msg.replyTo.toString());
                    RemoteBus.getInstance().register(msg.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    BlkLogUtil.i("RemoteBus", "new Messenger disRegistered-----------:" + msg.replyTo.toString());
                    RemoteBus.getInstance().unRegister(msg.replyTo);
                    break;
                case MSG_MSG_DATA_FROM_CLIENT:
                    if (msg.getData() != null) {
                        // The Bundle arrives from another process, so it must use a class loader
                        // that can rebuild BLinkPacket before getParcelable is called.
                        msg.getData().setClassLoader(BLinkPacket.class.getClassLoader());
                        BLinkPacket packet = (BLinkPacket) msg.getData().getParcelable(DATA);
                        if (packet == null) {
                            BlkLogUtil.i("RemoteBus", "recevie empty data msg...");
                            break;
                        }
                        BlkLogUtil.i("RemoteBus", "recevie data from Client...");
                        BlkLogUtil.i("RemoteBus", " msgType:"
                                + packet.packetHead.getMsgType()
                                + " cmdType:"
                                + packet.packetHead.getCmdType());
                        // A send failure is only printed; the client gets no reply and the packet
                        // is dropped.
                        try {
                            Tunnel.getInstance().send(packet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        BlkLogUtil.i("RemoteBus", "recevie empty data msg...");
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    synchronized public void register(Messenger msg) {
        // Messenger equality compares the underlying binders, so a client that registers twice is
        // stored only once.
        if (!mClients.contains(msg)) {
            mClients.add(msg);
        }
    }

    synchronized public void unRegister(Messenger msg) {
        mClients.remove(msg);
    }

    /**
     * SDK调用的入口
     *
     * @param packet
     */
    public void postPackMessage(BLinkPacket packet) {
        if (packet == null) {
            return;
        }
        Message msg = Message.obtain();
        // Worked value: 3 << 16 is 0x30000, and OR 3 gives 0x30003 (196611), the code the log line
        // in post labels as data.
        msg.what = (3 << 16) | 3;
        // getData creates an empty Bundle when the message has none, so the put always has a
        // target.
        msg.getData().putParcelable(DATA, packet);
        post(msg);
        analysis(packet);
    }

    /**
     * 用户登录验证错误
     */
    synchronized public void notifyLoginInvalid(String exception) {
        BlkLogUtil.i(TAG, "remote session login = false : " + exception);
        session.isUserLogin = false;
    }

    /**
     * 用户重新登录验证通过
     */
    synchronized public void notifyLoginValid() {
        session.isUserLogin = true;
    }

    synchronized public boolean isLogin() {
        return session.isUserLogin;
    }


    synchronized void postByMessenger(final Message msg) {
        // Walks backwards so that remove(i) after a RemoteException does not shift clients that
        // are still unvisited; the same Message is sent to every client.
        for (int i = mClients.size() - 1; i >= 0; i--) {
            try {
                Messenger messenger = mClients.get(i);
                if (messenger != null) {
                    messenger.send(msg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                mClients.remove(i);
            }
        }
    }

    /**
     * Only the packet under DATA goes into the broadcast; what, arg1, arg2 and obj reach clients
     * only through the delayed messenger retry.
     */
    void postByRevoke(final Message msg, int delayedMillis ) {

        BlkLogUtil.i("RemoteBus", "no client is alive, use broadcast to revoke");
        Intent intent = new Intent();
        intent.setAction(OffLineMessageReceiver.ACTION_MESSAGE);
        intent.putExtra(DATA,
                (Parcelable)  msg.getData().getParcelable(DATA));

        // Falls back to the application-wide context when setContext was never called.
        if(mContext != null){
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }else{

            intent.setPackage(BlinkApplication.context.getPackageName());
            BlinkApplication.context.sendBroadcast(intent);
        }

          // The retry sends to whatever clients have registered in the meantime; if none have, it
          // does nothing and no second broadcast follows.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postByMessenger(msg);
            }
        },  delayedMillis);
    }

    /**
     * 对Remote发送消息
     *
     * @param msg
     */
    synchronized public void post(final Message msg) {

        // Labels arg1 with a tunnel status name for code (3 << 16) | 2 and an app status name for
        // code 3 << 16; any other code is logged as data.
        BlkLogUtil.d(TAG, "import com.example.blinkdemo2.R;" + (msg.what == ((3 << 16) | 2) ? "Tunnel status -->["
                + BlkBusData.BlkTunnelStatus.getName(msg.arg1) + "]"
                : msg.what == (3 << 16) ? "App status -->["
                + BlkBusData.BlkAppStatus
                .getName(msg.arg1) + "]" : "[MSG DATA]"));

        postByMessenger(msg);

        // Checked after sending, so clients removed in this call for a RemoteException count as
        // gone and trigger the broadcast fallback.
        if (mClients.size() == 0) {
            postByRevoke(msg, 2000);
        }

    }

    /**
     * Every overload below routes here; arguments they leave out are passed as 0 or null.
     */
    public void post(final int type, final int first, final int second,
                     final Object object, final Bundle data) {
        Message message = Message.obtain();
        message.what = type;
        message.arg1 = first;
        message.arg2 = second;
        message.obj = object;
        message.setData(data);
        post(message);
    }

    public void post(final int type) {
        this.post(type, 0, 0, null, null);
    }

    public void post(final int type, final int first) {
        this.post(type, first, 0, null, null);
    }

    public void post(final int type, final String object) {
        this.post(type, 0, 0, object, null);
    }

    /**
     * The String goes into obj and the int into arg1, so the order of parameters differs from the
     * argument order used below.
     */
    public void post(final int type, final String data, final int first) {
        this.post(type, first, 0, data, null);
    }

    public void post(final int type, final Bundle data) {
        this.post(type, 0, 0, null, data);
    }

    private void analysis(BLinkPacket packet) {
        return;
    }

    public int getRemoteAppStatus() {
        return mRemoteAppStatus;
    }

    public void setRemoteAppStatus(int status) {
        this.mRemoteAppStatus = status;
    }

    public int getRemoteTunnelStatus() {
        return mRemoteTunnelStatus;
    }

    public void setRemoteTunnelStatus(int status) {
        this.mRemoteTunnelStatus = status;
    }

}
