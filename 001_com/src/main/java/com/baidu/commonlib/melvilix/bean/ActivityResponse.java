/*
 * Returns an array of Activity records with a status code and a message. The code is 0 and the
 * other fields are null until set.
 */
package com.baidu.commonlib.melvilix.bean;

public class ActivityResponse {

    private Activity[] activities;
    private int code;
    private String message;

    public Activity[] getActivities() {
        return activities;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setActivities(Activity[] activities) {
        this.activities = activities;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
