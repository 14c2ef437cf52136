/*
 * Serializable pair of lists, one of visitor states and one of agent states, each null until set;
 * it has no toString, so logging it shows only the default object form.
 */
package com.baidu.blink.entity;

import java.io.Serializable;
import java.util.List;

/** The states of the visitors and agents of the company list. */
public class BlkFriendStatusResponse implements Serializable {
    private List<BlkVisitorStatus> vsStatList;
    private List<BlkCsrStatus> csrsStatList;

    public List<BlkVisitorStatus> getVsStatList() {
        return vsStatList;
    }

    public void setVsStatList(List<BlkVisitorStatus> vsStatList) {
        this.vsStatList = vsStatList;
    }

    public List<BlkCsrStatus> getCsrsStatList() {
        return csrsStatList;
    }

    public void setCsrsStatList(List<BlkCsrStatus> csrsStatList) {
        this.csrsStatList = csrsStatList;
    }
}
