/*
 * Contract of the bridge IM network layer: callers hand it commands to send and ask it to stop,
 * restart or close the connection, whose current state isConnection reports.
 */
package com.baidu.commonlib.businessbridge.controller;

import com.baidu.commonlib.businessbridge.msg.command.BaseCommand;

/**
 * 接口定义，定义可以对外界提供的操作
 */
public interface INetManager {

    /**
     * 发送消息command
     * @return 消息序号，失败时为错误码
     */
    int sendMessage(BaseCommand command);

    void onHandshakeOK();

    /**
     * 关闭连接
     */
    void close(String content);

    /**
     * IM连接状态
     */
    boolean isConnection();

    int getNextId();

    void restartNetworkService(String reason);

    void stopNetworkService(String reason);
}
