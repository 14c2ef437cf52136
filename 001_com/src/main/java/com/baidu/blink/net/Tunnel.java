/*
 * Keeps the single TCP connection to the server over Apache MINA. open refuses while isConnecting
 * is set, checks the network and calls tsOpen, which prepares the connector and starts an
 * asynchronous connect reported to ConnectListener. On success the listener stores the session
 * that send and sendKeepAlive write to. On failure it schedules a RetryTask that calls reOpen
 * after a growing delay, and closes the tunnel after repeated failures. reOpen is close, a
 * one-second pause, then open.
 */
package com.baidu.blink.net;

import android.os.AsyncTask;
import android.os.Looper;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.msg.command.HeartBeatCommand;
import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.ConnectConfig;
import com.baidu.blink.utils.NetworkUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class Tunnel {
    private static volatile Tunnel instance = null;
    /**
     * Set true by ConnectListener on success and false by close; TunnelEventHandler reads it
     * directly, while isConnected() asks the connect future instead.
     */
    public boolean isConnected = false;

    private Tunnel() {
    }

    public static Tunnel getInstance() {

        if (instance == null) {
            synchronized (Tunnel.class) {
                if (instance == null) {
                    instance = new Tunnel();
                }
            }

        }
        return instance;
    }

    private IoConnector tsConnector;
    /**
     * Set by ConnectListener only while null and cleared by close, so a connection keeps the first
     * session it got.
     */
    private static volatile IoSession session;
    private volatile ConnectFuture future;

    /**
     * isConnecting is set before the network check, so an open that finds no network returns with
     * it still true and later calls return at once until close clears it; since success also sets
     * it, open does nothing while connected.
     */
    public synchronized void open() {
        if (isConnecting()) {// 如果正在连接则不去连接，防止重复连接
            return;
        } else {
            AliveMonitor.getInstance().startMonitorProcess();
            this.setConnecting(true);
        }
        if (!NetworkUtil.isConnected(BlinkApplication.context)) {
            BlkLogUtil.e(TAG, "无网络！忽略建立链接！");
            return;
        }

        RemoteBus.getInstance().post(196608, 131073);

        tsOpen();
    }

    /*
     * 连接策略
     */
    private void tsOpen() {
        // Returns without connecting when no server address is configured.
        BlkLogUtil.i(TAG, "Tunnel open!<" + (tsConnector != null ? tsConnector.toString() : "null") + ">");
        String ip = ConnectConfig.getInstance().getServerAddress();
        BlkLogUtil.i(TAG, "tsOpen : serverAddress" + ip + ":" + ConnectConfig.getInstance().getServerPort());
        BlkLogUtil.i(TAG, "current url  : " + ip);
        if (ip == null) {
            BlkLogUtil.e(TAG, "no url in this service");
            return;
        }
        // An active connector is reused; otherwise the old one is disposed and a new one gets one
        // I/O processor thread, the codec filter and TunnelEventHandler.
        boolean ns = (tsConnector == null || !tsConnector.isActive());
        if (ns) {
            if (tsConnector != null) {
                tsConnector.dispose();
            }
            tsConnector = new NioSocketConnector(1); // 一条处理线程
            tsConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BridgeCodecFactory()));
            tsConnector.setConnectTimeoutMillis(600000L);
            tsConnector.setHandler(new TunnelEventHandler());
        } else {
            BlkLogUtil.d(TAG, "Tunnel open! 非 connector == null ||  !connector.isActive()");
        }

        InetAddress n;
        try {
            // getByName may block the calling thread on name lookup; an UnknownHostException is
            // only logged, and with no listener attached no retry is scheduled.
            n = InetAddress.getByName(ip);
            future = tsConnector.connect(new InetSocketAddress(n, ConnectConfig.getInstance().getServerPort()));
            future.addListener(new ConnectListener());
        } catch (UnknownHostException e) {
            BlkLogUtil.e(TAG, "Tunnel connect error", e);
        }

    }

    private void sessionWrite(Object msg) {
        try {
            session.write(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(BLinkPacket msg) throws Exception {
        // When the link is down the packet is dropped after a bus event and the method returns
        // normally.
        if (future == null || !future.isConnected() || session == null || !session.isConnected()) {
            RemoteBus.getInstance().post(196608, 131082);
            BlkLogUtil.e(TAG, "Socket网络不通" + ",future=[" + future + "], + session=[" + session + "]");
            return;
        }
        sessionWrite(msg);
    }

    /**
     * 发送心跳包！
     */
    public void sendKeepAlive() {

        // With the link down and the network up this reconnects inline, holding the caller for at
        // least the one-second pause in reOpen.
        if (future == null || !future.isConnected() || session == null || !session.isConnected()) {
            BlkLogUtil.d(TAG, "发送心跳时 链接已经断掉！");
            if (NetworkUtil.isNetWorkOk(BlinkApplication.context)) {
                BlkLogUtil.d(TAG, "有网络，重连！");
                this.reOpen("发送心跳时 链接已经断掉=有网络，重连");
                BlkLogUtil.d("TunnelTest", "    [keep alive]!发送心跳时 链接已经断掉=有网络，重连");
            } else {
                BlkLogUtil.d(TAG, "无网络，忽略！");
                BlkLogUtil.d("TunnelTest", "    [keep alive]!无网络，忽略！");
            }

            return;
        } else {
            sessionWrite(new HeartBeatCommand().getPacket());
        }
    }

    // 关闭链接
    public void close(String reason, boolean isPost) {
        // Order: stop monitoring, report the login invalid, close the session at once without
        // waiting for pending writes, clear session and future, then reset both flags so open can
        // run again; reOpen passes isPost false.
        BlkLogUtil.d("TunnelTest", "    ***Tunnal close****!" + reason);
        AliveMonitor.getInstance().stopMonitorProcess();
        BlkLogUtil.i(TAG, "Tunnel close![" + reason + "]");

        RemoteBus.getInstance().notifyLoginInvalid(reason);
        if (session != null) {
            session.close(true);
            session = null;
            future = null;
        } else {
            BlkLogUtil.i(TAG, "Tunnel close! session == null");
        }
        isConnected = false;
        this.setConnecting(false);
        if (isPost) {
            RemoteBus.getInstance().post(196608, 131080);
        }
        
        // 关闭唤醒机制
        KeepAliveManager.getInstance().stopWakeupProcess();
    }

    /**
     * After close the future is null, so this returns false.
     */
    public boolean isConnected() {
        return future == null ? false : future.isConnected();
    }

    /**
     * Guarded by the Tunnel monitor through the synchronized accessors; within this class only
     * close clears it.
     */
    private boolean isConnecting = false;

    public synchronized boolean isConnecting() {
        return isConnecting;
    }

    public synchronized void setConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    /**
     * 重新打开链接
     */

    public synchronized void reOpen(String reason) {
        BlkLogUtil.i(TAG, "tunnel reOpen![" + reason + "]");
        this.close("reOpen:" + reason, false);
        System.gc();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            BlkLogUtil.e(TAG, "", e);
        }
        BlkLogUtil.d("TunnelTest", "    ***** Tunnel reopen ****!" + reason);
        this.open();
        RemoteBus.getInstance().post(196608, 131073);
    }

    /**
     * Set when a retry is scheduled, cleared by a successful connect or resetRetry; RetryTask
     * checks it after sleeping, so either one cancels the pending reOpen.
     */
    private volatile boolean inRetry = false;
    private volatile int retryTimes = 0;
    private long baseRetrySeconds = 5L;

    /**
     * Sleeps the given milliseconds on an AsyncTask background thread, away from the MINA I/O
     * thread, then reopens if a retry is still wanted.
     */
    class RetryTask extends AsyncTask<Long, Integer, String> {

        @Override
        protected String doInBackground(Long... params) {
            try {
                Thread.sleep((long) params[0]);
            } catch (InterruptedException e) {
                BlkLogUtil.e(TAG, "", e);
            }
            if (inRetry) {
                reOpen("重试");
            }
            return null;
        }
    }

    public void resetRetry() {
        retryTimes = 0;
        inRetry = false;
    }

    private static final String TAG = "Tunnel";

    private final class ConnectListener implements IoFutureListener<ConnectFuture> {

        @Override
        public void operationComplete(ConnectFuture future) {
            if (future.isConnected()) {
                inRetry = false;
                // Taking a session only when none is stored keeps a later completion from
                // replacing the current one.
                if (session == null) {
                    session = future.getSession();
                    isConnected = true;
                    // Marking connecting keeps open from starting a second attempt while this
                    // session lives.
                    setConnecting(true);
                    RemoteBus.getInstance().notifyLoginValid();
                    BlkLogUtil.d("TunnelTest", "    *****ConnectListener****turn open success at time " + retryTimes);
                }
                retryTimes = 0; // 重试次数清0
            } else {
                RemoteBus.getInstance().notifyLoginInvalid("turn open failed at time " + retryTimes);
                BlkLogUtil.d("TunnelTest", "    *****ConnectListener****turn open failed at time " + retryTimes);
                // Looper.prepare() throws if this thread already has a Looper, hence the check.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                RetryTask task = new RetryTask();
                long interval = baseRetrySeconds;
                // Without network nothing is scheduled and retryTimes keeps its value.
                if (NetworkUtil.isConnected(BlinkApplication.context)) {
                    inRetry = true;
                    BlkUIEvent.getInstance().notifications(-16777201);
                    RemoteBus.getInstance().post(196608, 131074);
                    BlkLogUtil.d("TunnelTest", "    *****ConnectListener reConnect ****!");
                    // Backoff with baseRetrySeconds = 5: the first retry waits 5 s, then 15, 25, 35, 45, 55 and
                    // 65 s. The eighth consecutive failure closes the tunnel and resets the count
                    // instead of retrying.
                    if (retryTimes == 0) {
                        interval = baseRetrySeconds * 1000;
                        retryTimes++;
                    } else if (retryTimes <= 6) {
                        interval = baseRetrySeconds * 1000 + retryTimes * 10 * 1000;
                        retryTimes++;

                        // Fires once per series, on the third consecutive failure.
                        if (retryTimes == 3) {
                            RemoteBus.getInstance().post(21792);
                        }

                    } else if (retryTimes > 6) {
                        BlkLogUtil.e(TAG, " 重试open socket： 第11次失败，关闭socket");
                        // close with isPost true also stops monitoring and wakeups; clearing the
                        // count afterwards makes a later failure start again at 5 s.
                        getInstance().close("retryTimes >= 11", true);
                        RemoteBus.getInstance().post(196610, 65538);
                        RemoteBus.getInstance().post(-16777203);
                        RemoteBus.getInstance().post(196608, 131075);
                        retryTimes = 0;
                        return;
                    }

                    BlkLogUtil.e(TAG, " 重试：" + " 第["+(retryTimes-1)+"次]间隔["+(interval / 1000)+"]秒");
                    task.execute(new Long[] { interval });
                }
            }
        }
    }
}
