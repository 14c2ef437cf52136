package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 更新关键词的响应
 */

public class UpdateWordResponse {
    /**
     * 更新关键词的基本信息数组
     */
    public KeywordType[] data;
}
