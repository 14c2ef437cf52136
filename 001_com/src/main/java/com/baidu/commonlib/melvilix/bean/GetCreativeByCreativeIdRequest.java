/*
 * Request for one creative by id, with an int mobileExtend value; the no-argument constructor
 * leaves id at 0, and the other sets it directly.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetCreativeByCreativeIdRequest  {
    private long id;
    private int mobileExtend;

    public GetCreativeByCreativeIdRequest() {
    }
    public GetCreativeByCreativeIdRequest(long id) {
        this.id = id;
    }
    
    
    public long getId() {
        return id;
    }
    
    public int getMobileExtend() {
        return mobileExtend;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }
}
