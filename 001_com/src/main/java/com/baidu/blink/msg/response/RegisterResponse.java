package com.baidu.blink.msg.response;

/** The answer to the register that opens a connection: its one-byte body is 0 when the server resumed the last login of the connection name, so that no new login is needed. */
public class RegisterResponse extends BLinkBaseResponse {
    private boolean needLogin = true;

    public boolean isNeedLogin() {
        return needLogin;
    }

    @Override
    protected void parseData(byte[] data) {
        needLogin = !isSuccess() || data == null || data.length == 0 || data[0] != 0;
    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
