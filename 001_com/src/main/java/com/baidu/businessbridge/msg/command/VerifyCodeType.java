/*
 * Enumerates the operations a verification request can cover, each mapped to a fixed integer code
 * from 0 to 11 that getValue returns.
 */
package com.baidu.businessbridge.msg.command;

public enum VerifyCodeType {
    VerifyCodeUnknown(0),// /< 未知操作
    VerifyCodeLogin(1),// /< 登陆验证
    VerifyCodeAddFriend(2),// /< 添加好友
    VerifyCodeDeleteFriend(3),// /< 删除好友
    VerifyCodeTransferGroup(4),// /< 好友转移分组
    VerifyCodeCreateGroup(5),// /< 创建分组
    VerifyCodeSendBaiduMsg(6),// /< 发送百度消息
    VerifyCodeDisbandGroup(7),// /< 解散群
    VerifyCodeJoinGroup(8),// /< 加入群
    VerifyCodeQuitGroup(9),// /< 退出群
    VerifyCodeSendEmail(10),// /< 发送邮件
    VerifyCodeTmpSession(11);// /< 临时会话

    /**
     * Codes follow declaration order, so ordinal() equals getValue() for every constant.
     */
    private int value;

    private VerifyCodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
