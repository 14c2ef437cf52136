/*
 * Holds the returned KeywordType records and an Integer extended value, in the same shape as the
 * add request. Either may be null when absent.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddKeywordResponse {

    private KeywordType[] keywordTypes;
    private Integer extended;

    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    public Integer getExtended() {
        return extended;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }

    public void setExtended(Integer extended) {
        this.extended = extended;
    }
}
