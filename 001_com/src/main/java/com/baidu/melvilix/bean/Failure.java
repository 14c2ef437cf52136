/*
 * A plain holder for one failure entry; the int code reads 0 if it is never set.
 */
package com.baidu.melvilix.bean;

/**
 * 响应头 failures 中的一项：错误码、描述、内容与出错位置
 */
public class Failure {

    /**
     * Because this is a primitive int, a code that was never set cannot be told apart from a code
     * of 0.
     */
    private int code;
    private String message;
    private String content;
    private String position;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
