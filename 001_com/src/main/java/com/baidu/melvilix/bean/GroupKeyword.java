/*
 * Pairs one adgroup id with a KeywordType array, so keyword results can be grouped per adgroup;
 * the id defaults to 0 and the array to null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class GroupKeyword {
    private long adgroupId; // 对应推广组id
    private KeywordType[] keywordTypes;

    public long getAdgroupId() {
        return adgroupId;
    }

    public void setAdgroupId(long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public KeywordType[] getKeywordTypes() {
        return keywordTypes;
    }

    public void setKeywordTypes(KeywordType[] keywordTypes) {
        this.keywordTypes = keywordTypes;
    }

}
