package com.baidu.blink.msg.response;

import com.baidu.protol.login_protocol.Login;

/** The answer to the agent heartbeat; a failure means the server lost the login. */
public class HeartBeatResponse extends BLinkBaseResponse {

    @Override
    protected void parseData(byte[] data) {
        if (!isSuccess()) {
            return;
        }
        try {
            Login.agt_heartbeat_ack ack = Login.agt_heartbeat_ack.parseFrom(data);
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
