package com.baidu.blink.msg.response;

/** The answer to a poll for missing responses; the polled responses come as packets of their own. */
public class PollMsgResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {

    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
