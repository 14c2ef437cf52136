/*
 * Decodes a message that is wrapped twice: the outer JSON holds a drpt string, and that string is
 * itself JSON parsed into a DrptMessage.
 */
package com.baidu.commonlib.melvilix.bean.drpt;

import com.baidu.commonlib.melvilix.util.JacksonUtil;

import java.io.Serializable;

public class DrptProxyMessage implements Serializable {

    public String drpt;

    /**
     * Any exception from either parse is printed and swallowed, so callers must handle a null
     * result.
     */
    public static DrptMessage getDrptMessage(String info) {
        DrptMessage message = null;
        try {
            DrptProxyMessage proxyMessage = JacksonUtil.str2Obj(info, DrptProxyMessage.class);
            message = JacksonUtil.str2Obj(proxyMessage.drpt, DrptMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

}
