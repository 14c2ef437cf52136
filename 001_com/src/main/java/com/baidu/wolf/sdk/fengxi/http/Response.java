/*
 * Generic result holder returned by the HTTP calls: a status that is STATUS_SUCCESS or
 * STATUS_FAILED, plus optional content such as the server timestamp.
 */
package com.baidu.wolf.sdk.fengxi.http;

public class Response<T> {
    public static final int STATUS_SUCCESS=0;
    public static final int STATUS_FAILED=1;
    
    private T content;
    /**
     * The starting value of -1 matches neither constant, so a status that was never set stays
     * distinct from both.
     */
    private int status=-1;
    
    public Response() {
    }

    public T getContent() {
        return content;
    }
    
    public int getStatus() {
        return status;
    }

    public void setContent(T t) {
        this.content = t;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    
}
