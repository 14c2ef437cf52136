package com.baidu.commonlib.melvilix.bean;

/**
 * 响应头 failures 中的一项：错误码、描述、内容与出错位置
 */
public class Failure {

    private long code;
    private String message;
    private String content;
    private String position;
    /** Failure kind; 1024 (0x400) marks a failure whose message is shown to the user as is. */
    public Integer type;
    public String id;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
