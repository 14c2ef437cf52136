/*
 * Carries a searched list of KeywordInfo with an int named more; if never set, data is null and
 * more is 0.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class KeywordBySearchResponse {
    private List<KeywordInfo> data;
    private int more;

    public List<KeywordInfo> getData() {
        return this.data;
    }

    public int getMore() {
        return this.more;
    }

    public void setData(List<KeywordInfo> data) {
        this.data = data;
    }

    public void setMore(int more) {
        this.more = more;
    }
}
