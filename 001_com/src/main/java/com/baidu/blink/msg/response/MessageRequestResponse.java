package com.baidu.blink.msg.response;

/** The answer to a chat message sent. */
public class MessageRequestResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {

    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
