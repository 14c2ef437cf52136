/*
 * Request body with a KeywordType array and an extended value.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateKeywordRequest {

    /**
     * keywordTypes : []
     * extended : 0
     */

    public KeywordType[] keywordTypes;
    /**
     * Boxed Integer, unlike the int extended in UpdateAdgroupRequest, so it stays null rather than
     * 0 until set.
     */
    public Integer extended;

    public Integer getExtended() {
        return extended;
    }

    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    public void setExtended(Integer extended) {
        this.extended = extended;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }
}
