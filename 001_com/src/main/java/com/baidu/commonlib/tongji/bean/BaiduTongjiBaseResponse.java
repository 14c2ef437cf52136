package com.baidu.commonlib.tongji.bean;

/**
 * Base for Tongji response beans; status 0 means success.
 */
public class BaiduTongjiBaseResponse {

    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
