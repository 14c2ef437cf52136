/*
 * Wraps a status code and a list of GetNewMsgCountResponse entries; data stays null until set, and
 * status defaults to 0.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.util.List;

public class GetNewMsgCountResponseData {
    private List<GetNewMsgCountResponse> data;
    private int status;


    public List<GetNewMsgCountResponse> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData( List<GetNewMsgCountResponse> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
