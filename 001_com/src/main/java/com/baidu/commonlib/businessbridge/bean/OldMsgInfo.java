/*
 * Describes one older message entry of the kind held in GetOldMsgData's map. It holds ids (messid,
 * siteid); name, email, tel and a contact map; content; read and status codes; two forms of time;
 * and referText and referUrl. All fields are set and read through plain accessors with no checks
 * or conversions.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.util.HashMap;

public class OldMsgInfo {

    /**
     * contact has the same HashMap<String, String> type that Message uses, so the reference can be
     * passed across directly.
     */
    private HashMap<String, String> contact;
    private String content;
    private String email;
    private String from;
    /**
     * messid and siteid are primitive longs, and read and status are ints, so an entry that lacks
     * them reads 0.
     */
    private long messid;
    private String name;
    /**
     * read is an int code here, while Message keeps read as a Boolean, so moving an entry across
     * needs an explicit mapping.
     */
    private int read;
    private String referText;
    private String referUrl;
    private long siteid;
    private int status;
    private String tel;
    /**
     * time is held as text and timeline as a long. Nothing here derives one from the other or
     * keeps them consistent, so each must be set on its own.
     */
    private String time;
    private long timeline;
    private String word;

    public HashMap<String, String> getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public String getFrom() {
        return from;
    }

    public long getMessid() {
        return messid;
    }

    public String getName() {
        return name;
    }

    public int getRead() {
        return read;
    }

    public String getReferText() {
        return referText;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public long getSiteid() {
        return siteid;
    }

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getTime() {
        return time;
    }

    public long getTimeline() {
        return timeline;
    }

    public String getWord() {
        return word;
    }

    public void setContact(HashMap<String, String> contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessid(long messid) {
        this.messid = messid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setReferText(String referText) {
        this.referText = referText;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public void setSiteid(long siteid) {
        this.siteid = siteid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
