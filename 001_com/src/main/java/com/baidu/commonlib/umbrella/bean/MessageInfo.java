/*
 * Plain bean for one message category: its number, its unread count and a Message. The setters
 * copy values with no checks, so a negative count or a null message is stored as given.
 */
package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

public class MessageInfo implements INonProguard {
    /**
     * 消息类别
     */
    private int category;
    /**
     * 未读消息总数量
     */
    private int count;

    /**
     * 消息内容
     */
    private Message message;

    public int getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public Message getMessage() {
        return message;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
