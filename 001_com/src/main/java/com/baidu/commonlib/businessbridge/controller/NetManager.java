/*
 * Implements INetManager over the shared Tunnel. sendMessage checks network connectivity and the
 * Handshake flag, then doSend wraps the command's JSON in a MESSAGE packet, sends it and records
 * it by seq in a static map. onHandshakeOK marks the connection as up, seeds the message id
 * counter from the clock, then starts login verification and the heartbeat. close shuts the
 * tunnel, clears the recorded commands and stops the heartbeat. Restarting and stopping the
 * service are passed to NetworkService.
 */
package com.baidu.commonlib.businessbridge.controller;

import com.baidu.commonlib.businessbridge.controller.messagehandler.LoginMessageHandler;
import com.baidu.commonlib.businessbridge.msg.command.BaseCommand;
import com.baidu.commonlib.businessbridge.net.Handshake;
import com.baidu.commonlib.businessbridge.net.Tunnel;
import com.baidu.businessbridge.protocol.Message;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.commonlib.businessbridge.service.NetworkService;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络管理实现
 */
public class NetManager implements INetManager {

    private static final String TAG = "NetManager";
    private Tunnel tunnel;
    /**
     * 已发送的消息容器
     */
    private static Map<Integer, BaseCommand> sendedCommand = new HashMap<Integer, BaseCommand>();
    /**
     * 消息id
     */
    private static int messageId = 1;
    /**
     * 单例模式持有
     */
    private volatile static NetManager instance = null;

    private NetManager() {
        tunnel = Tunnel.getInstance();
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
     * 关闭Socket
     */
    @Override
    public void close(String reason) {
        // The tunnel closes first, then the sent-command record is emptied, then the heartbeat
        // alarms and receiver are removed.
        tunnel.close(reason, true);
        sendedCommand.clear();
        KeepAliveManager.getInstance().stopWakeupProcess();
    }

    /**
     * 发送消息
     */
    @Override
    public int sendMessage(BaseCommand cmd) {
        // Return codes: -2 means there is no network, -1 means the handshake has not completed,
        // and any other value is the seq that doSend returns.
        if (NetworkUtil.isConnected()) {
            if (Handshake.isHandshakeOK) {
                return doSend(cmd);
            } else {
                return -1;
            }
        } else {// 网络无连接
            return -2;
        }
    }

    /**
     * 真正发送消息
     */
    public int doSend(BaseCommand cmd) {
        Packet pkg = new Packet();
        pkg.packetHead = PacketHead.MESSAGE;
        String jsonMessage = cmd.createCommand();
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        pkg.message = new Message(jsonMessage.getBytes());
        tunnel.send(pkg);
        LogUtil.D(TAG, "send --" + Handshake.isHandshakeOK + "-->\n: " + jsonMessage + ":size" + sendedCommand.size());
        // The command is recorded only after tunnel.send, keyed by its seq. A repeated seq
        // replaces the earlier entry.
        addCommand(cmd);
        return cmd.seq;
    }

    public void addCommand(BaseCommand cmd) {
        sendedCommand.put(new Integer(cmd.seq), cmd);
    }

    /**
     * 查询当前网络是否连接正常
     */
    @Override
    public boolean isConnection() {
        return tunnel.isConnected();
    }

    /**
     * 网络握手成功回调
     */
    @Override
    public void onHandshakeOK() {
        LogUtil.printLogToFile("Handshake OK");
        DataManager.getInstance().setAppStatus(AppStatus.CONNECTION_OK);
        Handshake.isHandshakeOK = true;
        // The cast keeps the low 32 bits of the clock. When adding 1073741823 overflows, the
        // absolute value of the wrapped sum is used instead. For example, id 2000000000 wraps to
        // -1221225473, so messageId becomes 1221225473. An id of 5000 does not overflow, so
        // messageId stays 5000.
        int id = Math.abs((int) System.currentTimeMillis());
        if (1073741823 + id < 0) {
            messageId = Math.abs(1073741823 + id);
        } else {
            messageId = id;
        }
        LoginMessageHandler messageHandler = new LoginMessageHandler();
        // The handshake flag is set before loginVerify runs, so any command it sends through
        // sendMessage is not refused with -1.
        messageHandler.loginVerify();
        // 开启心跳
        KeepAliveManager.getInstance().startKeepAlive();
    }

    @Override
    public int getNextId() {
        // Post-increment returns the current value, then advances it. The first call after a
        // handshake therefore returns the seed itself.
        return messageId++;
    }

    @Override
    public void restartNetworkService(String reason) {
        NetworkService.restartNetworkService(reason);
    }

    @Override
    public void stopNetworkService(String reason) {
        NetworkService.stopNetworkService(reason);
    }

}
