/*
 * Holds an array of GroupKeyword entries, each pairing an adgroup id with its keywords; null until
 * set.
 */
package com.baidu.melvilix.bean;

public class GetKeywordByAdgroupIdResponse {
    private GroupKeyword[] groupKeywords;

    public GroupKeyword[] getGroupKeywords() {
        return groupKeywords;
    }

    public void setGroupKeywords(GroupKeyword[] groupKeywords) {
        this.groupKeywords = groupKeywords;
    }

}
