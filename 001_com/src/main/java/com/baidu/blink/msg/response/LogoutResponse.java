/*
 * The body is never read, so success and errors come only from what was set before parsing.
 */
package com.baidu.blink.msg.response;

/** The answer to the logout. */
public class LogoutResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {

    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
