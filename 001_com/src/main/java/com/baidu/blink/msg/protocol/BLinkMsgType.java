package com.baidu.blink.msg.protocol;

/** The kind of a packet: a request, its response, a push from the server; the last two are set by the client. */
public enum BLinkMsgType {
    MSG_NONE(0),
    MSG_REQUEST(1),
    MSG_RESPONSE(2),
    MSG_NOTIFY(3),
    /** the server refused the request because the connection is not logged in */
    MSG_FORBIDDEN(4),
    /** no response came in time (set by the client, never sent) */
    MSG_TIMEOUT(5);

    private final int value;

    BLinkMsgType(int value) {
        this.value = value;
    }

    public short getShort() {
        return (short) value;
    }

    public static BLinkMsgType getInstance(int value) {
        for (BLinkMsgType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return MSG_NONE;
    }
}
