package com.baidu.melvilix.bean;

/**
 * Reply of changePassword/getSecurityCode: the session id to send back and the captcha image.
 */
public class GetSecurityCodeResponse extends ForgetPasswordBaseResponse {

    private String sessionId;
    private String image;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
