/*
 * Decodes the agt_changestat_ack body of a successful response and keeps its status. A nonzero
 * result turns the response into a failure of error type 10 carrying that result as code, and a
 * decoding error marks it failed.
 */
package com.baidu.blink.msg.response;

import com.baidu.protol.login_protocol.Login;

/** The answer to a change of the agent's state. */
public class ChangeStatusResponse extends BLinkBaseResponse {
    public int status;

    @Override
    protected void parseData(byte[] data) {
        if (!isSuccess()) {
            return;
        }
        try {
            Login.agt_changestat_ack ack = Login.agt_changestat_ack.parseFrom(data);
            status = ack.status;
            if (ack.result != 0) {
                setSuccess(false);
                setErrorType(10);
                setErrorCode(ack.result);
            }
        } catch (Exception e) {
            setSuccess(false);
        }
    }

    @Override
    protected String createProtolBody() {
        return "";
    }
}
