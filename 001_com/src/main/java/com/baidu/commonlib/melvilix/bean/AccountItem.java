/*
 * Holds one saved login entry: a selection flag, a numeric ucid, a username, a password, and a
 * public dateTime timestamp that has no accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class AccountItem {
    private boolean checked;
    private long ucid;
    private String username;
    private String password;
    /**
     * A long assigned directly, with no setter. It stays 0 until assigned, and its unit is not
     * fixed by this class.
     */
    public long dateTime;
    public boolean getChecked() {
        return checked;
    }

    public long getUcid() {
        return ucid;
    }

    public String getUsername() {
        return username;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
