package com.baidu.blink.logic;

import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.net.ReceivedMessageAble;

/** The receiver of the group chats; this client reads no response of theirs, so it passes every one by. */
public class GrpLogic implements ReceivedMessageAble {
    private static final GrpLogic INSTANCE = new GrpLogic();

    public static GrpLogic getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedMessage(BLinkBaseResponse response) {
    }
}
