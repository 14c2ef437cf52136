/*
 * Sends commands over the Tunnel connection and tracks the connection lifecycle. sendMessage
 * checks network and handshake state; doSend then wraps the command text in a MESSAGE packet and
 * records the command by sequence number. onHandshakeOK marks the connection ready, reseeds the
 * message-id counter from the clock, starts login verification and starts the heartbeat. close
 * shuts the tunnel, clears the recorded commands and stops the heartbeat.
 */
package com.baidu.businessbridge.controller;

import com.baidu.businessbridge.constant.Constant;
import com.baidu.businessbridge.controller.messagehandler.LoginMessageHandler;
import com.baidu.businessbridge.msg.command.BaseCommand;
import com.baidu.businessbridge.net.Handshake;
import com.baidu.businessbridge.net.Tunnel;
import com.baidu.businessbridge.protocol.Message;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.service.NetworkService;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * File Define:
 * Implement INetManager, Send Message 
 */
public class NetManager implements INetManager {

    private static final String TAG = "NetManager";
    private volatile static NetManager instance;
    private static int messageId = 1;
    /**
     * Sent commands keyed by seq; a repeated seq overwrites the earlier entry, and close empties
     * the map.
     */
    private static Map<Integer, BaseCommand> sendedCommand = new HashMap<Integer, BaseCommand>();
    private Tunnel tunnel = null;
    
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
    
    @Override
    public void close(String content) {
        tunnel.close(content,true);
        sendedCommand.clear();
        KeepAliveManager.getInstance().stopWakeupProcess();
    }
    
    /**
     * 外部提供的发送消息的方法
     */
    @Override
    public int sendMessage(BaseCommand command) {
        // Returns NO_NET (-2) when there is no network and NOT_CONNECTION (-1) before the
        // handshake has succeeded; otherwise it returns the command's seq from doSend.
        return !NetworkUtil.isConnected() ? Constant.NetManagerFields.NO_NET : (!Handshake.isHandshakeOK ? Constant.NetManagerFields.NOT_CONNECTION : doSend(command));
    }
    
    /**
     * 实现消息的发送
     * @param command
     */
    public int doSend(BaseCommand command) {
        Packet packet = new Packet();
        packet.packetHead = PacketHead.MESSAGE;
        String t = command.createCommand();
        // getBytes uses the platform default charset.
        packet.message = new Message(t.getBytes());
        tunnel.send(packet);
        LogUtil.D(TAG, "send --" + Handshake.isHandshakeOK + "-->\n: " + t + ":size" + sendedCommand.size());
        // The command is recorded only after tunnel.send returns, so a send that throws leaves no
        // entry.
        addCommand(command);
        return command.seq;
    }

    /**
     * 添加命令到发送成功但未收到回馈集合
     */
    public void addCommand(BaseCommand t) {
        // 插入新的成员信息
        Integer i = new Integer(t.seq);
        sendedCommand.put(i, t);
    }

    /**
     * 返回长连接的状态
     */
    public boolean isConnection() {
        return tunnel.isConnected();
    }

    @Override
    public void onHandshakeOK () {
        LogUtil.printLogToFile("Handshake OK");
        UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.CONNECTION_OK;
        Handshake.isHandshakeOK = true;
        // The counter is seeded from the clock. When adding 1073741823 overflows, which happens
        // for any tempInt above 1073741824, the absolute value of the wrapped sum is used instead.
        // For example, 2000000000 wraps to -1221225473 and becomes 1221225473.
        int tempInt = Math.abs((int) System.currentTimeMillis());
        
        if (tempInt + 1073741823 < 0) {
            tempInt = Math.abs(tempInt + 1073741823);
        }
        messageId = tempInt;
        
        LoginMessageHandler handler = new LoginMessageHandler();
        handler.loginVerify();
        
        KeepAliveManager.getInstance().startKeepAlive();
    }

    @Override
    public int getNextId() {
        // Post-increment: returns the current value, then advances the shared counter.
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
