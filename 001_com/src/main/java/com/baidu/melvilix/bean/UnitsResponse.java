/*
 * Paged response that adds a list of AdgroupInfo units to what MaterialPagingResponse carries;
 * units is null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class UnitsResponse extends MaterialPagingResponse {
    private List<AdgroupInfo> units;

    public List<AdgroupInfo> getUnits() {
        return units;
    }

    public void setUnits(List<AdgroupInfo> units) {
        this.units = units;
    }

}
