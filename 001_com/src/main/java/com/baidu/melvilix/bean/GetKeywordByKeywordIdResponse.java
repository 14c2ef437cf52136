/*
 * Wraps a KeywordType array; the setter stores the caller's array without copying, and the getter
 * returns that same reference, null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class GetKeywordByKeywordIdResponse {

    protected KeywordType[] keywordTypes;

    /**
     * 获取keywordTypes属性的值。
     * 
     */
    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    /**
     * 设置keywordTypes属性的值。
     * 
     */
    public void setKeywordTypes(KeywordType[] value) {
        this.keywordTypes = value;
    }

}
