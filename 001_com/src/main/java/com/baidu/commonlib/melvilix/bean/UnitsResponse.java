/*
 * A page of units held as AdgroupInfo objects, adding that list to the paging fields of
 * MaterialPagingResponse.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class UnitsResponse extends MaterialPagingResponse{
    
    private List<AdgroupInfo> units;
    public List<AdgroupInfo> getUnits() {
        return units;
    }
    public void setUnits(List<AdgroupInfo> units) {
        this.units = units;
    }
    

}
