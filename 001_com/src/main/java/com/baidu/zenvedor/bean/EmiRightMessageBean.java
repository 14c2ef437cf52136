/*
 * Message sent by the user and shown on the right side.
 */
package com.baidu.zenvedor.bean;

public class EmiRightMessageBean extends MessageBean {
    public EmiRightMessageBean(String content) {
        super();
        this.content = content;
    }

    public EmiRightMessageBean() {
        super();
    }

    /**
     * Stamps datatime with System.currentTimeMillis. It clears the left, needs-feedback and unread
     * bits and takes sending and success from the arguments. msgid and answerid stay 0.
     */
    public EmiRightMessageBean(String content, long userId, int type, int customType, int questionid, boolean isSending, boolean isSuccess) {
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



}
