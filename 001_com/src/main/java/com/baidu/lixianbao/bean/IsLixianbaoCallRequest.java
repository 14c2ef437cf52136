/*
 * Request carrying the caller's phone number as text, which is null until set.
 */
package com.baidu.lixianbao.bean;

/**
 * 查询来电是否为离线宝电话的请求
 */
public class IsLixianbaoCallRequest {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
