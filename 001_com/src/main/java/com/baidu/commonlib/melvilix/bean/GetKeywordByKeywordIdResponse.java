/*
 * Carries a KeywordType array, readable either through the public field or the getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetKeywordByKeywordIdResponse {
    public KeywordType[] keywordTypes;

    public KeywordType[] getKeywordTypes() {
        return this.keywordTypes;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }
}
