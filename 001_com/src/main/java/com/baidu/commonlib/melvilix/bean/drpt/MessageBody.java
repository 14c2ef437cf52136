package com.baidu.commonlib.melvilix.bean.drpt;

import java.io.Serializable;

/**
 * The "aps" part of a drpt push message: the text shown to the user.
 */
public class MessageBody implements Serializable {

    private String alert;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
