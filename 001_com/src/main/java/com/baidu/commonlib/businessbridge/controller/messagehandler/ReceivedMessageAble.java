/*
 * Single callback through which each handler receives a parsed server response.
 */
package com.baidu.commonlib.businessbridge.controller.messagehandler;

import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;

public interface ReceivedMessageAble{
     void onReceivedMessage(BaseResponse response);
}
