package com.baidu.blink.msg.response;

import com.baidu.protol.login_protocol.Login;

/** The server dropped the login: kickOutReason 1 another login of the account, 2 a timeout. */
public class NtfKickoutResponse extends BLinkBaseResponse {
    public int kickOutReason;

    @Override
    protected void parseData(byte[] data) {
        try {
            kickOutReason = Login.notify_kickout.parseFrom(data).reason;
        } catch (Exception e) {
            setSuccess(false);
        }
    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
