/*
 * Extends BaseRequest with a device token and an int array of categorys. Both are private and
 * reached through plain getters and setters, and the setter keeps the caller's array reference.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class GetSubStatusRequest extends BaseRequest {

    private String deviceToken;
    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
