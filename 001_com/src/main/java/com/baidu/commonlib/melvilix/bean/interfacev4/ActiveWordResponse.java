/*
 * Holds the keyword records returned after keywords are activated.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class ActiveWordResponse {
    /**
     * 激活关键词返回的关键词信息数组
     */
    public KeywordType[] keywordTypes;
}
