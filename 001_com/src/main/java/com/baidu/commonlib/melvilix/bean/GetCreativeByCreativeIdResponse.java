/*
 * Response pairing a creative with a long date value; the no-argument constructor leaves date at 0
 * and data null, and the two-argument one fills both.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetCreativeByCreativeIdResponse  {
    private long date;
    private CreativeInfo data;

    public GetCreativeByCreativeIdResponse(){}

    public GetCreativeByCreativeIdResponse(long date, CreativeInfo data){
        this.date = date;
        this.data = data;
    }
    
    public CreativeInfo getData() {
        return data;
    }
    
    public long getDate() {
        return date;
    }
    
    public void setData(CreativeInfo data) {
        this.data = data;
    }
    
    public void setDate(long date) {
        this.date = date;
    }
}
