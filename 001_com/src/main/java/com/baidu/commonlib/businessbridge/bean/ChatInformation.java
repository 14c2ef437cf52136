/*
 * Serializable record for one chat message, holding stored message data, request parameters and
 * display fields. The ITEM_TYPE constants number eight row kinds from 0 to 7, and ITEM_TYPE_TOTAL
 * equals that count. Fields are public; most also have getter and setter pairs. isParse, process
 * and the request fields type through waitack are reached only as fields. initMsgRequest fills the
 * request fields with fixed defaults.
 */
package com.baidu.commonlib.businessbridge.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ChatInformation implements Serializable {

    /**
     * Fixed version id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 6773243399770716077L;

    /**
     * 左侧的文本消息条目
     */
    public static final int ITEM_TYPE_LEFT_TEXT = 0;

    /**
     * 左侧的图片消息条目
     */
    public static final int ITEM_TYPE_LEFT_IMG = 1;

    /**
     * 右侧的文本消息条目
     */
    public static final int ITEM_TYPE_RIGHT_TEXT = 2;

    /**
     * 右侧的图片消息条目
     */
    public static final int ITEM_TYPE_RIGHT_IMG = 3;

    /**
     * 左侧群组文本消息条目
     */
    public static final int ITEM_TYPE_LEFT_GROUP_TEXT = 4;

    /**
     * 左侧群组图片消息条目
     */
    public static final int ITEM_TYPE_LEFT_GROUP_IMG = 5;

    /**
     * 消息日期提示条目
     */
    public static final int ITEM_TYPE_DATE = 6;

    /**
     * 消息展示状态
     */
    public static final int ITEM_TYPE_STATUS = 7;

    /**
     * Equals the number of item types 0 through 7; keep it one above the highest type when adding
     * a new one.
     */
    public static final int ITEM_TYPE_TOTAL = 8;

    /**
     * 群聊消息中显示格式如“张三 : ...“
     */
    public static final String CHAT_COLON = " : ";

    /**
     * "..."、“@”
     */
    public static final String CHAT_BELONG = "@";
    /**
     * Together with CHAT_COLON and CHAT_BELONG, these are the fixed pieces used to build
     * group-chat display text.
     */
    public static final String CHAT_ELLIPSIS = "...";

    /** 消息数据库id */
    public long msgDbId;

    /** 消息内容 */
    public String msgBody;

    // 图片路径
    public String thumbnailUrl;

    /** 已读状态 */
    public int readOrNot;

    /** 收消息;还是发消息 */
    public boolean msgInOut;

    /** 人物UID(有可能是群ID) */
    public long oppositeUid;

    /** 消息的创建时间 */
    public String msgCtime;

    /** 消息类型 */
    public int msgType;

    /** 系统消息类型 */
    public int systemMsgType;

    public int getSystemMsgType() {
		return systemMsgType;
	}

	public void setSystemMsgType(int systemMsgType) {
		this.systemMsgType = systemMsgType;
	}

	/** 消息请求参数 */
    public int type;
    /**
     * from and to are set to 0 by initMsgRequest.
     */
    public long from;
    public long to;
    public String time;
    public int basemsgid;
    public int msgid;
    public int subid;
    public int nextsubid;
    /**
     * initMsgRequest does not touch waitack, so it keeps whatever value it had.
     */
    public int waitack;

    /**
     * 消息发送状态
     */
    public int sentStatus;

    /**
     * Overwrites type, from, to, time, basemsgid, msgid, subid and nextsubid with fixed values,
     * with time set to an empty string, and ignores any earlier values. Call it before filling in
     * real request values, or it will overwrite them.
     */
    public void initMsgRequest(){
        type = 1;
        from = 0L;
        to = 0L;
        time = "";
        // Fixed literal; it is not derived from any other field.
        basemsgid = 56792536;
        msgid = 2;
        subid = 0;
        nextsubid = 0;
    }

    /** 展示名称 */
    public String displayName;

    /** 展示的用户头像地址 */
    public String headURL;

    public long oppositeOwner;

    /** 展示信息 */
    public String displayMsg;

    /** 展示信息类型 */
    public int displayMsgType;

    /** 展示时间 */
    public String displayTime;

    /** 展示详情状态 */
    public int isParse;

    /** 图片信息 */
    public Bitmap displayImage;

    /** 图片名称 */
    public String displayImageFileName;

    /** 图片类型 */
    public String displayImageFileFormat;

    /** 展示进度 */
    public int process;

    /** 消息体中图片显示类型 */
    public int displayImageType;

    /** 消息显示的用户头像类型 */
    public int displayHeadImageType;

    public long getMsgDbId() {
        return msgDbId;
    }

    /**
     * Stores the database id in msgDbId, whatever the parameter is named.
     */
    public void setMsgDbId(long msgId) {
        this.msgDbId = msgId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Stored as an int; this class places no limit on its values.
     */
    public int getReadOrNot() {
        return readOrNot;
    }

    public void setReadOrNot(int readOrNot) {
        this.readOrNot = readOrNot;
    }

    public boolean isMsgInOut() {
        return msgInOut;
    }

    public void setMsgInOut(boolean msgInOut) {
        this.msgInOut = msgInOut;
    }

    public long getOppositeUid() {
        return oppositeUid;
    }

    public void setOppositeUid(long oppositeUid) {
        this.oppositeUid = oppositeUid;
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

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadURL() {
        return headURL;
    }

    public void setHeadURL(String headURL) {
        this.headURL = headURL;
    }

    public long getOppositeOwner() {
        return oppositeOwner;
    }

    public void setOppositeOwner(long oppositeOwner) {
        this.oppositeOwner = oppositeOwner;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public int getDisplayMsgType() {
        return displayMsgType;
    }

    public void setDisplayMsgType(int displayMsgType) {
        this.displayMsgType = displayMsgType;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Returns the held Bitmap reference itself, so changes through it affect this object too.
     */
    public Bitmap getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(Bitmap image) {
        this.displayImage = image;
    }

    public String getDisplayImageFileName() {
        return displayImageFileName;
    }

    /**
     * The parameter named icon is stored as the image file name.
     */
    public void setDisplayImageFileName(String icon) {
        this.displayImageFileName = icon;
    }

    public String getDisplayImageFileFormat() {
        return displayImageFileFormat;
    }

    public void setDisplayImageFileFormat(String iconFormat) {
        this.displayImageFileFormat = iconFormat;
    }

    public int getDisplayImageType() {
        return displayImageType;
    }

    public void setDisplayImageType(int displayImageType) {
        this.displayImageType = displayImageType;
    }

    public int getDisplayHeadImageType() {
        return displayHeadImageType;
    }

    public void setDisplayHeadImageType(int displayHeadImageType) {
        this.displayHeadImageType = displayHeadImageType;
    }

    /**
     * Returns the constant serialVersionUID.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Includes every instance field; msgDbId is labelled msgId, and displayImage is printed
     * through Bitmap's own toString.
     */
    @Override
    public String toString() {
        return "ChatInformation [msgId=" + msgDbId + ", msgBody=" + msgBody + ", thumbnailUrl=" + thumbnailUrl
                + ", readOrNot=" + readOrNot + ", msgInOut=" + msgInOut + ", oppositeUid=" + oppositeUid
                + ", msgCtime=" + msgCtime + ", msgType=" + msgType +", systemMsgType=" + systemMsgType+", type=" + type + ", from="
                + from + ", to=" + to + ", time=" + time + ", basemsgid=" + basemsgid + ", msgid=" + msgid + ", subid="
                + subid + ", nextsubid=" + nextsubid + ", waitack=" + waitack + ", displayName=" + displayName
                + ", headURL=" + headURL + ", oppositeOwner=" + oppositeOwner + ", displayMsg=" + displayMsg
                + ", displayMsgType=" + displayMsgType + ", displayTime=" + displayTime + ", isParse=" + isParse
                + ", displayImage=" + displayImage + ", displayImageFileName=" + displayImageFileName
                + ", displayImageFileFormat=" + displayImageFileFormat + ", process=" + process + ", displayImageType="
                + displayImageType + ", displayHeadImageType=" + displayHeadImageType + ", sentStatus=" + sentStatus
                + "]";
    }
}
