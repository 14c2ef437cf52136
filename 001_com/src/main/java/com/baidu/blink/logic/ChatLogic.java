package com.baidu.blink.logic;

import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.net.ReceivedMessageAble;

/** The receiver of the one-to-one chat sessions; this client reads no response of theirs, so it passes every one by. */
public class ChatLogic implements ReceivedMessageAble {
    private static final ChatLogic INSTANCE = new ChatLogic();

    public static ChatLogic getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedMessage(BLinkBaseResponse response) {
    }
}
