package com.baidu.commonlib.lixianbao.bean;

/**
 * Base of the Lixianbao responses: status 0 is success, code tells the error.
 */
public class LixianbaoBaseResponse {

    private int status;

    private int code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
