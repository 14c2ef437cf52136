/*
 * Bundles a session id, a user id, a platform code and a map from string keys to string arrays for
 * a settings query.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class GetSettingsRequest {
    /**
     * Boxed platform and userid stay null until set, so callers can tell unset from 0.
     */
    private Integer platform;
    private String sessionId;
    private Map<String, String[]> settings;
    private Long userid;

    public Integer getPlatform() {
        return this.platform;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public Map<String, String[]> getSettings() {
        return this.settings;
    }

    public Long getUserid() {
        return this.userid;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Stores the map by reference; neither it nor its arrays are copied.
     */
    public void setSettings(Map<String, String[]> settings) {
        this.settings = settings;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
