/*
 * Serializable request that names a chat by chatImid; minMsgId is a public field set directly.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

public class GetChatMessageRequest implements Serializable {
    public int minMsgId;
    private long chatImid;//imid

    public long getChatImid() {
        return chatImid;
    }

    public void setChatImid(long chatImid) {
        this.chatImid = chatImid;
    }
}
