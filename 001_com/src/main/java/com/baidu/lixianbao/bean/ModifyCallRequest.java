/*
 * Carries the edits to one call record: the record's id as ticketid, and the new name, intention
 * and remark.
 */
package com.baidu.lixianbao.bean;

/**
 * 修改通话记录请求
 */
public class ModifyCallRequest {

    /**
     * A long like Call.id, and 0 until set.
     */
    private long ticketid;

    private String name;

    /**
     * An int like Call.intention, so an edited Call's value can be passed straight through.
     */
    private int intention;

    private String remark;

    public long getTicketid() {
        return ticketid;
    }

    public void setTicketid(long ticketid) {
        this.ticketid = ticketid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntention() {
        return intention;
    }

    public void setIntention(int intention) {
        this.intention = intention;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
