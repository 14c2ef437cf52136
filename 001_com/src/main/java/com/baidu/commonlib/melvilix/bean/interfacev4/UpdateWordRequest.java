/*
 * Carries the keyword records to update, one KeywordType each.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class UpdateWordRequest {
    /**
     * 更新关键词的基本信息
     */
    public KeywordType[] keywordTypes;
}
