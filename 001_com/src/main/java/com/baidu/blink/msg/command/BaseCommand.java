/*
 * The base of every outgoing request. Subclasses supply the body and may override the header, and
 * getPacket joins the two into a BLinkPacket. Each command takes its client message id from
 * NetManager.getNextId when constructed. The queue sets its sequence and last send time, checks
 * isSentTimeOut against the retry policy, and may cancel it from another thread.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;
import com.baidu.blink.msg.protocol.Message;
import com.baidu.blink.net.CommandRetryPolicy;
import com.baidu.blink.net.NetManager;
import com.baidu.blink.utils.BlkLogUtil;

/**
 * A request to the BLink server. The send queue orders commands by sequence number, resends one
 * whose answer does not come in time (while its retry policy allows), and matches the answer by
 * the message id.
 */
public abstract class BaseCommand implements Comparable<BaseCommand> {
    private static final String TAG = "BaseCommand";

    /**
     * Assigned by setSequence. compareTo orders commands by it, and the header carries only its
     * low 32 bits through the int cast.
     */
    public long seq;
    public final BLinkCmdType cmdType;
    public CommandRetryPolicy retryPolicy = new CommandRetryPolicy();
    protected BLinkMsgType msgType = BLinkMsgType.MSG_REQUEST;
    private final long msgId = NetManager.getNextId();
    private final long createTime = System.currentTimeMillis();
    private long lastSendTime;
    private boolean retry = true;
    /**
     * Volatile, so a cancel made on one thread is seen by the thread that sends.
     */
    private volatile boolean canceled;

    protected BaseCommand(BLinkCmdType cmdType) {
        this.cmdType = cmdType;
    }

    /** The body of the packet. */
    protected abstract byte[] getBody();

    protected BLinkPacketHeader createHeader() {
        return new BLinkPacketHeader(cmdType, msgType, (int) seq, msgId);
    }

    public BLinkPacket getPacket() {
        byte[] body = getBody();
        // A null body, as in the ack and the extended heartbeat, gives a packet with no Message
        // rather than an empty one.
        return new BLinkPacket(createHeader(), body == null ? null : new Message(body));
    }

    public long getMsgId() {
        return msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSequence(long seq) {
        this.seq = seq;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * True once the current timeout has passed since the last send. For example, a command sent at
     * 10000 with a 5000 ms timeout reads as timed out from 15001. Until setLastSendTime is called
     * the base is 0, so it reads as timed out.
     */
    public boolean isSentTimeOut() {
        return lastSendTime + retryPolicy.getCurrentTimeout() < System.currentTimeMillis();
    }

    public void cancel() {
        canceled = true;
    }

    public void unCancel() {
        canceled = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void onSendFailed() {
        BlkLogUtil.e(TAG, "send failed: " + this);
    }

    public void addMarker(String marker) {
        BlkLogUtil.i(TAG, marker + ": " + this);
    }

    @Override
    public int compareTo(BaseCommand other) {
        return Long.compare(seq, other.seq);
    }

    /** The command in short, for the log. */
    public String toSimpleCommandDesc() {
        return cmdType + " seq=" + seq + " msgId=" + msgId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[cmd=" + cmdType + " seq=" + seq + " msgId=" + msgId + "]";
    }
}
