/*
 * Returns the keyword records reported back as a KeywordType array, which may be null.
 */
package com.baidu.commonlib.melvilix.bean;

public class ActivateKeywordResponse {

    private KeywordType[] keywordTypes;

    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }
}
