/*
 * Builds the acknowledgement for a received packet. Its header copies the received sequence id,
 * client message id and server message id under the ack command, and it has no body.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;

/** Tells the server that the packet with this header came in. */
public class BLinkAckCommand extends BaseCommand {
    private final BLinkPacketHeader acked;

    public BLinkAckCommand(BLinkPacketHeader acked) {
        super(BLinkCmdType.CMD_EX_ACK_MSG);
        this.acked = acked;
        msgType = BLinkMsgType.MSG_RESPONSE;
        // The send queue does not resend an acknowledgement when no answer comes.
        setRetry(false);
    }

    @Override
    protected BLinkPacketHeader createHeader() {
        BLinkPacketHeader head = new BLinkPacketHeader(cmdType, msgType, acked.getSeqId(), acked.getMsgId());
        head.setBiMsgId(acked.getBiMsgId());
        return head;
    }

    @Override
    protected byte[] getBody() {
        return null;
    }
}
