/*
 * Lists the verification code kinds with the integer codes sent on the wire. VerifyCommand writes
 * getValue into its type header, so the explicit numbers matter, not the ordinal positions.
 */
package com.baidu.commonlib.businessbridge.msg.command;

/**
 * 验证码类型枚举
 */
public enum VerifyCodeType {
    VerifyCodeUnknown(0),
    VerifyCodeLogin(1),
    VerifyCodeAddFriend(2),
    VerifyCodeDeleteFriend(3),
    VerifyCodeTransferGroup(4),
    VerifyCodeCreateGroup(5),
    VerifyCodeSendBaiduMsg(6),
    VerifyCodeDisbandGroup(7),
    VerifyCodeJoinGroup(8),
    VerifyCodeQuitGroup(9),
    VerifyCodeSendEmail(10),
    VerifyCodeTmpSession(11);

    private int value;

    private VerifyCodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
