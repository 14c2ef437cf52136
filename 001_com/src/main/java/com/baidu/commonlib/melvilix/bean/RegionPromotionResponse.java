/*
 * Wraps the top-level list of region tree nodes.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class RegionPromotionResponse {
    /**
     * Starts as an empty list, so getRegion returns non-null unless setRegion is given null.
     */
    private List<RegionPromotionArea> region = new ArrayList<RegionPromotionArea>();

    public List<RegionPromotionArea> getRegion() {
        return region;
    }


    public void setRegion(List<RegionPromotionArea> region) {
        this.region = region;
    }
}
