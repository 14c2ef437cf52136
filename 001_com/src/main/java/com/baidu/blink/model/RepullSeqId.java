package com.baidu.blink.model;

/** A sequence id that went missing in the stream of responses and is pulled again. */
public class RepullSeqId {
    private int seqId;
    private int retryCount;
    private long lastTryTime;

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getLastTryTime() {
        return lastTryTime;
    }

    public void setLastTryTime(long lastTryTime) {
        this.lastTryTime = lastTryTime;
    }
}
