package com.baidu.blink.msg.command;

import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkMsgType;

/** The extended heartbeat; the client answers the server's with MSG_RESPONSE. */
public class HeartBeatExCommand extends BaseCommand {

    public HeartBeatExCommand(BLinkMsgType type) {
        super(BLinkCmdType.CMD_EX_HEARTBEAT);
        msgType = type;
        setRetry(false);
    }

    @Override
    protected byte[] getBody() {
        return null;
    }
}
