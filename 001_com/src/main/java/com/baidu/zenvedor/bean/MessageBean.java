/*
 * Base chat message: common ids, content, timestamp and type codes, with seven boolean states
 * packed into one int flag. create maps a customType code to a subclass instance. Subclasses with
 * structured bodies override parseContent to decode the content string, so content must be set
 * first, for example through setMainData. Each getter and setter touches only its own bit, so the
 * states change independently.
 */
package com.baidu.zenvedor.bean;

public class MessageBean {


    public int action;
    // 内容标识符
    public int contentType;
    // 会话状态
    public int conversitionType;
    public String extra1;
    public String extra2;
    public String command;
    /**
     * customType codes: 1 right text, 2 content, 3 notification, 4 evaluate, 5 time, 6 right
     * image.
     */
    public static final int CUSTOM_TYPE_RIGHT_MSG = 1;
    public static final int CUSTOM_TYPE_CONTENT_MSG = CUSTOM_TYPE_RIGHT_MSG + 1;
    public static final int CUSTOM_TYPE_NOTIFICATION_MSG = CUSTOM_TYPE_RIGHT_MSG + 2;
    public static final int CUSTOM_TYPE_EVALUATE_MSG = CUSTOM_TYPE_RIGHT_MSG + 3;
    public static final int CUSTOM_TYPE_TIME_MSG = CUSTOM_TYPE_RIGHT_MSG + 4;
    public static final int CUSTOM_TYPE_RIGHT_IMAGE_MSG = CUSTOM_TYPE_RIGHT_MSG + 5;
    public long userId;
    public long msgid;
    public int questionid;
    public int answerid;
    public String content;
    public long datatime;
    public int type;
    public int customType;
    /**
     * The masks are distinct powers of two, so bits never overlap. For example, a left,
     * successful, unread message has flag 1 | 4 | 16 = 21.
     */
    private static final int FLAG_IS_LEFT = 1;
    private static final int FLAG_IS_SENDING = 2;
    private static final int FLAG_IS_SUCCESS = 4;
    private static final int FLAG_IS_NEED_FEEDBACK = 8;
    private static final int FLAG_IS_UNREAD = 16;
    private static final int FLAG_IS_SATISFIED = 32;
    private static final int FLAG_IS_EVALUATED = 64;
    // [bit 1] isLeft
    // [bit 2] isSending
    // [bit 3] isSuccess
    // [bit 4] NeedFeedback
    // [bit 5] isUnread
    // [bit 6] isSatisfied
    // [bit 7] isEvaluated
    public int flag;
    public int id;

    /**
     * Returns null for evaluate (4), time (5) and any unknown code, so callers must check the
     * result. Otherwise the returned instance already has customType set.
     */
    public static MessageBean create(int customType) {
        MessageBean bean = null;
        switch (customType) {
            case CUSTOM_TYPE_RIGHT_MSG:
                bean = new EmiRightMessageBean();
                break;

            case CUSTOM_TYPE_RIGHT_IMAGE_MSG:
                bean = new EmiRightImageMessageBean();
                break;


            case CUSTOM_TYPE_CONTENT_MSG:
                bean = new EmiContentBean();
                break;
            case CUSTOM_TYPE_NOTIFICATION_MSG:
                bean = new EmiNotificationElement();
                break;

            default:
                break;
        }
        if (null != bean) {
            bean.customType = customType;
        }

        return bean;
    }

    /**
     * Sets five of the seven flag bits; satisfied and evaluated keep their current values. It does
     * not call parseContent, so that step is still up to the caller.
     */
    public void setMainData(long userId, long msgid, int questionid, int answerid, String content,
                            long datatime, int type, int customType, boolean isLeft, boolean isSending, boolean isSuccess,
                            boolean isNeedFeedback, boolean isUnread) {
        this.userId = userId;
        this.msgid = msgid;
        this.questionid = questionid;
        this.answerid = answerid;
        this.content = content;
        this.datatime = datatime;
        this.type = type;
        this.customType = customType;
        setIsLeft(isLeft);
        setIsSending(isSending);
        setIsSuccess(isSuccess);
        setIsNeedFeedback(isNeedFeedback);
        setIsUnread(isUnread);
    }

    /**
     * Each getter masks its bit. Since every mask is a positive int below 128, a result above 0
     * means exactly that the bit is set.
     */
    public boolean isLeft() {
        return (flag & FLAG_IS_LEFT) > 0;
    }

    /**
     * Reports the sending bit written by setIsSending.
     */
    public boolean isSenting() {
        return (flag & FLAG_IS_SENDING) > 0;
    }

    public boolean isSuccess() {
        return (flag & FLAG_IS_SUCCESS) > 0;
    }

    public boolean isNeedFeedback() {
        return (flag & FLAG_IS_NEED_FEEDBACK) > 0;
    }

    public boolean isUnread() {
        return (flag & FLAG_IS_UNREAD) > 0;
    }

    public boolean isSatisfied() {
        return (flag & FLAG_IS_SATISFIED) > 0;
    }

    public boolean isEvaluated() {
        return (flag & FLAG_IS_EVALUATED) > 0;
    }

    /**
     * Each setter ORs its bit in for true and clears it with AND NOT for false. For example,
     * setIsUnread(false) turns flag 21 into 5.
     */
    public void setIsEvaluated(boolean isEvaluated) {
        if (isEvaluated) {
            flag |= FLAG_IS_EVALUATED;
        } else {
            flag &= ~FLAG_IS_EVALUATED;
        }
    }


    public void setIsLeft(boolean isLeft) {
        if (isLeft) {
            flag |= FLAG_IS_LEFT;
        } else {
            flag &= ~FLAG_IS_LEFT;
        }
    }

    public void setIsSuccess(boolean isSuccess) {
        if (isSuccess) {
            flag |= FLAG_IS_SUCCESS;
        } else {
            flag &= ~FLAG_IS_SUCCESS;
        }
    }

    public void setIsSatisfied(boolean isSatisfied) {
        if (isSatisfied) {
            flag |= FLAG_IS_SATISFIED;
        } else {
            flag &= ~FLAG_IS_SATISFIED;
        }
    }

    public void setIsSending(boolean isSending) {
        if (isSending) {
            flag |= FLAG_IS_SENDING;
        } else {
            flag &= ~FLAG_IS_SENDING;
        }
    }

    public void setIsNeedFeedback(boolean isNeedFeedback) {
        if (isNeedFeedback) {
            flag |= FLAG_IS_NEED_FEEDBACK;
        } else {
            flag &= ~FLAG_IS_NEED_FEEDBACK;
        }
    }

    public void setIsUnread(boolean isUnread) {
        if (isUnread) {
            flag |= FLAG_IS_UNREAD;
        } else {
            flag &= ~FLAG_IS_UNREAD;
        }
    }

    /**
     * Does nothing here; subclasses that decode content override it.
     */
    public void parseContent() {
    }

}
