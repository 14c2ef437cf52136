package com.baidu.blink.msg.response;

/** The server's extended heartbeat, which the client answers. */
public class HeartBeatExResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {

    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
