package com.baidu.commonlib.businessbridge.bean;

import java.util.List;

/**
 * Answer of the is-bridge-user query: a status code and one IsBridgeUserData per asked user.
 */
public class IsBridgeUserResponse {
    private int status;
    private List<IsBridgeUserData> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<IsBridgeUserData> getData() {
        return data;
    }

    public void setData(List<IsBridgeUserData> data) {
        this.data = data;
    }
}
