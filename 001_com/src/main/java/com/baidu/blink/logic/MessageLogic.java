package com.baidu.blink.logic;

import com.baidu.blink.entity.BlkNtfMessage;
import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.MessageRequestResponse;
import com.baidu.blink.net.ReceivedMessageAble;
import com.baidu.blink.utils.ErrorResponseUtil;

import java.nio.charset.StandardCharsets;

/** Chat messages pushed by the server, and whether one sent got through, handed to the UI. */
public class MessageLogic implements ReceivedMessageAble {
    private static final MessageLogic INSTANCE = new MessageLogic();

    public static MessageLogic getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedMessage(BLinkBaseResponse response) {
        if (response instanceof MessageRequestResponse
                && response.sourcePacket.packetHead.getMsgType() == BLinkMsgType.MSG_NOTIFY) {
            // a message pushed to this client, not the answer to one it sent
            byte[] body = response.sourcePacket.message == null ? new byte[0] : response.sourcePacket.message.data;
            BlkUIEvent.getInstance().notifications(20481, new BlkNtfMessage(new String(body, StandardCharsets.UTF_8)));
        } else if (response instanceof MessageRequestResponse) {
            if (response.isSuccess()) {
                BlkUIEvent.getInstance().notifications(20737, response);
            } else {
                BlkUIEvent.getInstance().notifications(20738, ErrorResponseUtil.getErrorResonse(response));
            }
        }
    }
}
