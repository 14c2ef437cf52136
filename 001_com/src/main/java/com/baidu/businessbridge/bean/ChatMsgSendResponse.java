/*
 * Turns a generic BaseResponse into this subtype by copying its header and body fields one by one.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;

public class ChatMsgSendResponse extends BaseResponse {

    private static final String TAG = "chatMsgSendResponse";

    /**
     * Plain field assignment: any BaseResponse field not listed here keeps its default, and a null
     * response throws NullPointerException at the first read.
     */
    public ChatMsgSendResponse(BaseResponse response) {
        this.superCommand = response.superCommand;
        this.command = response.command;
        this.type = response.type;
        this.version = response.version;
        this.seq = response.seq;
        this.contentLength = response.contentLength;
        this.contentType = response.contentType;
        this.code = response.code;
        this.xml = response.xml;
    }

}
