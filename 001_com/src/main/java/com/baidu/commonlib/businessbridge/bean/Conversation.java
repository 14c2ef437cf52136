/*
 * Serializable summary of a chat conversation: the other party's uid and display name, the last
 * message body, time and type, plus status and unread count. The defaults keep the display text
 * non-null: body and time start as a single space and the name as "--". compareTo reads the time
 * as a number, so the default time never parses.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * @ClassName:Conversation
 * @Description 会话类
 */
public class Conversation implements Serializable, Comparable<Conversation> {
    private static final long serialVersionUID = 1L;
    private int id;
    private long oppositeUid;
    private String headMd5;
    private String msgBody = " ";
    private String msgCtime = " ";
    private String oppositeDisplayName = "--";
    private int status;
    private int msgType;
    private int unreadCount;// > 0代表该会话消息未读

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadMd5() {
        return headMd5;
    }

    public void setHeadMd5(String headMd5) {
        this.headMd5 = headMd5;
    }

    public long getOppositeUid() {
        return oppositeUid;
    }

    public void setOppositeUid(long oppositeUid) {
        this.oppositeUid = oppositeUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 获得真实的未读数量
     */
    public int getNaturalUnreadCount() {
        // Clamps negative values to zero, so -1 gives 0 and 3 gives 3; getUnreadCount returns the
        // raw value.
        return unreadCount > 0 ? unreadCount : 0;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getOppositeDisplayName() {
        return oppositeDisplayName;
    }

    public void setOppositeDisplayName(String oppositeDisplayName) {
        this.oppositeDisplayName = oppositeDisplayName;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getMsgCtime() {
        return msgCtime;
    }

    public void setMsgCtime(String msgCtime) {
        this.msgCtime = msgCtime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Sorts newest first by msgCtime read as a long, so "200" comes before "100". A time that
     * fails to parse counts as 0 and sorts last.
     */
    @Override
    public int compareTo(Conversation another) {
        // Both times stay 0 unless parsing succeeds; the default single-space time always fails
        // and prints a stack trace.
        long time = 0;
        long anotherTime = 0;
        try {
            time = Long.parseLong(msgCtime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // another.msgCtime is read inside the try, so a null argument is caught too and compares
        // as time 0.
        try {
            anotherTime = Long.parseLong(another.msgCtime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal times return 0, so a stable sort such as Collections.sort keeps such conversations
        // in their original order.
        if (time > anotherTime) {
            return -1;
        } else if (time == anotherTime) {
            return 0;
        } else {
            return 1;
        }
    }

}
