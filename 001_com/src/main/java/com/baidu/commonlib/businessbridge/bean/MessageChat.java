/*
 * Extends Message with the state of one chat item for display: ids, body and display text, times,
 * read and send status, and display type codes. Four static factories each build an item with
 * readOrNot and inOut set to true. Each stamps the current GMT+8 time from DateUtil twice: as
 * millis text in msgCtime and as "yyyy-MM-dd HH:mm:ss" text in displayTime. compareTo sorts items
 * in ascending order by msgCtime parsed back as a long. The group id is kept in the oppositeOwner
 * field and is reached only through getGroupId and setGroupId.
 */
package com.baidu.commonlib.businessbridge.bean;

import com.baidu.commonlib.businessbridge.utils.DateUtil;

import java.io.Serializable;

public class MessageChat extends Message implements Serializable, Comparable<MessageChat> {

    /**
     * ITEM_TYPE_TOTAL equals the number of ITEM_TYPE_ codes below, which run from 0 to 6, so
     * adding a new code means raising this value too.
     */
    public final static int ITEM_TYPE_TOTAL = 7;

    public final static int ITEM_TYPE_LEFT_TEXT = 0;

    public final static int ITEM_TYPE_LEFT_IMG = 1;

    public final static int ITEM_TYPE_RIGHT_TEXT = 2;

    public final static int ITEM_TYPE_RIGHT_IMG = 3;

    public final static int ITEM_TYPE_LEFT_GROUP_TEXT = 4;

    public final static int ITEM_TYPE_LEFT_GROUP_IMG = 5;

    public final static int ITEM_TYPE_DATE = 6;

    public static final String TAG = "MessageChat";

    /**
     * Text shown in place of an image body. makeMessageChat always puts it in displayMsg, and
     * makeSendGroupMessage does so when displayMsgType is 3.
     */
    public static final String DISPAYMSG_IMG = "[图片]";

    public static final int CHAT_TYPE_UNKNOWNCHAT = 0;
    public static final int CHAT_TYPE_DOUBLECHAT = 1;
    public static final int CHAT_TYPE_GROUPCHAT = 2;
    public static final int CHAT_TYPE_MULTICHAT = 3;
    public static final int CHAT_TYPE_TEMPCHAT = 4;

    /**
     * Builds an image item. msgBody and displayMsg get the image placeholder, the URL goes to
     * thumbnailUrl and displayMsgType is fixed at 3. The arguments are shifted between fields:
     * oppositeIntId fills both oppositeUid and the group id, groupId goes to msgType, msgType goes
     * to systemMsgType and agree goes to sentStatus.
     */
    public static MessageChat makeMessageChat(int myIntId, int oppositeIntId, int agree, int groupId, int msgType,
            String thumbnailUrl, int displayImgType) {

        MessageChat b = new MessageChat();

        b.setOppositeUid(oppositeIntId);
        b.setReadOrNot(true);
        b.setThumbnailUrl(thumbnailUrl);
        b.setInOut(true);
        b.setMsgBody(DISPAYMSG_IMG);
        // The clock is read once, so msgCtime and displayTime describe the same instant. msgCtime
        // keeps the raw millis as text, which compareTo later parses back into a number.
        long mCurrentTime = DateUtil.getGMT8TimeLongMillis();
        b.setMsgCtime(String.valueOf(mCurrentTime));
        b.setDisplayTime(DateUtil.longToStringTime(mCurrentTime, "yyyy-MM-dd HH:mm:ss"));
        b.setSentStatus(agree);
        b.setMsgType(groupId);

        b.setSystemMsgType(msgType);
        b.setDisplayMsgType(3);

        b.setDisplayImgType(displayImgType);
        b.setDisplayMsg(DISPAYMSG_IMG);

        b.setGroupId(oppositeIntId);

        return b;
    }

    /**
     * In this factory myUid is stored as oppositeUid, and the oppositeUid argument becomes the
     * group id. msgBody holds message in every case, and displayImgType is set from its argument.
     */
    public static MessageChat makeSendGroupMessage(int myUid, int oppositeUid, String message, int agree, int groupId, int msgType,
            int displayMsgType, int displayImgType) {
        MessageChat b = new MessageChat();

        b.setOppositeUid(myUid);
        b.setReadOrNot(true);
        b.setMsgBody(message);
        b.setInOut(true);
        long mCurrentTime = DateUtil.getGMT8TimeLongMillis();
        b.setMsgCtime(String.valueOf(mCurrentTime));
        b.setDisplayTime(DateUtil.longToStringTime(mCurrentTime, "yyyy-MM-dd HH:mm:ss"));
        b.setSentStatus(agree);
        b.setMsgType(groupId);

        b.setSystemMsgType(msgType);

        // 3 is the image display code, the same value makeMessageChat fixes. With 3, message is
        // taken as the image URL; with any other value, for example 2, the text itself is shown.
        if (displayMsgType == 3) {
            b.setDisplayMsg(DISPAYMSG_IMG);
            b.setThumbnailUrl(message);
        }
        else
            b.setDisplayMsg(message);

        b.setDisplayMsgType(displayMsgType);

        b.setGroupId(oppositeUid);

        b.setDisplayImgType(displayImgType);

        return b;
    }

    /**
     * Builds a text item with displayMsgType fixed at 2, and with message in both msgBody and
     * displayMsg. The second parameter, groupId, becomes the group id, while groupId2 fills
     * msgType, so swapping the two arguments silently changes both fields. displayImgType keeps
     * its default of 0.
     */
    public static MessageChat makeSendMessage(long oppositeUid, long groupId, String message, int agree, int groupId2, int msgType) {
        MessageChat b = new MessageChat();

        b.setOppositeUid(oppositeUid);
        b.setReadOrNot(true);
        b.setMsgBody(message);
        b.setInOut(true);
        long mCurrentTime = DateUtil.getGMT8TimeLongMillis();
        b.setMsgCtime(String.valueOf(mCurrentTime));
        b.setDisplayTime(DateUtil.longToStringTime(mCurrentTime, "yyyy-MM-dd HH:mm:ss"));
        b.setSentStatus(agree);
        b.setMsgType(groupId2);

        b.setSystemMsgType(msgType);

        b.setDisplayMsg(message);
        b.setDisplayMsgType(2);

        b.setGroupId(groupId);

        return b;
    }

    /**
     * Returns a new item rather than changing an existing one. It matches makeSendMessage except
     * that no group id is set, so getGroupId on the result returns the field default of 1.
     */
    public static MessageChat setDialogSendMessage(int myUid, int oppositeUid, String message, int agree, int groupId, int msgType) {
        MessageChat b = new MessageChat();

        b.setOppositeUid(oppositeUid);
        b.setReadOrNot(true);
        b.setMsgBody(message);
        b.setInOut(true);
        long mCurrentTime = DateUtil.getGMT8TimeLongMillis();
        b.setMsgCtime(String.valueOf(mCurrentTime));
        b.setDisplayTime(DateUtil.longToStringTime(mCurrentTime, "yyyy-MM-dd HH:mm:ss"));
        b.setSentStatus(agree);
        b.setMsgType(groupId);

        b.setSystemMsgType(msgType);

        b.setDisplayMsg(message);
        b.setDisplayMsgType(2);

        return b;
    }

    /**
     * agree is separate from sentStatus. The factories put their agree argument into sentStatus,
     * so this field stays 0 until setAgree is called.
     */
    private int agree = 0;

    private String account;
    /**
     * Most String fields start as a single space rather than null, so display code gets a non-null
     * value before anything is set. account starts as null.
     */
    private String displayMsg = " ";

    /**
     * displayImgType defaults to 0. Only makeMessageChat and makeSendGroupMessage set it among the
     * factories.
     */
    private int displayImgType;
    private int displayMsgType = 0;// 展示信息是text还是img
    private String displayName = " ";
    private String displayTime = " ";
    private String headURL = " ";
    private boolean inOut;
    private int isGray = 0;
    private int isParse = 0;

    private String msgBody = " ";
    private String msgCtime = " ";
    private int msgId;
    private int msgType;
    // holds the group id
    private long oppositeOwner = 1;
    private long oppositeUid;
    private boolean readOrNot;
    private static final long serialVersionUID = 1L;
    private int seq = 0;
    private int sentStatus;
    private int systemMsgType;
    /**
     * thumbnailUrl stays a single space for text items. It is filled by makeMessageChat, and by
     * makeSendGroupMessage when displayMsgType is 3.
     */
    private String thumbnailUrl = " ";

    public MessageChat() {

    }

    /**
     * A null argument compares as equal rather than throwing. If either msgCtime can't be parsed,
     * for example the default single space or null, the stack trace is printed and 0 is used, so
     * such items sort before any real time. Two items stamped in the same millisecond compare as
     * 0.
     */
    @Override
    public int compareTo(MessageChat another) {
        if (another == null) {
            return 0;
        }

        long result1 = 0l;
        try {
            result1 = Long.parseLong(this.msgCtime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long result2 = 0l;
        try {
            result2 = Long.parseLong(another.msgCtime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Comparing the values rather than subtracting them keeps the sign right even when the two
        // times are far apart.
        if (result1 < result2) {
            return -1;
        }
        else if (result1 == result2) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public String getAccount() {
        return account;
    }

    public int getAgree() {
        return agree;
    }

    public int getDisplayImgType() {
        return displayImgType;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public int getDisplayMsgType() {
        return displayMsgType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    /**
     * oppositeOwner starts at 1, so an item that was never given a group reads 1 here. setGroupId
     * writes to the same field.
     */
    public long getGroupId() {
        return oppositeOwner;
    }

    public String getHeadURL() {
        return headURL;
    }

    public int getIsGray() {
        return isGray;
    }

    public int getIsParse() {
        return isParse;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgCtime() {
        return msgCtime;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getOppositeUid() {
        return oppositeUid;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public int getSeq() {

        return seq;
    }

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public String getThumbnailUrl() {

        return thumbnailUrl;
    }

    public boolean isInOut() {
        return inOut;
    }

    public boolean isReadOrNot() {
        return readOrNot;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public void setDisplayImgType(int isReceiptRequest) {

        this.displayImgType = isReceiptRequest;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public void setDisplayMsgType(int displayMsgType) {
        this.displayMsgType = displayMsgType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setGroupId(long groupId) {
        this.oppositeOwner = groupId;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    public void setIsGray(int isGray) {
        this.isGray = isGray;
    }

    public void setIsParse(int isParse) {
        this.isParse = isParse;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgCtime(String msgCtime) {
        this.msgCtime = msgCtime;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOppositeUid(long oppositeUid) {
        this.oppositeUid = oppositeUid;
    }

    public void setReadOrNot(boolean readOrNot) {
        this.readOrNot = readOrNot;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setSeq(int seq) {

        this.seq = seq;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;

    }

    /**
     * Lists only this class's fields and does not call super, so Message fields such as content
     * and contact are missing from this output.
     */
    @Override
    public String toString() {
        return "MessageChat [msgId=" + msgId + ", msgBody=" + msgBody + ", thumbnailUrl=" + thumbnailUrl + ", inOut=" + inOut
                + ", readOrNot=" + readOrNot + ", sentStatus=" + sentStatus + ", oppositeUid=" + oppositeUid + ", msgCtime="
                + msgCtime + ", msgType=" + msgType + ", systemMsgType=" + systemMsgType + ", agree=" + agree + ", displayName="
                + displayName + ", headURL=" + headURL + ", oppositeOwner=" + oppositeOwner + ", displayMsg=" + displayMsg
                + ", displayImgType=" + displayImgType + ", displayMsgType=" + displayMsgType + ", displayTime=" + displayTime
                + ", isParse=" + isParse + ", isGray=" + isGray + ", account=" + account + "]";
    }

}
