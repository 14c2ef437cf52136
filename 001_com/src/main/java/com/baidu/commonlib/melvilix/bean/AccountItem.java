package com.baidu.commonlib.melvilix.bean;

/**
 * One selectable account in a list. checked marks selection and ucid identifies the account.
 */
public class AccountItem {
    private boolean checked;
    private long ucid;
    private String username;
    /**
     * dateTime is a public field with no accessor.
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
}
