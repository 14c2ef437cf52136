/*
 * Pairs a parsed response header with a body held as a plain Object, so callers must cast the body
 * to the type they expect.
 */
package com.baidu.melvilix.bean;

/**
 * 统一解析类，方便封装
 */
public class ResHeaderAndResBody {
    private ResHeader mResHeader;

    private Object boj;

    public ResHeader getmResHeader() {
        return mResHeader;
    }

    public void setmResHeader(ResHeader mResHeader) {
        this.mResHeader = mResHeader;
    }

    public Object getBoj() {
        return boj;
    }

    public void setBoj(Object boj) {
        this.boj = boj;
    }

}
