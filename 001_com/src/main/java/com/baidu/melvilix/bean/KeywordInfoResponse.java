/*
 * Pairs a long date value with one KeywordInfo. Both are plain fields that are set and read
 * through accessors without any checks.
 */
package com.baidu.melvilix.bean;

public class KeywordInfoResponse {
    private long date;
    private KeywordInfo keyword;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public KeywordInfo getKeyword() {
        return keyword;
    }

    public void setKeyword(KeywordInfo keyword) {
        this.keyword = keyword;
    }

}
