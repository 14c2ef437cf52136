package com.baidu.blink.net;

import com.baidu.blink.msg.response.BLinkBaseResponse;

/** A logic that reads the responses the client receives. */
public interface ReceivedMessageAble {

    void onReceivedMessage(BLinkBaseResponse response);
}
