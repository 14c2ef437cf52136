/*
 * Carries the KeywordType records to add and a nullable Integer extended value, which stays null,
 * not 0, when never set.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddKeywordRequest {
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
