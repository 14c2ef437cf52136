package com.baidu.commonlib.melvilix.bean;

/**
 * Read state of one pushed message: its id and status (1 = already read).
 */
public class MessageReadStatus {
    private long id;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
