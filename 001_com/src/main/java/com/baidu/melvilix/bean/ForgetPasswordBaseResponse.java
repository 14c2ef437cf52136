package com.baidu.melvilix.bean;

/**
 * Common reply of the changePassword/* calls: code 0 means success; a non-zero showMessage asks the view to show codeDetail.
 */
public class ForgetPasswordBaseResponse {

    private int code;
    private String codeDetail;
    private int showMessage;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeDetail() {
        return codeDetail;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public int getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(int showMessage) {
        this.showMessage = showMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
