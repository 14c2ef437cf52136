package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 激活关键词的请求
 */
public class ActiveWordRequest {

    /**
     * 需要激活的关键词ID数组
     */
    public Long[] keywordIds;
}
