package com.baidu.blink.logic;

import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.MessageRequestResponse;
import com.baidu.blink.net.ReceivedMessageAble;
import com.baidu.blink.utils.ErrorResponseUtil;

/** Whether a chat message sent got through, handed to the UI. */
public class MessageLogic implements ReceivedMessageAble {
    private static final MessageLogic INSTANCE = new MessageLogic();

    public static MessageLogic getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedMessage(BLinkBaseResponse response) {
        if (response instanceof MessageRequestResponse) {
            if (response.isSuccess()) {
                BlkUIEvent.getInstance().notifications(20737, response);
            } else {
                BlkUIEvent.getInstance().notifications(20738, ErrorResponseUtil.getErrorResonse(response));
            }
        }
    }
}
