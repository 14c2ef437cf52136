/*
 * A plain bean read and written through getters and setters. Server fields are boxed, so any the
 * answer leaves out stay null rather than 0, and callers must check before unboxing. The two
 * client-side flags are primitives with fixed starting values.
 */
package com.baidu.apps.meetings.bean;

/**
 * One meeting of MeetingService/getMeetings. hasAddedCalendar and showFront are kept on the client
 * only: whether the meeting was put into the calendar and which side of its card is shown.
 */
public class Meeting {

    /**
     * Like every boxed field here, this stays null when absent, so unboxing it unchecked would
     * throw.
     */
    private Long id;

    private String name;

    private String content;

    private String address;

    private Long start;

    private Long end;

    private Integer register;

    private Integer total;

    private Integer registerStatus;

    /**
     * Starts false, so a newly built or parsed meeting counts as not yet in the calendar until it
     * is set.
     */
    private boolean hasAddedCalendar;

    /**
     * Starts true, so a meeting shows the front of its card until setShowFront(false) is called.
     */
    private boolean showFront = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Integer getRegister() {
        return register;
    }

    public void setRegister(Integer register) {
        this.register = register;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    public boolean getHasAddedCalendar() {
        return hasAddedCalendar;
    }

    public void setHasAddedCalendar(boolean hasAddedCalendar) {
        this.hasAddedCalendar = hasAddedCalendar;
    }

    public boolean getShowFront() {
        return showFront;
    }

    public void setShowFront(boolean showFront) {
        this.showFront = showFront;
    }
}
