package com.baidu.commonlib.melvilix.bean;

import java.util.List;

/**
 * Keyword report page: the keyword rows, with the report date and paging end of the base class.
 */
public class KeywordReportResponse extends MaterialPagingResponse {
    private List<KeywordInfo> keywords;

    public List<KeywordInfo> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<KeywordInfo> keywords) {
        this.keywords = keywords;
    }
}
