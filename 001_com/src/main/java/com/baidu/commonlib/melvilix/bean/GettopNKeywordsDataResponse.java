/*
 * Wraps an array of TopNkeywordsData entries, stored and returned by reference; it is null until
 * set.
 */
package com.baidu.commonlib.melvilix.bean;

public class GettopNKeywordsDataResponse {
    private TopNkeywordsData[] topNkeywordsData;

    public TopNkeywordsData[] getTopNkeywordsData() {
        return this.topNkeywordsData;
    }

    public void setTopNkeywordsData(TopNkeywordsData[] topNkeywordsData) {
        this.topNkeywordsData = topNkeywordsData;
    }
}
