/*
 * Keeps the decoded login_ack of a successful response. A decoding error fails it with the
 * exception message as reason, and a nonzero result fails it with error type 10 and the result as
 * code.
 */
package com.baidu.blink.msg.response;

import com.baidu.protol.login_protocol.Login;

/** The answer to the login. */
public class LoginResponse extends BLinkBaseResponse {
    private Login.login_ack loginAck;

    public Login.login_ack getLoginAck() {
        return loginAck;
    }

    /** The user id the server gave the account. */
    public String getUserId() {
        // Null when the ack, its user or the id is missing; the id bytes are decoded with the
        // platform charset.
        return loginAck == null || loginAck.user == null || loginAck.user.id == null ? null : new String(loginAck.user.id);
    }

    @Override
    protected void parseData(byte[] data) {
        if (!isSuccess()) {
            return;
        }
        try {
            loginAck = Login.login_ack.parseFrom(data);
        } catch (Exception e) {
            setSuccess(false);
            setErrorReason(e.getMessage());
            return;
        }
        if (loginAck.result != 0) {
            setSuccess(false);
            setErrorType(10);
            setErrorCode(loginAck.result);
        }
    }

    @Override
    protected String createProtolBody() {
        return loginAck != null ? loginAck.toString() : "";
    }
}
