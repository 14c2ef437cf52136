/*
 * Adds the lookup's result flag and the number's home region to the shared base response.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

/**
 * 来电查询响应；result为1时是离线宝电话，location为号码归属地
 */
public class IsLixianbaoCallResponse extends LixianbaoBaseResponse {

    /**
     * Kept as an int flag; it is 0 until set, which is not the value 1.
     */
    private int result;

    private String location;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
