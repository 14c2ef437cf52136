/*
 * Serializable state of one agent: its account, device, an int status and the ids of its sessions,
 * the list staying null until set. With no toString of its own, it prints in the default object
 * form.
 */
package com.baidu.blink.entity;

import java.io.Serializable;
import java.util.List;

public class BlkCsrStatus implements Serializable {
    private BlkAccount account;
    private int device;
    private int status;
    private List<String> sessioinIds;

    public BlkAccount getAccount() {
        return account;
    }

    public void setAccount(BlkAccount account) {
        this.account = account;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getSessioinIds() {
        return sessioinIds;
    }

    public void setSessioinIds(List<String> sessioinIds) {
        this.sessioinIds = sessioinIds;
    }
}
