package com.baidu.melvilix.bean;

/**
 * isGenerated is a boxed Integer, so callers must handle null before unboxing or comparing it.
 */
public class GetReportStateResponse {

    protected Integer isGenerated;

    /**
     * 获取isGenerated属性的值。
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getIsGenerated() {
        return isGenerated;
    }

    /**
     * 设置isGenerated属性的值。
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setIsGenerated(Integer value) {
        this.isGenerated = value;
    }

}
