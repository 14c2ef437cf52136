/*
 * Holds a result code, a detail message and a two-level settings map from an outer key to an inner
 * map of string pairs.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class GetSettingsResponse {
    /**
     * Boxed, so code is null when never set rather than 0.
     */
    private Integer code;
    private String codeDetail;
    private Map<String, Map<String, String>> settings;

    public Integer getCode() {
        return this.code;
    }

    public String getCodeDetail() {
        return this.codeDetail;
    }

    public Map<String, Map<String, String>> getSettings() {
        return this.settings;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public void setSettings(Map<String, Map<String, String>> settings) {
        this.settings = settings;
    }
}
