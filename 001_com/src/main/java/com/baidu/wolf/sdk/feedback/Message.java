/*
 * Carries one feedback message; the KEY_ constants name the JSON fields FeedBackListResponse reads
 * into content, type and createTime.
 */
package com.baidu.wolf.sdk.feedback;

public class Message {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CREATE_TIME = "createTime";

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SENDING = 3;
    public static final int USER_SEND = 1;
    public static final int PM_REPLY = 2;

    public long id;
    public String contact;
    public int type;
    public String content;
    public long createTime;
    public int sendStatus;
    public String errorMsg;

    /**
     * Overloads rather than overrides Object.equals, so equals(Object) and collections still
     * compare by identity; messages match on type and createTime alone, and a null argument throws
     * NullPointerException.
     */
    public boolean equals(Message message){
        if(message.type == type && message.createTime == createTime){
            return true;
        }
        return false;
    }
}
