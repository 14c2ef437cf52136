/*
 * Outgoing image message, built the same way as EmiRightMessageBean: stamped with the current time
 * and flagged as right side, no feedback needed, and read.
 */
package com.baidu.zenvedor.bean;

public class EmiRightImageMessageBean extends MessageBean {


    /**
     * Only the sending and success bits come from the arguments. The satisfied and evaluated bits
     * stay 0.
     */
    public EmiRightImageMessageBean(String content, long userId, int type, int customType, int questionid, boolean isSending, boolean isSuccess) {
        super();
        this.content = content;
        this.datatime = System.currentTimeMillis();
        this.userId = userId;
        this.questionid = questionid;
        this.type = type;
        this.customType = customType;
        setIsLeft(false);
        setIsSending(isSending);
        setIsSuccess(isSuccess);
        setIsNeedFeedback(false);
        setIsUnread(false);
    }

    public EmiRightImageMessageBean() {
        super();
    }

}
