/*
 * Carries a searched list of AdgroupInfo with an int named more; accessors store and return both
 * as given, with no checks.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class AdgroupBySearchResponse {
    private int more;
    private List<AdgroupInfo> data;

    public List<AdgroupInfo> getData() {
        return data;
    }

    public int getMore() {
        return more;
    }

    public void setData(List<AdgroupInfo> data) {
        this.data = data;
    }

    public void setMore(int more) {
        this.more = more;
    }
}
