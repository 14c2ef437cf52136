/*
 * Wraps the reply to an older-message request: a code, a status, a text message and a list of
 * GetOldMsgData batches.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.util.List;

public class GetOldMsgResponse {

    /**
     * code and status are boxed Integers, so either can be null when absent, and unboxing one
     * without a null check throws.
     */
    private Integer code;
    private List<GetOldMsgData> data;
    private String msg;
    private Integer status;

    public Integer getCode() {
        return code;
    }

    public List<GetOldMsgData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<GetOldMsgData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
