/*
 * Keyword lookup request with an id array and a boxed getTemp value, whose getter is named
 * getGetTemp; getTemp may be null.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetKeywordByKeywordIdRequest  {
    public long[] keywordIds;
    public Integer getTemp;
    
    public Integer getGetTemp() {
        return getTemp;
    }
    
    public long[] getKeywordIds() {
        return keywordIds;
    }
    
    public void setGetTemp(Integer getTemp) {
        this.getTemp = getTemp;
    }
    
    public void setKeywordIds(long[] keywordIds) {
        this.keywordIds = keywordIds;
    }
}
