/*
 * The central send path for commands to the server, plus bookkeeping for replies. Commands enter
 * the CommandSendQueue through sendMessage. When the queue dispatches one, onMessageQueueDispatch
 * stamps its send time, caches it and posts its packet over BlkClientBus. doSendToRemoteTunnel
 * alone posts without caching, which acks and poll commands use. When a reply arrives,
 * onMessageRecieve looks up the cached command by id, cancels it and removes it from the queue.
 * onTunnelOK resets counters before starting registration, and close clears state and asks
 * NetworkService to stop the tunnel.
 */
package com.baidu.blink.net;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.logic.LoginLogic;
import com.baidu.blink.msg.command.BaseCommand;
import com.baidu.blink.msg.ipc.BlkClientBus;
import com.baidu.blink.services.NetworkService;
import com.baidu.blink.utils.BlkLogUtil;

/**
 * 负责消息队列管理和消息发送
 */
public class NetManager {

    private static final String TAG = "NetManager";

    public static final int NOT_CONNECTION = -1;
    public static final int NO_NET = -2;
    public static final int USER_LOGOUT = -3;

    private volatile static NetManager instance = null;
    private CommandSendQueue mSendQueue = new CommandSendQueue();

    /**
     * Cleared by reset and set only through setHandshakeOK or direct assignment.
     */
    public boolean isHandshakeOK = false;
    /**
     * A static counter shared by all callers of getNextId; it is reset to 1 when the tunnel comes
     * up.
     */
    private static int messageId = 1;

    /**
     * 是否已连接
     *
     * @return 始终返回true
     */
    public boolean isConnection() {
        // Returns true whatever the link state, so callers cannot use it to detect a dropped
        // connection.
        return true;
    }

    private NetManager() {
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除队列
     */
    public void reset() {
        mSendQueue.clear();
        isHandshakeOK = false;
    }

    public void setHandshakeOK(boolean handshake) {
        this.isHandshakeOK = handshake;
    }

    /**
     * 断开网络链接
     */
    public void close() {
        reset();
        Intent in = new Intent();
        in.setAction(NetworkService.ACTION_STOP_TUNNEL);
        in.setClass(BlinkApplication.context, NetworkService.class);
        try {
            // From Android O, apps in the background cannot start a service with startService, so
            // startForegroundService is used there; any failure is only logged, and the reset
            // above still stands.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BlinkApplication.context.startForegroundService(in);
            } else {
                BlinkApplication.context.startService(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息接口
     *
     * @param command
     */
    public long sendMessage(BaseCommand command) {
        // The queue returns null when it does not accept the command, and that is reported as -1,
        // the same value as NOT_CONNECTION; otherwise the command's seq is returned.
        final BaseCommand sentcmd = mSendQueue.add(command);
        if (sentcmd == null) {
            return -1;
        } else {
            return sentcmd.seq;
        }
    }

    /**
     * 从队列分发任务时包含的消息
     *
     * @param cmd
     * @return 返回发送消息ID
     */
    public long onMessageQueueDispatch(BaseCommand cmd) {
        cmd.setLastSendTime(System.currentTimeMillis());
        // Caching before sending means a reply that comes back quickly can still be matched by
        // onMessageRecieve.
        mSendQueue.cacheCommand(cmd);
        // The value returned is the command's seq, not the static message id counter.
        long messageId = doSendToRemoteTunnel(cmd);
        return messageId;
    }

    public long doSendToRemoteTunnel(BaseCommand cmd) {
        final String cmdStr = cmd.toString();
        if (null != cmd && BlkLogUtil.isMySocketLogSwitch()){
            Log.d("Mysocket", "]]]]]]]send]]]]]]]" + "{"+cmd.cmdType+"}" + "]]]]]]] "+cmd.toString());
        }
        // Posting hands the packet to the client bus; nothing here waits for delivery or records
        // the command.
        BlkClientBus.getInstance().postPacket(cmd.getPacket());
        BlkLogUtil.v(TAG, "server msgId:" + cmd.getPacket().packetHead.getBiMsgId().toString());
        BlkLogUtil.v(TAG, "发送业务消息：\n" + cmdStr);
        return cmd.seq;
    }


    public void removeCommand(long seq) {
        mSendQueue.removeCachedCommand(seq);
    }

    public BaseCommand findCommand(Long seq) {
        return mSendQueue.findSentCommand(seq);
    }

    /**
     * 底层链路成功后调用该方法，通知上层模块所有准备工作已经完成
     */
    public void onTunnelOK() {
        //隧道链路通过，开始登录
        BlkLogUtil.d(TAG, "Tunnel OK,Start to Login Ts");
        BlinkApplication.appStatus = 131077;
        // Both the id counter and the queue's sequence numbers are reset before register is
        // called, so registration is sent with fresh numbering.
        NetManager.messageId = 1;

        mSendQueue.resetSequenceNumber();
        mSendQueue.clearUnResponse();

        LoginLogic.getInstance().register();
    }

    /**
     * 获取消息ID,所有消息ID从1开始
     *
     * @return
     */
    public static int getNextId() {
        // Post-increment: the first call after a reset returns 1, the next returns 2.
        return messageId++;
    }

    public CommandSendQueue getMessageQueue() {
        return mSendQueue;
    }

    /**
     * 收到消息
     *
     * @param msgId 收到的消息Id
     */
    public void onMessageRecieve(final long msgId) {
        // A reply whose id matches no cached command, such as a reply to a command sent without
        // caching, is ignored.
        BaseCommand cmd = findCommand(msgId);
        if (null != cmd) {
            // The command's timer is stopped first; then the queue is told the command finished,
            // and the cache entry is dropped.
            cmd.cancel();
            mSendQueue.finish(cmd);
            removeCommand(msgId);
        }
    }
}
