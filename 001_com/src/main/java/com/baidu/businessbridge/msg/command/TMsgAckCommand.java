/*
 * Acknowledges a received tmsg with an empty body. The constructor swaps roles, so the sender of
 * the acknowledged message becomes to and the receiver becomes from.
 */
package com.baidu.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.common.AccountUtil;

public class TMsgAckCommand extends BaseCommand {
    private static final String TAG       = "MsgAckCommand";
    private long                to;
    private long                from;
    private long                from_sub;
    private String              time;

    /**
     * Example: TMsgAckCommand(10, 2, 30, t) sends from:10, from_sub:2, to:30 and ack:t, with uid
     * taken from AccountUtil.
     */
    public TMsgAckCommand(long toId, long toSub, long fromId, String time) {
        super("msg", "tmsg_ack",
                "2.0");
        this.from = toId;
        this.from_sub = toSub;
        this.to = fromId;
        this.time = time;
        this.setCommandHead();
    }

    private void setCommandHead() {
        this.addCommandHead(
                "uid",
                String.valueOf(AccountUtil.getInstance()
                        .getNowUserId()));
        this.addCommandHead("from", String.valueOf(from));
        this.addCommandHead("from_sub", String.valueOf(from_sub));
        this.addCommandHead("to", String.valueOf(to));
        this.addCommandHead("ack", time);
    }

    @Override
    protected String createCommandBody() {
        return "";
    }

}
