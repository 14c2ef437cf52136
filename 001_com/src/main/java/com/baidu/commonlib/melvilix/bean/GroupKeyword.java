/*
 * Groups a KeywordType array under one primitive adgroupId, which reads 0 until set, while the
 * array stays null until set.
 */
package com.baidu.commonlib.melvilix.bean;

public class GroupKeyword {
    private long adgroupId;
    private KeywordType[] keywordTypes;

    public long getAdgroupId() {
        return this.adgroupId;
    }

    public KeywordType[] getKeywordTypes() {
        return this.keywordTypes;
    }

    public void setAdgroupId(long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }
}
