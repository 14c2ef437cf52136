/*
 * Declares the network operations other code may call: sending a command for a sequence number or
 * error code, the handshake callback, closing, connection state, id allocation, and restarting or
 * stopping the service.
 */
package com.baidu.businessbridge.controller;

import com.baidu.businessbridge.msg.command.BaseCommand;

/**
 * File Define:接口定义，定义可以对外界提供的操作
 */
public interface INetManager {

    /**
     * 发送消息command
     * @param command
     * @return 消息序号，失败时为错误码
     */
    int sendMessage(BaseCommand command);

    public void onHandshakeOK();

    /**
     * 关闭连接
     * @param content
     */
    void close(String content);

    /**
     * 提供给ChatFace等外部使用的获取IM连接状态的接口
     */
    boolean isConnection();

    int getNextId();
    
    void restartNetworkService(String reason);
    
    void stopNetworkService(String reason);
    
}
