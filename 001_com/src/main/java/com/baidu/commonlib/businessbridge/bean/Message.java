package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Message as carried in GetNewMsgResponse. All fields are boxed or references, so any of them can
 * be null until set.
 */
public class Message implements Serializable {
    /**
     * Changing this value breaks deserialization of stored instances, including those of the
     * MessageChat subclass.
     */
    private static final long serialVersionUID = -2762853662025151816L;

    /**
     * Appends the separator after every item, including the last: {"a","b"} with "," gives "a,b,".
     * A null item is written as "null", and a null or empty array gives "".
     */
    public static String convertArrayToStr(String[] array, String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder contactSet = new StringBuilder();
        for (String item : array) {
            contactSet.append(item).append(separator);
        }
        return contactSet.toString();
    }

    private HashMap<String, String> contact;
    private String content;
    private String guestName;
    private String location;
    private Long msgID;
    private String[] opt;
    private String[] phone;

    /**
     * Transient, like siteID below, so Java serialization drops both and they read null after
     * deserialization.
     */
    private transient Boolean phoneIsTell;

    private Boolean read;
    private transient Long siteID;
    private String time;

    /**
     * @return the contact
     */
    public HashMap<String, String> getContact() {
        return contact;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the guestName
     */
    public String getGuestName() {
        return guestName;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the msgID
     */
    public Long getMsgID() {
        return msgID;
    }

    /**
     * @return the opt
     */
    public String[] getOpt() {
        return opt;
    }

    /**
     * @return the phone
     */
    public String[] getPhone() {
        return phone;
    }

    /**
     * @return the phoneIsTell
     */
    public Boolean getPhoneIsTell() {
        return phoneIsTell;
    }

    /**
     * @return the read
     */
    public Boolean getRead() {
        return read;
    }

    /**
     * @return the siteID
     */
    public Long getSiteID() {
        return siteID;
    }

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param contact
     *            the contact to set
     */
    public void setContact(HashMap<String, String> contact) {
        this.contact = contact;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param guestName
     *            the guestName to set
     */
    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param msgID
     *            the msgID to set
     */
    public void setMsgID(Long msgID) {
        this.msgID = msgID;
    }

    /**
     * @param opt
     *            the opt to set
     */
    public void setOpt(String[] opt) {
        this.opt = opt;
    }

    /**
     * @param phone
     *            the phone to set
     */
    public void setPhone(String[] phone) {
        this.phone = phone;
    }

    /**
     * @param phoneIsTell
     *            the phoneIsTell to set
     */
    public void setPhoneIsTell(Boolean phoneIsTell) {
        this.phoneIsTell = phoneIsTell;
    }

    /**
     * @param read
     *            the read to set
     */
    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * @param siteID
     *            the siteID to set
     */
    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Leaves out contact, guestName, phoneIsTell, read and siteID; Arrays.toString prints a null
     * phone or opt as "null".
     */
    @Override
    public String toString() {
        return "Message [msgID=" + msgID + ", time=" + time + ", location=" + location + ", content=" + content + ", phone="
                + Arrays.toString(phone) + ", opt=" + Arrays.toString(opt) + "]";
    }

}
