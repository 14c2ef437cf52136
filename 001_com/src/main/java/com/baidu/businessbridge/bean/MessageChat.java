/*
 * Holds one chat message as a serializable bean that carries both the raw message data and the
 * values a chat list needs to draw it. Four static factories build outgoing messages. Each factory
 * stamps the current GMT+8 time twice: as a millisecond string in msgCtime and as a formatted
 * display time. Each also marks the message read and outgoing, and the first three pick a
 * right-side row type. compareTo orders messages by msgCtime read as a number, so sorting with it
 * puts older messages first. The string fields start as a single space rather than null, except
 * account.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.utils.DateUtil;

import java.io.Serializable;

public class MessageChat extends Message implements Serializable, Comparable<MessageChat> {

    /**
     * Generate uid.
     */
    private static final long serialVersionUID = 1L;

    public static final String TAG = "MessageChat";

    /**
     * Row kinds for a chat list, numbered 0 through 6; left and right tell incoming rows from
     * outgoing ones.
     */
    public static final int ITEM_TYPE_LEFT_TEXT = 0;

    public static final int ITEM_TYPE_LEFT_IMG = 1;

    public static final int ITEM_TYPE_RIGHT_TEXT = 2;

    public static final int ITEM_TYPE_RIGHT_IMG = 3;

    public static final int ITEM_TYPE_LEFT_GROUP_TEXT = 4;

    public static final int ITEM_TYPE_LEFT_GROUP_IMG = 5;

    public static final int ITEM_TYPE_DATE = 6;

    /**
     * One more than the highest row kind, so it equals the number of kinds, 0 through 6.
     */
    public static final int ITEM_TYPE_TOTAL = 7;

    /**
     * Text the image factories put into msgBody or displayMsg in place of the image itself.
     */
    public static final String DISPAYMSG_IMG = "[图片]";

    /**
     * Unknown chat type.
     */
    public static final int CHAT_TYPE_UNKNOWNCHAT = 0;

    /**
     * Double PTP chat.
     */
    public static final int CHAT_TYPE_DOUBLECHAT = 1;

    /**
     * Group chat.
     */
    public static final int CHAT_TYPE_GROUPCHAT = 2;

    /**
     * Multi PTP chat.
     */
    public static final int CHAT_TYPE_MULTICHAT = 3;

    /**
     * Temporary chat.
     */
    public static final int CHAT_TYPE_TEMPCHAT = 4;

    private int msgId;

    private String msgBody = " ";

    private String thumbnailUrl = " ";

    // is send message or receive message
    private boolean inOut;

    private boolean readOrNot;

    private int sentStatus;

    private long oppositeUid;

    // message creation time in milliseconds
    private String msgCtime = " ";

    private int msgType;

    private int systemMsgType;

    private String displayName = " ";

    private String headURL = " ";

    /**
     * Read and written only through getGroupId and setGroupId. Three factories copy the receiver
     * or group id into it, and setDialogSendMessage leaves it at 1.
     */
    private long oppositeOwner = 1;

    private String displayMsg = " ";

    /**
     * Zero equals ITEM_TYPE_LEFT_TEXT, so a message built without a factory is drawn as incoming
     * text.
     */
    private int displayMsgType = 0;

    private String displayTime = " ";

    private int isParse = 0;

    private int agree = 0;

    private int isGray = 0;

    private String account;

    private int displayImgType;

    private int seq = 0;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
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

    public boolean isInOut() {
        return inOut;
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    public boolean isReadOrNot() {
        return readOrNot;
    }

    public void setReadOrNot(boolean readOrNot) {
        this.readOrNot = readOrNot;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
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

    public int getSystemMsgType() {
        return systemMsgType;
    }

    public void setSystemMsgType(int systemMsgType) {
        this.systemMsgType = systemMsgType;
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

    /**
     * Returns oppositeOwner; there is no separate group id field.
     */
    public long getGroupId() {
        return oppositeOwner;
    }

    public void setGroupId(long oppositeOwner) {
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

    public int getIsParse() {
        return isParse;
    }

    public void setIsParse(int isParse) {
        this.isParse = isParse;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getIsGray() {
        return isGray;
    }

    public void setIsGray(int isGray) {
        this.isGray = isGray;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getDisplayImgType() {
        return displayImgType;
    }

    public void setDisplayImgType(int displayImgType) {
        this.displayImgType = displayImgType;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Method of dialog chat set send message data.
     * 
     * @param from
     *            : sender id (unused)
     * @param to
     *            : receiver id
     * @param chatContent
     *            : message content
     * @param msgType
     *            : message type
     * @return MessageChat
     */
    public static MessageChat setDialogSendMessage(int from, int to, String chatContent, int sendStatus,
            int msgType, int systemMsgType) {
        MessageChat msg = new MessageChat();
        // Here oppositeUid is the receiver, while makeSendGroupMessage stores the sender in it
        // instead.
        msg.setOppositeUid(to);
        msg.setReadOrNot(true);
        msg.setMsgBody(chatContent);
        msg.setInOut(true);
        // The clock is read once, so msgCtime and displayTime describe the same instant.
        long time = DateUtil.getGMT8TimeLongMillis();
        msg.setMsgCtime(String.valueOf(time));
        // Formats the same milliseconds as a 24-hour date and time with seconds, for display only;
        // ordering uses msgCtime.
        msg.setDisplayTime(DateUtil.longToStringTime(time, "yyyy-MM-dd HH:mm:ss"));
        msg.setSentStatus(sendStatus);
        msg.setMsgType(msgType);
        msg.setSystemMsgType(systemMsgType);
        msg.setDisplayMsg(chatContent);
        msg.setDisplayMsgType(MessageChat.ITEM_TYPE_RIGHT_TEXT);
        return msg;
    }

    /**
     * Method of dialog chat set send image message data.
     * 
     * @param from
     *            : sender id (unused)
     * @param to
     *            : receiver id
     * @param thumbnailUrl
     *            : image thumbnail url
     * @param msgType
     *            : message type
     * @return MessageChat
     */
    public static MessageChat makeMessageChat(int from, int to, int sendStatus, int msgType, int systemMsgType,
            String thumbnailUrl, int displayImgType) {
        // Builds an outgoing image message: the thumbnail URL is the only image data it keeps, and
        // text fields get the placeholder.
        MessageChat msg = new MessageChat();
        msg.setOppositeUid(to);
        msg.setReadOrNot(true);
        msg.setThumbnailUrl(thumbnailUrl);
        msg.setInOut(true);
        // msgBody gets the placeholder rather than the URL, unlike makeSendGroupMessage, which
        // leaves the URL in msgBody.
        msg.setMsgBody(DISPAYMSG_IMG);
        long time = DateUtil.getGMT8TimeLongMillis();
        msg.setMsgCtime(String.valueOf(time));
        msg.setDisplayTime(DateUtil.longToStringTime(time, "yyyy-MM-dd HH:mm:ss"));
        msg.setSentStatus(sendStatus);
        msg.setMsgType(msgType);
        msg.setSystemMsgType(systemMsgType);
        msg.setDisplayMsgType(MessageChat.ITEM_TYPE_RIGHT_IMG);
        msg.setDisplayImgType(displayImgType);
        msg.setDisplayMsg(DISPAYMSG_IMG);
        // groupId is set to the receiver, the same value stored in oppositeUid.
        msg.setGroupId(to);
        return msg;
    }

    /**
     * Method of dialog chat set send message data.
     * 
     * @param from
     *            : sender id (unused)
     * @param to
     *            : receiver id
     * @param chatContent
     *            : message content
     * @param msgType
     *            : message type
     * @return MessageChat
     */
    public static MessageChat makeSendMessage(long from, long to, String chatContent, int sendStatus, int msgType,
            int systemMsgType) {
        // Does the same as setDialogSendMessage but takes long ids and also copies the receiver
        // into groupId.
        MessageChat msg = new MessageChat();
        msg.setOppositeUid(to);
        msg.setReadOrNot(true);
        msg.setMsgBody(chatContent);
        msg.setInOut(true);
        long time = DateUtil.getGMT8TimeLongMillis();
        msg.setMsgCtime(String.valueOf(time));
        msg.setDisplayTime(DateUtil.longToStringTime(time, "yyyy-MM-dd HH:mm:ss"));
        msg.setSentStatus(sendStatus);
        msg.setMsgType(msgType);
        msg.setSystemMsgType(systemMsgType);
        msg.setDisplayMsg(chatContent);
        msg.setDisplayMsgType(MessageChat.ITEM_TYPE_RIGHT_TEXT);
        msg.setGroupId(to);
        return msg;
    }

    /**
     * Method of group chat set send message data.
     * 
     * @param from
     *            : sender id
     * @param to
     *            : group id
     * @param chatContent
     *            : message content, or the thumbnail url for image messages
     * @param msgType
     *            : message type
     * @param displayMsgType
     *            one of the MessageChat.ITEM_TYPE_* values;
     *            MessageChat.ITEM_TYPE_RIGHT_IMG marks an image message
     * @return MessageChat
     */
    public static MessageChat makeSendGroupMessage(int from, int to, String chatContent, int sendStatus,
            int msgType, int systemMsgType, int displayMsgType, int displayImgType) {
        MessageChat msg = new MessageChat();
        // Unlike the other factories, oppositeUid holds the sender here; the group id goes to
        // groupId further down.
        msg.setOppositeUid(from);
        msg.setReadOrNot(true);
        msg.setMsgBody(chatContent);
        msg.setInOut(true);
        long time = DateUtil.getGMT8TimeLongMillis();
        msg.setMsgCtime(String.valueOf(time));
        msg.setDisplayTime(DateUtil.longToStringTime(time, "yyyy-MM-dd HH:mm:ss"));
        msg.setSentStatus(sendStatus);
        msg.setMsgType(msgType);
        msg.setSystemMsgType(systemMsgType);
        // Only ITEM_TYPE_RIGHT_IMG takes the image path. For example, with displayMsgType 3,
        // displayMsg becomes the placeholder and thumbnailUrl gets chatContent, which msgBody also
        // still holds from above. With 2, displayMsg is chatContent and thumbnailUrl stays a
        // single space.
        if (displayMsgType == ITEM_TYPE_RIGHT_IMG) {
            msg.setDisplayMsg(DISPAYMSG_IMG);
            msg.setThumbnailUrl(chatContent);
        } else {
            msg.setDisplayMsg(chatContent);
        }
        // Stored as given, so a caller may pass any row kind, including the left-side ones.
        msg.setDisplayMsgType(displayMsgType);
        msg.setGroupId(to);
        msg.setDisplayImgType(displayImgType);
        return msg;
    }

    /**
     * oppositeOwner is printed under its field name; it is the value getGroupId returns.
     */
    @Override
    public String toString() {
        return "MessageChat [msgId=" + msgId + ", msgBody=" + msgBody + ", thumbnailUrl=" + thumbnailUrl + ", inOut="
                + inOut + ", readOrNot=" + readOrNot + ", sentStatus=" + sentStatus + ", oppositeUid=" + oppositeUid
                + ", msgCtime=" + msgCtime + ", msgType=" + msgType + ", systemMsgType=" + systemMsgType + ", agree="
                + agree + ", displayName=" + displayName + ", headURL=" + headURL + ", oppositeOwner=" + oppositeOwner
                + ", displayMsg=" + displayMsg + ", displayImgType=" + displayImgType + ", displayMsgType="
                + displayMsgType + ", displayTime=" + displayTime + ", isParse=" + isParse + ", isGray=" + isGray + ", account=" + account + "]";
    }

    @Override
    public int compareTo(MessageChat another) {
        // A null argument leaves the result at 0, so it compares equal to any message.
        int result = 0;
        if (another != null) {
            long c = 0;
            long l = 0;
            // If a time does not parse, for example the single-space default, the stack trace is
            // printed and that side counts as 0, so the message sorts before any with a positive
            // time.
            try {
                c = Long.parseLong(this.msgCtime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                l = Long.parseLong(another.msgCtime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, times "1000" and "2000" give -1, and the reverse gives 1. Comparing
            // with < and != keeps the result at -1, 0 or 1, with no overflow from casting a long
            // difference to int.
            if (c < l) {
                result = -1;
            } else if (c != l) {
                result = 1;
            }
        }
        return result;
    }

}
