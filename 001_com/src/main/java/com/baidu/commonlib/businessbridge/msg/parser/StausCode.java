package com.baidu.commonlib.businessbridge.msg.parser;

/**
 * 应答返回码: the "code" header of a bridge server reply. SUCCESS is a handled request,
 * NEW_SESSION a sent message that opened a new visitor session (also a success); any other code
 * reads as OTHER, which the handlers treat as a failure.
 */
public enum StausCode {
    SUCCESS(200),
    NEW_SESSION(201),
    OTHER(-1);

    private final int value;

    StausCode(int value) {
        this.value = value;
    }

    public static StausCode valueOf(int value) {
        for (StausCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return OTHER;
    }
}
