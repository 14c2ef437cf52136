package com.baidu.blink.msg.command;

import com.baidu.blink.msg.protocol.BLinkCmdType;

import java.nio.ByteBuffer;
import java.util.List;

/** Asks the server again for the responses whose sequence ids did not come in (4 bytes each). */
public class PollMsgCommand extends BaseCommand {
    private final List<Integer> seqIds;

    public PollMsgCommand(List<Integer> seqIds) {
        super(BLinkCmdType.CMD_EX_POLL_MSG);
        this.seqIds = seqIds;
        setRetry(false);
    }

    public List<Integer> getSeqIds() {
        return seqIds;
    }

    @Override
    protected byte[] getBody() {
        ByteBuffer buf = ByteBuffer.allocate(seqIds.size() * 4);
        for (Integer seqId : seqIds) {
            buf.putInt(seqId);
        }
        return buf.array();
    }
}
