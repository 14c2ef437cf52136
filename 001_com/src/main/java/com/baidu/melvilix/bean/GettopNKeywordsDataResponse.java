/*
 * Wraps a TopNkeywordsData array behind a getter and setter; the array is kept by reference and is
 * null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.TopNkeywordsData;

public class GettopNKeywordsDataResponse {
    private TopNkeywordsData[] topNkeywordsData;

    public TopNkeywordsData[] getTopNkeywordsData() {
        return topNkeywordsData;
    }

    public void setTopNkeywordsData(TopNkeywordsData[] topNkeywordsData) {
        this.topNkeywordsData = topNkeywordsData;
    }

}
