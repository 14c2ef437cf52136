/*
 * Serializable message shape that DrptProxyMessage.getDrptMessage fills from inner JSON: a body
 * under aps and an extension object under o.
 */
package com.baidu.commonlib.melvilix.bean.drpt;

import java.io.Serializable;

public class DrptMessage implements Serializable {

    private MessageBody   aps;

    private MessageExtend o;

    public MessageBody getAps() {
        return aps;
    }

    public MessageExtend getO() {
        return o;
    }

    public void setAps(MessageBody aps) {
        this.aps = aps;
    }

    public void setO(MessageExtend o) {
        this.o = o;
    }

}
