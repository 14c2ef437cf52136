/*
 * Holds the keyword records returned by a keyword query.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class GetWordResponse {
    /**
     * 查询返回的关键字数据
     */
    public KeywordType[] data;
}
