/*
 * Response holder for a KeywordType array, null until assigned; the getter and setter pass the
 * array reference through unchanged.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateKeywordResponse {

    /**
     * keywordTypes : ["set<KeywordType>"]
     */

    public KeywordType[] keywordTypes;

    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }

}
