package com.baidu.blink.msg.protocol;

/** Whether a packet's body is deflated; a deflated body starts with its inflated size (4 bytes). */
public enum BLinkCompressStatus {
    COMPRESSION_NONE(0),
    COMPRESSION_ACCEPT(1);

    private final int value;

    BLinkCompressStatus(int value) {
        this.value = value;
    }

    public short getShort() {
        return (short) value;
    }

    public static BLinkCompressStatus getInstance(int value) {
        return value == COMPRESSION_ACCEPT.value ? COMPRESSION_ACCEPT : COMPRESSION_NONE;
    }
}
