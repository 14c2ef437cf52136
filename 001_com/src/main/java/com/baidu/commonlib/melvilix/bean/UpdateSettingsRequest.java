/*
 * Request body carrying settings as a two-level map, each outer key leading to an inner map of
 * string pairs, together with platform, sessionId and userid, all private behind getters and
 * setters.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class UpdateSettingsRequest {

    /**
     * Stored and returned as the same map reference, so changes made after setData are part of the
     * request.
     */
    private Map<String, Map<String, String>> data;
    private Integer platform;
    private String sessionId;
    private Long userid;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Long getUserid() {
        return userid;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

}
