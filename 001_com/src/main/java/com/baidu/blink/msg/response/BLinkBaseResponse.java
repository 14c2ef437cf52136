package com.baidu.blink.msg.response;

import com.baidu.blink.msg.protocol.BLinkPacket;

import java.math.BigInteger;

/** An answer or push of the BLink server, parsed from its packet's body. */
public abstract class BLinkBaseResponse {
    public BLinkPacket sourcePacket;
    /** whether the UI filters this response out of its message lists */
    protected boolean filterAble;
    private boolean success = true;
    private int errorType;
    private int errorCode;
    private String errorReason;

    /** Reads the body; a failed response keeps its error and reads nothing. */
    protected abstract void parseData(byte[] data);

    protected abstract String createProtolBody();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setFilterAble(boolean filterAble) {
        this.filterAble = filterAble;
    }

    /** The client's id of the request this answers. */
    public long getMsgId() {
        return sourcePacket == null || sourcePacket.packetHead == null ? -1 : sourcePacket.packetHead.getMsgId();
    }

    /** The server's id of this message. */
    public BigInteger getBigmsgId() {
        return sourcePacket == null || sourcePacket.packetHead == null
                ? BigInteger.valueOf(-1) : sourcePacket.packetHead.getBiMsgId();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[success=" + success + " error=" + errorType + "/" + errorCode + " "
                + errorReason + " body=" + createProtolBody() + "]";
    }
}
