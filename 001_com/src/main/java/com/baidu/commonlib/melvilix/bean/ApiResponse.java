/*
 * Holds only the outer wrapper of such a response; callers read the inner text and parse it
 * themselves.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 新接口模式的响应体 {"responseData":"<json文本>"}，responseData 需再次解析
 */
public class ApiResponse {

    private String responseData;

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
