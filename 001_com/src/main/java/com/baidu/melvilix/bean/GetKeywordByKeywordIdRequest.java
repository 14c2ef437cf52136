package com.baidu.melvilix.bean;

/**
 * getTemp is a boxed Integer here, unlike the int in the by-ad-group request, so it stays null
 * when never set and must be checked before unboxing.
 */
public class GetKeywordByKeywordIdRequest {

    protected long[] keywordIds;
    protected Integer getTemp;

    /**
     * 获取keywordIds属性的值。
     * 
     */
    public long[] getKeywordIds() {
        return keywordIds;
    }

    /**
     * 设置keywordIds属性的值。
     * 
     */
    public void setKeywordIds(long[] value) {
        this.keywordIds = value;
    }

    /**
     * 获取getTemp属性的值。
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getGetTemp() {
        return getTemp;
    }

    /**
     * 设置getTemp属性的值。
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setGetTemp(Integer value) {
        this.getTemp = value;
    }

}
