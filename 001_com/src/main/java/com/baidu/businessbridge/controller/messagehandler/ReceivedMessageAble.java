package com.baidu.businessbridge.controller.messagehandler;

import com.baidu.businessbridge.msg.response.BaseResponse;

/**
 * 服务器返回消息状态监听接口
 */
public interface ReceivedMessageAble {

    /**
     * 服务器返回消息状态时触发
     *
     * @param o
     */
    void onReceivedMessage(BaseResponse o);
}
