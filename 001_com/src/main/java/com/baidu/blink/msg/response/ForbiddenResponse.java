package com.baidu.blink.msg.response;

/** The server refused a request because the connection is not logged in. */
public class ForbiddenResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {

    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
