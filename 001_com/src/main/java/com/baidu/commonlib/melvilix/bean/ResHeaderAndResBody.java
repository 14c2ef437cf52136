/*
 * Pairs a response body of any type with its header; callers must cast boj to the body type they
 * expect.
 */
package com.baidu.commonlib.melvilix.bean;

public class ResHeaderAndResBody {
    private Object boj;
    private ResHeader mResHeader;
    public Object getBoj() {
       return boj;
    }
    public ResHeader getmResHeader() {
        return mResHeader;
    }
    public void setBoj(Object boj) {
        this.boj = boj;
    }
    public void setmResHeader(ResHeader mResHeader) {
        this.mResHeader = mResHeader;
    }

}
